/*
 * Runs the ending for up to 20000 ticks, pressing Space every fifteenth. It records every return
 * other than "scene" and each distinct background, and stops when the trapped exit throws
 * SecurityException.
 */
package ca.brivanix.peng2;

import static ca.brivanix.peng2.Play.none;
import static ca.brivanix.peng2.Play.press;
import static java.awt.event.KeyEvent.VK_SPACE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Job 15: the ending runs its six panels, its dialogue and the credits, then exits.
 */
class CutsceneTest {

	@Test // job 15
	void theEndingPlaysThroughToTheCreditsAndExits() {
		Play.trapExit();
		Cutscene scene = new Cutscene();
		Graphics2D g = Play.canvas();
		List<String> returns = new ArrayList<>();
		List<BufferedImage> panels = new ArrayList<>();
		int tick = 0;
		try {
			for (; tick < 20000; tick++) {
				// Separate presses every 15 ticks move the text on without holding the key.
				String r = scene.update(tick % 15 == 0 ? press(VK_SPACE) : none());
				if (!r.equals("scene"))
					returns.add(r);
				if (!panels.contains(scene.background))
					panels.add(scene.background);
				scene.draw(g.create());
			}
		} catch (SecurityException exit) {
		}
		// The run must end in exit status 0, with only "mute" then "sadsong" returned. It must
		// show six panels, the last being End6, and seven credit lines.
		assertEquals(List.of(0), Play.exits, "exits after " + tick + " ticks");
		assertEquals(List.of("mute", "sadsong"), returns);
		assertEquals(6, panels.size());
		assertTrue(panels.get(5) == ResourceManager.rm.getImg("file/End6.peng"));
		assertEquals(7, scene.credscroll.size());
	}
}
