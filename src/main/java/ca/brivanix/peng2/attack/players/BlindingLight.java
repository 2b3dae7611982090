/*
 * A screen-wide white flash that hits the first non-player fighter in the supplied list for 2500
 * physical damage partway through, then fades out.
 */
package ca.brivanix.peng2.attack.players;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.attack.BattleAction;
import ca.brivanix.peng2.attack.DAMAGE_TYPE;
import ca.brivanix.peng2.battlers.Fightant;
import ca.brivanix.peng2.battlers.PlayerChar;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

public class BlindingLight extends BattleAction
{
	
	public BlindingLight()
	{
		super("Blinding Light");
	}

	@Override
	protected TARGET_TYPE setTargetType()
	{
		return BattleAction.TARGET_TYPE.AUTOMATIC;
	}
	
	@Override
	public void setTarget (List<Fightant> targets)
	{
		// Keeps only the first fighter that is not a PlayerChar; if every fighter is a player,
		// targets is left as it was.
		for (Fightant f : targets)
		{
			if (!(f instanceof PlayerChar))
			{
				this.targets = new ArrayList<Fightant>();
				this.targets.add( f );
				return;
			}
		}
	}
	
	@Override
	public boolean update (KeyUpdate u)
	{
		if (timer == 15)
		{
			targets.get(0).applyDamage(2500, DAMAGE_TYPE.PHYS);
		}
		// Damage lands on the update where timer is 15; the action ends once timer passes 40.
		return timer++ > 40;
	}

	@Override
	public void draw (Graphics g)
	{
		// Clamped to 1 through timer 10, then falls linearly, e.g. 0.5 at timer 25 and 0 at 40;
		// drawing on a copy keeps the composite off the caller's Graphics.
		float alpha = (40f - timer) / 30;
		if (alpha > 1) alpha = 1;
		if (alpha > 0)
		{
			Graphics2D g2d = (Graphics2D)g.create();
			g2d.setColor( Color.white );
			g2d.setComposite( AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha) );
			g2d.fillRect( 0, 0, g2d.getClipBounds().width, g2d.getClipBounds().height );
			g2d.dispose();
		}
	}

}
