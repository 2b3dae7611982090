/*
 * FutureRobot gives itself up to heal one ally. At timer 0 the robot is set to script state 10; at
 * timer 30 it takes 9999 pure damage, bursts into 99 colored fragments and the target is healed.
 * The fragments move and blink inside draw, and the action ends once timer passes 99.
 */
package ca.brivanix.peng2.attack.players;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.Peng2Ap;
import ca.brivanix.peng2.SoundPlayer;
import ca.brivanix.peng2.attack.BattleAction;
import ca.brivanix.peng2.attack.DAMAGE_TYPE;
import ca.brivanix.peng2.battlers.FutureRobot;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.ArrayList;

public class Sacrifice extends BattleAction
{

	FutureRobot robo;

	public Sacrifice(FutureRobot futureRobot)
 {
		super("Future Robot's Sacrifice!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!1!!!!!!!!!!!!!!!!!!!!!!!!!");
		robo = futureRobot;
 }

	@Override
	protected TARGET_TYPE setTargetType ()
	{
		return BattleAction.TARGET_TYPE.SINGLE_FRIEND;
	}

	@Override
	public boolean update (KeyUpdate u)
	{
		if (timer == 0)
		{
			robo.scriptstate = 10;
			SoundPlayer.player.playSound( 24 );
		}
		if (timer==30)
		{
			robo.scriptstate = 2;
			SoundPlayer.player.playSound( 21 );
			robo.applyDamage( 9999, DAMAGE_TYPE.PURE );			
			Point robocenter = robo.getCenter();
			for(int i = 0 ; i < 99; i++)
				frags.add( new FragmentsOfRobot(robocenter.x, robocenter.y));
			
			// The heal flag is true only when the target is down, hp at or below 0, the same flag
			// Revive passes.
			if (targets.get( 0 ).hp > 0)
				targets.get( 0 ).applyHeal( 9999 ,false);
			else targets.get( 0 ).applyHeal( 9999 ,true);
			
			
		}
		
		return timer++ > 99;
	}

	/**
	 * Field initializers run at construction, so this list exists before update first adds to it.
	 */
	ArrayList<FragmentsOfRobot> frags = new ArrayList<Sacrifice.FragmentsOfRobot>();
	
	@Override
	public void draw (Graphics g)
	{
		for (FragmentsOfRobot f : frags)
			f.draw( (Graphics2D)g );
	}
	
	class FragmentsOfRobot
	{
		int x;
		int y;
		boolean solid;
		int w;
		int h;
		Color mycol;
		int xv;
		int yv;
		int timer;

		FragmentsOfRobot(int bx, int by)
		{
			x = bx;
			y = by;
			// Each fragment gets a 25% chance of a filled box, a size of 2 to 11, a constant
			// velocity of -5 to +4 per axis, a starting timer of 0 to 9, and green or magenta.
			solid = Peng2Ap.appRand.nextDouble() > .75;
			w = Peng2Ap.appRand.nextInt( 10 ) + 2;
			h = Peng2Ap.appRand.nextInt( 10 ) +2;
			xv = Peng2Ap.appRand.nextInt( 10 ) - 5;
			yv = Peng2Ap.appRand.nextInt( 10 ) -5;
			timer = Peng2Ap.appRand.nextInt(10);
			if (Peng2Ap.appRand.nextBoolean())
			{
				mycol = Color.green;

			}
			else
			{
				mycol = Color.magenta;
			}
		}

		public void draw (Graphics2D g2d)
		{
			x += xv;
			y += yv;
			timer++;
			int basex = x - w / 2;
			int basey = y - h / 2;
			g2d.setColor( mycol );
			// Drawn every frame until its own timer reaches 30, then only every third frame, so it
			// blinks.
			if (timer < 30 || timer %3 ==0)
			{
				if (solid)
					g2d.fillRect( basex, basey, w, h );
				else
					g2d.drawRect( basex, basey, w, h );
			}
		}
	}

}
