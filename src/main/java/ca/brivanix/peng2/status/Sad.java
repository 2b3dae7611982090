/*
 * Draws a bobbing sad bubble beside the battler, and in applyEffect lowers attack by 5 percent and
 * speed by 50. update cycles timer through 0 to 20 to drive the bob.
 */
package ca.brivanix.peng2.status;

import ca.brivanix.peng2.ResourceManager;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;

public class Sad extends Status {
	int timer;

	public Sad(int turns) {
		super("Sad", turns);
	}


	@Override
	public void preDraw(Graphics g) {}


	@Override
	public void postDraw(Graphics g) {
		BufferedImage img = ResourceManager.rm.getImg("file/eFFECTS/SadBubble.png");
		Point c = this.affected.getCenter();
		// Timer above 10 raises the bubble 10 pixels; either way its right edge sits 50 pixels
		// right of the battler's center.
		if (this.timer > 10) g.drawImage(img, c.x-img.getWidth()+50,c.y-img.getHeight()+40, null); 
		else g.drawImage(img, c.x-img.getWidth()+50,c.y-img.getHeight()+50, null); 
	}

	@Override
	public void applyEffect() {
		// Both changes stack on every call.
		this.affected.attack *= 0.95;
		this.affected.speed -= 50;
	}

	@Override
	public void update() {
		this.timer++;
		if (this.timer > 20){
			this.timer = 0;
		}
	}
}
