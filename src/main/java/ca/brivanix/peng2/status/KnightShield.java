/*
 * Fixes a battler's defens at 1 as soon as it is attached and draws a spinning shield centered on
 * it. update turns angle by 12 degrees each time, wrapping at 360, and the draw methods rotate the
 * image about the battler's center by that angle. Player characters get the shield in preDraw;
 * every other battler gets it in postDraw with the angle negated, so it spins the other way.
 */
package ca.brivanix.peng2.status;

import ca.brivanix.peng2.ResourceManager;
import ca.brivanix.peng2.battlers.Fightant;
import ca.brivanix.peng2.battlers.PlayerChar;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

public class KnightShield extends Status {
	int angle = 0;

	public KnightShield(int turns) {
		super("KnightShield",turns);
	}

	@Override
	public void setAffected(Fightant affected) {
		super.setAffected(affected);
		this.applyEffect();
	}
	
	@Override
	public void preDraw(Graphics g) {
		if (this.affected instanceof PlayerChar) {
			BufferedImage img = ResourceManager.rm.getImg("file/eFFECTS/Shield.png"); 
			AffineTransform transform = new AffineTransform();
			Point target = this.affected.getCenter();
			transform.setToTranslation(target.getX(), target.getY());
			transform.rotate((angle  * Math.PI) / 180);
			// The transforms act on the image in reverse order: it is first shifted so its middle
			// sits at the origin, then rotated, then moved to the battler's center, which makes it
			// spin in place.
			transform.translate(-img.getWidth()/2, -img.getHeight()/2);
			Graphics2D g2d = (Graphics2D) g.create();
			g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,0.8f));
			g2d.drawImage(img, transform, null);
			g2d.dispose();
		}
	}

	@Override
	public void postDraw(Graphics g) {
		if (!(this.affected instanceof PlayerChar)) {
			BufferedImage img = ResourceManager.rm.getImg("file/eFFECTS/Shield.png");
			AffineTransform transform = new AffineTransform();
			Point target = this.affected.getCenter();
			transform.setToTranslation(target.getX(), target.getY());
			transform.rotate((-angle * Math.PI) / 180); 
			transform.translate(-img.getWidth()/2, -img.getHeight()/2);
			Graphics2D g2d = (Graphics2D) g.create();
			g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,0.8f));
			g2d.drawImage(img, transform, null);
			g2d.dispose();
		}
	}

	@Override
	public void applyEffect() {
		// Assigns rather than multiplies, so the result is 1 whatever defens was before.
		this.affected.defens = 1f;
	}

	@Override
	public void update() {
		// At 12 degrees per update a full turn takes 30 updates; 348 + 12 wraps to 0.
		angle+=12;
		angle%=360;
	}
}
