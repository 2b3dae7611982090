/*
 * Raises a battler's damage multiplier by half and draws a jittering, half-transparent flame over
 * it. setAffected applies the damagemod boost at once. update toggles the flip flag, and both
 * preDraw and postDraw draw the same flame centered on the battler with a small random offset,
 * mirrored horizontally while flip is set. The flame is therefore drawn in both passes and changes
 * its facing on every update.
 */
package ca.brivanix.peng2.status;

import ca.brivanix.peng2.Peng2Ap;
import ca.brivanix.peng2.ResourceManager;
import ca.brivanix.peng2.battlers.Fightant;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

public class Charged extends Status {
	boolean flip;
	
	public Charged(int turns) {
		super("Charged",turns);
	}

	@Override
	public void preDraw(Graphics g) {
		BufferedImage img = ResourceManager.rm.getImg("file/eFFECTS/MediumFire.png"); 
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,0.5f));
		Point targetcenter = this.affected.getCenter();
		AffineTransform transform = new AffineTransform();
		// Centers the image on the battler, then adds a random shift: nextInt(4)-2 gives -2 to 1
		// pixels across, and nextInt(8)-4 gives -4 to 3 down.
		transform.setToTranslation(targetcenter.x-img.getWidth()/2 + ((Peng2Ap.appRand.nextInt(4))-2),
				targetcenter.y-img.getHeight()/2 + ((Peng2Ap.appRand.nextInt(8))-4));
		if (this.flip) {
			transform.scale(-1, 1);
			// After scale(-1,1) the image would extend left of the origin, so shifting by -width
			// in the mirrored space puts it back over the same area, now flipped.
			transform.translate(-img.getWidth(), 0);
		}
		g2d.drawImage(img, transform, null);
		g2d.dispose();
	}

	@Override
	public void postDraw(Graphics g) {
		BufferedImage img = ResourceManager.rm.getImg("file/eFFECTS/MediumFire.png"); 
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,0.5f));
		Point targetcenter = this.affected.getCenter();
		AffineTransform transform = new AffineTransform();
		transform.setToTranslation(targetcenter.x-img.getWidth()/2 + ((Peng2Ap.appRand.nextInt(4))-2),
				targetcenter.y-img.getHeight()/2 + ((Peng2Ap.appRand.nextInt(8))-4));
		if (this.flip) {
			transform.scale(-1, 1);
			transform.translate(-img.getWidth(), 0);
		}
		g2d.drawImage(img, transform, null);
		g2d.dispose();
	}

	@Override
	public void setAffected(Fightant affected) {
		super.setAffected(affected);
		this.applyEffect();
	}
	
	@Override
	public void applyEffect() {
		// Multiplies, so repeated calls compound on the current damagemod.
		this.affected.damagemod *=1.5f;
	}

	@Override
	public void update() {
		flip = !flip;
	}
	
}
