/*
 * Checks SoundPlayer's file reading and its 16-channel limit, OggPlayer's volume, looping, stop,
 * single pass, missing track and kill, and ResourceManager's image cache, using the game's file
 * folder and a temporary one.
 */
package ca.brivanix.peng2;

import static ca.brivanix.peng2.Play.waitFor;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.sound.sampled.FloatControl;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Jobs 19 and 20 (sound effects and music) and the images every screen draws.
 */
class SoundTest {

	@TempDir
	Path dir;

	@Test // job 19
	void sixteenChannelsAndTheBundledFallbacks() throws IOException {
		byte[] err = SoundPlayer.class.getResourceAsStream("err.wav").readAllBytes();
		// A file that cannot be found gives the bundled err.wav bytes; file/aaAAaaa.wav gives the
		// same bytes as the bundled copy, which differ from err.wav.
		assertArrayEquals(err, SoundPlayer.getBytesFromFile(new File("file/no such sound.wav")));
		byte[] scream = SoundPlayer.getBytesFromFile(new File("file/aaAAaaa.wav"));
		assertArrayEquals(SoundPlayer.class.getResourceAsStream("aaAAaaa.wav").readAllBytes(), scream);
		assertFalse(java.util.Arrays.equals(err, scream));
		Path own = Files.write(dir.resolve("own.wav"), new byte[] { 1, 2, 3 });
		assertArrayEquals(new byte[] { 1, 2, 3 }, SoundPlayer.getBytesFromFile(own.toFile()));

		SoundPlayer sp = SoundPlayer.player;
		// Seventeen requests for sixteen channels; after 16 are playing, the extra 300 ms give a
		// late 17th time to show up.
		for (int i = 1; i <= 17; i++)
			sp.playSound(i);
		waitFor("16 sounds", 2000, () -> Play.soundsPlaying().size() == 16);
		Play.sleep(300);
		assertFalse(Play.soundsPlaying().contains(17), "no channel is left for a 17th");
	}

	@Test // job 20
	void musicLoopsStopsSetsVolumeCountsPassesAndSurvivesAMissingTrack() {
		OggPlayer ogg = new OggPlayer(0);
		ogg.setVolume(0.5f);
		ogg.play(5);
		OggPlayer.Track t = ogg.track;
		waitFor("the line", 2000, () -> t.line != null && t.line.isActive());
		FloatControl gain = (FloatControl) t.line.getControl(FloatControl.Type.MASTER_GAIN);
		// 20 times log10 of 0.5 is about -6.02 dB, so volume 0.5 means half the amplitude.
		assertEquals(-6.02, gain.getValue(), 0.01);
		ogg.setVolume(0f);
		// Zero would be minus infinity in decibels, so the gain must sit at the control's minimum.
		assertEquals(gain.getMinimum(), gain.getValue(), 0.01, "applies at once, clamped");
		Play.sleep(4000);
		// Still running 4 s into a 3 s track means it looped.
		assertTrue(t.isAlive(), "loops past the 3 s track");
		ogg.stop();
		assertNull(ogg.track);
		waitFor("the stop", 1000, () -> !t.isAlive());

		ogg.play(6);
		ogg.setLoopCount(1);
		OggPlayer.Track once = ogg.track;
		waitFor("one pass", 5000, () -> !once.isAlive());

		// A missing track ends its own thread without stopping later plays; after kill, play
		// starts nothing.
		ogg.play(99);
		waitFor("the missing track", 2000, () -> !ogg.track.isAlive());
		ogg.play(0);
		assertTrue(ogg.track.isAlive(), "plays on after a missing track");
		ogg.kill();
		ogg.play(0);
		assertNull(ogg.track, "killed for good");
	}

	@Test // jobs 1 and 4: an image stays after its file is gone
	void imagesAreKeptAfterTheirFileIsDeleted() throws IOException {
		File f = dir.resolve("kept.png").toFile();
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png", f);
		ResourceManager rm = new ResourceManager();
		rm.addImage(f, 0);
		assertTrue(f.delete());
		// The cached image outlives its file; an unknown path gives null; a File not yet loaded is
		// read on first getImg.
		assertEquals(3, rm.getImg(f.getPath()).getWidth());
		assertNull(rm.getImg("file/never there.png"));
		assertEquals(640, rm.getImg(new File("file/hp2title.png")).getWidth(), "read on first use");
	}
}
