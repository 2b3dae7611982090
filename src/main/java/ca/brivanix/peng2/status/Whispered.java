/*
 * Heals a battler by 750 through applyEffect and draws a speech bubble holding a half-size heal
 * icon that sways from side to side. Unlike the thought-bubble statuses, it moves along x.
 * setAffected stores xpos in hundredths of a pixel, update pushes xvel toward the battler's center
 * by 10 per step, and postDraw divides by 100 again.
 */
package ca.brivanix.peng2.status;

import ca.brivanix.peng2.ResourceManager;
import ca.brivanix.peng2.battlers.Fightant;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

public class Whispered extends Status {
	int xpos, ypos;
	int xvel = 130;

	public Whispered(int turns) {
		super("Whispered",turns);
	}

	@Override
	public void preDraw(Graphics g) {}

	@Override
	public void setAffected(Fightant affected) {
		super.setAffected(affected);
		xpos = affected.getCenter().x*100;
		ypos = affected.getCenter().y;
	}
	
	@Override
	public void postDraw(Graphics g) {
		BufferedImage bubl = ResourceManager.rm.getImg("file/eFFECTS/SpeachBubble.png"); 
		BufferedImage hart = ResourceManager.rm.getImg("file/eFFECTS/Heal.png");		
		AffineTransform transform = new AffineTransform();
		// Centers the bubble 20 pixels left of xpos, with its bottom at the battler's center
		// height.
		transform.translate(xpos/100-bubl.getWidth()/2-20, ypos-bubl.getHeight());
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.drawImage(bubl, transform, null);
		transform.scale(0.5, 0.5);
		// This shift runs in the half-scaled space, so on screen it moves the icon by a quarter of
		// its width; a 40-pixel-wide icon moves 10 pixels right.
		transform.translate(hart.getWidth()/2, hart.getHeight()/2-30);
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER));
		g2d.drawImage(hart, transform, null);
		g2d.dispose();
	}

	@Override
	public void applyEffect() {
		affected.applyHeal(750, false);
	}

	@Override
	public void update() {
		// xvel starts at 130 and moves 10 toward the target each update, so the bubble overshoots
		// and swings side to side about the battler's center.
		int targetx = affected.getCenter().x*100;
		if (xpos<targetx) {
			xvel+=10;
		} else {
			xvel-=10;
		}
		xpos+=xvel;
	}
	
}
