/*
 * Shows a borderless, always-on-top window that starts below the screen and rises to its centre
 * one pixel every 66 ms, showing the next of three frames on each repaint while music plays. A
 * lock file allows one running copy; without the lock the process exits. A mouse press stops the
 * music, plays a sound, stops drawing the frames and exits five seconds later. main builds the
 * window after a random delay.
 */
package ca.brivanix.peng2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

public class PengsReturn extends JWindow {

	ResourceManager rm = new ResourceManager();
	File fr1 = new File("prf1.png");
	File fr2 = new File("prf2.png");
	File fr3 = new File("prf3.png");

	Dimension screen;

	boolean see = true;

	OggPlayer ogg = new OggPlayer(8);

	PengsReturn() {
		// check if it is running
		final File lockfile = new File("file/peng.lck");

		try {
			final RandomAccessFile raf = new RandomAccessFile(lockfile, "rw");

			// tryLock returns null while another process holds the file. The shutdown hook
			// releases the lock, closes the file and deletes it on exit.
			final FileLock lock = raf.getChannel().tryLock();

			if (lock != null) {
				Runtime.getRuntime().addShutdownHook(new Thread() {
					public void run() {
						try {
							lock.release();
							raf.close();
							lockfile.delete();
						} catch (Exception e) {
						}
					}
				});

			} else {
				// another instance holds the lock
				System.exit(2222);
			}

		} catch (IOException err) {
			err.printStackTrace();
			System.exit(2342);
		}

		rm.addImage(fr1, 0);
		rm.addImage(fr2, 0);
		rm.addImage(fr3, 0);

		JPanel content = new Ppanel();

		setContentPane(content);

		pack();

		Toolkit aToolkit = Toolkit.getDefaultToolkit();

		screen = aToolkit.getScreenSize();

		// Horizontally centred, with the top edge 123 px below the bottom of the screen.
		setLocation((int) (screen.getWidth() / 2 - getWidth() / 2),
				(int) ((screen.getHeight()) + 123));

		setVisible(true);

		setBackground(new Color(0, 0, 0, 0));

		setAlwaysOnTop(true);

		SoundPlayer.player.playSound(0);

		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				ogg.stop();
				SoundPlayer.player.playSound(31);
				final Timer t = new Timer();
				see = false;
				TimerTask tt = new TimerTask() {
					public void run() {
						System.exit(666);
					}
				};
				t.schedule(tt, 5000);
			}

		});

		Timer t = new Timer();

		// slowly rise from below the screen to its centre, moving the window on the event thread
		TimerTask tt = new TimerTask() {
			public void run() {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						PengsReturn pr = PengsReturn.this;
						Point myloc = pr.getLocation();
						// Movement stops once the window is vertically centred, but the repaint
						// continues every tick to keep the frames cycling.
						if (myloc.getY() > (screen.getHeight() / 2 - pr.getHeight() / 2)) {
							myloc.translate(0, -1);
							pr.setLocation(myloc);
						}
						PengsReturn.this.repaint();
					}
				});
			}
		};

		t.schedule(tt, 0, 66);

		ogg.setVolume(0.7f);
		ogg.play(8);
	}

	public static void main(String[] args) {
		Timer t = new Timer();

		TimerTask tt = new TimerTask() {
			public void run() {

				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						new PengsReturn();
					}
				});

			}
		};

		// nextInt(6000) + 30000 gives a delay of 30,000 to 35,999 ms.
		t.schedule(tt, Peng2Ap.appRand.nextInt(6000) + 30000);

	}

	private class Ppanel extends JPanel {
		int framenum = 0;

		File[] frames = { fr1, fr2, fr3 };

		Ppanel() {
			setPreferredSize(new Dimension(640, 400));
			setOpaque(false);

			setFocusable(true);
		}

		protected void paintComponent(Graphics g) {
			if (see) {
				// The index advances before drawing, 0 to 1 to 2 to 0, so the first paint shows
				// frames[1].
				framenum = ++framenum % frames.length;

				g.drawImage(rm.getImg(frames[framenum]), 0, 0, 640, 400, null);
			}
		}

	}
}
