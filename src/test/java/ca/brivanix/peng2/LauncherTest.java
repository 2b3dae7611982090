/*
 * Opens the launcher on the event thread and checks what it shows, its hello phrase and how it
 * closes, with exits trapped. games() counts open Peng2Ap frames, so a rise over the earlier count
 * shows that a game started.
 */
package ca.brivanix.peng2;

import static ca.brivanix.peng2.Play.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Jobs 1, 2 and 5: the launcher window as the jar starts it.
 */
class LauncherTest {

	PENGINAPP launcher;

	@BeforeAll
	static void trap() {
		Play.trapExit();
	}

	void open() {
		Play.onEdt(() -> launcher = new PENGINAPP());
	}

	static int games() {
		int n = 0;
		for (Frame f : Frame.getFrames())
			if (f instanceof Peng2Ap)
				n++;
		return n;
	}

	@Test // job 1
	void theLauncherShowsTheBackImageAndPlaysTrackZero() {
		open();
		assertTrue(launcher.isVisible());
		assertEquals("PENGIN HELLO", launcher.getTitle());
		assertTrue(launcher.helloField.isShowing());
		assertEquals(0, launcher.ogg.song);
		assertTrue(launcher.ogg.track != null);
		BufferedImage img = new BufferedImage(330, 677, BufferedImage.TYPE_INT_RGB);
		Play.onEdt(() -> launcher.paint(img.getGraphics()));
		// Compares one painted pixel with the same pixel of the back image, ignoring alpha.
		assertEquals(ResourceManager.rm.getImg("file/peng back.png").getRGB(5, 5) & 0xffffff, img.getRGB(5, 5) & 0xffffff);
	}

	@Test // job 1
	void withoutTheBackImageTheGameStartsDirectly() {
		// backFile is static, so it is pointed at a missing file and restored in finally even when
		// the wait fails.
		File back = PENGINAPP.backFile;
		PENGINAPP.backFile = new File("file/no such back.png");
		int games = games();
		try {
			PENGINAPP.main(null);
			waitFor("the game window", 5000, () -> games() > games);
		} finally {
			PENGINAPP.backFile = back;
		}
	}

	@Test // job 2
	void onlyTheHelloPhraseFadesOutAndStartsTheGame() {
		open();
		int games = games();
		// A leading space, an extra letter or a single word each clear the field and leave hello
		// at 0.
		for (String wrong : new String[] { " hello penguin", "hello penguins", "hello" }) {
			Play.onEdt(() -> {
				launcher.helloField.setText(wrong);
				launcher.helloField.postActionEvent();
			});
			assertEquals("", launcher.helloField.getText(), wrong);
			assertEquals(0, launcher.hello, wrong);
		}
		Play.onEdt(() -> {
			// Case, commas, repeated spaces and the "!" are all accepted. The game later receives
			// the phrase as "hello penguin".
			launcher.helloField.setText("HELLO,   Penguin!");
			launcher.helloField.postActionEvent();
		});
		assertEquals(1, launcher.hello);
		assertFalse(launcher.helloField.isEnabled());
		// The blackness passes 100 within 2.5 s, yet the game opens only after more than 2.5 s.
		long start = System.currentTimeMillis();
		waitFor("the fade", 2500, () -> launcher.blackness > 100);
		waitFor("the game", 6000, () -> games() > games);
		assertTrue(System.currentTimeMillis() - start > 2500, "fades over 3 s");
		assertFalse(launcher.isDisplayable());
		waitFor("the phrase as the game's argument", 2000, () -> Peng2Ap.cheatcode("hello penguin"));
	}

	@Test // job 5
	void closingHidesAtOnceAndExitsLater() {
		open();
		long start = System.currentTimeMillis();
		// Closing hides the window at once. The exit with status 0 comes between about 6.4 s and
		// 8.5 s later.
		Play.onEdt(() -> launcher.dispatchEvent(new WindowEvent(launcher, WindowEvent.WINDOW_CLOSING)));
		assertFalse(launcher.isDisplayable());
		Play.sleep(5500);
		assertTrue(Play.exits.isEmpty());
		waitFor("the exit", 3000, () -> !Play.exits.isEmpty());
		assertEquals(0, (int) Play.exits.get(0));
		assertTrue(System.currentTimeMillis() - start >= 6400);
	}
}
