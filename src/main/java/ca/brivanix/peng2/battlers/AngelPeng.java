/*
 * Enemy battler whose scriptstate drives its motion. updateState steps a state machine each tick:
 * it rises into place, drifts, flies off, sweeps across the field and settles back. chooseAttack
 * rolls a random action and sets inSky when it soars. While inSky is set, every chosen action is a
 * swoop and rebase holds dodge at 1. Settling back in state 30 clears inSky and restores
 * baseDodge.
 */
package ca.brivanix.peng2.battlers;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.Peng2Ap;
import ca.brivanix.peng2.attack.pengs.Confuzzle;
import ca.brivanix.peng2.attack.pengs.Introspection;
import ca.brivanix.peng2.attack.pengs.Soar;
import ca.brivanix.peng2.attack.pengs.SpreadDisease;
import ca.brivanix.peng2.attack.pengs.TenKayPecs;
import ca.brivanix.peng2.attack.pengs.WingSwipe;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.List;

public class AngelPeng extends Fightant
{
	boolean inSky = false;

	public AngelPeng(int health, int magic, int attack, int defense, BufferedImage sprite)
	{
		super(health, magic, attack, defense, sprite);
		name = "Fallen Angel Peng";
		baseDodge = 0.049F;
		baseDefens = 0.05f;
	}

	@Override
	public void updateState()
	{
		switch(scriptstate)
		{
			// State 0 rises one pixel per tick with a -3 to 2 horizontal shake until y reaches 0,
			// then rests in state 1.
			case 0:
				if(y > 0)
				{
					--y;
					x = Peng2Ap.appRand.nextInt(6) - 3;
				}
				else
				{
					x = 0;
					scriptstate = 1;
				}
				break;
			case 10:
				y++;
				x = Peng2Ap.appRand.nextInt(8) - 4;
				break;
			case 20: //Fly up off the screen
				// Climbs 3 pixels per tick and stops once y is at or below -1000.
				if(y > -1000)
					y -= 3;
				break;
			case 21:
				x = 0;
				y = 0;
				scriptstate = 1;
				break;
			case 22: //Initialize pass over battlefield, falls through
				x = -600;
				y = 100;
				scriptstate++;
			case 23:
				// Starting from -600 and moving 18 pixels per tick, x passes 600 after 67 ticks.
				x += 18;
				if(x > 600)
					scriptstate = 30;
				break;
			case 30:
				//Return to Normal Position
				x /= 2;
				y /= 2;
				// Halving both each tick brings x = 606 and y = 100 below a sum of 6 after seven
				// ticks. State 21 then snaps the position to 0, 0. State 30 falls into default,
				// which does nothing.
				if(Math.abs(x) + Math.abs(y) < 6)
				{
					scriptstate = 21;
					inSky = false;
					dodge = baseDodge;
				}
			default:
				break;
		}

	}

	@Override
	public int chooseAttack(List<Fightant> targets, KeyUpdate update)
	{
		double attack = Peng2Ap.appRand.nextDouble();
		// A swoop is forced while airborne. The random roll above is drawn but ignored in that
		// case.
		if(inSky)
		{
			nextAction = new Soar("Penguin swoops!", this, false);
			nextAction.setTarget(targets);
			return 1;
		}
		// Roll bands: 30% WingSwipe, 10% TenKayPecs, 20% SpreadDisease, 20% Soar up, 10%
		// Introspection and 10% Confuzzle.
		if(attack < 0.3)
		{
			nextAction = new WingSwipe(this);
		}
		else if(attack < 0.4)
		{
			nextAction = new TenKayPecs(this);
		}
		else if(attack < 0.6)
		{
			nextAction = new SpreadDisease(this);
			speed = -100;
		}
		else if(attack < 0.8)
		{
			nextAction = new Soar("Penguin soars up high!", this, true);
			inSky = true;
		}
		else if(attack < 0.9)
		{
			nextAction = new Introspection(this);
		}
		else
		{
			nextAction = new Confuzzle(this);
		}
		nextAction.setTarget(targets);
		return 1;
	}

	@Override
	public void drawSelf(Graphics g)
	{
		g.drawImage(sprite, x, y, null);
	}

	@Override
	public void drawHealth(Graphics g)
	{
		// The health bar is drawn only in the resting state 1, so it is hidden while rising or in
		// flight.
		if(scriptstate == 1)
			super.drawHealth(g);
	}

	@Override
	public void rebase()
	{
		super.rebase();
		// This runs after super.rebase, so dodge stays 1 while airborne whatever the base reset
		// sets.
		if(inSky)
			dodge = 1;
	}

	@Override
	public Point getCenter()
	{
		// A fixed point not derived from x and y, so attacks aim at the same spot even while it is
		// in flight.
		return new Point(323, 185);
	}
}
