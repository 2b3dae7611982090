/*
 * A configurable single-enemy spell: damage, damage type, sprite and sound come from the
 * constructor. The damage is applied unscaled on the update where timer is 0, and the action is
 * done once timer passes 28.
 */
package ca.brivanix.peng2.attack.players;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.Peng2Ap;
import ca.brivanix.peng2.SoundPlayer;
import ca.brivanix.peng2.attack.BattleAction;
import ca.brivanix.peng2.attack.DAMAGE_TYPE;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;

public class MagicSpell extends BattleAction
{
	int dmg;
	int sfx;
	DAMAGE_TYPE dtype;
	BufferedImage img;

	public MagicSpell(String attackName, BufferedImage sprite, int damage, DAMAGE_TYPE type, int sound)
	 {
		super(attackName);
		dmg = damage;
		sfx = sound;
		dtype = type;
		img = sprite;
		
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
			targets.get(0).applyDamage(dmg,dtype);
												SoundPlayer.player.playSound( sfx );
		}
		return timer++>28;
	}

	@Override
	public void draw (Graphics g)
	{
		Point targetCenter = targets.get(0).getCenter();
		// Centers the sprite on the target with a random horizontal shift of -5 to +4 pixels each
		// frame, e.g. center x 300 and width 64 give x 263 to 272.
		g.drawImage( img, 
				targetCenter.x - img.getWidth()/2+Peng2Ap.appRand.nextInt(10)-5, 
				targetCenter.y - img.getHeight()/2, null );
	}
}
