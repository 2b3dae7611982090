/*
 * Defines a player battler with a fixed home position, a five-entry special menu and a sneak mode.
 * While sneake is true, rebase pins dodge at 1, chooseAttack skips the menu and queues a
 * SneakAttack on others.get(4), and draw shows the sprite on only about half of the frames, so it
 * flickers. updateState moves the robot by scriptstate: 1 slides it down, 2 snaps it home and
 * clears the state, and 10 jitters it around home.
 */
package ca.brivanix.peng2.battlers;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.MenuItem;
import ca.brivanix.peng2.Peng2Ap;
import ca.brivanix.peng2.attack.DAMAGE_TYPE;
import ca.brivanix.peng2.attack.players.Intangify;
import ca.brivanix.peng2.attack.players.Sacrifice;
import ca.brivanix.peng2.attack.players.SingleHeal;
import ca.brivanix.peng2.attack.players.SingleReMagic;
import ca.brivanix.peng2.attack.players.SneakAttack;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class FutureRobot extends PlayerChar {

	/**
	 * When true, rebase, chooseAttack and draw switch to their sneak behaviour.
	 */
	public boolean sneake = false;
	/**
	 * Home position: case 2 of updateState returns here, and case 10 jitters around it.
	 */
	int basex = 361, basey = 202;

	public FutureRobot(int hp, int mp, int a, int df, BufferedImage i) {
		super(hp, mp, a, df, i);
		x = basex;
		y = basey;
		name = "Future Robot";
		baseDodge = .123f;
		battleMenu.moveTo(280, 107);
		this.resistances.put(DAMAGE_TYPE.ICE, .5f);
	}

	@Override
	ArrayList<MenuItem> createSpecialMenu() {
		ArrayList<MenuItem> specialMenu = new ArrayList<MenuItem>();
		specialMenu.add(new MenuItem("Sneak Attack [50]", new Runnable() {

			@Override
			public void run() {
				// removeMagic takes 50 mp and records it in usingMagic, so backing out to the
				// attack menu refunds it; with too little mp it plays a sound and the menu stays
				// open.
				if (removeMagic(50)) {
					nextAction = new SneakAttack(true, FutureRobot.this);
					bms = BATTLEMENU_STATE.CHOOSE_TARGET;
				}
			}

		}));
		specialMenu.add(new MenuItem("Intangible [70]",
				new Runnable() {

					@Override
					public void run() {
						if (removeMagic(70)) {
							nextAction = new Intangify(FutureRobot.this);
							bms = BATTLEMENU_STATE.CHOOSE_TARGET;

						}
					}

				}));
		specialMenu.add(new MenuItem("Mend Mind [0]",
				new Runnable() {

					@Override
					public void run() {
						// The two Mend entries and Ultimate Sacrifice cost nothing, so they skip
						// removeMagic and go straight to target choice.
						nextAction = new SingleReMagic("Mend Mind", 30);
						bms = BATTLEMENU_STATE.CHOOSE_TARGET;
					}

				}));
		specialMenu.add(new MenuItem("Mend Body [0]",
				new Runnable() {

					@Override
					public void run() {
						nextAction = new SingleHeal("Mend Body", 500);
						bms = BATTLEMENU_STATE.CHOOSE_TARGET;

					}

				}));
		specialMenu.add(new MenuItem("Ultimate Sacrifice [0]",
				new Runnable() {

					@Override
					public void run() {
						nextAction = new Sacrifice(FutureRobot.this);
						bms = BATTLEMENU_STATE.CHOOSE_TARGET;

					}

				}));
		return specialMenu;
	}

	@Override
	public void updateState() {
		switch (scriptstate) {
		case 1:
			// Moves 4 pixels per update until y reaches 360; from 202 that takes 40 updates and
			// ends at 362.
			if (y < 360)
				y += 4;
			break;

		case 2:
			x = basex;
			y = basey;
			scriptstate = 0;
			break;

		case 10:
			// nextInt(20) - 10 gives -10..9, so x lands in 351..370 and y in 192..211 on each
			// update.
			x = basex + Peng2Ap.appRand.nextInt(20) - 10;
			y = basey + Peng2Ap.appRand.nextInt(20) - 10;
			break;
		}
	}

	@Override
	public void rebase() {
		// Runs after super.rebase, so the dodge of 1 set while sneaking is the value that stays.
		super.rebase();
		// reset things
		if (sneake)
			dodge = 1;

	}

	@Override
	public int chooseAttack(List<Fightant> others,
			KeyUpdate updater) {
		// Sneaking bypasses the menu and returns 1 (choice done) at once. The follow-up
		// SneakAttack always hits others.get(4), so the list needs at least five entries.
		if (sneake) {
			// Uses false where the menu entry passes true, which marks this as the follow-up hit
			// rather than the opening move.
			nextAction = new SneakAttack(false, this);
			nextAction.setTarget(others.get(4));
			speed = -100;
			return 1;
		}
		return super.chooseAttack(others, updater);
	}

	@Override
	public Point getCenter() {
		return new Point(x + 54, y + 72);
	}

	/**
	 * The non-short-circuit | draws a random number on every frame; while sneaking the sprite is
	 * drawn with probability about 0.53.
	 */
	@Override
	public void draw(Graphics g) {
		// draw battler based on sneak
		if (!sneake | Peng2Ap.appRand.nextDouble() < .532232)
			super.draw(g);
	}

}
