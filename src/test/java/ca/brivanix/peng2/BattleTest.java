/*
 * Drives a seeded BattleScreen through the Battle helper one tick at a time, feeding key updates
 * and checking the battle's state, the strings it returns and the combatants' numbers. The random
 * source is reseeded to 42 before each fresh Battle, so the penguin's picks repeat from run to
 * run. Menus follow a fixed rhythm. A no-key tick opens the current hero's menu, then presses move
 * and confirm, so the order of none() and press() calls carries meaning.
 */
package ca.brivanix.peng2;

import static ca.brivanix.peng2.Play.none;
import static ca.brivanix.peng2.Play.press;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ca.brivanix.peng2.attack.BattleAction;
import ca.brivanix.peng2.battlers.FinalPeng;
import ca.brivanix.peng2.battlers.GalaxyPeng;
import ca.brivanix.peng2.battlers.PlayerChar;
import ca.brivanix.peng2.status.Germ;
import ca.brivanix.peng2.status.Sad;

/**
 * Jobs 11 (battle round), 12 (specials and items), 13 (penguin forms) and 14 (game over), through
 * BattleScreen as Peng2Ap runs it.
 */
class BattleTest {

	Battle b;

	@BeforeEach
	void setUp() {
		// Reseeding before the Battle is built starts every test from the same random sequence,
		// which the fixed tick counts below depend on.
		Peng2Ap.appRand.setSeed(42);
		b = new Battle();
	}

	@Test // job 11
	void aRoundFadesInThenEveryoneActsAndTheNextChoiceBegins() {
		// The first tick is still in the fade-in, so update answers "transition" while the
		// penguin's name is already the top text.
		assertEquals("transition", b.tick(none()));
		assertEquals("FALLEN ANGEL PENGUIN", b.bs.topText);
		b.attackAll();
		assertEquals("WAIT_FOR_TIMER", b.state());
		assertNotEquals(null, b.bs.penguin.nextAction, "the penguin picks its own attack");
		// Acting out every attack takes many ticks, so the wait allows up to 3000 before the round
		// ends. Choosing must then begin again within 5.
		b.until("BEGIN_NEXT_ROUND", 3000);
		b.until("CHOOSE_NEXT", 5);
		assertTrue(b.bs.penguin.hp < b.bs.penguin.hpMax);
	}

	@Test // job 11
	void leftStepsBackToThePreviousHeroAndTargetsWrap() {
		// The no-key tick opens the first hero's menu. Space picks Attack and Space again confirms
		// the target, moving the chooser from 0 to 1.
		b.until("CHOOSE_NEXT", 2000);
		b.tick(none());
		b.tick(press(KeyEvent.VK_SPACE));
		b.tick(press(KeyEvent.VK_SPACE));
		assertEquals(1, b.bs.nextFightantToChoose);
		b.tick(none());
		// Left while the second hero is choosing steps back to the first hero.
		b.tick(press(KeyEvent.VK_LEFT));
		assertEquals(0, b.bs.nextFightantToChoose);
		// The knight chooses again; its target starts on the penguin (index 4) and wraps to 0.
		b.tick(none());
		b.tick(press(KeyEvent.VK_SPACE));
		b.tick(press(KeyEvent.VK_UP));
		b.tick(press(KeyEvent.VK_SPACE));
		// With the target wrapped to index 0, the knight's attack is aimed at the knight itself.
		assertEquals(b.hero(0), b.hero(0).nextAction.targets.get(0));
		b.tick(press(KeyEvent.VK_DOWN));
		assertEquals(1, b.bs.nextFightantToChoose);
	}

	@Test // job 12
	void itemsShowWhileInStockDropOnUseAndComeBackOnEscape() {
		// With none of item 0 left, the item menu should list item 1 first. Two Downs from Attack
		// reach the items entry.
		Inventory.Item drink = Inventory.items.get(0);
		Inventory.Item large = Inventory.items.get(1);
		drink.amt = 0;
		b.until("CHOOSE_NEXT", 2000);
		b.tick(none());
		b.tick(press(KeyEvent.VK_DOWN));
		b.tick(press(KeyEvent.VK_DOWN));
		b.tick(press(KeyEvent.VK_SPACE));
		BattleMenu menu = Play.field(b.hero(0), "battleMenu");
		assertTrue(menu.options.get(0).text.startsWith("Large Drink"));
		int before = large.amt;
		b.tick(press(KeyEvent.VK_SPACE));
		// Choosing an item takes it out of stock at once, before the turn is played.
		assertEquals(before - 1, large.amt);
		BattleAction copy = b.hero(0).nextAction;
		assertNotEquals(large.act, copy, "the item acts through a copy");
		// Escape on the target choice drops the pick and puts the item back into stock.
		b.tick(press(KeyEvent.VK_ESCAPE));
		b.tick(none());
		assertEquals(before, large.amt);
	}

