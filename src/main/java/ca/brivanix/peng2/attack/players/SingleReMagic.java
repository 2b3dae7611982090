/*
 * Restores magic to one friendly battler. The first update plays a sound and calls restoreMagic
 * with the stored amount. Draw shows a different image on the same timing as the single heal: a
 * four-tick mirror rhythm, then flicker.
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

public class SingleReMagic extends BattleAction
{
	int healamount;
	public SingleReMagic(String source, int amt)
	{
		super(source);
		this.healamount = amt;
	}

	@Override
	protected TARGET_TYPE setTargetType()
	{
		return BattleAction.TARGET_TYPE.SINGLE_FRIEND;
	}

	@Override
	public boolean update(KeyUpdate u)
	{
		if(timer == 0)
		{
			SoundPlayer.player.playSound(14);
			// The whole amount is given at once on the first tick. The later ticks only run the
			// animation.
			targets.get(0).restoreMagic(healamount);
		}
		// The 40th call sees 39 > 38, so this effect is as long as the single heal.
		return timer++ > 38;
	}
	
	@Override
	public void draw(Graphics g)
	{
		BufferedImage img = ResourceManager.rm.getImg("file/eFFECTS/Meal.png");
		Point target = targets.get(0).getCenter();
		Graphics2D g2d = (Graphics2D) g.create();
		AffineTransform transform = new AffineTransform();

		transform.setToTranslation(target.getX() - img.getWidth() / 2, 
				target.getY() - img.getHeight() / 2);
				
		// Integer division makes the flip alternate every four ticks: for example, timer 5 gives
		// 1, which is not mirrored.
		if(timer / 4 % 2 == 0)
		{
			transform.scale(-1, 1);
			transform.translate(-img.getWidth(), 0);
		}
		
		// After tick 27, each frame is drawn or skipped at random.
		if(timer < 28 || Peng2Ap.appRand.nextDouble() < 0.5)
		{
			g2d.drawImage(img, transform, null);
		}
		g2d.dispose();
	}
}
