/*
 * Enemy move that gives Introspected(3) to one random target on its first update and finishes on
 * the 42nd; the target list needs at least four entries.
 */
package ca.brivanix.peng2.attack.pengs;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.Peng2Ap;
import ca.brivanix.peng2.battlers.Fightant;
import ca.brivanix.peng2.status.Introspected;

import java.awt.Graphics;

public class Introspection extends PengAttack{
	public Introspection(Fightant me) {
		super("Introspection", me, 0);
	}

	@Override
	public boolean update(KeyUpdate u) {
		if(timer == 0) {
			targets.get(Peng2Ap.appRand.nextInt(4)).addStatus(new Introspected(3),true);
		}
		return timer++ > 40;
		
	}

	@Override
	public void draw(Graphics g) {
		
	}
}
