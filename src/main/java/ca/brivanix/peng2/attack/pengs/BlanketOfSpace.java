/*
 * Enemy move that deals no damage and draws nothing: it plays one sound on its first update and
 * finishes on the 42nd.
 */
package ca.brivanix.peng2.attack.pengs;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.SoundPlayer;
import ca.brivanix.peng2.battlers.Fightant;

import java.awt.Graphics;

public class BlanketOfSpace extends PengAttack{
	public BlanketOfSpace(Fightant peng) {
		super("Blanket of Space",peng, 0);
	}

	@Override
	public boolean update(KeyUpdate u) {
		if(timer == 0) {
			SoundPlayer.player.playSound(16);
			
		}
		return timer++ > 40;
		
	}

	@Override
	public void draw(Graphics g) {
		
	}
}
