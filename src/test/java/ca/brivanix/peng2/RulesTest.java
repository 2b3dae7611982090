/*
 * Checks battle arithmetic, statuses, turn order and targeting, item actions, menus and dialog
 * text, mostly by driving a Battle b tick by tick with key updates from Play and reading its state
 * directly or by reflection. JUnit builds a new instance for each test method, so each test gets
 * its own Battle.
 */
package ca.brivanix.peng2;

import static ca.brivanix.peng2.Play.hold;
import static ca.brivanix.peng2.Play.none;
import static ca.brivanix.peng2.Play.press;
import static ca.brivanix.peng2.Play.waitFor;
import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import ca.brivanix.peng2.attack.BattleAction;
import ca.brivanix.peng2.attack.DAMAGE_TYPE;
import ca.brivanix.peng2.attack.pengs.Goodbye;
import ca.brivanix.peng2.attack.players.BasicAttack;
import ca.brivanix.peng2.battlers.Fightant;
import ca.brivanix.peng2.battlers.PlayerChar;
import ca.brivanix.peng2.status.Germ;
import ca.brivanix.peng2.status.Sad;
import ca.brivanix.peng2.status.Unexist;

/**
 * The rules the battle, menus and dialogs rest on.
 */
class RulesTest {

	Battle b = new Battle();

	@Test
	void damageFollowsDefenceResistanceDodgeAndStopsAtZero() {
		PlayerChar knight = b.hero(0);
		knight.dodge = 0;
		knight.defens = 0.25f;
		// With a quarter taken off, 1000 becomes 750; the 700 to 800 band allows some spread
		// around that.
		knight.applyDamage(1000, DAMAGE_TYPE.PHYS);
		int lost = knight.hpMax - knight.hp;
		assertTrue(lost >= 700 && lost <= 800, "defence takes a quarter, lost " + lost);
		knight.hp = knight.hpMax;
		// The allowed range sits below the physical band's 700 floor, so fire is cut further on
		// top of defence.
		knight.applyDamage(1000, DAMAGE_TYPE.FIRE);
		lost = knight.hpMax - knight.hp;
		assertTrue(lost >= 525 && lost <= 600, "the knight resists fire, lost " + lost);
		knight.hp = knight.hpMax;
		knight.dodge = 1;
		knight.applyDamage(1000, DAMAGE_TYPE.PHYS);
		assertEquals(knight.hpMax, knight.hp, "dodged");
		knight.applyDamage(1000, DAMAGE_TYPE.PURE);
		// No band here: pure damage must take exactly 1000.
		assertEquals(knight.hpMax - 1000, knight.hp, "pure damage skips defence and dodge");
		// The Germ is there so the check below can see that reaching 0 hp empties the statuses.
		knight.addStatus(new Germ(1, 3), true);
		// Far more than any hp, so hp must stop at 0 rather than go negative.
		knight.applyDamage(999999, DAMAGE_TYPE.PURE);
		assertEquals(0, knight.hp);
		assertTrue(knight.getStatuses().isEmpty(), "0 hp clears the statuses");
	}

	@Test // issue 13 finds 3 and 5
	void attacksApplyTheirPowerAndDamagemodOnce() {
		Fightant peng = b.bs.penguin;
		PlayerChar knight = b.hero(0);
		peng.dodge = 0;
		peng.defens = 0;
		knight.attack = 1000;
		knight.damagemod = 1.5f;
		BasicAttack hit = new BasicAttack(knight, "Knight");
		hit.setTarget(peng);
		// update returns true once the attack has finished; this loop would not end if it never
		// did.
		while (!hit.update(none()))
			;
		int lost = peng.hpMax - peng.hp;
		// 1000 times 1.5 is 1500, and the band is 5 percent either side; applying the multiplier
		// twice would give 2250.
		assertTrue(lost >= 1425 && lost <= 1575, "1000 * 1.5 once, lost " + lost);
		Goodbye bye = new Goodbye(peng);
		bye.setTarget(new ArrayList<>(b.bs.combatants));
		while (!bye.update(none()))
			;
		// nubs is a private field of the first target; one entry means one hit.
		List<?> nubs = Play.field(bye.targets.get(0), "nubs");
		assertEquals(1, nubs.size(), "Goodbye lands once");
	}

