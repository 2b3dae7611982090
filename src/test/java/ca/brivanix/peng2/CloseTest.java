/*
 * Checks how closing the game ends. A normal game exits with status 0. A corrupt one stops its
 * music, shows a return window about 30 s later that rises from below the screen, and exits with
 * 666 a few seconds after a click on it.
 */
package ca.brivanix.peng2;

import static ca.brivanix.peng2.Play.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Jobs 16 and 18: closing the game window, and the return window a corrupt game leaves behind.
 */
class CloseTest {

	@BeforeAll
	static void trap() {
		// Exits are trapped before any test, so their statuses collect in Play.exits instead of
		// ending the run.
		Play.trapExit();
	}

	static PengsReturn returnWindow() {
		for (Window w : Window.getWindows())
			if (w instanceof PengsReturn)
				return (PengsReturn) w;
		return null;
	}

	@Test // job 16
	void closingTheGameExits() {
		// The corrupt flag is static, so each test sets its own value.
		Peng2Ap.corrupt = false;
		Peng2Ap[] game = new Peng2Ap[1];
		Play.onEdt(() -> game[0] = new Peng2Ap(""));
		Play.onEdt(() -> game[0].dispose());
		waitFor("the exit", 2000, () -> Play.exits.contains(0));
	}

	@Test // jobs 16 and 18
	void aCorruptGameLeavesTheReturnWindowWhichRisesAndLeavesOnAClick() {
		Peng2Ap.corrupt = true;
		Peng2Ap[] game = new Peng2Ap[1];
		Play.onEdt(() -> game[0] = new Peng2Ap(""));
		// Cleared after the game is built, so only exits caused by the dispose are counted.
		Play.exits.clear();
		long closed = System.currentTimeMillis();
		Play.onEdt(() -> game[0].dispose());
		waitFor("the music to stop", 2000, () -> game[0].ogg.track == null);
		// Nothing may appear for 29 s, then the window must show within 8 s more, between 30 s and
		// 36.5 s after closing.
		Play.sleep(29000);
		assertNull(returnWindow());
		assertTrue(Play.exits.isEmpty());
		waitFor("the return window", 8000, () -> returnWindow() != null && returnWindow().isShowing());
		long shown = System.currentTimeMillis() - closed;
		Play.waitForEdt();
		assertTrue(shown >= 30000 && shown < 36500, "appears after " + shown + " ms");

		PengsReturn pr = returnWindow();
		assertEquals(8, pr.ogg.song);
		int y = pr.getY();
		assertTrue(y > pr.screen.getHeight(), "starts below the screen");
		waitFor("the rise", 2000, () -> pr.getY() < y - 5);
		// A press hides the window and stops its song at once. The exit follows after 4 s but
		// within 6.5 s.
		Play.onEdt(() -> pr.dispatchEvent(new MouseEvent(pr, MouseEvent.MOUSE_PRESSED, 0, 0, 10, 10, 1, false)));
		assertFalse(pr.see);
		assertNull(pr.ogg.track);
		Play.sleep(4000);
		assertTrue(Play.exits.isEmpty());
		waitFor("the exit", 2500, () -> Play.exits.contains(666));
	}
}
