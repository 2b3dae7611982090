/*
 * Floating text that appears at a point and drifts away, showing a signed number or a fixed
 * string. Each instance picks a motion type and a random drift when it is built. update advances
 * its timer and reports when it has expired, and draw works out the position from that timer. A
 * static counter makes the first nineteen instances ever built use the plain rising motion.
 */
package ca.brivanix.peng2;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

public class Numbers {
	int timer;
	int type = 0;
	/**
	 * Shared by all instances and raised by each constructor.
	 */
	static int numbersServed;
	String text;
	Color colOverride;
	int numbro;
	int xv;
	int yv;
	boolean flashy;
	boolean big;
	Font bigfont = new Font("sansserif", Font.BOLD | Font.ITALIC, 24);
	public Numbers(int n){
		double odds = Peng2Ap.appRand.nextDouble();
		// Pre-increment, so calls 1 to 19 force type 1. After that odds gives 80% type 1, 10% type
		// 2 and 5% each for types 3 and 4.
		if(++numbersServed < 20){
			odds = 0.0;
		}
		if(odds < 0.8){
			type = 1;
		}else if(odds < 0.9){
			type = 2;
		}else if(odds < 0.95){
			type = 3;
		}else{
			type = 4;
		}
		// Drift in hundredths of a pixel per tick, from -200 to 199, so -2.0 to 1.99 pixels per
		// tick.
		xv = Peng2Ap.appRand.nextInt(400) - 200;
		yv = Peng2Ap.appRand.nextInt(400) - 200;
		if(Peng2Ap.appRand.nextDouble() < 0.05){
			big = true;
		}
		if(Peng2Ap.appRand.nextDouble() < 0.05){
			flashy = true;
		}
		numbro = n;
	}
	public Numbers(int n, Color col) {
		double odds = Peng2Ap.appRand.nextDouble();
		if(++numbersServed< 20){
			odds = 0.0;
		}
		if(odds < 0.8){
			type = 1;
		}else if(odds < 0.9){
			type = 2;
		}else if(odds < 0.95){
			type = 3;
		}else{
			type = 4;
		}
		xv = Peng2Ap.appRand.nextInt(400) - 200;
		yv = Peng2Ap.appRand.nextInt(400) - 200;
		if(Peng2Ap.appRand.nextDouble() < 0.05){
			big = true;
		}
		if(Peng2Ap.appRand.nextDouble() < 0.05){
			flashy = true;
		}
		numbro = n;
		colOverride = col;
	}
	public Numbers(String tex) {
		double odds = Peng2Ap.appRand.nextDouble();
		if(++numbersServed< 20){
			odds = 0.0;
		}
		if(odds < 0.8){
			type = 1;
		}else if(odds < 0.9){
			type = 2;
		}else if(odds < 0.95){
			type = 3;
		}else{
			type = 4;
		}
		xv = Peng2Ap.appRand.nextInt(400) - 200;
		yv = Peng2Ap.appRand.nextInt(400) - 200;
		if(Peng2Ap.appRand.nextDouble() < 0.05){
			big = true;
		}
		if(Peng2Ap.appRand.nextDouble() < 0.05){
			flashy = true;
		}
		text = tex;
		colOverride = Color.cyan;
	}
	/**
	 * Returns true once the timer passes 400 ticks, which tells the caller the text is finished.
	 */
	public boolean update(){
		++timer;
		return timer > 400;
	}
	public void draw(Graphics g, Point me){
		int x = 0;
		int y = 0;
		// Draws on a copy of the Graphics and disposes it, so the color and font changes stay off
		// the caller's Graphics.
		Graphics2D g2 = (Graphics2D) g.create();
		if(numbro < 0){
			g2.setColor(Color.red);
		}else if(numbro == 0){
			g2.setColor(Color.decode("0xCCCCCC"));
		}else{
			g2.setColor(Color.decode("0x22B14C"));
		}
		if(big){
			g2.setFont(bigfont);
		}else{
			g2.setFont(new Font("monospaced", Font.BOLD, 18));
		}
		String damstr;
		if(text != null){
			damstr = text;
		}else{
			damstr = Integer.toString(numbro);
			if(numbro > 0){
				damstr = "+" + damstr;
			}
		}
		FontMetrics fm = g2.getFontMetrics();
		int tw = fm.stringWidth(damstr);
		switch(type){
		case 1:
			x = me.x - tw/2;
			y = me.y-timer;
			break;
		case 2:
			x = (int) (me.x - tw/2 +  (timer*(xv/100.0f)));
			y = (int) (me.y + (timer*(yv/100.0f)));
			break;
		case 3:
			x = (int) (me.x - tw/2 +  (timer*(xv/100.0f)));
			y = (int) (me.y + (timer*(yv/100.0f)));
			int quadx = timer%50;
			// Adds a repeating hop. For quadx 0 to 49, 50q minus q squared peaks at 625 when q is
			// 25, about 52 pixels up, and the hop starts again every 50 ticks.
			y -= ((-(quadx*quadx)+50*quadx)/12);
			break;
		case 4:
			x = (int) (me.x - tw/2 +  (timer*(xv/100.0f)));
			y = (int) (me.y + (timer*(yv/100.0f)));
			// Circles with radius 30 while drifting, turning 7 degrees per tick, so about 51 ticks
			// per turn.
			double rotate = (7*timer)*Math.PI/180;
			x += (Math.sin(rotate)*30);
			y += (Math.cos(rotate)*30);
			break;
			
		}
		if(flashy){
			g2.setColor(Color.getHSBColor(Peng2Ap.appRand.nextFloat(), 1.0f, 1.0f));
		}
		// Beats both the flashy random hue and the color chosen by sign.
		if(colOverride != null){
			g2.setColor(colOverride);
		}
		
		g2.drawString(damstr, x, y);
		g2.dispose();
	}
}