	@Test // job 19, issue 12 finds 2 and 36; kept out of SoundTest, which counts the copies
	void skippedAndFailedSoundsGiveTheirChannelBack() {
		SoundPlayer sp = SoundPlayer.player;
		// This is the player's own array, so the wait sees changes as they happen; earlier sounds
		// may still hold channels 0 and 1.
		boolean[] busy = Play.field(sp, "soundChannels");
		waitFor("free channels", 10000, () -> !busy[0] && !busy[1]);
		// A copy of sound 20 that has written nothing yet makes a new request for it skip.
		SoundPlayer.PlaySound unstarted = sp.new PlaySound();
		unstarted.setNumb(sp.new Vector2(20, 15));
		// Added straight into soundThreads so playSound finds it when it checks for a running
		// copy.
		Play.<List<Object>>field(sp, "soundThreads").add(unstarted);
		sp.playSound(20);
		// Sound 99 has no entry, so its thread fails.
		sp.playSound(99);
		// Both the skipped and the failed request must give back whatever channel they took.
		waitFor("both given back", 2000, () -> !busy[0] && !busy[1]);
	}

	@Test
	void healCapsAndNeedsLifeReviveNeedsDeath() {
		Fightant clark = b.hero(1);
		clark.hp = clark.hpMax - 10;
		clark.applyHeal(500, true);
		assertEquals(clark.hpMax - 10, clark.hp, "revive leaves the living alone");
		clark.applyHeal(500, false);
		assertEquals(clark.hpMax, clark.hp);
		clark.hp = 0;
		clark.applyHeal(500, false);
		assertEquals(0, clark.hp, "a heal leaves the dead alone");
		clark.applyHeal(500, true);
		// Revived from 0, the hero has exactly the 500 given.
		assertEquals(500, clark.hp);
		clark.mp = clark.mpMax - 5;
		// 50 more into a gap of 5 stops at mpMax.
		clark.restoreMagic(50);
		assertEquals(clark.mpMax, clark.mp);
	}

	@Test
	void statusesReplaceTickAndExpireAtRoundStart() {
		b.until("CHOOSE_NEXT", 2000);
		Fightant cage = b.hero(3);
		cage.addStatus(new Sad(1), true);
		// With true the second Sad replaces the first; with false below, the two Germs stack,
		// giving 1 + 2 = 3.
		cage.addStatus(new Sad(1), true);
		assertEquals(1, cage.getStatuses().size(), "onlyOne replaces");
		cage.addStatus(new Germ(10, 2), false);
		cage.addStatus(new Germ(10, 2), false);
		assertEquals(3, cage.getStatuses().size());
		// The penguin sits these rounds out, so its attacks change nothing here.
		b.bs.penguin.addStatus(new Unexist("away", 9), true);
		b.attackAll();
		b.until("BEGIN_NEXT_ROUND", 3000);
		int hp = cage.hp;
		b.tick(none());
		// Two Germ(10, 2) take 20 together on the round-start tick.
		assertEquals(hp - 20, cage.hp, "both germs apply");
		// Sad cuts 5 percent off the rebased attack; applied twice it would be 0.9025.
		assertEquals((int) (cage.baseAttack * 0.95), cage.attack, "sad applies once after the rebase");
		b.attackAll();
		b.until("BEGIN_NEXT_ROUND", 3000);
		b.tick(none());
		assertEquals(2, cage.getStatuses().size(), "sad has run out and is dropped");
		assertEquals(cage.baseAttack, cage.attack);
		Fightant gone = b.hero(2);
		gone.addStatus(new Unexist("gone", 1), true);
		gone.addStatus(new Sad(1), true);
		// A hero under Unexist takes no further status.
		assertEquals(1, gone.getStatuses().size(), "no status takes on one that does not exist");
	}

