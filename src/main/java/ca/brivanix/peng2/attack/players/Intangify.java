/*
 * Makes the fighter passed to the constructor Intangible(2) on the update where timer is 0.
 * setTarget does nothing, so chosen targets play no part, and the action ends once timer passes
 * 30.
 */
package ca.brivanix.peng2.attack.players;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.attack.BattleAction;
import ca.brivanix.peng2.battlers.Fightant;
import ca.brivanix.peng2.status.Intangible;

import java.awt.Graphics;
import java.util.List;

public class Intangify extends BattleAction //or is it intangibillify?
{
	Fightant me;
	public Intangify (Fightant robo)
	{
		super("Intangible");
		me = robo;
	}

	@Override
	protected TARGET_TYPE setTargetType ()
	{
		return BattleAction.TARGET_TYPE.AUTOMATIC;
	}
	
	@Override
	public void setTarget (List<Fightant> targets){}

	@Override
	public boolean update (KeyUpdate u)
	{
		if (timer == 0)
		{
			me.addStatus( new Intangible(2) , true);
		}
		
		return timer++ > 30;
	}

	@Override
	public void draw (Graphics g){}

}
