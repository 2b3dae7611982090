/*
 * Enemy wink on one random target out of four. A blind sprite shakes over the target at first,
 * then holds still. At frame 17 a hit sound plays, 6000 base damage is scaled and applied as
 * physical, a rare confusion may be added and the screen flashes.
 */
package ca.brivanix.peng2.attack.pengs;

import ca.brivanix.peng2.BattleScreen;
import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.Peng2Ap;
import ca.brivanix.peng2.ResourceManager;
import ca.brivanix.peng2.SoundPlayer;
import ca.brivanix.peng2.attack.DAMAGE_TYPE;
import ca.brivanix.peng2.battlers.Fightant;
import ca.brivanix.peng2.status.Confuzzled;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class GalacticWink extends PengAttack {

	public GalacticWink(Fightant galaxyPeng) {
		super("Galactic Wink", galaxyPeng, 6000);
	}

	@Override
	public void setTarget(List<Fightant> targets) {
		// Keeps one of the first four offered battlers, chosen by nextInt(4).
		int mytarg = Peng2Ap.appRand.nextInt(4);
		this.targets = new ArrayList<Fightant>();
		this.targets.add(targets.get(mytarg));
	}

	@Override
	public boolean update(KeyUpdate u) {
		// The charge sound plays on the fifth update, at timer 4.
		if(timer == 4) {
			SoundPlayer.player.playSound(33);
		}
		if(timer == 17) {	
				SoundPlayer.player.playSound(11);
				// Uses PHYS directly rather than the inherited type field.
				targets.get(0).applyDamage((int) (dmg*peng.damagemod), DAMAGE_TYPE.PHYS);
				// nextDouble() below 0.02 gives a 2% chance of adding Confuzzled(3).
				if(Peng2Ap.appRand.nextDouble()<0.02)
					targets.get(0).addStatus(new Confuzzled(3),true);
				// Sets BattleScreen's static flashtimer to 2 as the hit lands.
				BattleScreen.flashtimer=2;
		}
		// Returns true on the 42nd update, once timer has passed 40.
		return timer++ > 40;
	}

	@Override
	public void draw(Graphics g) {
		// Before frame 20, Blind1 is drawn with a jitter of -5 to 4 pixels on each axis; after
		// that, Blind2 is drawn still and centered.
		if(timer < 20) {
			BufferedImage sprite = ResourceManager.rm.getImg("file/eFFECTS/Blind1.png");
			Point targetCenter = targets.get(0).getCenter();
			g.drawImage(sprite, targetCenter.x - (sprite.getWidth() / 2) +Peng2Ap.appRand.nextInt(10)-5, targetCenter.y - (sprite.getHeight() / 2)+Peng2Ap.appRand.nextInt(10)-5, null);
		} else {
			BufferedImage sprite = ResourceManager.rm.getImg("file/eFFECTS/Blind2.png");
			Point targetCenter = targets.get(0).getCenter();
			g.drawImage(sprite, targetCenter.x - (sprite.getWidth() / 2), targetCenter.y - (sprite.getHeight() / 2), null);
		}
	}

}
