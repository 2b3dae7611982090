/*
 * Draws a thought bubble with a question mark that bobs vertically beside a battler, and its
 * effect sets the battler's introspected flag. setAffected places the bubble at the battler's
 * center without applying the effect. update swings ypos toward the center with a velocity that
 * changes by 10 per step, and postDraw reads xpos and ypos.
 */
package ca.brivanix.peng2.status;

import ca.brivanix.peng2.ResourceManager;
import ca.brivanix.peng2.battlers.Fightant;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

public class Introspected extends Status {
	int xpos, ypos;
	int yvel = 130;

	public Introspected(int turns) {
		super("Introspected",turns);
	}

	@Override
	public void preDraw(Graphics g) {}

	@Override
	public void setAffected(Fightant affected) {
		super.setAffected(affected);
		xpos = affected.getCenter().x;
		ypos = affected.getCenter().y*100;
	}
	
	@Override
	public void postDraw(Graphics g) {
		BufferedImage bubl = ResourceManager.rm.getImg("file/eFFECTS/ThoughtBubble.png"); 
		BufferedImage hart = ResourceManager.rm.getImg("file/eFFECTS/BubbleQuestion.png"); 	
		AffineTransform transform = new AffineTransform();
		// ypos is in hundredths of a pixel, hence the division; the scale(-1,1) that follows
		// mirrors the images, so they extend leftward from this point.
		transform.translate(xpos+bubl.getWidth()-40, ypos/100-bubl.getHeight()+18);
		Graphics2D g2d = (Graphics2D) g.create();
		transform.scale(-1, 1);
		g2d.drawImage(bubl, transform, null);
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER));
		g2d.drawImage(hart, transform, null);
		g2d.dispose();
		
	}

	@Override
	public void applyEffect() {
		affected.introspected  = true;
	}

	@Override
	public void update() {
		// Velocity changes by 10 toward the target on each update, so ypos overshoots and
		// oscillates about the battler's center.
		int targety = affected.getCenter().y*100;
		if (ypos<targety) {
			yvel+=10;
		} else {
			yvel-=10;
		}
		ypos+=yvel;
	}
	
}
