/*
 * Chains two actions: it updates and draws the first until its update returns true, then the
 * second, and finishes when the second does.
 */
package ca.brivanix.peng2.attack.pengs;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.attack.BattleAction;
import ca.brivanix.peng2.battlers.Fightant;

import java.awt.Graphics;

public class DubAttack extends PengAttack {

	boolean on1 = true;
	BattleAction attack1,attack2;
	/**
	 * This object's setTarget does not reach the two inner actions, so each must have its targets
	 * set before it is passed in.
	 */
	public DubAttack(Fightant peng, BattleAction first, BattleAction second) {
		super("Penguin attacks twice!",peng,0);
		attack1 = first;
		attack2 = second;
	}

	@Override
	public boolean update(KeyUpdate u) {
		if(on1) {
			if(attack1.update(u)) {
				// The switch takes effect on the next call, so the second action never runs in the
				// frame where the first finishes.
				on1 = false;
			}
		} else {
			return attack2.update(u);
		}
			return false;
	}

	@Override
	public void draw(Graphics g) {
		if(on1)
			attack1.draw(g);
		else
			attack2.draw(g);
		
	}

}
