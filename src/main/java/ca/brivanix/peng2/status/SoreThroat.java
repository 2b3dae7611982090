/*
 * Disables menu entry 1 through applyEffect and draws a speech bubble that bobs beside the
 * battler. setAffected seeds the bubble position. update swings ypos toward the battler's center
 * in velocity steps of 20 and now and then switches the symbol. postDraw draws the bubble with the
 * symbol jittered inside it.
 */
package ca.brivanix.peng2.status;

import ca.brivanix.peng2.Peng2Ap;
import ca.brivanix.peng2.ResourceManager;
import ca.brivanix.peng2.battlers.Fightant;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

public class SoreThroat extends Status {
	int xpos, ypos;
	int yvel = 130;
	boolean EH = false;
	/**
	 * Updates left before EH may reset; while it is above zero, EH stays true.
	 */
	int timer;

	public SoreThroat(int turns) {
		super("Sore Throat",turns);
	}

		@Override
	public void setAffected(Fightant affected) {
			super.setAffected(affected);
			xpos = affected.getCenter().x;
			ypos = affected.getCenter().y*100;
		}

	@Override
	public void preDraw(Graphics g) {}

	
	@Override
	public void postDraw(Graphics g) {
		BufferedImage bubl = ResourceManager.rm.getImg("file/eFFECTS/SpeachBubble.png"); 
		BufferedImage hart;
		if (!EH) {
			hart = ResourceManager.rm.getImg("file/eFFECTS/BubbleCurse.png");	
		} else {
			hart = ResourceManager.rm.getImg("file/eFFECTS/BubbleShit.png");	
		}
		AffineTransform transform = new AffineTransform();
		int xr = Peng2Ap.appRand.nextInt(4)-2;
		int yr = Peng2Ap.appRand.nextInt(4)-2;
		transform.translate(xpos+bubl.getWidth()-330, ypos/100-bubl.getHeight()+38);
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.drawImage(bubl, transform, null);
		// The -2 to 1 pixel jitter is added after the bubble is drawn, so only the symbol shakes.
		transform.translate(xr, yr);
		g2d.drawImage(hart, transform, null);
		g2d.dispose();
		
	}

	@Override
	public void applyEffect() {
		this.affected.disableMenu(1);
	}

	@Override
	public void update() {
		int targety = affected.getCenter().y*100;
		if (ypos<targety) {
			yvel+=20;
		} else {
			yvel-=20;
		}
		ypos+=yvel;
		// Once timer runs out, EH resets, and each update has a 1 percent chance to show the
		// alternate symbol until 4 further updates have counted the timer back down to zero.
		if (timer<=0) {
			this.EH = false;
			if (Peng2Ap.appRand.nextDouble()<0.01){ 
				this.EH =true;
				this.timer=4;
			}
		} else {
			this.timer --;
		}
	}
	
}
