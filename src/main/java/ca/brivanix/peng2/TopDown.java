package ca.brivanix.peng2;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;

import ca.brivanix.peng2.KeyMapping.GAMEKEYS;

/**
 * The top-down part: the player walks the 640x360 map until reaching the penguin, which starts the
 * transition into the battle.
 */
public class TopDown {

	/**
	 * About 3 s at 30 updates a second.
	 */
	final static int TRANSITION_TICKS = 90;

	ResourceManager rm;
	File map = new File("file/topdown.png");
	File playerSprite = new File("file/tdplayer.png");
	File pengSprite = new File("file/tdpeng.png");

	int px = 40;
	int py = 160;
	int pengx = 560;
	int pengy = 150;

	/**
	 * Updates since the player met the penguin; 0 until then.
	 */
	int transition = 0;

	public TopDown(ResourceManager rm) {
		this.rm = rm;
		rm.addImage(map, 0);
		rm.addImage(playerSprite, 0);
		rm.addImage(pengSprite, 0);
	}

	/**
	 * Returns "menu", "topdown", "transition" while the screen darkens, then "battle".
	 */
	public String update(KeyUpdate update) {
		if (transition > 0) {
			if (transition < TRANSITION_TICKS) {
				transition++;
				return "transition";
			}
			return "battle";
		}
		if (update.pressed(GAMEKEYS.KEY_MENU))
			return "menu";

		// Shift walks twice as fast.
		int step = update.held(GAMEKEYS.KEY_DASH) ? 6 : 3;
		if (update.held(GAMEKEYS.KEY_LEFT))
			px -= step;
		if (update.held(GAMEKEYS.KEY_RIGHT))
			px += step;
		if (update.held(GAMEKEYS.KEY_UP))
			py -= step;
		if (update.held(GAMEKEYS.KEY_DOWN))
			py += step;

		BufferedImage me = rm.getImg(playerSprite);
		BufferedImage peng = rm.getImg(pengSprite);
		px = Math.max(0, Math.min(640 - me.getWidth(), px));
		py = Math.max(0, Math.min(360 - me.getHeight(), py));

		Rectangle mybox = new Rectangle(px, py, me.getWidth(), me.getHeight());
		if (mybox.intersects(new Rectangle(pengx, pengy, peng.getWidth(), peng.getHeight()))) {
			transition = 1;
			return "transition";
		}
		return "topdown";
	}

	public void draw(Graphics g) {
		g.drawImage(rm.getImg(map), 0, 0, null);
		g.drawImage(rm.getImg(pengSprite), pengx, pengy, null);
		g.drawImage(rm.getImg(playerSprite), px, py, null);
		if (transition > 0) {
			// Darkens up to the 0.9 black that the battle fades in from.
			g.setColor(new Color(0, 0, 0, 0.9f * transition / TRANSITION_TICKS));
			g.fillRect(0, 0, 640, 360);
		}
	}
}
