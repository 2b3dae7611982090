/*
 * Plays a sound and puts a Sad(3) status on one enemy on the update where timer is 0, then reports
 * done once timer passes 40.
 */
package ca.brivanix.peng2.attack.players;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.SoundPlayer;
import ca.brivanix.peng2.attack.BattleAction;
import ca.brivanix.peng2.status.Sad;

import java.awt.Graphics;

public class Saddener extends BattleAction
{

	public Saddener()
	{
		super(":(");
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
			SoundPlayer.player.playSound(30);
			targets.get(0).addStatus( new Sad(3), false);
		}
		
		return timer++>40;
	}

	@Override
	public void draw (Graphics g)
	{
	}

}
