package ca.brivanix.peng2.attack.pengs;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.SoundPlayer;
import ca.brivanix.peng2.attack.DAMAGE_TYPE;
import ca.brivanix.peng2.battlers.Fightant;

import java.awt.Graphics;

public class Goodbye extends BasicPengAttack{

	public Goodbye(Fightant peng) {
		super("Goodbye",peng,7500);
	}

	@Override
	public boolean update(KeyUpdate u) {
				// The damage and sound land once, on the first update; the attack finishes on the
				// 54th.
				if(timer == 0) {
					targets.get(0).applyDamage((int) (dmg*peng.damagemod), DAMAGE_TYPE.PHYS);
					SoundPlayer.player.playSound(13);
				}
		return timer++ > 52;
	}

	@Override
	public void draw(Graphics g) {
		
	}

}
