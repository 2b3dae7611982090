/*
 * Gives a battler a defence boost and draws a translucent shield that circles its center.
 * Attaching the status through setAffected multiplies the battler's defens by 1.5 straight away.
 * Each update advances the shared timer by 10 degrees, and the draw methods read that timer to
 * place the image on a 20-pixel circle. Player characters get the shield in preDraw; any other
 * battler gets it in postDraw, with the angle negated so it orbits the other way.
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

public class Barrier extends Status {
	/**
	 * Orbit angle in degrees, kept between 0 and 350 by update; for example 350 + 10 = 360 wraps
	 * to 0.
	 */
	int timer;

	public Barrier(int turns) {
		super("Barrier",turns);
	}

	@Override
	public void preDraw(Graphics g) {
		if (this.affected instanceof PlayerChar) {
			BufferedImage img = ResourceManager.rm.getImg("file/eFFECTS/Shield.png");
			AffineTransform transform = new AffineTransform();
			Point target = this.affected.getCenter();
			// Converts timer to radians and scales it to a radius of 20 pixels; at timer 90, dx is
			// 0 and dy is 20, so the shield sits 20 pixels below the center.
			int dy = (int) ((Math.sin((timer * Math.PI) / 180)) * 20);
			int dx = (int) ((Math.cos((timer * Math.PI) / 180)) * 20);
			transform.setToTranslation(target.getX() + dx, target.getY() + dy);
			transform.translate(-img.getWidth() / 2, -img.getHeight() / 2);
			Graphics2D g2d = (Graphics2D) g.create();
			// Drawing through a copy made by create keeps the 0.6 alpha to this image, and dispose
			// releases the copy so the caller's Graphics keeps its own composite.
			g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6f));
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
			int dy = (int) ((Math.sin((-timer * Math.PI) / 180)) * 20);
			int dx = (int) ((Math.cos((-timer * Math.PI) / 180)) * 20);
			transform.setToTranslation(target.getX() + dx, target.getY() + dy);
			transform.translate(-img.getWidth() / 2, -img.getHeight() / 2);
			Graphics2D g2d = (Graphics2D) g.create();
			g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6f));
			g2d.drawImage(img, transform, null);
			g2d.dispose();
		}
	}

	@Override
	public void setAffected(Fightant affected) {
		super.setAffected(affected);
		this.applyEffect();
	}
	
	@Override
	public void applyEffect() {
		// Multiplies rather than sets, so every call compounds on the current value.
		this.affected.defens *= 1.5;
	}

	@Override
	public void update() {
		timer+=10;
		timer%=360;
	}
	
}
