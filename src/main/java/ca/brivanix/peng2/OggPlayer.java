package ca.brivanix.peng2;

import java.io.File;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.SourceDataLine;

/**
 * Music player: decodes file/song<N>.ogg to 16-bit PCM and plays it over and over on its own
 * thread until it is stopped.
 */
public class OggPlayer {

	int song;

	volatile float volume = 1f;

	/**
	 * Passes left before the track stops; below 0 it loops forever.
	 */
	volatile int loopsLeft = -1;

	volatile Track track;

	boolean killed = false;

	public OggPlayer(int song) {
		this.song = song;
	}

	public synchronized void play(int song) {
		stop();
		if (killed)
			return;
		this.song = song;
		loopsLeft = -1;
		track = new Track(new File("file/song" + song + ".ogg"));
		track.start();
	}

	public synchronized void stop() {
		Track t = track;
		track = null;
		if (t != null) {
			t.playing = false;
			SourceDataLine l = t.line;
			if (l != null)
				l.flush();
		}
	}

	/**
	 * Stops for good: later calls to play are ignored.
	 */
	public synchronized void kill() {
		killed = true;
		stop();
	}

	public void setVolume(float v) {
		volume = v;
		Track t = track;
		if (t != null && t.line != null)
			applyVolume(t.line);
	}

	public void setLoopCount(int n) {
		loopsLeft = n;
	}

	/**
	 * Gain is 20·log10(volume) dB, clamped to what the line allows.
	 */
	void applyVolume(SourceDataLine l) {
		if (!l.isControlSupported(FloatControl.Type.MASTER_GAIN))
			return;
		FloatControl gain = (FloatControl) l.getControl(FloatControl.Type.MASTER_GAIN);
		float db = (float) (Math.log10(volume) * 20.0);
		gain.setValue(Math.max(gain.getMinimum(), Math.min(gain.getMaximum(), db)));
	}

	class Track extends Thread {
		File file;
		volatile boolean playing = true;
		volatile SourceDataLine line;

		Track(File f) {
			file = f;
		}

		public void run() {
			long start = System.nanoTime();
			long written = 0;
			try {
				while (playing) {
					AudioInputStream in = AudioSystem.getAudioInputStream(file);
					AudioFormat base = in.getFormat();
					AudioFormat pcm = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, base.getSampleRate(), 16,
							base.getChannels(), base.getChannels() * 2, base.getSampleRate(), false);
					AudioInputStream din = AudioSystem.getAudioInputStream(pcm, in);
					if (line == null) {
						SourceDataLine l = AudioSystem.getSourceDataLine(pcm);
						l.open(pcm);
						applyVolume(l);
						l.start();
						line = l;
					}
					byte[] buf = new byte[4096];
					int n;
					while (playing && (n = din.read(buf, 0, buf.length)) >= 0) {
						written += line.write(buf, 0, n);
						// A device that takes audio faster than it plays it, like the null sound
						// card stand-in, is held to the track's own pace.
						long ahead = (long) (written / pcm.getFrameSize() * 1000L / pcm.getSampleRate())
								- (System.nanoTime() - start) / 1000000L - 500;
						if (ahead > 0)
							Thread.sleep(ahead);
					}
					din.close();
					// A pass played to its end counts down a set loop count, and ends the track when
					// it runs out.
					if (playing && loopsLeft > 0 && --loopsLeft == 0)
						playing = false;
				}
				// A track that ran out of passes plays to its end; a stopped one does not.
				if (line != null && track == this)
					line.drain();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (line != null)
					line.close();
			}
		}
	}
}
