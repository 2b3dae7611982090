/*
 * Draws a thought bubble that bobs beside a battler and flickers between two symbols, and its
 * effect disables menu entry 3. setAffected seeds the bubble at the battler's center, update moves
 * ypos with a spring-like velocity toward that center and may swap the symbol, and postDraw reads
 * those fields. Unlike Barrier, setAffected here does not call applyEffect.
 */
package ca.brivanix.peng2.status;

import ca.brivanix.peng2.Peng2Ap;
import ca.brivanix.peng2.ResourceManager;
import ca.brivanix.peng2.battlers.Fightant;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

public class Confuzzled extends Status {
	int xpos, ypos;
	boolean EH = false;
	int yvel = 130;

	public Confuzzled(int turns) {
		super("Confuzzled",turns);
	}

	@Override
	public void preDraw(Graphics g) {}

	@Override
	public void setAffected(Fightant affected) {
		super.setAffected(affected);
		xpos = affected.getCenter().x;
		// ypos is kept in hundredths of a pixel so velocity steps of 10 move the bubble smoothly;
		// postDraw divides it by 100.
		ypos = affected.getCenter().y*100;
	}
	
	@Override
	public void postDraw(Graphics g) {
		BufferedImage bubl = ResourceManager.rm.getImg("file/eFFECTS/ThoughtBubble.png"); 
		BufferedImage hart;
		if (EH) {
			hart = ResourceManager.rm.getImg("file/eFFECTS/BubbleQuestion.png");	
		} else {
			hart = ResourceManager.rm.getImg("file/eFFECTS/BubbleExclamation.png");	
		}
		AffineTransform transform = new AffineTransform();
		transform.translate(xpos+bubl.getWidth()-30, ypos/100-bubl.getHeight()+18);
		Graphics2D g2d = (Graphics2D) g.create();
		transform.scale(-1, 1);
		g2d.drawImage(bubl, transform, null);
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER));
		g2d.drawImage(hart, transform, null);
		g2d.dispose();
		
	}

	@Override
	public void applyEffect() {
		affected.disableMenu(3);
	}

	@Override
	public void update() {
		// Starting at the target with yvel 130, the first update lowers yvel to 120 and moves ypos
		// by 1.2 pixels; velocity keeps shifting by 10 toward the target, so the bubble overshoots
		// and swings about the center.
		int targety = affected.getCenter().y*100;
		if (ypos<targety) {
			yvel+=10;
		} else {
			yvel-=10;
		}
		ypos+=yvel;
		// About one update in ten swaps between the question and exclamation images.
		if (Peng2Ap.appRand.nextDouble()<0.1) EH=!EH;
	}
	
}
