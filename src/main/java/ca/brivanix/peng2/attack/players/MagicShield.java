/*
 * Plays a sound and then puts a Barrier(3) status on one ally on the update where timer is 0, and
 * reports done once timer passes 30.
 */
package ca.brivanix.peng2.attack.players;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.SoundPlayer;
import ca.brivanix.peng2.attack.BattleAction;
import ca.brivanix.peng2.status.Barrier;

import java.awt.Graphics;

public class MagicShield extends BattleAction
{
	
	public MagicShield ()
	{
		super("Magic Shield");
	}

	@Override
	protected TARGET_TYPE setTargetType ()
	{
		return TARGET_TYPE.SINGLE_FRIEND;
	}

	@Override
	public boolean update (KeyUpdate u)
	{
		if (timer == 0)
		{
			SoundPlayer.player.playSound( 14 ) ;
			targets.get(0).addStatus( new Barrier(3) , true);
		}
		
		return timer++>30;
	}

	@Override
	public void draw (Graphics g)
	{
	}

}
