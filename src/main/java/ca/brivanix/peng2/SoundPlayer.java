package ca.brivanix.peng2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.BooleanControl;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.SourceDataLine;

public class SoundPlayer
{
	public boolean corrupt = false;
	final static int SOUNDCHANNELS = 16;

	static float volume = 100f; // 0-100

	String directory = "file/";

	private final String[] soundArray = getSounds();

	private String[] getSounds()
	{
		// A sound's number is its index here, so entries keep their order; index 0 supplies the
		// line format.
		return new String[]
		{ "err.wav", "pengsecret2.wav", "blip.wav", "blip_q.wav", "pengchoice.wav", "no.wav", "pengsave.wav", "HELLO2.wav", "pengbump.wav", "PengRoar.wav", "PengRoar2.wav", "Physical.wav", "penglaugh.wav", "goodby.wav", "posi.wav", "neg.wav", "something.wav", "release.wav",
			"pech.wav", "enflame.wav", "defender.wav", "appearance2.wav", "build2.wav", "groupheal.wav", "spadoo.wav", "lilburn.wav", "chilly.wav", "bigzap.wav", "chiller.wav", "bigflame.wav", "sad.wav", "aaAAaaa.wav", "steely.wav", "dangerous.wav", "unreality.wav", "crash.wav",
			"over.wav", "Meow1.wav", "static.wav", "explody.wav", "esaeler.wav", "doomnote.wav" };
	}

	private boolean[] soundChannels = new boolean[]
	{ false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false,
		false, false, false, false, false, false, false, false };

	private ArrayList<byte[]> sfxArray;

	public static final SoundPlayer player = new SoundPlayer();

	private SoundThread soundThread;
	private ArrayList<PlaySound> soundThreads;

	private ArrayList<Vector2> playedThisFrame = new ArrayList<Vector2>();

	SourceDataLine[] lines;