	@Test // job 12
	void everySpecialCostsItsLabelAndDoesWhatItsClassDoes() {
		// How many specials each of the four heroes has, in hero order. Every special of every
		// hero is tried in a fresh battle.
		int[] specials = { 3, 6, 5, 11 };
		for (int h = 0; h < 4; h++) {
			for (int i = 0; i < specials[h]; i++) {
				b = new Battle();
				b.until("CHOOSE_NEXT", 2000);
				PlayerChar hero = b.hero(h);
				// Setting the chooser directly skips the menus of the heroes before h.
				b.bs.nextFightantToChoose = h;
				b.tick(none());
				b.tick(press(KeyEvent.VK_DOWN));
				b.tick(press(KeyEvent.VK_SPACE));
				BattleMenu menu = Play.field(hero, "battleMenu");
				assertEquals(specials[h], menu.options.size(), hero.name);
				String label = menu.options.get(i).text;
				// The cost is the number in the label's trailing brackets, so a label ending in
				// "[20]" gives 20.
				int cost = Integer.parseInt(label.replaceAll(".*\\[(\\d+)\\]$", "$1"));
				for (int d = 0; d < i; d++)
					b.tick(press(KeyEvent.VK_DOWN));
				b.tick(press(KeyEvent.VK_SPACE));
				// Picking a special spends its cost from full magic right away.
				assertEquals(hero.mpMax - cost, hero.mp, label);
				BattleAction act = hero.nextAction;
				PlayerChar friend = b.hero((h + 1) % 4);
				// A revive needs a fallen friend, so the next hero is put at 0 hp first.
				if (act instanceof ca.brivanix.peng2.attack.players.Revive)
					friend.hp = 0;
				String seen = snapshot();
				// Single-enemy specials aim at the penguin and the rest at the next hero.
				// Automatic and team specials are then aimed at every combatant.
				act.setTarget(act.ttype == BattleAction.TARGET_TYPE.SINGLE_ENEMY ? b.bs.penguin : friend);
				if (act.ttype == BattleAction.TARGET_TYPE.AUTOMATIC || act.ttype.name().startsWith("TEAM"))
					act.setTarget(new ArrayList<>(b.bs.combatants));
				// Runs the action alone, drawing each frame. t reaches 500 only when the action
				// has not finished in that many updates.
				int t = 0;
				while (!act.update(none()) && t++ < 500)
					act.draw(b.g.create());
				assertTrue(t < 500, label + " never finished");
				assertNotEquals(seen, snapshot(), label + " changed nothing");
			}
		}
	}

	/**
	 * Joins each combatant's hp, mp, status count, dodge, defence, damage modifier, script state
	 * and nub count into one string. The values run together without separators, so the string
	 * shows only that something changed, not which value.
	 */
	private String snapshot() {
		StringBuilder s = new StringBuilder();
		for (Object o : b.bs.combatants) {
			ca.brivanix.peng2.battlers.Fightant f = (ca.brivanix.peng2.battlers.Fightant) o;
			List<?> nubs = Play.field(f, "nubs");
			s.append(f.hp).append(f.mp).append(f.getStatuses().size()).append(f.dodge).append(f.defens)
					.append(f.damagemod).append(f.scriptstate).append(nubs.size()).append(';');
		}
		return s.toString();
	}

	@Test // job 12, issue 13 find 7
	void escapeOnTargetChoiceGivesASpecialsMagicBack() {
		// Down and Space open the specials, and Space picks the first. That spends magic before
		// the target is chosen, and Escape on the target choice must refund all of it.
		b.until("CHOOSE_NEXT", 2000);
		PlayerChar knight = b.hero(0);
		b.tick(none());
		b.tick(press(KeyEvent.VK_DOWN));
		b.tick(press(KeyEvent.VK_SPACE));
		b.tick(press(KeyEvent.VK_SPACE));
		assertTrue(knight.mp < knight.mpMax);
		b.tick(press(KeyEvent.VK_ESCAPE));
		b.tick(none());
		assertEquals(knight.mpMax, knight.mp);
	}

