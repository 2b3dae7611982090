/*
 * Heals each fighter in its target list by a fixed amount once a pulsing heal sprite, moved 6
 * pixels right per update at the targets' average height, passes x 700. update advances the shared
 * position, pulse and sparkle list; draw moves, culls and paints the sparkles and then the sprite.
 */
package ca.brivanix.peng2.attack.players;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.Peng2Ap;
import ca.brivanix.peng2.ResourceManager;
import ca.brivanix.peng2.SoundPlayer;
import ca.brivanix.peng2.attack.BattleAction;
import ca.brivanix.peng2.battlers.Fightant;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

//TODO fix this to not have physics calcs done in a GUI wrapper
public class GroupHeal extends BattleAction
{
	int healamount;
	int ypos;
	int xpos;
	double beat = 1;

	public GroupHeal(String name, int amt)
 {
		super(name);
		healamount = amt;
 }

	@Override
	protected TARGET_TYPE setTargetType ()
	{
		return BattleAction.TARGET_TYPE.TEAM_FRIEND;
	}
	
	ArrayList<SparkleFall> sparks = new ArrayList<SparkleFall>();
	@Override
	public void setTarget (List<Fightant> targets)
	{
		super.setTarget(targets);
		for (Fightant f : targets)
		{
			ypos += f.getCenter().y;
		}
		// ypos becomes the mean center y of the targets; an empty list divides by zero.
		ypos/=targets.size();
	}

	@Override
	public boolean update (KeyUpdate u)
	{
		xpos+=6;
		if (timer %2 == 0)
		{
			sparks.add( new SparkleFall( xpos + Peng2Ap.appRand.nextInt(100)-100, ypos-150 ) );
		}
		beat -= .05;
		// Pulses the sprite scale from 1.25 down to about 0.75, then jumps back.
		if (beat < .75) beat = 1.25;		
		// Resetting timer makes it cycle 0 to 9, so the sound repeats every 10 updates and
		// sparkles spawn on its even values.
		if (timer++>8)
		{
			SoundPlayer.player.playSound(23);			
			timer = 0;
		}
		
		// Starting from 0, xpos first exceeds 700 on the 117th update, at 702.
		if (xpos > 700)
		{
			for (Fightant f : targets)
				f.applyHeal( healamount, false );
			return true;
		}
		return false;
	}	
	
	private class SparkleFall
	{
		int x;
		int y;
		int yv;
		int rotat;
		int rotspid;
		SparkleFall(int startx, int starty)
		{
			x = startx;
			// y is kept in hundredths of a pixel; draw adds a yv that grows by 24 each frame, so
			// the fall accelerates.
			y = starty*100;
			rotspid = Peng2Ap.appRand.nextInt(15)+14;
		}
		public void draw(Graphics g)
		{
			yv += 24;			
			y +=yv;
			rotat += rotspid;
			if (Peng2Ap.appRand.nextBoolean())
			{
				BufferedImage sprite = ResourceManager.rm.getImg( "file/eFFECTS/UnrealGreen.png" );
				AffineTransform transform = new AffineTransform();
				transform.translate(x,y/100);
				transform.scale( .5, .5);
				transform.rotate( rotat * Math.PI/180, sprite.getWidth()/2, sprite.getHeight()/2);				
				((Graphics2D)g).drawImage( sprite ,transform, null);
			}
		}
	}

	@Override
	public void draw (Graphics g)
	{
		ArrayList<SparkleFall> kill = new ArrayList<SparkleFall>();
		for (SparkleFall sp : sparks.toArray(new SparkleFall[sparks.size()]))
		{
			sp.draw( g );
			// yv passes 800 after 34 draws (816), so each sparkle lives 34 frames; iterating an
			// array copy lets the list be changed afterwards.
			if (sp.yv > 800)
				kill.add( sp );
		}
		sparks.removeAll( kill );		
		
		AffineTransform transform = new AffineTransform();
		BufferedImage img = ResourceManager.rm.getImg( "file/eFFECTS/Heal.png" );
		int dy = (int) (Math.sin( xpos )* 20d);
		int dx = (int) (Math.cos( xpos )* 20d);
		transform.translate(xpos - img.getWidth()/2 + dx, ypos + dy - img.getHeight());
		transform.scale( beat, beat);	
		((Graphics2D)g).drawImage( img ,transform, null);
	}

}