	@Test
	void theFastestActsFirstAndTeamTargetsTakeASide() {
		b.until("CHOOSE_NEXT", 2000);
		b.tick(none());
		// Three downs then space choose the knight's fourth entry, after which the choice passes
		// to hero 1.
		for (int i = 0; i < 3; i++)
			b.tick(press(VK_DOWN));
		b.tick(press(VK_SPACE));
		assertEquals(1, b.bs.nextFightantToChoose, "the knight blocks");
		b.tick(none());
		b.tick(press(VK_DOWN));
		b.tick(press(VK_SPACE));
		b.tick(press(VK_DOWN));
		b.tick(press(VK_SPACE));
		BattleAction heal = b.hero(1).nextAction;
		// Two ups move the target choice to the heroes' side; the team target must be combatants 0
		// to 3.
		b.tick(press(VK_UP));
		b.tick(press(VK_UP));
		b.tick(press(VK_SPACE));
		assertEquals(b.bs.combatants.subList(0, 4), heal.targets, "Heal All takes the heroes");
		// Setting the chooser past the last hero skips the remaining choices, so the next tick
		// builds attackSequence.
		b.bs.nextFightantToChoose = 4;
		b.tick(none());
		List<Fightant> order = new ArrayList<>();
		for (Object p : b.bs.attackSequence)
			order.add(Play.field(p, "actor"));
		// After the knight, initiative may stay equal but never rises.
		assertEquals(b.hero(0), order.get(0));
		for (int i = 1; i < order.size(); i++)
			assertTrue(order.get(i - 1).initiative >= order.get(i).initiative);
	}

	@Test
	void itemActionsAreCopiesAndAJarStandsInForNone() {
		Inventory.Item drink = Inventory.items.get(0);
		BattleAction a = drink.getAction();
		// Each call gives a new copy, so renaming one leaves the item's own act as it was.
		assertNotSame(a, drink.getAction());
		a.name = "changed";
		assertEquals("Drink", drink.act.name);
		Inventory.Item punch = Inventory.items.get(Inventory.items.size() - 1);
		assertNull(punch.getAction());
	}

	@Test
	void menusWrapRefuseDisabledEntriesAndDialogsFireOnce() {
		// Array slots let the lambdas change the counters.
		int[] ran = new int[2];
		List<MenuItem> items = new ArrayList<>();
		items.add(new MenuItem("a", () -> ran[0]++));
		items.add(new MenuItem("b", () -> ran[1]++, () -> ran[1] += 10));
		Menu menu = new Menu(0, 0, 100, 100, items);
		menu.update(press(VK_SPACE));
		assertEquals(0, ran[0], "no confirm before the first draw");
		menu.draw(Play.canvas());
		// With two entries, up from 0 wraps to 1, and landing there runs the second item's hook,
		// adding 10.
		menu.update(press(VK_UP));
		assertEquals(1, menu.selection);
		assertEquals(10, ran[1], "landing on an entry runs its hook");
		menu.update(press(VK_DOWN));
		assertEquals(0, menu.selection);
		menu.disable(new int[] { 0 });
		// While entry 0 is disabled, confirming it does nothing; clearDisabledOptions makes it
		// work again.
		menu.update(press(VK_SPACE));
		assertEquals(0, ran[0], "disabled");
		menu.clearDisabledOptions();
		menu.update(press(VK_SPACE));
		assertEquals(1, ran[0]);

		DialogBox dag = new DialogBox(DialogBox.defaultDagSize);
		dag.setText("ab\ncd", false);
		int[] fired = new int[1];
		dag.setTrigger(() -> fired[0]++);
		for (int i = 0; i < 4; i++)
			dag.update(none());
		assertEquals("a", dag.lines[0], "a letter every 4 updates");
		dag.update(press(VK_SPACE));
		assertEquals(0, fired[0], "not before the text is out");
		// Twelve updates with space held let the rest of the text come out.
		for (int i = 0; i < 12; i++)
			dag.update(hold(VK_SPACE));
		assertEquals("cd", dag.lines[1]);
		dag.update(press(VK_SPACE));
		// Two presses, yet the trigger must run only once.
		dag.update(press(VK_SPACE));
		assertEquals(1, fired[0], "fires once");
		assertFalse(dag.paused);
	}
}
