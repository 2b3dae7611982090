package ca.brivanix.peng2;

import static ca.brivanix.peng2.Play.key;
import static ca.brivanix.peng2.Play.waitFor;
import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

import ca.brivanix.peng2.Peng2Ap.GAMESTATE;
import ca.brivanix.peng2.attack.players.BasicAttack;
import ca.brivanix.peng2.battlers.AngelPeng;
import ca.brivanix.peng2.battlers.PumpKnight;

/**
 * Job 3: every cheat phrase, given to the game as its ';'-separated first argument.
 */
class CheatTest {

	@Test // job 3
	void everyCheatPhraseTakesEffect() {
		Peng2Ap.main(new String[] { "hello kitty; hello darkness;hello fast;hellno intro;hello ending;hello murder" });
		Play.waitForEdt();
		assertTrue(Peng2Ap.cheatcode("hello murder"));
		assertTrue(Peng2Ap.cheatcode("hello darkness"), "pieces are trimmed");
		assertEquals(1000000000L / 30 / 2, Peng2Ap.UPDATE_PERIOD, "hello fast");

		// hello kitty: any sound plays as sound 37
		SoundPlayer.player.playSound(5);
		waitFor("sound 37", 2000, () -> Play.soundsPlaying().contains(37));
		assertTrue(!Play.soundsPlaying().contains(5));

		Peng2Ap game = (Peng2Ap) java.awt.Frame.getFrames()[java.awt.Frame.getFrames().length - 1];
		Component pan = game.getContentPane().getComponent(0);
		// hello darkness: the title is drawn under an 82% black overlay
		BufferedImage img = new BufferedImage(640, 360, BufferedImage.TYPE_INT_RGB);
		Play.onEdt(() -> pan.paint(img.getGraphics()));
		assertTrue((img.getRGB(10, 300) & 0xff) < 60, "dark overlay");

		// hellno intro, then hello ending: the battle starts once the top-down part has loaded,
		// and the ending on the battle's first tick
		key(pan, VK_END);
		key(pan, VK_SPACE);
		key(pan, VK_SPACE);
		waitFor("the ending", 5000, () -> game.state == GAMESTATE.ENDCUTSCENE);
		assertTrue(game.fighting != null);

		// hello murder: a basic attack hits 100 times harder
		AngelPeng peng = new AngelPeng(400000, 0, 0, 0, null);
		BasicAttack hit = new BasicAttack(new PumpKnight(1, 1, 300, 0, null), "Knight");
		hit.setTarget(peng);
		peng.dodge = 0;
		hit.update(Play.none());
		assertTrue(peng.hpMax - peng.hp > 25000, "hit for " + (peng.hpMax - peng.hp));
	}
}
