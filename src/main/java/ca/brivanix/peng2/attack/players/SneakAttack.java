/*
 * Runs one of two scripted turns for a FutureRobot. The pre-attack turn hides it by setting its
 * sneake flag, scriptstate 1 and dodge 1. The later turn clears the flag, sets scriptstate 2,
 * deals fixed physical damage scaled by damagemod to one enemy, and draws a strike image.
 */
package ca.brivanix.peng2.attack.players;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.ResourceManager;
import ca.brivanix.peng2.attack.BattleAction;
import ca.brivanix.peng2.attack.DAMAGE_TYPE;
import ca.brivanix.peng2.battlers.FutureRobot;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

public class SneakAttack extends BattleAction
{
	FutureRobot me;
	boolean preattack;
	public SneakAttack(boolean pre, FutureRobot me)
	{
		super("");
		// The name field is replaced after super("") so the message matches the chosen phase.
		if(pre)
			name = "Future Robot disappears!";
		else
			name = "Future Robot attacks from the shadows!";
		preattack = pre;
		this.me = me;
	}

	@Override
	protected TARGET_TYPE setTargetType()
	{
		return BattleAction.TARGET_TYPE.SINGLE_ENEMY;
	}

	@Override
	public boolean update(KeyUpdate u)
	{
		if(preattack)
		{
			if(timer == 0)
			{
				me.sneake = true;
				me.scriptstate = 1;
				me.dodge = 1;
			}
		}
		else
		{
			if(timer == 0)
			{
				me.sneake = false;
				me.scriptstate = 2;
				// The cast truncates toward zero: for example, a damagemod of 1.5 gives 6672.
				targets.get(0).applyDamage((int)(4448.0F * me.damagemod), DAMAGE_TYPE.PHYS);
			}
		}
		// Both phases finish on the 32nd call.
		return timer++ > 30;
	}
	
	@Override
	public void draw(Graphics g)
	{
		if(!preattack)
		{
			BufferedImage img = ResourceManager.rm.getImg("file/eFFECTS/HeavyStrike.png");
			Graphics2D g2d = (Graphics2D) g.create();
			Point c = targets.get(0).getCenter();
			AffineTransform tr = new AffineTransform();
			// These translations compose, so the image ends up centred on the target's centre.
			tr.translate(-img.getWidth()/2, -img.getHeight()/2);
			tr.translate(c.x, c.y);
			// Mirroring alternates every tick, which gives a rapid shake instead of the four-tick
			// rhythm of the heals.
			if(timer % 2 == 0)
			{
				tr.scale(-1, 1);
				tr.translate(-img.getWidth(), 0);
			}
			g2d.drawImage(img, tr, null);
			g2d.dispose();
		}
	}
}
