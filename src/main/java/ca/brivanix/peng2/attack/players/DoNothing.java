/*
 * A turn with a custom name and no target effect or drawing; it just reports done once timer
 * passes 30.
 */
package ca.brivanix.peng2.attack.players;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.attack.BattleAction;

import java.awt.Graphics;

public class DoNothing extends BattleAction
{
	
	public DoNothing(String attackname)
 {
		super(attackname);
 }

	@Override
	protected TARGET_TYPE setTargetType ()
	{
		return BattleAction.TARGET_TYPE.AUTOMATIC;
	}

	@Override
	public boolean update (KeyUpdate u)
	{
		return timer++>30;
	}

	@Override
	public void draw (Graphics g)
	{
	}

}
