/*
 * Single-hit enemy attack: it keeps one random target out of the four offered, deals scaled damage
 * once, and finishes after a short pause, drawing a shaking sprite on the target when one was
 * given.
 */
package ca.brivanix.peng2.attack.pengs;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.Peng2Ap;
import ca.brivanix.peng2.ResourceManager;
import ca.brivanix.peng2.SoundPlayer;
import ca.brivanix.peng2.attack.DAMAGE_TYPE;
import ca.brivanix.peng2.battlers.Fightant;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BasicPengAttack extends PengAttack {

	/**
	 * Stays null when the three-argument constructor is used, and then draw paints nothing.
	 */
	private File attacksprite;

	public BasicPengAttack(String attackname, Fightant me, int attack, File sprite, DAMAGE_TYPE type) {
		super(attackname,me, attack);
		attacksprite = sprite;
		this.type = type;
	}

	public BasicPengAttack(String attackname, Fightant peng, int attack) {
		super(attackname,peng,attack);
	}

	@Override
	public void setTarget(List<Fightant> targets) {
		// nextInt(4) yields 0 to 3, so the list passed in needs at least four entries.
		int mytarg = Peng2Ap.appRand.nextInt(4);
		this.targets = new ArrayList<Fightant>();
		this.targets.add(targets.get(mytarg));
	}

	@Override
	public boolean update(KeyUpdate u) {
		timer++;
		// timer is raised before the check, so the hit lands on the first update, when timer
		// becomes 1.
		if(timer == 1) {
			
			// Damage is the base times the attacker's damagemod, cut to an int: 2000 with
			// damagemod 1.25 gives 2500.
			targets.get(0).applyDamage((int) (dmg*peng.damagemod), type);
			SoundPlayer.player.playSound(11);
			
			
		}else if (timer>25 ) {
			return true;
		}
		return false;
	}

	@Override
	public void draw(Graphics g) {
		if (attacksprite != null) {
			BufferedImage sprite = ResourceManager.rm.getImg(attacksprite);
			Point targetCenter = targets.get(0).getCenter();
			// Shifts the sprite sideways by -5 to 4 pixels on every draw to shake it.
			g.drawImage(sprite, targetCenter.x - (sprite.getWidth() / 2) +Peng2Ap.appRand.nextInt(10)-5, targetCenter.y - (sprite.getHeight() / 2), null);
		}
	}

}
