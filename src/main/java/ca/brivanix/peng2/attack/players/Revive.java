/*
 * Revives one ally: a heal sprite over the target spins and shrinks, and once the animation ends
 * the target is healed by a share of its max HP.
 */
package ca.brivanix.peng2.attack.players;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.ResourceManager;
import ca.brivanix.peng2.SoundPlayer;
import ca.brivanix.peng2.attack.BattleAction;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

public class Revive  extends BattleAction
{
	double revAmt;

	public Revive(double amt)
 {
		super("Revive");
		revAmt = amt;
 }
	double smallness = 1;
	double rotate;

	@Override
	protected TARGET_TYPE setTargetType ()
	{
		return BattleAction.TARGET_TYPE.SINGLE_FRIEND ;
	}

	@Override
	public boolean update (KeyUpdate u)
	{
		if (timer>20)
		{
			// Runs for timer 21 through 51, so the scale falls from 1 to about zero by the time
			// the heal lands.
			smallness-= 1.0/30;
			rotate += .2337;
		}
		if (timer++ > 50)
		{
			// Heal is hpMax times revAmt, truncated, e.g. 800 times 0.5 gives 400.
			targets.get( 0 ).applyHeal( (int)(targets.get( 0 ).hpMax *revAmt), true );
			SoundPlayer.player.playSound( 40 );
			return true;
		}
		return false;
	}

	@Override
	public void draw (Graphics g)
	{
		
		BufferedImage img  = ResourceManager.rm.getImg( "file/eFFECTS/Heal.png" );
		Point target = targets.get( 0 ).getCenter();
		
		Graphics2D g2d = (Graphics2D)g.create();
		
		AffineTransform transform = new AffineTransform();
		transform.translate(target.getX(), target.getY());
		transform.scale( smallness, smallness);
		transform.translate( -img.getWidth()/2, - img.getHeight()/2);
		transform.rotate(rotate, img.getWidth()/2,img.getHeight()/2);
		
		// Mirrors the sprite in alternating 4-tick blocks; the extra translate keeps the mirrored
		// image in the same box.
		if (timer/4%2 == 0)
		{
			transform.scale( -1, 1 );
			transform.translate( -img.getWidth(), 0 );
		}
		g2d.drawImage( img, transform, null);
		g2d.dispose();
	}
}
