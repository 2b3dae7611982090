/*
 * Defines an enemy battler whose offset from x,y is kept in xoff/yoff in hundredths of a pixel. In
 * scriptstate 0, a velocity pushes each offset toward zero with no damping, so the sprite swings
 * back and forth around its rest point. In state 10 the velocity decays and disparennia grows, and
 * drawSelf uses it to shear, narrow and fade the sprite row by row until it sets scriptstate 11.
 * chooseAttack picks one of five attacks at random and gives it the whole list as target.
 */
package ca.brivanix.peng2.battlers;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.Peng2Ap;
import ca.brivanix.peng2.attack.pengs.GalacticWink;
import ca.brivanix.peng2.attack.pengs.InSpace;
import ca.brivanix.peng2.attack.pengs.ScatteredDreams;
import ca.brivanix.peng2.attack.pengs.SpaceFantasy;
import ca.brivanix.peng2.attack.pengs.Vacuum;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.List;

public class GalaxyPeng extends Fightant {
	/**
	 * Starting offsets of 800 and 200 mean 8 px right and 2 px down of the rest point.
	 */
	int xoff = 800, yoff = 200, disparennia = 0;
	int xv = -33, yv = -50;

	public GalaxyPeng(int hp, int mp, int a, int df, BufferedImage i) {
		super(hp, mp, a, df, i);
		name = "Galaxy Penguin";
		baseDodge = .0539f;
	}

	@Override
	public void updateState() {
		switch (scriptstate) {
		case 0:
			// flash towards rest position
			if (xoff > 0)
				xv -= 4;
			else
				xv += 4;
			// Accelerates 4 toward zero offset; on the first update xoff 800 turns xv from -33 to
			// -37, so xoff becomes 763.
			yv += (yoff > 0) ? -4 : 4;
			if (xv > 100)
				xv = 100;
			if (xv < -100)
				xv = -100;
			if (yv > 100)
				yv = 100;
			if (yv < -100)
				yv = -100;

			xoff += xv;
			yoff += yv;
			break;

		// about to die. slow down and start disappearing
		case 10:
			// Steps each velocity one unit toward zero; at zero the step flips it to 1, then back
			// to 0.
			xv -= xv > 0 ? 1 : -1;
			yv -= yv > 0 ? 1 : -1;

			disparennia += 2;
			break;
		}

	}

	@Override
	public int chooseAttack(
			List<Fightant> others,
			KeyUpdate updateKey) {
		// Weights: GalacticWink 30%, Vacuum 20%, SpaceFantasy 20%, InSpace 10%, ScatteredDreams
		// 20%.
		double attack = Peng2Ap.appRand.nextDouble();
		if (attack < .3) {
			nextAction = new GalacticWink(this);
		} else if (attack < .5) {
			nextAction = new Vacuum(this);
		} else if (attack < .7) {
			nextAction = new SpaceFantasy(this);
		} else if (attack < .8) {
			nextAction = new InSpace(this);
		} else {
			nextAction = new ScatteredDreams(this);
		}
		nextAction.setTarget(others);
		return 1;
	}

	@Override
	public void drawHealth(Graphics g) {
		if (scriptstate == 0)
			super.drawHealth(g);
	}

	@Override
	public Point getCenter() {
		// Based on the constants 360,120 rather than x,y, so only the offsets move the center.
		return new Point(360 + xoff / 100, 120 + yoff / 100);
	}

	@Override
	public void drawSelf(Graphics g) {
		int xb = x + xoff / 100, yb = y + yoff / 100;
		Graphics2D g2d;
		if (disparennia <= 0)
			g.drawImage(sprite, xb, yb, null);
		else {
			// Past 600 nothing is drawn and the state moves to 11.
			if (disparennia > 600) {
				scriptstate = 11;
				return;
			}
			for (int i = 0; i < sprite.getHeight(); i++) {
				// Row i starts shifting once disparennia passes i, so top rows go first; at
				// disparennia 100, row 0 shifts 100 and row 99 shifts 1.
				int offs = disparennia - i;
				if (offs < 0)
					offs = 0;

				// Rows shifted past 150 vanish half the time, and rows shifted past 200 always
				// vanish.
				if (offs > 150 && Peng2Ap.appRand.nextDouble() > .5 || offs > 200)
					continue;

				// Even rows shift left and odd rows shift right, tearing the image apart.
				if (i % 2 == 0)
					offs = -offs;

				// Scales both x ends toward 0; at disparennia 100, row 10 gets 0.2.
				float wfactor = i * 2f / disparennia;
				if (wfactor > 1f)
					wfactor = 1f;

				// A copy per row keeps the composite change off the caller's Graphics, and dispose
				// releases each copy.
				g2d = (Graphics2D) g.create();
				// Alpha is 80 / disparennia, capped at 1; at 160 it is 0.5.
				float fade = 1f / (disparennia / 80f);
				if (fade > 1.)
					fade = 1f;

				if (fade > .1) {
					g2d.setComposite(AlphaComposite.getInstance(
							AlphaComposite.SRC_OVER, fade));

					g2d.drawImage(sprite, (int) ((xb + offs) * wfactor), yb + i,
							(int) ((xb + sprite.getWidth() + offs) * wfactor), yb + i + 1, 0, i,
							sprite.getWidth(), i + 1, null);

				} else
					scriptstate = 11;
				g2d.dispose();
			}
		}
	}

}
