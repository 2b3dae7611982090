/*
 * Defines a player battler placed at 63,185 that stores a FIRE entry of .75 in resistances. Its
 * special menu has three entries, each charged through removeMagic. Nostril Slicer sets speed -10,
 * and Knight Guard and Charge UP!! set speed 1000. updateState is empty, so scripted movement
 * never moves it.
 */
package ca.brivanix.peng2.battlers;

import ca.brivanix.peng2.MenuItem;
import ca.brivanix.peng2.attack.DAMAGE_TYPE;
import ca.brivanix.peng2.attack.players.ChargeUp;
import ca.brivanix.peng2.attack.players.KnightGuard;
import ca.brivanix.peng2.attack.players.NostrilSlicer;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class PumpKnight extends PlayerChar {

	public PumpKnight(int hp, int mp, int a, int df, BufferedImage i) {
		super(hp, mp, a, df, i);
		x = 63;
		y = 185;
		name = "Pumpkin Knight";
		baseDodge = .0974f;
		resistances.put(DAMAGE_TYPE.FIRE, .75f);
	}

	@Override
	ArrayList<MenuItem> createSpecialMenu() {
		ArrayList<MenuItem> specialMenu = new ArrayList<MenuItem>();
		specialMenu.add(new MenuItem("Nostril Slicer [42]",
				new Runnable() {

					@Override
					public void run() {
						// If mp is short, nothing changes and the special menu stays open, as with
						// the other two entries.
						if (removeMagic(42)) {
							nextAction = new NostrilSlicer(PumpKnight.this);
							speed = -10;
							bms = BATTLEMENU_STATE.CHOOSE_TARGET;
						}
					}

				}));

		specialMenu.add(new MenuItem("Knight Guard [33]",
				new Runnable() {

					@Override
					public void run() {
						if (removeMagic(33)) {
							// The action is built without a reference to the knight, unlike
							// NostrilSlicer.
							nextAction = new KnightGuard();
							speed = 1000;
							bms = BATTLEMENU_STATE.CHOOSE_TARGET;
						}

					}

				}));
		specialMenu.add(new MenuItem("Charge UP!! [49]",
				new Runnable() {

					@Override
					public void run() {
						if (removeMagic(49)) {
							nextAction = new ChargeUp();
							speed = 1000;
							bms = BATTLEMENU_STATE.CHOOSE_TARGET;
						}

					}

				}));
		return specialMenu;
	}

	@Override
	public void updateState() {
	}

	@Override
	public Point getCenter() {
		// Center offset from the top-left corner x,y.
		return new Point(x + 45, y + 71);
	}

}
