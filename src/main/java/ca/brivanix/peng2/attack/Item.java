/*
 * Action that does nothing: it gives no target kind, draws nothing, and its update never returns
 * true.
 */
package ca.brivanix.peng2.attack;

import ca.brivanix.peng2.KeyUpdate;

import java.awt.Graphics;

public class Item extends BattleAction{

	protected Item(String attackname) {
		super(attackname);
	}

	@Override
	protected TARGET_TYPE setTargetType() {
		return null;
	}

	@Override
	public boolean update(KeyUpdate u) {
		return false;
	}

	@Override
	public void draw(Graphics g) {
		
	}

}