	public SoundPlayer()
	{
		resetAllChannels();
		soundThreads = new ArrayList<PlaySound>();
		soundThread = new SoundThread();
		soundThread.initSounds();
		loadAllSounds();
		soundThread.start();
		// The first loaded sound fixes the format all 16 lines are opened with, and every sound is
		// later written to these lines in that format.
		ByteArrayInputStream is = new ByteArrayInputStream(sfxArray.get(0));
		try
		{
			AudioInputStream stream = AudioSystem.getAudioInputStream(is);
			AudioFormat format = stream.getFormat();
			// Info about the line
			DataLine.Info info = new DataLine.Info(SourceDataLine.class, stream.getFormat(), (int) (stream.getFrameLength() * format.getFrameSize()));
			lines = new SourceDataLine[SOUNDCHANNELS];
			for (int i = 0; i < SOUNDCHANNELS; i++)
			{
				lines[i] = (SourceDataLine) AudioSystem.getLine(info);
				lines[i].open(stream.getFormat());
				lines[i].start();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();

		}

		final Timer timer = new Timer();
		TimerTask tt = new TimerTask()
		{
			@Override
			public void run()
			{
				soundAI();
			}
		};
		// execute in every 33ms
		timer.scheduleAtFixedRate(tt, 0, 1000 / Peng2Ap.UPDATE_RATE);
	}

	private void loadAllSounds()
	{
		sfxArray = new ArrayList<byte[]>();
		for (String aSoundArray : soundArray)
		{
			try
			{
				sfxArray.add(getBytesFromFile(new File(directory + aSoundArray)));
			}
			catch (Exception e)
			{

				e.printStackTrace();
				// Any sound that fails to load ends the whole process.
				System.exit(1);
			}
		}
	}

	public void resetAllChannels()
	{
		for (int i = 0; i < SOUNDCHANNELS; i++)
		{
			soundChannels[i] = false;
		}
	}

	public void playSound(int soundNumb)
	{

		playSound(soundNumb, 0);

	}

	public synchronized void soundAI()
	{
		// While the previous batch is still being started, requests keep piling up and go out on a
		// later tick.
		if (soundThread.isPlaying())
		{
			return;
		}
		else
		{
			// The list is copied because SoundThread clears the list it is given once it has been
			// handled. playSound holds the same lock, so no request comes between the copy and
			// the new list.
			ArrayList<Vector2> soundList = new ArrayList<Vector2>(playedThisFrame);
			soundThread.playSounds(soundList);
			playedThisFrame = new ArrayList<Vector2>();
		}
	}

	public synchronized void playSound(int soundNumb, int soundChannel)
	{
		// With this cheat active, every request becomes sound 37, which is Meow1.wav.
		if (Peng2Ap.cheatcode("hello kitty"))
		{
			soundNumb = 37;
		}
		// A second request for the same sound in one tick is dropped, and only the first request's
		// channel is used.
		for (Vector2 played : playedThisFrame)
		{
			if (played.x == soundNumb)
			{
				return;
			}
		}

		// The scan starts at the requested channel; if that channel and all later ones are busy,
		// the request is silently lost.
		for (int i = soundChannel; i < SOUNDCHANNELS; i++)
		{
			if (!soundChannels[i])
			{
				playedThisFrame.add(new Vector2(soundNumb, i));
				soundChannels[i] = true;
				return;
			}
		}

	}

	public void freeChannel(int soundChannel)
	{
		soundChannels[soundChannel] = false;
	}

	class SoundThread extends Thread
	{

		private volatile boolean play = false;
		private ArrayList<Vector2> sounds;
		private ArrayList<PlaySound> removeSounds;

		public void initSounds()
		{
			sounds = new ArrayList<Vector2>();
			removeSounds = new ArrayList<PlaySound>();

		}

		public void playSounds(ArrayList<Vector2> soundlist)
		{
			if (soundlist.size() == 0)
				return;
			sounds = soundlist;
			play = true;
		}

		public boolean isPlaying()
		{
			return play;
		}

		public void run()
		{

			while (true)
			{
				long beginTime = System.nanoTime();
				while (play)
				{
					for (Vector2 request : sounds)
					{
						boolean playSound = true;
						for (PlaySound running : soundThreads)
						{
							// A running copy of the same sound that has already written audio is
							// stopped and replaced; a copy that has not written yet causes the new
							// request to be skipped.
							if (running.soundNumb == request.x)
							{
								if (running.started)
								{
									running.stopSound();
									removeSounds.add(running);
								}
								else
								{
									playSound = false;
								}
							}
						}

						for (PlaySound running : removeSounds)
						{
							soundThreads.remove(running);
						}
						if (playSound)
						{
							PlaySound Player = new PlaySound();
							Player.setNumb(request);
							Player.start();
							soundThreads.add(Player);
						}
						else
						{
							// a skipped request gives its channel back
							freeChannel(request.y);
						}
					}
					sounds.clear();
					play = false;
				}
				long timeTaken = System.nanoTime() - beginTime;
				// Since timeTaken is in nanoseconds, UPDATE_PERIOD is in nanoseconds too; the
				// result is in milliseconds and never goes below 10.
				long timeLeft = (Peng2Ap.UPDATE_PERIOD - timeTaken) / 1000000;
				if (timeLeft < 10)
				{
					timeLeft = 10;
				}

				try
				{ // Send the thread to sleep for a short period
					Thread.sleep(timeLeft);
				}
				catch (InterruptedException ex)
				{
				}
			}
		}

	}

	public class PlaySound extends Thread
	{
		byte[] sound;

		boolean muted = false;
		float pan = 0.0f;
		private int soundNumb;
		private int channel;
		double seconds = 0.0;
		SourceDataLine line; // the audio output line we write output to


		boolean looped_forever = false;

		boolean playing = true;
		boolean started = false;
		int loop_times = 0;
		int loops_done = 0;
		
		public void setNumb(Vector2 s)
		{
			soundNumb = s.x;
			channel = s.y;
		}
		
		public void stopSound()
		{
			playing = false;
		}

		public void run()
		{	
			try // do this to avoid java whining about unhandled exceptions
			{
				line = lines[channel];
				line.start();
				sound = sfxArray.get(soundNumb);
				// Create Input streams from the sound
				ByteArrayInputStream i = new ByteArrayInputStream(sound);
				AudioInputStream stream = AudioSystem.getAudioInputStream(i);

				// Set the volume
				try
				{
					FloatControl volume_control = (FloatControl) line.getControl(FloatControl.Type.MASTER_GAIN);

					// Converts percent to decibels as 20·log10(volume/100): 100 gives 0 dB and 50
					// gives about -6 dB. At 0 the result is negative infinity, which is raised to
					// the lowest gain the line has.
					volume_control.setValue(Math.max(volume_control.getMinimum(), (float) (Math.log(volume / 100) / Math.log(10.0) * 20.0)));
				}
				catch (IllegalArgumentException err)
				{
					System.err.println("NO GAIN CONTROL");
				}

				// Set the mute value
				try
				{
					BooleanControl mute_control = (BooleanControl) line.getControl(BooleanControl.Type.MUTE);
					mute_control.setValue(muted);
				}
				catch (IllegalArgumentException err) { System.err.println("NO MUTE CONTROL"); }

				int num_read = 0; // how many bytes we read in a single pass
				byte[] buf = new byte[1000]; // a buffer we use to pass data
												// from the stream to the line
				while ((num_read = stream.read(buf, 0, buf.length)) >= 0 && playing)
				{
					// offset into the buffer where we start the write
					int offset = 0;
					while (offset < num_read && playing)
					{
						// write as much data as we can, from the read
						// position in the buffer
						offset += line.write(buf, offset, num_read - offset);  
					}
					// This is set only after a whole buffer has been written to the line.
					// SoundThread reads it to decide between replacing and skipping.
					started = true;
				}

				// give the line up to 2.5 seconds to play out unless stopped
				for (int k = 0; k < 50 && playing; k++)
				{
					Thread.sleep(50);
				}
				line.flush();
				line.stop();

				i.close();
				stream.close();

			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				// The channel is freed on every path, an exception included.
				soundChannels[channel] = false;
			}
		}
	}

	static public byte[] getBytesFromFile(File file) throws IOException
	{
		// A missing file reports length 0, so it takes the else branch below and is read from the
		// bundled resource.
		long length = file.length();
		byte[] bytes = new byte[(int) length];

		InputStream is;

		if (file.exists())
		{
			is = new FileInputStream(file);
		}
		else
		{
			String resourceName = "err.wav";
			// Only aaAAaaa.wav has its own fallback resource; every other missing file falls back
			// to err.wav.
			if (file.getName().equals("aaAAaaa.wav"))
			{
				resourceName = "aaAAaaa.wav";
			}
			is = SoundPlayer.class.getResourceAsStream(resourceName);

		}
		// Read in the bytes
		int offset = 0;
		int numRead = 0;

		if (bytes.length > 0)
		{
			// Reads until the array is full or the stream ends, because one read may return fewer
			// bytes than asked.
			while (offset < bytes.length && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0)
			{
				offset += numRead;
			}
		}
		else
		{
			ArrayList<byte[]> barrys = new ArrayList<byte[]>();
			while (is.available() > 0)
			{
				byte[] chunk = new byte[is.available()];
				{
					int atmread = is.read(chunk);
					chunk = Arrays.copyOf(chunk, atmread);
					barrys.add(chunk);
				}
			}
			int totlen = 0;
			for (byte[] part : barrys)
			{
				totlen += part.length;
			}

			ByteBuffer bb = ByteBuffer.allocate(totlen);
			for (byte[] part : barrys)
			{
				bb.put(part, 0, part.length);
				System.out.println("bb at " + bb.position());
			}
			bytes = bb.array();
			System.out.println(bytes.length);
		}

		// Close the input stream and return bytes
		is.close();
		return bytes;
	}

	/**
	 * x is the sound number, y the channel.
	 */
	class Vector2
	{
		int x;
		int y;

		public Vector2(int x, int y)
		{
			this.x = x;
			this.y = y;
		}
	}

}
