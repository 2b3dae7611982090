/*
 * Base for player battlers whose move is chosen through an interactive menu spread over many
 * chooseAttack calls. The bms field goes from NO_MENU to CHOOSE_ATTACK, where menu Runnables set
 * nextAction, speed and bms, then to CHOOSE_TARGET, where keys move targetIndex, and back to
 * NO_MENU. chooseAttack returns 1 once the choice is done, 0 while still choosing and 2 when left
 * is pressed in the attack menu. Items and specials are charged when picked and refunded if the
 * player backs out to the attack menu. Team targets treat others entries 0–3 as one group and
 * entry 4 as the other.
 */
package ca.brivanix.peng2.battlers;

import ca.brivanix.peng2.BattleMenu;
import ca.brivanix.peng2.Inventory;
import ca.brivanix.peng2.KeyMapping;
import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.MenuItem;
import ca.brivanix.peng2.Peng2Ap;
import ca.brivanix.peng2.ResourceManager;
import ca.brivanix.peng2.SoundPlayer;
import ca.brivanix.peng2.attack.BattleAction;
import ca.brivanix.peng2.attack.Item;
import ca.brivanix.peng2.attack.players.BasicAttack;
import ca.brivanix.peng2.attack.players.Block;
import ca.brivanix.peng2.attack.players.DoNothing;
import ca.brivanix.peng2.status.Confuzzled;
import ca.brivanix.peng2.status.Introspected;
import ca.brivanix.peng2.status.Status;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public abstract class PlayerChar extends Fightant {
	// things that are implemented differently by each player
	abstract ArrayList<MenuItem> createSpecialMenu();

	// the inventory item being used, if any
	Inventory.Item usingItem;

	// the magic the chosen special took, if any
	int usingMagic;

	public PlayerChar(int hp, int mp, int a, int df, BufferedImage i) {
		super(hp, mp, a, df, i);
		battleMenu = new BattleMenu(40, 60, this);
		// Field initializers have already run by this point, so baseMenu is built.
		battleMenu.setOptions(baseMenu);
	}

	ArrayList<BattleAction> specialAttacks = new ArrayList<BattleAction>();

	// the current battle menu
	BattleMenu battleMenu;

	// index for which target is currently selected
	int targetIndex;

	/**
	 * Subclass overrides run here, before the subclass's own field initializers and constructor
	 * body, so they must not read those fields; the Runnables read fields only when chosen.
	 */
	ArrayList<MenuItem> specialMenu = createSpecialMenu();
	ArrayList<MenuItem> baseMenu = createBaseMenu();

	/**
	 * Overwrites usingMagic rather than adding to it, so only the latest charge is refundable; on
	 * a shortfall mp is unchanged and sound 5 plays.
	 */
	protected boolean removeMagic(int amt) {
		if (mp >= amt) {
			mp -= amt;
			usingMagic = amt;
			return true;
		}
		SoundPlayer.player.playSound(5);
		return false;
	}

	private ArrayList<MenuItem> createBaseMenu() {
		ArrayList<MenuItem> ret = new ArrayList<MenuItem>();
		// basic attack
		ret.add(new MenuItem("Attack", new Runnable() {

			@Override
			public void run() {
				nextAction = new BasicAttack(PlayerChar.this, name);
				speed = 0;
				bms = BATTLEMENU_STATE.CHOOSE_TARGET;
			}

		}));

		ret.add(new MenuItem("Special", new Runnable() {

			@Override
			public void run() {
				// With an empty special list the base menu stays shown.
				if (specialMenu.size() > 0) {
					// sets up the menu
					battleMenu.setOptions(specialMenu);
				}
			}

		}));

		ret.add(new MenuItem("Item", new Runnable() {

			@Override
			public void run() {
				// Rebuilt on each open, so labels and counts are current.
				battleMenu.setOptions(buildItemList());
			}

		}));

		ret.add(new MenuItem("Block", new Runnable() {

			@Override
			public void run() {
				nextAction = new Block(name + " blocks!", PlayerChar.this);
				speed = 1000;
				bms = BATTLEMENU_STATE.NO_MENU;
			}

		}));

		ret.add(new MenuItem("Wait", new Runnable() {

			@Override
			public void run() {
				nextAction = new DoNothing(name + " waits");
				speed = -1000;
				bms = BATTLEMENU_STATE.NO_MENU;
			}

		}));

		ret.add(MenuItem.HELLO);
		return ret;
	}

	private List<MenuItem> buildItemList() {
		List<Inventory.Item> items = Inventory.items;
		ArrayList<MenuItem> ret = new ArrayList<MenuItem>();
		for (Inventory.Item i : items) {
			// Items with amt 0 are left out; for example, amt 3 gives the label "<name> [ 3]".
			if (i.amt > 0)
				ret.add(new MenuItem(i.name + " [ " + i.amt + "]", new Runnable() {

					@Override
					public void run() {
						// get the nextAction from the item.
						nextAction = i.getAction();
						// An item with no action falls back to a BasicAttack labelled "A Jar".
						if (nextAction == null)
							nextAction = new BasicAttack(PlayerChar.this, "A Jar");
						usingItem = i;
						// Spent on pick; chooseAttack gives it back if the player returns to the
						// attack menu.
						i.amt--;
						bms = BATTLEMENU_STATE.CHOOSE_TARGET;
					}

				}));
		}

		return ret;
	}

	public void drawMenu(Graphics g,
			List<Fightant> characterList) {
		switch (bms) {
		case CHOOSE_ATTACK:
			battleMenu.draw(g.create());
			break;

		case CHOOSE_TARGET:
			Point targetC;
			switch (nextAction.ttype) {
			case SINGLE_ENEMY:
			case SINGLE_FRIEND:
				// draw over a particular character
				targetC = characterList.get(targetIndex).getCenter();
				// nextInt(6) jitters the selector by -23..-18 in x and -43..-38 in y around the
				// target's center.
				g.drawImage(ResourceManager.rm.getImg(ResourceManager.selector),
						targetC.x + Peng2Ap.appRand.nextInt(6) - 23,
						targetC.y - 40 + Peng2Ap.appRand.nextInt(6) - 3, null);
				break;

			// draw over all players or npcs
			case TEAM_ENEMY:
			case TEAM_FRIEND:
				for (Fightant f : characterList)
					if (f instanceof PlayerChar ^ targetIndex != 0) {
						targetC = f.getCenter();
						g.drawImage(ResourceManager.rm.getImg(ResourceManager.selector),
								targetC.x + Peng2Ap.appRand.nextInt(6) - 23,
								targetC.y - 40 + Peng2Ap.appRand.nextInt(6) - 3, null);
					}
				break;

			}
			break;

		}

	}

	enum BATTLEMENU_STATE {
		CHOOSE_ATTACK, CHOOSE_TARGET, NO_MENU;
	}

	BATTLEMENU_STATE bms = BATTLEMENU_STATE.NO_MENU;

	@Override
	public int chooseAttack(List<Fightant> others,
			KeyUpdate updateKey) {
		// The first call of a turn opens the base menu.
		if (bms == BATTLEMENU_STATE.NO_MENU) {
			bms = BATTLEMENU_STATE.CHOOSE_ATTACK;
			battleMenu.setOptions(baseMenu);
		}

		switch (bms) {
		case CHOOSE_ATTACK:
			// Reaching the attack menu again means the item or special choice was abandoned, so
			// its count or magic is given back.
			if (usingItem != null) {
				usingItem.amt++;
				usingItem = null;
			}
			// Runs on every CHOOSE_ATTACK frame, but zeroing afterwards means each charge is
			// refunded at most once.
			mp += usingMagic;
			usingMagic = 0;
			// May run a Runnable that switches bms to CHOOSE_TARGET, which is checked just below.
			battleMenu.update(updateKey);
			if (updateKey.pressed(KeyMapping.GAMEKEYS.KEY_LEFT)) {
				bms = BATTLEMENU_STATE.NO_MENU;
				return 2;
			}
			if (bms == BATTLEMENU_STATE.CHOOSE_TARGET)
				initTarget(nextAction.ttype);
			break;

		case CHOOSE_TARGET:
			// Goes back without choosing; the next call refunds any pending item or magic.
			if (updateKey.pressed(KeyMapping.GAMEKEYS.KEY_MENU)) {
				bms = BATTLEMENU_STATE.CHOOSE_ATTACK;
				SoundPlayer.player.playSound(5);
				return 0;
			}

			// statuses that force the target
			switch (nextAction.ttype) {
			case SINGLE_ENEMY:
			case SINGLE_FRIEND:
				// The first matching status in getStatuses order decides the target.
				for (Status s : getStatuses()) {
					// person forced to attack a random person
					if (s instanceof Confuzzled) {
						// Confuzzled picks uniformly from the whole list, friend or foe.
						nextAction.setTarget(others.get(Peng2Ap.appRand.nextInt(others.size())));
						bms = BATTLEMENU_STATE.NO_MENU;
						return 1;
					}

					// introspected specials target oneself
					if (s instanceof Introspected
							&& !(nextAction instanceof BasicAttack || nextAction instanceof Block || nextAction instanceof Item)) {
						nextAction.setTarget(this);

						bms = BATTLEMENU_STATE.NO_MENU;
						return 1;
					}
				}
				break;

			case TEAM_ENEMY:
			case TEAM_FRIEND:
				for (Status s : getStatuses()) {
					// coin flip
					if (s instanceof Confuzzled) {
						// Confuzzled flips a coin between the group 0–3 and entry 4.
						if (Peng2Ap.appRand.nextBoolean())
							nextAction.setTarget(others.get(0), others.get(1), others.get(2),
									others.get(3));
						else
							nextAction.setTarget(others.get(4));
						bms = BATTLEMENU_STATE.NO_MENU;
						return 1;
					}

					if (s instanceof Introspected
							&& !(nextAction instanceof BasicAttack || nextAction instanceof Block || nextAction instanceof Item)) {
						// Introspected team specials always go to entries 0–3.
						nextAction.setTarget(others.get(0), others.get(1), others.get(2),
								others.get(3));

						bms = BATTLEMENU_STATE.NO_MENU;
						return 1;
					}
				}
				break;

			}

			// automatic target system
			if (nextAction.ttype == BattleAction.TARGET_TYPE.AUTOMATIC) {
				// AUTOMATIC actions get the whole list and finish at once.
				nextAction.setTarget(others);
				bms = BATTLEMENU_STATE.NO_MENU;
			} else {
				// manual target system
				if (updateKey.pressed(KeyMapping.GAMEKEYS.KEY_UP, KeyMapping.GAMEKEYS.KEY_RIGHT)) {
					// If both key pairs are pressed in one frame, both moves apply and cancel out.
					incrementTarget(others.size());
					SoundPlayer.player.playSound(3);
				}

				if (updateKey.pressed(KeyMapping.GAMEKEYS.KEY_DOWN, KeyMapping.GAMEKEYS.KEY_LEFT)) {
					decrementTarget(others.size());
					SoundPlayer.player.playSound(3);
				}

				if (updateKey.pressed(KeyMapping.GAMEKEYS.KEY_JUMP)) { // action.
					bms = BATTLEMENU_STATE.NO_MENU;
					SoundPlayer.player.playSound(4);
					switch (nextAction.ttype) {
					case SINGLE_ENEMY:
					case SINGLE_FRIEND:
						this.nextAction.setTarget(others.get(targetIndex));
						break;
					case TEAM_ENEMY:
					case TEAM_FRIEND:
						// targetIndex 0 selects entries 0–3, and 1 selects entry 4.
						if (targetIndex == 0)
							this.nextAction.setTarget(others.get(0), others.get(1), others.get(2),
									others.get(3));
						else
							this.nextAction.setTarget(others.get(4));
						break;

					}
				}
			}
			break;

		}
		// if we're done choosing target
		if (bms == BATTLEMENU_STATE.NO_MENU)
			return 1;
		return 0;
	}

	/**
	 * Single targets wrap around; with 5 characters, index 0 goes to 4, and team targets toggle
	 * between 0 and 1.
	 */
	private void decrementTarget(int numCharacters) {
		switch (nextAction.ttype) {
		case SINGLE_ENEMY:
		case SINGLE_FRIEND:
			this.targetIndex--;
			if (targetIndex < 0)
				targetIndex = numCharacters - 1;
			break;
		case TEAM_ENEMY:
		case TEAM_FRIEND:
			targetIndex ^= 1;
			break;
		}
	}

	private void incrementTarget(int numCharacters) {
		switch (nextAction.ttype) {
		case SINGLE_ENEMY:
		case SINGLE_FRIEND:
			this.targetIndex++;
			if (targetIndex >= numCharacters)
				targetIndex = 0;
			break;

		case TEAM_ENEMY:
		case TEAM_FRIEND:
			targetIndex ^= 1;
			break;

		}
	}

	@Override
	public void rebase() {
		// usingItem and usingMagic are cleared without restoring them, so an item or magic already
		// committed stays spent.
		super.rebase();
		// reset battle menu
		battleMenu.resetCursor();
		battleMenu.clearDisabledOptions();
		usingItem = null;
		usingMagic = 0;
	}

	/**
	 * Default picks: SINGLE_ENEMY starts on entry 4, and TEAM_ENEMY uses 1, which selects entry 4
	 * alone.
	 */
	public void initTarget(BattleAction.TARGET_TYPE tt) {
		switch (tt) {
		case SINGLE_ENEMY:
			targetIndex = 4;
			break;
		case SINGLE_FRIEND:
			targetIndex = 0;
			break;
		case TEAM_ENEMY:
			targetIndex = 1;
			break;
		case TEAM_FRIEND:
			targetIndex = 0;
			break;

		}
	}

	@Override
	public void disableMenu(int... indexes) {
		// Passes indexes through to the battle menu; rebase clears them again.
		battleMenu.disable(indexes);
	}

}
