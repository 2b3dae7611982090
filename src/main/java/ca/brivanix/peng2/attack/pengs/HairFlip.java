/*
 * Enemy attack that sprays sparkles from above the attacker for its first 20 frames, hits every
 * target except the attacker at frame 60 and finishes on the 92nd update. Sparkles keep positions
 * and speeds in hundredths of a pixel; each frame the attack updates them, removes the finished
 * ones and draws the rest.
 */
package ca.brivanix.peng2.attack.pengs;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.Peng2Ap;
import ca.brivanix.peng2.ResourceManager;
import ca.brivanix.peng2.SoundPlayer;
import ca.brivanix.peng2.attack.DAMAGE_TYPE;
import ca.brivanix.peng2.battlers.Fightant;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class HairFlip extends PengAttack {

	public HairFlip(Fightant peng) {
		super("Hair Flip",peng,3500);
	}
	
	ArrayList<Sparkle> sparks = new ArrayList<Sparkle>();

	@Override
	public boolean update(KeyUpdate u) {
		// Fires at timer 0, 4, 8, 12 and 16: five bursts of 18 sparkles, 90 in all. The sound is
		// played once per sparkle, 18 times per burst.
		if(timer%4 == 0 && timer < 20) {
			for(int i=0; i<18; i++){
				Point c = peng.getCenter();
				SoundPlayer.player.playSound(15);
				// Spawns from 10 pixels left to 39 pixels right of the attacker's center, 60
				// pixels above it.
				sparks.add(new Sparkle(c.x + Peng2Ap.appRand.nextInt(50)-10,c.y -60));
			}
		}
		// Finished sparkles are removed after the loop so the list is not changed while it is
		// being iterated.
		ArrayList<Sparkle> kill = new ArrayList<Sparkle>();
		
		for(Sparkle s : sparks) {if(s.update())kill.add(s);}
		sparks.removeAll(kill);
		if(timer == 60) {
			SoundPlayer.player.playSound(11);
			for(Fightant f : targets) {
				// Skips the attacker, so the target list may include it without it hitting itself.
				if(f!=peng)
				f.applyDamage((int) (dmg*peng.damagemod), DAMAGE_TYPE.PHYS);
			}
		}
			
		// Returns true on the 92nd update, once timer has passed 90.
		return timer++ > 90;
	}

	@Override
	public void draw(Graphics g) {
		for(Sparkle s : sparks) {s.draw(g);}
	}

	class Sparkle {
		int xp;
		int xv;
		int yp;
		int yv;
		float rv;
		float rot;
		boolean green;
		int timer;
		
		/**
		 * Positions are stored times 100. xv from -700 to 699 gives about -7 to 7 pixels per
		 * frame. yv from 100 to 699 moves the sparkle 1 to 7 pixels down each frame.
		 */
		Sparkle(int x, int y){
			xp = x*100;
			yp = y*100;
			green = Peng2Ap.appRand.nextBoolean();
			xv = Peng2Ap.appRand.nextInt(1400)-700;
			yv = Peng2Ap.appRand.nextInt(600)+100;
			// Spin per frame, 0 to 89 degrees, converted to radians.
			rv = (float) (Peng2Ap.appRand.nextInt(90)*Math.PI/180);
		}

		public boolean update() {
			xp += xv;
			yp += yv;
			rot += rv;
			// A sparkle reports itself done on its 62nd update.
			return timer++> 60;
		}

		public void draw(Graphics g) {
			BufferedImage img;
			if(green)
				img = ResourceManager.rm.getImg("file/eFFECTS/UnrealGreen.png");
			else 
				img = ResourceManager.rm.getImg("file/eFFECTS/UnrealPink.png");
			AffineTransform transform = new AffineTransform();
			// Integer division by 100 turns the stored position back into whole pixels.
			transform.translate((xp/100)-(img.getWidth()/2), (yp/100)-(img.getHeight()/2));
			// The scale applies to the image first, so the rotation pivot is the center of the
			// 0.4-sized image.
			transform.rotate(rot, (img.getWidth()/2)*0.4, (img.getHeight()/2)*0.4);
			transform.scale(0.4,0.4);
			((Graphics2D) g).drawImage(img, transform, null);
		}
		
	}
	
}
