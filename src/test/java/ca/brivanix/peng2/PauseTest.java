/*
 * Drives a PauseScreen directly, updating and drawing it once per key update. It goes through the
 * team list with stats, the item list with descriptions, and the Escape that leaves.
 */
package ca.brivanix.peng2;

import static ca.brivanix.peng2.Play.hold;
import static ca.brivanix.peng2.Play.none;
import static ca.brivanix.peng2.Play.press;
import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;

import org.junit.jupiter.api.Test;

/**
 * Job 10: the pause screen that Escape opens from the top-down part.
 */
class PauseTest {

	PauseScreen pause = new PauseScreen(ResourceManager.rm);
	Graphics2D g = Play.canvas();

	String tick(KeyUpdate u) {
		String r = pause.update(u);
		pause.draw(g.create());
		return r;
	}

	@Test // job 10
	void teamShowsStatsStuffShowsItemsLeftStepsBackEscapeReturns() {
		// One tick drifts the backdrop 1 across and 0.5 down.
		tick(none());
		assertEquals(1.0, pause.bgoffx);
		assertEquals(0.5, pause.bgoffy, "the backdrop drifts");

		// Space on the first option opens the four-hero list, and Down shows the second hero's
		// stats. Left returns to level 0.
		tick(press(VK_SPACE));
		assertEquals(1, pause.currentMenu);
		assertEquals(4, pause.bigmen.options.size());
		tick(press(VK_DOWN));
		assertTrue(pause.infobox.text[0].startsWith("attack:87"), "Clark's stats");
		tick(press(VK_LEFT));
		assertEquals(0, pause.currentMenu);

		tick(press(VK_DOWN));
		tick(press(VK_SPACE));
		assertEquals(1, pause.currentMenu);
		assertEquals(Inventory.items.size(), pause.bigmen.options.size());
		Inventory.Item item = Inventory.items.get(pause.bigmen.selection);
		// Each item option reads its name followed by its count in brackets.
		assertEquals(item.name + " [" + item.amt + "]", pause.bigmen.options.get(pause.bigmen.selection).text);
		tick(press(VK_SPACE));
		assertEquals(2, pause.currentMenu);
		assertEquals(item.desc, String.join("\n", pause.infobox.text));
		// Holding Space for up to 200 ticks shows the whole description.
		for (int i = 0; i < 200 && pause.infobox.currentLine < pause.infobox.text.length; i++)
			tick(hold(VK_SPACE));
		tick(press(VK_SPACE));
		assertEquals(1, pause.currentMenu, "Space again closes the description");
		tick(press(VK_LEFT));
		assertEquals(0, pause.currentMenu);
		// Escape makes update return "game", handing control back.
		assertEquals("game", tick(press(VK_ESCAPE)));
	}
}
