/*
 * A heavy single-enemy physical strike for 3750 times the attacker's damage modifier, with two
 * sounds at the start and a flickering, shaking sprite drawn over the target.
 */
package ca.brivanix.peng2.attack.players;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.Peng2Ap;
import ca.brivanix.peng2.ResourceManager;
import ca.brivanix.peng2.SoundPlayer;
import ca.brivanix.peng2.attack.BattleAction;
import ca.brivanix.peng2.attack.DAMAGE_TYPE;
import ca.brivanix.peng2.battlers.Fightant;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;

public class NostrilSlicer  extends BattleAction
{
	Fightant attacker;

	public NostrilSlicer(Fightant me)
 {
		super("Nostril Slicer");
		attacker = me;
 }
	@Override
	protected TARGET_TYPE setTargetType ()
	{
		return BattleAction.TARGET_TYPE.SINGLE_ENEMY ;
	}

	@Override
	public boolean update (KeyUpdate u)
	{
		if (timer == 0)
		{
			// Truncated after scaling, e.g. damagemod 1.2 gives 4500.
			targets.get( 0 ).applyDamage( (int) (3750f * attacker.damagemod), DAMAGE_TYPE.PHYS );
			SoundPlayer.player.playSound(11);
			SoundPlayer.player.playSound( 8 );
		}
		// Pre-increment, so the action ends when timer reaches 23.
		return ++timer > 22;
	}

	@Override
	public void draw (Graphics g)
	{
		BufferedImage sprite = ResourceManager.rm.getImg( "file/eFFECTS/HeavyStrike.png" );
		Point targetCenter = targets.get(0).getCenter();
		
		// Draws on about 60% of frames, which makes the sprite flicker.
		if (Peng2Ap.appRand.nextDouble() > .4)
			g.drawImage( sprite, 
				targetCenter.x - sprite.getWidth()/2+Peng2Ap.appRand.nextInt(10)-5, 
				targetCenter.y - sprite.getHeight()/2, null );
	}
}