	@Test // job 12
	void tooLittleMagicKeepsTheMenu() {
		b.until("CHOOSE_NEXT", 2000);
		// The test relies on 10 mp being too little for the knight's first special, so picking it
		// must leave magic, action and chooser as they were.
		b.hero(0).mp = 10;
		b.tick(none());
		b.tick(press(KeyEvent.VK_DOWN));
		b.tick(press(KeyEvent.VK_SPACE));
		b.tick(press(KeyEvent.VK_SPACE));
		assertEquals(10, b.hero(0).mp);
		assertEquals(null, b.hero(0).nextAction);
		assertEquals(0, b.bs.nextFightantToChoose);
	}

	@Test // job 13
	void thePenguinRisesThroughItsThreeFormsToTheEnding() {
		b.attackAll();
		// Each form is ended by setting its hp to 0 once the round's orders are in. Music goes
		// off, then track 2 starts the second form.
		b.bs.penguin.hp = 0;
		b.untilReturned("music:off", 100);
		b.untilReturned("music:2", 2000);
		assertTrue(b.bs.penguin instanceof GalaxyPeng);
		b.attackAll();
		b.bs.penguin.hp = 0;
		b.untilReturned("expandReality", 3000);
		assertTrue(b.bs.penguin instanceof FinalPeng);
		b.attackAll();
		b.bs.penguin.hp = 0;
		b.untilReturned("beginEndCutscene", 3000);
		// Two "music:off" returns show the music stopped again in a later form.
		assertTrue(b.returns.indexOf("music:off") < b.returns.lastIndexOf("music:off"));
	}

	@Test // job 13, issue 13 find 6
	void theArisenPenguinsBurstGoesBackToBobbing() {
		// Built directly, outside any BattleScreen, from the third penguin image.
		FinalPeng arisen = new FinalPeng(99999, 9999, 3333, 15, ResourceManager.rm.getImg(ResourceManager.peng3));
		// 14 bobbing updates bring it within a pixel of its rest point
		for (int i = 0; i < 14; i++)
			arisen.update();
		// A script state of 100 starts the burst, and two updates later it must be back at 0.
		arisen.scriptstate = 100;
		arisen.update();
		arisen.update();
		assertEquals(0, arisen.scriptstate);
	}

	@Test // job 11, issue 12 finds 1 and 10
	void darknessAndTheSunStayUntilTheirRoundsAreOver() {
		b.attackAll();
		// Full darkness set mid-round must survive into PERFORM_ATTACK.
		b.bs.fade = 1f;
		b.until("PERFORM_ATTACK", 100);
		assertEquals(1f, b.bs.fade, "the intro's fade-in leaves the darkness alone");
		b.bs.sun = 1;
		// Forty draws with the sun on bring suny to 0. With it off they bring suny to 380, below
		// the 360-pixel screen.
		for (int i = 0; i < 40; i++)
			b.bs.draw(b.g.create());
		assertEquals(0, b.bs.suny);
		b.bs.sun = 0;
		for (int i = 0; i < 40; i++)
			b.bs.draw(b.g.create());
		assertEquals(380, b.bs.suny, "the spent sun sinks off the screen");
	}

	@Test // job 14
	void allHeroesDownEndsTheBattleWithTheOver() {
		b.attackAll();
		// Every hero is zeroed after the orders are in. untilReturned presses Space every tenth
		// tick to move the battle on.
		for (int i = 0; i < 4; i++)
			b.hero(i).hp = 0;
		b.untilReturned("theover", 3000);
	}

	@Test // job 11, issue 4
	void aGermThatKillsItsHostAtRoundStartLeavesTheBattleGoing() {
		b.attackAll();
		PlayerChar clark = b.hero(1);
		// With 100 hp, the germ kills the second hero as the next round begins.
		clark.hp = 100;
		clark.addStatus(new Germ(450, 3), true);
		clark.addStatus(new Sad(3), true);
		b.until("BEGIN_NEXT_ROUND", 3000);
		b.tick(none());
		// One tick after the round begins the battle is choosing again, with the host dead and its
		// statuses gone.
		assertEquals("CHOOSE_NEXT", b.state());
		assertEquals(0, clark.hp);
		assertTrue(clark.getStatuses().isEmpty());
		// After the knight's attack is chosen, the chooser passes the fallen hero and lands on
		// index 2.
		b.tick(none());
		b.tick(press(KeyEvent.VK_SPACE));
		b.tick(press(KeyEvent.VK_SPACE));
		b.tick(none());
		assertEquals(2, b.bs.nextFightantToChoose, "the fallen hero is skipped");
		assertFalse(b.returns.contains("theover"));
	}
}
