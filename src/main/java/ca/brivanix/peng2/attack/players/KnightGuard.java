/*
 * Gives one ally a KnightShield(0) status and plays a sound on the update where timer is 0, then
 * reports done once timer passes 20.
 */
package ca.brivanix.peng2.attack.players;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.SoundPlayer;
import ca.brivanix.peng2.attack.BattleAction;
import ca.brivanix.peng2.status.KnightShield;

import java.awt.Graphics;

public class KnightGuard extends BattleAction
{
	
	public KnightGuard ()
	{
		super("Knight Guard");
	}

	@Override
	protected TARGET_TYPE setTargetType ()
	{
		return BattleAction.TARGET_TYPE.SINGLE_FRIEND;
	}

	@Override
	public boolean update (KeyUpdate u)
	{
		if (timer == 0)
		{
			targets.get(0).addStatus( new KnightShield(0), true);
			SoundPlayer.player.playSound(32);
		}
		return timer++>20;
	}

	@Override
	public void draw (Graphics g)
	{
	}

}
