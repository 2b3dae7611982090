/*
 * Places a Germ(450, 5) status on one enemy on the update where timer is 0, with no sound or
 * drawing, and finishes once timer passes 30.
 */
package ca.brivanix.peng2.attack.players;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.attack.BattleAction;
import ca.brivanix.peng2.status.Germ;

import java.awt.Graphics;

public class Germify extends BattleAction
{
	
	public Germify ()
	{
		super("Germify");
	}

	@Override
	protected TARGET_TYPE setTargetType ()
	{
		return BattleAction.TARGET_TYPE.SINGLE_ENEMY;
	}

	@Override
	public boolean update (KeyUpdate u)
	{
		if (timer == 0)
		{
			targets.get(0).addStatus( new Germ(450, 5), true);
		}
		
		return timer++>30;
	}

	@Override
	public void draw (Graphics g)
	{
	}

}
