/*
 * Cry move: it plays a sound on its first update and gives Panic(3) to the single target kept by
 * the inherited setTarget on the 16th. It ends on the 51st update and draws nothing.
 */
package ca.brivanix.peng2.attack.pengs;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.SoundPlayer;
import ca.brivanix.peng2.battlers.Fightant;
import ca.brivanix.peng2.status.Panic;

import java.awt.Graphics;

public class PengCry extends BasicPengAttack{
	public PengCry(Fightant peng) {
		super("Cry",peng,0);
	}

	@Override
	public boolean update(KeyUpdate u) {
		if(timer == 0) {
			SoundPlayer.player.playSound(30);
		}
		if(timer == 15) {
			targets.get(0).addStatus(new Panic(3),true);
		}
		return timer++ > 49;
	}

	@Override
	public void draw(Graphics g) {
		
	}
	
}
