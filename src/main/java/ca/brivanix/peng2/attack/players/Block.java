/*
 * Guard action that targets its own user and raises that fighter's defense once before reporting
 * done after timer passes 30. Both setTarget overrides ignore their input, so the list built in
 * the constructor stays in place.
 */
package ca.brivanix.peng2.attack.players;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.SoundPlayer;
import ca.brivanix.peng2.attack.BattleAction;
import ca.brivanix.peng2.battlers.Fightant;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

public class Block extends BattleAction
{
	@Override
	public void setTarget (Fightant... t)
	{}
	
	@Override
	public void setTarget (List<Fightant> targets)
	{}

	public Block(String attackname, Fightant me)
	{
		super(attackname);
		targets = new ArrayList<Fightant>();
		targets.add( me );
	}

	@Override
	protected TARGET_TYPE setTargetType ()
	{
		return BattleAction.TARGET_TYPE.AUTOMATIC;
	}

	@Override
	public boolean update (KeyUpdate u)
	{
		if (timer == 0)
		{
			SoundPlayer.player.playSound(20);
			
			// Adding before multiplying means a defense of 0 becomes 0.3 and 0.2 becomes 0.9.
			targets.get(0).defens += .1;
			targets.get(0).defens *= 3;
		}
		
		return timer++>30;
	}

	@Override
	public void draw (Graphics g)
	{
	}

}
