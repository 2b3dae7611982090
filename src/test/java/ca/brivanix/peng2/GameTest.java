/*
 * Opens a real Peng2Ap window on the event thread before each test and hides it after. Key events
 * go to its first content component, and each test waits for the game loop to reach each state.
 * The last test sets pendingReturn by hand, so the game answers each battle and ending string
 * without playing the battle.
 */
package ca.brivanix.peng2;

import static ca.brivanix.peng2.Play.key;
import static ca.brivanix.peng2.Play.waitFor;
import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ca.brivanix.peng2.Peng2Ap.GAMESTATE;

/**
 * Jobs 6 to 9 and Peng2Ap's handling of the battle and ending, through the game window with key
 * events as a player types them.
 */
class GameTest {

	Peng2Ap game;
	Component pan;

	@BeforeEach
	void open() {
		// Built on the event thread because it is a Swing window. pan is the component that
		// receives the keys.
		Play.onEdt(() -> game = new Peng2Ap(""));
		pan = game.getContentPane().getComponent(0);
	}

	@AfterEach
	void close() {
		Play.onEdt(() -> game.setVisible(false));
	}

	@Test // job 6
	void anyKeyThenEndOrENDOpensTheTitleMenu() {
		assertEquals(GAMESTATE.TITLE, game.state);
		// Any key raises the prompt, and End opens the three-option menu.
		key(pan, VK_A);
		waitFor("the prompt", 1000, () -> game.substate == 1);
		key(pan, VK_END);
		waitFor("the menu", 1000, () -> game.substate == 3);
		Menu menu = (Menu) game.mainDag;
		// Up from option 0 wraps to option 2, and Down wraps back to 0.
		key(pan, VK_UP);
		assertEquals(2, menu.selection, "Up from LOAD wraps to HELLO");
		key(pan, VK_DOWN);
		assertEquals(0, menu.selection);
		key(pan, VK_LEFT);
		waitFor("the menu to close", 1000, () -> game.substate == 0 && game.mainDag == null);
		// Only the typed sequence E, N, D opens the menu the way End does. N and D without the E
		// open nothing.
		key(pan, VK_A);
		key(pan, VK_N);
		key(pan, VK_D);
		assertEquals(1, game.substate, "N and D without E open nothing");
		key(pan, VK_E);
		key(pan, VK_N);
		key(pan, VK_D);
		waitFor("the menu after E, N, D", 1000, () -> game.substate == 3);
	}

	@Test // job 7
	void newPicksASlotAndSaysTheSaveExists() {
		key(pan, VK_END);
		// Down to the second option, then Space, leads to picking a slot.
		key(pan, VK_DOWN);
		key(pan, VK_SPACE);
		waitFor("slot picking", 1000, () -> game.substate == 5);
		// Slot choice wraps over three saves in the same way as the menu.
		key(pan, VK_UP);
		assertEquals(2, game.selectedSave);
		key(pan, VK_DOWN);
		assertEquals(0, game.selectedSave);
		key(pan, VK_SPACE);
		waitFor("the dialog", 1000, () -> game.substate == 3 && game.mainDag != null);
		DialogBox dag = game.mainDag;
		assertEquals("Can't start new game - Save already exists!", String.join("\n", dag.text));
		// Space is held until every line shows, then released. A fresh press then closes the
		// dialog back to slot picking.
		Play.event(pan, KeyEvent.KEY_PRESSED, VK_SPACE);
		waitFor("the text", 5000, () -> dag.currentLine == dag.text.length);
		Play.event(pan, KeyEvent.KEY_RELEASED, VK_SPACE);
		Play.sleep(100);
		key(pan, VK_SPACE);
		waitFor("slot picking again", 1000, () -> game.substate == 5);
	}

	@Test // jobs 8 and 9
	void loadGoesBlackThenTheTopDownPartWalksToTheBattle() {
		key(pan, VK_END);
		key(pan, VK_SPACE);
		waitFor("slot picking", 1000, () -> game.substate == 4);
		// Loading enters TOPDOWN with no top-down part and no music for about 2 s.
		key(pan, VK_SPACE);
		waitFor("the top-down state", 1000, () -> game.state == GAMESTATE.TOPDOWN);
		assertNull(game.topdownPart, "black for 2 s");
		assertNull(game.ogg.track, "the music stops");
		waitFor("the top-down part", 3000, () -> game.topdownPart != null);
		key(pan, VK_ESCAPE);
		waitFor("the pause screen", 1000, () -> game.state == GAMESTATE.MENU);
		key(pan, VK_ESCAPE);
		waitFor("the top-down part again", 1000, () -> game.state == GAMESTATE.TOPDOWN);
		int x = game.topdownPart.px;
		// Shift and Right held together dash right until the player reaches the penguin.
		Play.event(pan, KeyEvent.KEY_PRESSED, VK_SHIFT);
		Play.event(pan, KeyEvent.KEY_PRESSED, VK_RIGHT);
		waitFor("the transition", 5000, () -> game.topdownPart.transition > 0);
		Play.event(pan, KeyEvent.KEY_RELEASED, VK_RIGHT);
		Play.event(pan, KeyEvent.KEY_RELEASED, VK_SHIFT);
		assertTrue(game.topdownPart.px > x);
		// Track 6 then starts, and its volume rises past 0.56 while the screen darkens.
		waitFor("track 6", 1000, () -> game.ogg.song == 6 && game.ogg.track != null);
		waitFor("the fade in", 2000, () -> game.oggvol > 0.56f);
		waitFor("the battle", 5000, () -> game.state == GAMESTATE.BATTLE);
		assertTrue(game.fighting != null);
	}

	@Test // jobs 13, 14 and 15
	void theGameAnswersTheBattleAndTheEnding() {
		// A battle is put in place by hand, and pendingReturn gives the string the game is meant
		// to act on.
		game.fighting = new BattleScreen(game.rm);
		game.state = GAMESTATE.BATTLE;
		game.fighting.pendingReturn = "expandReality";
		// "expandReality" widens the content pane to 1000 pixels.
		waitFor("the wider view", 2000, () -> game.getContentPane().getWidth() == 1000);
		game.fighting.pendingReturn = "beginEndCutscene";
		// "beginEndCutscene" switches to the ending with song 10 and narrows the pane back to 640.
		waitFor("the ending", 2000, () -> game.state == GAMESTATE.ENDCUTSCENE);
		assertEquals(10, game.ogg.song);
		waitFor("the narrow view", 2000, () -> game.getContentPane().getWidth() == 640);
		// "sadsong" plays song 11 with two passes left.
		game.cutscene.pendingReturn = "sadsong";
		waitFor("the sad song", 2000, () -> game.ogg.song == 11);
		Play.sleep(300); assertEquals(2, game.ogg.loopsLeft);
		// "theover" moves the game to OVER with song 9.
		game.fighting.pendingReturn = "theover";
		game.state = GAMESTATE.BATTLE;
		waitFor("the over screen", 2000, () -> game.state == GAMESTATE.OVER);
		assertEquals(9, game.ogg.song);
	}
}
