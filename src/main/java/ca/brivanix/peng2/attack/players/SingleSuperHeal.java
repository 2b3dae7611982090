/*
 * Restores magic and health to one friendly battler in a single step. It then plays a longer
 * effect in which the heal image and the magic image are drawn separately, each shaken around the
 * target's centre every frame. Both images follow the same mirror and flicker rules as the single
 * heal, but each has its own random offset and its own flicker roll.
 */
package ca.brivanix.peng2.attack.players;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.Peng2Ap;
import ca.brivanix.peng2.ResourceManager;
import ca.brivanix.peng2.SoundPlayer;
import ca.brivanix.peng2.attack.BattleAction;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

public class SingleSuperHeal extends BattleAction
{
	int hp, mp;
	public SingleSuperHeal(String name, int hp, int mp)
	{
		super(name);
		this.hp = hp;
		this.mp = mp;
	}

	@Override
	protected TARGET_TYPE setTargetType()
	{
		return BattleAction.TARGET_TYPE.SINGLE_FRIEND;
	}

	@Override
	public boolean update(KeyUpdate u)
	{
		// Both sounds start together on the first tick, and magic is restored before the heal is
		// applied.
		if(timer == 0)
		{
			SoundPlayer.player.playSound(14);
			SoundPlayer.player.playSound(27);
			targets.get(0).restoreMagic(mp);
			targets.get(0).applyHeal(hp, false);
		}
		// The 100th call sees 99 > 98, so this effect lasts two and a half times as long as the
		// 40-call single heal.
		return timer++ > 98;
	}
	
	@Override
	public void draw(Graphics g)
	{
		BufferedImage img2 = ResourceManager.rm.getImg("file/eFFECTS/Meal.png");
		BufferedImage img = ResourceManager.rm.getImg("file/eFFECTS/Heal.png");
		Point target = targets.get(0).getCenter();
		Graphics2D g2d = (Graphics2D) g.create();
		AffineTransform transform = new AffineTransform();

		// nextInt(28) - 14 moves each axis by -14 to 13 pixels, drawn fresh on every frame.
		transform.setToTranslation(target.getX() - img.getWidth() / 2 + Peng2Ap.appRand.nextInt(28) - 14, 
				target.getY() - img.getHeight() / 2 + Peng2Ap.appRand.nextInt(28) - 14);
				
		if(timer / 4 % 2 == 0)
		{
			transform.scale(-1, 1);
			transform.translate(-img.getWidth(), 0);
		}
		
		if(timer < 28 || Peng2Ap.appRand.nextDouble() < 0.5)
		{
			g2d.drawImage(img, transform, null);
		}
		
		g2d.dispose();
		// A new Graphics copy and a new transform give the second image its own placement,
		// independent of the first.
		g2d = (Graphics2D) g.create();
		transform = new AffineTransform();

		transform.setToTranslation(target.getX() - img.getWidth() / 2 + Peng2Ap.appRand.nextInt(28) - 14, 
				target.getY() - img.getHeight() / 2 + Peng2Ap.appRand.nextInt(28) - 14);
				
		if(timer / 4 % 2 == 0)
		{
			transform.scale(-1, 1);
			transform.translate(-img.getWidth(), 0);
		}
		
		// This flicker roll is separate from the first one, so late in the effect either image can
		// show without the other.
		if(timer < 28 || Peng2Ap.appRand.nextDouble() < 0.5)
		{
			g2d.drawImage(img2, transform, null);
		}
		g2d.dispose();
	}
}
