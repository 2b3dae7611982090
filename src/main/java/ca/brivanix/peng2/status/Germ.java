/*
 * Deals a fixed amount of pure damage through applyEffect and draws a bobbing poison marker above
 * the battler. update counts timer from 0 to 20 and then wraps it, and postDraw uses that count to
 * pick one of two heights.
 */
package ca.brivanix.peng2.status;

import ca.brivanix.peng2.ResourceManager;
import ca.brivanix.peng2.attack.DAMAGE_TYPE;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

public class Germ extends Status {
	int timer;
	int dmg;

	public Germ(int i, int time) {
		super("Germ", time);
		this.dmg = i;
	}


	@Override
	public void preDraw(Graphics g) {}


	@Override
	public void postDraw(Graphics g) {
		BufferedImage img = ResourceManager.rm.getImg("file/eFFECTS/PoisonIndicator.png");
		Point c = this.affected.getCenter();
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,0.8f));
		// Timer values 11 to 20 draw the marker 10 pixels higher than values 0 to 10, giving a
		// two-position bob.
		if (this.timer > 10) g2d.drawImage(img, c.x-30,c.y-img.getHeight()+40, null); 
		else g2d.drawImage(img, c.x-30,c.y-img.getHeight()+50, null); 
		g2d.dispose();
	}

	@Override
	public void applyEffect() {
		this.affected.applyDamage(dmg,DAMAGE_TYPE.PURE);
	}

	@Override
	public void update() {
		this.timer++;
		if (this.timer > 20){
			this.timer = 0;
		}
	}
}
