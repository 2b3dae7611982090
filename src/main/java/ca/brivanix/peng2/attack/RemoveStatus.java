/*
 * Action that strips every status of one exact class from its first target, then floats a magic
 * sprite up from that target until it ends.
 */
package ca.brivanix.peng2.attack;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.Peng2Ap;
import ca.brivanix.peng2.ResourceManager;
import ca.brivanix.peng2.SoundPlayer;
import ca.brivanix.peng2.status.Status;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RemoveStatus extends BattleAction {

	Type tClass;
	boolean flip;
	int yoff;
	/**
	 * tClass is matched with getClass().equals, so only that exact class is removed, not its
	 * subclasses.
	 */
	public RemoveStatus(String attackname, Type tClass) {
		super(attackname);
		this.tClass = tClass;
	}

	@Override
	protected TARGET_TYPE setTargetType() {
		return TARGET_TYPE.SINGLE_FRIEND;
	}

	@Override
	public boolean update(KeyUpdate u) {
		if(timer == 0) {
			List<Status> stats = targets.get(0).getStatuses();
			// Matches are gathered first and removed after the loop, since removing from the list
			// inside a for-each would throw ConcurrentModificationException.
			ArrayList<Status> kill = new ArrayList<Status>();
			
			for (Status s : stats) {
				if (s.getClass().equals(this.tClass)) {
					kill.add(s);
					System.out.println(s.getClass()+" == "+this.tClass);
				} else {
					System.out.println(s.getClass()+" != "+this.tClass);
				}
			}
			
			SoundPlayer.player.playSound(14);
			stats.removeAll(kill);
			
		}
		// The sprite climbs 2 pixels per frame; draw subtracts yoff from the target's center.
		yoff += 2;
		
		
		// Returns false for timer 0 to 40 and true on the 42nd update.
		return timer++ > 40;
	}

	@Override
	public void draw(Graphics g) {
		AffineTransform transform = new AffineTransform();
		BufferedImage img = ResourceManager.rm.getImg("file/eFFECTS/Magic.png");
		Point tc = targets.get(0).getCenter();
		// Adds a horizontal jitter of -2 to 1 pixels on each draw.
		transform.translate(tc.getX()-(img.getWidth()/2)+Peng2Ap.appRand.nextInt(4)-2, tc.getY()-yoff-(img.getHeight()/2));
		// Solid for the first 20 frames, then drawn only on even frames so it blinks.
		if (timer < 20 ||  timer %2==0) {
		((Graphics2D) g).drawImage(img, transform, null);
		}
	}

}
