/*
 * Builds the game window with the argument test on the event thread, checks the test screen it
 * starts with, then sends key presses through the content pane's first component and waits for
 * what each arrow changes.
 */
package ca.brivanix.peng2;

import static ca.brivanix.peng2.Play.key;
import static ca.brivanix.peng2.Play.waitFor;
import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;

import org.junit.jupiter.api.Test;

import ca.brivanix.peng2.Peng2Ap.GAMESTATE;
import ca.brivanix.peng2.attack.pengs.TenKayPecs;
import ca.brivanix.peng2.attack.players.BasicAttack;
import ca.brivanix.peng2.status.Sad;

/**
 * Job 17: the argument "test" opens the test screen.
 */
class TestScreenTest {

	@Test // job 17
	void theTestScreenAnswersTheArrows() {
		Peng2Ap[] game = new Peng2Ap[1];
		// Constructed on the event thread; the one-slot array carries the window out of the
		// lambda.
		Play.onEdt(() -> game[0] = new Peng2Ap("test"));
		assertEquals(GAMESTATE.TESTSHIT, game[0].state);
		TestScreen ts = game[0].testScreen;
		assertEquals("Arisen Penguin", ts.gp.name);
		assertTrue(ts.PCs.get(3).getStatuses().get(0) instanceof Sad);
		assertEquals(10, game[0].ogg.song);
		Component pan = game[0].getContentPane().getComponent(0);
		// Left picks BasicAttack and right picks TenKayPecs.
		key(pan, VK_LEFT);
		assertTrue(ts.currentAction instanceof BasicAttack);
		key(pan, VK_RIGHT);
		assertTrue(ts.currentAction instanceof TenKayPecs);
		key(pan, VK_DOWN);
		// After down, scriptstate must pass 101 within 3 s.
		waitFor("the collapse", 3000, () -> ts.gp.scriptstate > 101);
	}
}
