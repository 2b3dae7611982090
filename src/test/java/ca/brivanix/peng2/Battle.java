package ca.brivanix.peng2;

import static ca.brivanix.peng2.Play.none;
import static ca.brivanix.peng2.Play.press;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import ca.brivanix.peng2.battlers.PlayerChar;

/**
 * Test helper: runs a BattleScreen tick by tick as the game loop does, painting each frame, and
 * keeps what every update returned.
 */
class Battle {
	final BattleScreen bs = new BattleScreen(ResourceManager.rm);
	final Graphics2D g = Play.canvas();
	final List<String> returns = new ArrayList<>();

	String tick(KeyUpdate u) {
		String r = bs.update(u);
		bs.draw(g.create());
		returns.add(r);
		return r;
	}

	String state() {
		return String.valueOf((Object) bs.state);
	}

	/** Ticks with no key until the battle is in the given state. */
	void until(String state, int max) {
		for (int i = 0; i < max && !state().equals(state); i++)
			tick(none());
		if (!state().equals(state))
			throw new AssertionError("battle stuck in " + state() + ", waiting for " + state);
	}

	/** Ticks until the battle returns the given string, pressing Space every tenth tick. */
	void untilReturned(String r, int max) {
		for (int i = 0; i < max; i++)
			if (tick(i % 10 == 9 ? press(KeyEvent.VK_SPACE) : none()).equals(r))
				return;
		throw new AssertionError("battle never returned " + r + ", state " + state());
	}

	PlayerChar hero(int i) {
		return bs.PCs.get(i);
	}

	/** Every living hero attacks the penguin: Attack on the menu, then Space on the target. */
	void attackAll() {
		until("CHOOSE_NEXT", 2000);
		for (int i = 0; i < 4; i++) {
			if (hero(i).hp <= 0)
				continue;
			tick(none());
			tick(press(KeyEvent.VK_SPACE));
			tick(press(KeyEvent.VK_SPACE));
		}
		// the penguin's own choice
		tick(none());
	}
}
