/*
 * A single-target physical hit scaled by the attacker's attack and damage modifier. update applies
 * it once and ends the action a few ticks later, while draw shakes a randomly picked swipe sprite
 * over the target.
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
import java.io.File;

public class BasicAttack extends BattleAction
{
	private Fightant attacker;
	File attacksprite;
	public BasicAttack (Fightant attacker, String nameOfUser)
	{
		super(nameOfUser+ "'s attack!" );
		this.attacker = attacker;
		// Picks Swipe1, Swipe2 or Swipe3 once per action, since nextInt(3)+1 gives 1 to 3.
		attacksprite = new File("file/eFFECTS/Swipe"+(Peng2Ap.appRand.nextInt(3)+1)+".png");
	}
	
	@Override
	protected TARGET_TYPE setTargetType ()
	{
		return BattleAction.TARGET_TYPE.SINGLE_ENEMY;
	}
	
	@Override
	public boolean update (KeyUpdate u)
	{
		// Incrementing before the test means damage lands when timer becomes 1 and the action
		// finishes when it becomes 14.
		timer++;
		if (timer == 1)
		{
			// Truncated to int, e.g. attack 50 with damagemod 1.5 gives 75; the cheat code check
			// then multiplies it by 100.
			int pow = (int)( attacker.attack * attacker.damagemod);
			
			if (Peng2Ap.cheatcode("hello murder"))
			{
				pow *= 100;
			}
			targets.get(0).applyDamage( pow,DAMAGE_TYPE.PHYS);
			SoundPlayer.player.playSound(11);
		}
		else if (timer > 13)
		{
			return true;
		}	
		return false;
	}

	@Override
	public void draw (Graphics g)
	{
		BufferedImage sprite = ResourceManager.rm.getImg( attacksprite );
		Point targetCenter = targets.get(0).getCenter();
		g.drawImage( sprite, 
				targetCenter.x - sprite.getWidth()/2+Peng2Ap.appRand.nextInt(10)-5, 
				targetCenter.y - sprite.getHeight()/2, null );
	}

}
