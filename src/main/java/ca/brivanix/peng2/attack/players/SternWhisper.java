/*
 * Sends a speech bubble carrying a small heart from the caster toward one friendly battler over
 * about 40 ticks, then gives that battler a Whispered(5) status. Positions are kept multiplied by
 * 100 so the per-tick step can be computed in integers and keeps most of its fraction.
 */
package ca.brivanix.peng2.attack.players;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.ResourceManager;
import ca.brivanix.peng2.attack.BattleAction;
import ca.brivanix.peng2.battlers.Fightant;
import ca.brivanix.peng2.status.Whispered;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

public class SternWhisper extends BattleAction
{
	int xpos, ypos;
	Point targetLoc;
	public SternWhisper(Fightant caster)
	{
		super("Stern Whisper");
		Point begin = caster.getCenter();
		xpos = begin.x * 100;
		ypos = begin.y * 100;
	}
	
	@Override
	protected TARGET_TYPE setTargetType()
	{
		return BattleAction.TARGET_TYPE.SINGLE_FRIEND;
	}

	@Override
	public boolean update(KeyUpdate u)
	{
		if(targetLoc == null)
		{
			// The target's centre is read on the first update because the constructor knows only
			// the caster. Draw depends on this having happened.
			targetLoc = targets.get(0).getCenter();
			targetLoc.x *= 100;
			targetLoc.y *= 100;
		}
		
		if(timer++ > 40)
		{
			// The status is added on the 42nd call, the first time the post-increment sees 41.
			targets.get(0).addStatus(new Whispered(5), true);
			return true;
		}
		else
			return false;
	}
	

	@Override
	public void draw(Graphics g)
	{
		BufferedImage bubl = ResourceManager.rm.getImg("file/eFFECTS/SpeachBubble.png");
		BufferedImage hart = ResourceManager.rm.getImg("file/eFFECTS/Heal.png");
		AffineTransform transform = new AffineTransform();
		
		transform.translate(xpos / 100 - bubl.getWidth() / 2 - 20, ypos / 100 - bubl.getHeight());
		// For example, a caster centre x of 253 and a target x of 544 give (25300 - 54400) / 40 =
		// -727 per tick. At tick 40, dx is -29080, so the bubble has moved 290 pixels right.
		int dx = (xpos - targetLoc.x) / 40 * timer;
		int dy = (ypos - targetLoc.y) / 40 * timer;
		
		transform.translate(-(dx/100), -(dy/100));
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.drawImage(bubl, transform, null);
		
		// The heart is drawn at half size, offset inside the bubble, so it travels with the
		// bubble.
		transform.scale(0.5, 0.5);
		transform.translate(hart.getWidth()/2, hart.getHeight()/2 - 30);
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER));
		g2d.drawImage(hart, transform, null);
		g2d.dispose();
	}
}
