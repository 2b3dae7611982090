/*
 * Gives one chosen ally a Charged(2) status with a sound on the update where timer is 0, then
 * waits until timer passes 20 before reporting completion.
 */
package ca.brivanix.peng2.attack.players;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.SoundPlayer;
import ca.brivanix.peng2.attack.BattleAction;
import ca.brivanix.peng2.status.Charged;

import java.awt.Graphics;

public class ChargeUp extends BattleAction
{

	public ChargeUp()
	{
		super("Let's Do Excellent!!");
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
			targets.get(0).addStatus( new Charged(2), false);
			SoundPlayer.player.playSound(19);
		}
	
		return timer++>20;
	}

	@Override
	public void draw (Graphics g)
	{
	}

}
