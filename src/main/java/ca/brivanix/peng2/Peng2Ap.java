/*
 * Runs the game in a fixed-size Swing window whose content is a state machine over title, test,
 * top-down, pause, battle, end cutscene and game-over screens. The constructor builds the panels,
 * turns the launch argument into a cheat list, picks the starting state and starts a background
 * thread. That thread polls key changes, advances the current screen through gameUpdate and
 * requests a repaint about 30 times a second. Fields such as state, substate, mainDag and
 * topdownPart are written by the game thread and by timer threads, and are read by paint code on
 * the event thread. Closing the window exits the process, or hands over to PengsReturn when
 * corrupt is set.
 */
package ca.brivanix.peng2;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import ca.brivanix.peng2.KeyMapping.GAMEKEYS;

public class Peng2Ap extends JFrame {

	/**
	 * Set when the title image is missing; the window-close listener then launches PengsReturn
	 * instead of calling System.exit.
	 */
	static public boolean corrupt = false;

	final static int UPDATE_RATE = 30;

	/**
	 * Frame period in nanoseconds: 1,000,000,000 / 30 = 33,333,333. It is not final so the "hello
	 * fast" cheat can halve it.
	 */
	static long UPDATE_PERIOD = 1000000000L / UPDATE_RATE;

	File title = new File("file/hp2title.png");

	File mocksave = new File("file/mocksave.png");

	/**
	 * Holds the trimmed, semicolon-separated parts of the launch argument; static so cheatcode
	 * needs no frame instance.
	 */
	private static LinkedList<String> cheat = new LinkedList<String>();

	public static boolean cheatcode(String i) {
		return cheat.contains(i);
	}

	/**
	 * Progress through the title-screen key sequence: index 0 is set by E, and index 1 by N only
	 * after E.
	 */
	boolean[] endtrig = { false, false, false };

	ResourceManager rm;
	SoundPlayer sp = SoundPlayer.player;
	OggPlayer ogg = new OggPlayer(0);
	
	KeyHandler keys;

	public static final Random appRand = new Random();

	DialogBox mainDag;

	int selectedSave = 0;

	BattleScreen fighting;

	Cutscene cutscene;
	
	private boolean transitionStarted = false;

	private class KeyHandler implements KeyListener {

		/**
		 * The previous snapshot, kept so the next call can tell newly pressed keys from keys still
		 * held.
		 */
		KeyUpdate lastUpdate = new KeyUpdate();

		/**
		 * Written by the key listener on the event thread and read by the game thread, hence the
		 * synchronized wrapper.
		 */
		Set heldkeys = Collections.synchronizedSet(new HashSet());

		/**
		 * Newly pressed keys are the keys held now minus those held at the last call: last {A},
		 * now {A, B} gives pressed {B}. If the copy fails, the previous update is returned again.
		 */
		private KeyUpdate getUpdate() {
			try {
				// Copying the set walks it while key events may still change it on the event
				// thread, so the copies are made under the set's own lock.
				synchronized (heldkeys) {
					Set<Integer> newPressed = new HashSet<Integer>(heldkeys);
					newPressed.removeAll(lastUpdate.getKeysHeld());
					lastUpdate = new KeyUpdate(newPressed, heldkeys);
				}
			} catch (ConcurrentModificationException err) {
			}

			return lastUpdate;
		}

		public void keyTyped(KeyEvent e) {
		}

		public void keyPressed(KeyEvent e) {
			heldkeys.add(e.getKeyCode());
		}

		public void keyReleased(KeyEvent e) {
			heldkeys.remove(e.getKeyCode());
		}

	}

	public enum GAMESTATE {
		TITLE, BATTLE, TOPDOWN, MENU, TESTSHIT, ENDCUTSCENE, OVER
	};

	/**
	 * Title sub-step: 0 waits for any key, 1 flashes the prompt and watches for the key sequence,
	 * 2 builds the menu, 3 runs it, 4 and 5 show the save slots for load and new game.
	 */
	int substate = 0;

	/**
	 * Alpha of the prompt text, drawn only while it is at least 0. In substate 1 it drops by 4
	 * from 250, so it is visible for 63 frames (250 down to 2) and hidden for 36 (-2 down to -142)
	 * before resetting.
	 */
	int titleTextFlash = 0;

	GAMESTATE state;

	float oggvol;
	
	TopDown topdownPart;

	PauseScreen pause;

	TestScreen testScreen;

	Peng2Ap(String arg) {
		rm = ResourceManager.rm;

		if (!title.exists()) {
			// title image missing - mark the game as corrupt
			title = new File("_hp2title.png");
			corrupt = true;
		}

		if (!mocksave.exists()) {
			// save image missing - use the fallback
			mocksave = new File("_mocksave.png");
		}

		setResizable(false);
		setTitle("Hello Penguin 2");

		URL iconURL = PENGINAPP.class.getResource("Hellogo.png");

		Image icon = Toolkit.getDefaultToolkit().createImage(iconURL);
		setIconImage(icon);

		GamePan screen = new GamePan();
		keys = new KeyHandler();
		screen.addKeyListener(keys);
		screen.setFocusable(true);
		screen.setPreferredSize(new Dimension(640, 360));
		GameBack bg = new GameBack();
		bg.setBorder(new EmptyBorder(0, 0, 0, 0));
		((FlowLayout) bg.getLayout()).setVgap(0);
		bg.add(screen);
		bg.setPreferredSize(new Dimension(640, 360));
		setContentPane(bg);

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLocation(-318, 69);

		setVisible(true);

		pack();

		// "a; b" yields the cheat entries "a" and "b".
		String[] args = arg.split(";");

		for (String s : args)
			cheat.add(s.trim());

		// Test mode needs the whole argument to be exactly "test", so it cannot be combined with
		// cheats.
		if (arg.equals("test")) {
			state = GAMESTATE.TESTSHIT;
			testScreen = new TestScreen(rm);
			ogg.play(10);
			ogg.setVolume(0.85f);

			setLocation(0, 0);
		} else {
			state = GAMESTATE.TITLE;
			ogg.play(5);
		}
		
		// double speed cheat
		if(cheatcode("hello fast"))
			UPDATE_PERIOD /= 2;

		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				super.windowClosed(e);
				if (corrupt) {
					// hide and launch the return window instead of exiting
					setVisible(false);
					ogg.stop();
					PengsReturn.main(null);
				} else {
					System.exit(0);
				}
			}
		});

		rm.addImage(title, 0);

		// The game thread must start after setVisible and pack, because gameLoop stops as soon as
		// the frame is not displayable.
		gameStart();

		loadResources();
	}

	/**
	 * Copies the whole source into destFile in one channel transfer, creating the destination if
	 * absent. Both channels are closed in finally even when the transfer throws.
	 */
	public static void copyFile(File sourceFile, File destFile)
			throws IOException {
		if (!destFile.exists()) {
			destFile.createNewFile();
		}

		FileChannel source = null;
		FileChannel destination = null;

		try {
			source = new FileInputStream(sourceFile).getChannel();
			destination = new FileOutputStream(destFile).getChannel();
			destination.transferFrom(source, 0, source.size());
		} finally {
			if (source != null) {
				source.close();
			}
			if (destination != null) {
				destination.close();
			}
		}
	}

	private void loadResources() {
		rm.addImage(mocksave, 0);
	}

	/**
	 * Start the thread
	 */
	public void gameStart() {
		// create a new thread
		Thread gameThread = new Thread() {
			public void run() {
				gameLoop();
			}
		};
		gameThread.start();
	}

	private void gameLoop() {
		long beforeTime, timeDiff, sleep;

		KeyUpdate update;

		// The loop ends once the window is disposed.
		while (isDisplayable()) {
			beforeTime = System.nanoTime();

			update = keys.getUpdate();
			if (!gameUpdate(update))
				return;
			repaint();

			timeDiff = System.nanoTime() - beforeTime;
			// Example: with 5 ms spent on the frame, (33,333,333 - 5,000,000) / 1,000,000 = 28 ms
			// of sleep; integer division drops the remainder.
			sleep = (UPDATE_PERIOD - timeDiff) / 1000000L; // nano -> ms

			// Anything under 10 ms, including a negative value when a frame overran, becomes a 1
			// ms pause, so a slow frame is not stretched further.
			if (sleep < 10)
				sleep = 1;

			try {
				Thread.sleep(sleep);
			} catch (InterruptedException ex) {
			}
		}
	}

	/**
	 * Sub-screens report events as strings that are matched exactly. An unknown string changes
	 * nothing.
	 */
	private boolean gameUpdate(KeyUpdate update) {
		switch (state) {
		case TITLE:
			titleScreen(update);
			break;
		case TESTSHIT:
			testScreen.update(update);
			break;
		case TOPDOWN:
			// topdownPart stays null for the two seconds after startTopdown, and updates are
			// skipped until then.
			if (topdownPart != null) {
				String result = topdownPart.update(update);
				if (result.equals("menu")) {
					pause = new PauseScreen(rm);
					state = GAMESTATE.MENU;
				}
				// transitionStarted makes the fade and track 6 start only once. The volume climbs
				// 0.005 every 100 ms from 0.55, so it reaches 0.9 after about 70 ticks, roughly 7
				// seconds.
				if(result.equals("transition") && !transitionStarted)
				{
					transitionStarted = true;
					Timer tt = new Timer(); 
					oggvol = 0.55f;
					ogg.setVolume(oggvol);
					tt.schedule(new TimerTask() {
						public void run() {
							oggvol += 0.005f;
							ogg.setVolume(oggvol);
							if(oggvol>=0.9){
								tt.cancel();
							}
						}
					}, 100, 100);
					ogg.play(6);
					
				}
				// With "hellno intro", the first update after the top-down part loads goes
				// straight to battle.
				if (result.equals("battle") || cheatcode("hellno intro")) {
					fighting = new BattleScreen(rm);
					state = GAMESTATE.BATTLE;
					sp.playSound(9);
				}
			}
			break;
		case MENU:
			if (pause != null) {
				String result = pause.update(update);
				switch (result) {
				case "game":
					state = GAMESTATE.TOPDOWN;
					break;
				default:
				}
			}
			break;
		case BATTLE:
			if (fighting != null) {
				String result = fighting.update(update);
				
				// Forces the ending on the first battle update; the state then leaves BATTLE, so
				// it fires once.
				if(cheatcode("hello ending"))
					result = "beginEndCutscene";
				
				Point myloc;

				switch (result) {
				case "music:off":
					ogg.stop();
					break;
				case "music:2":
					ogg.play(7);
					ogg.setVolume(0.84f);
					break;
				case "expandReality":
					// Widens the content by 360 px and moves the window 180 px left so it stays
					// centred. The 1000 px width also makes GameBack paint static;
					// beginEndCutscene undoes both.
					getContentPane().setPreferredSize(new Dimension(1000, 360));
					myloc = getLocationOnScreen();
					setLocation(myloc.x - 180, myloc.y);
					pack();
					break;
				case "theover":
					state = GAMESTATE.OVER;
					ogg.play(9);
					break;
				case "beginEndCutscene":
					ogg.play(10);
					ogg.setVolume(0.8f);
					state = GAMESTATE.ENDCUTSCENE;
					cutscene = new Cutscene();
					getContentPane().setPreferredSize(new Dimension(640, 360));
					myloc = getLocationOnScreen();
					setLocation(myloc.x + 180, myloc.y);
					pack();
				}
			}
			break;
		case ENDCUTSCENE:
			if(cutscene!=null)
			{
				String result = cutscene.update(update);
				
				switch(result)
				{
				case "sadsong":
					ogg.play(11);
					ogg.setVolume(0.9f);
					ogg.setLoopCount(2);
					break;
				case "mute":
					ogg.stop();
					break;
				}
			}
		}

		return true;
	}

	/**
	 * Case 2 falls through into case 3 on purpose, so the new menu gets this frame's input at
	 * once.
	 */
	private void titleScreen(KeyUpdate update) {

		switch (substate) {
		case 0:

			// Any key leaves substate 0. END opens the menu directly, and E also counts as the
			// first step of the sequence.
			if (!update.getKeysPressed().isEmpty()) {
				if (update.pressed(GAMEKEYS.KEY_END)) {
					substate = 2;
				} else if (update.pressed(GAMEKEYS.KEY_E)) {
					// E push
					substate = 1;
					endtrig[0] = true;
				} else {
					substate = 1;
				}
			}
			break;
		case 1:
			if (titleTextFlash > -140) {
				titleTextFlash -= 4;
			} else {
				titleTextFlash = 250;
			}

			if (update.pressed(GAMEKEYS.KEY_END)) {
				// END push
				substate = 2;
			}

			if (update.pressed(GAMEKEYS.KEY_E)) {
				// E push
				endtrig[0] = true;
				// Leaving here means N and shoot are not checked in the same frame as E, so each
				// step needs its own frame.
				break;
			}

			if (update.pressed(GAMEKEYS.KEY_N)) {
				if (endtrig[0]) {
					// N push 1
					endtrig[1] = true;
					break;
				}
			}

			// E, then N, then shoot opens the menu just as END does.
			if (update.pressed(GAMEKEYS.KEY_SHOOT)) {
				if (endtrig[1]) {
					// shoot push 2
					substate = 2;
				}
			}
			break;
		case 2:
			endtrig[0] = endtrig[1] = false;
			titleTextFlash = 0;
			mainDag = new Menu(300, 50, 200, 200);
			((Menu) mainDag).setOptions(titleMenu());
			substate++;
		case 3:
			mainDag.update(update);
			if (update.pressed(GAMEKEYS.KEY_LEFT)) {
				substate = 0;
				mainDag = null;
				sp.playSound(5);
			}
			break;
		case 4:
		case 5:
			if (update.pressed(GAMEKEYS.KEY_UP)) {
				// The selection wraps over the three slots: up from 0 gives 2 and down from 2
				// gives 0.
				selectedSave--;
				if (selectedSave < 0) {
					selectedSave = 2;
				}
				sp.playSound(2);
			} else if (update.pressed(GAMEKEYS.KEY_DOWN)) {
				selectedSave++;
				if (selectedSave > 2) {
					selectedSave = 0;
				}
				sp.playSound(2);
			} else if (update.pressed(GAMEKEYS.KEY_LEFT)) {
				substate = 2;
				sp.playSound(5);
			} else if (update.pressed(GAMEKEYS.KEY_JUMP)) {
				if (substate == 4) {
					startTopdown();

				} else if (substate == 5) {
					// Moving to 3 lets case 3 feed input to the dialog. Its trigger returns to
					// slot picking in substate 5.
					substate = 3;
					mainDag = new DialogBox(DialogBox.defaultDagSize);
					mainDag.setText(
							"Can't start new game - Save already exists!",
							false);
					mainDag.setTrigger(new Runnable() {
						public void run() {
							sp.playSound(4);
							substate = 5;
							mainDag = null;
						}
					});
				}
			}
		}
	}

	/**
	 * The state switches at once, but the top-down part is built on a timer thread 2000 ms later;
	 * until then paint fills the panel with black.
	 */
	private void startTopdown() {
		substate = 0;
		state = GAMESTATE.TOPDOWN;
		ogg.stop(); // Mute all music

		// load the top-down part after a delay
		TimerTask tt = new TimerTask() {
			public void run() {
				topdownPart = new TopDown(rm);
			}
		};

		Timer timer = new Timer();
		timer.schedule(tt, 2000);

		sp.playSound(4);
	}

	/**
	 * LOAD and NEW both clear mainDag so that paint shows the save slots instead of the menu.
	 */
	public List<MenuItem> titleMenu() {
		List<MenuItem> rv = new ArrayList<MenuItem>();

		rv.add(new MenuItem("LOAD", new Runnable() {
			public void run() {
				substate = 4;
				mainDag = null;
			}
		}));

		rv.add(new MenuItem("NEW", new Runnable() {
			public void run() {
				substate = 5;
				mainDag = null;
			}
		}));

		rv.add(MenuItem.HELLO);

		return rv;
	}

	public static void main(String[] args) {
		String arg = "";
		// Only the first command-line argument is used; multiple cheats go in it separated by
		// semicolons.
		if (args != null && args.length > 0)
			arg = args[0];

		// run program from Swing event dispatching thread
		final String finalArg = arg;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new Peng2Ap(finalArg);
			}
		});
	}

	private class GamePan extends JPanel {

		public void paintComponent(Graphics g) {
			super.paintComponent(g);

			switch (state) {
			default:
				break;
			case TITLE:
				g.drawImage(rm.getImg(title), 0, 0, null);
				Graphics2D g2d = (Graphics2D) g.create();

				if (titleTextFlash >= 0) {
					g2d.setFont(new Font("SansSerif", Font.BOLD, 20));
					g2d.setColor(new Color(0, 0, 0, titleTextFlash));
					g2d.drawString("PRESS END TO BEGIN", 400, 20);
				}
				g2d.dispose();

				// A menu item may clear mainDag on the game thread meanwhile, so it is read once.
				DialogBox dag = mainDag;
				if (dag != null) {
					dag.draw(g.create());
				}

				switch (substate) {
				case 4:
				case 5:
					// Three slots at y = 50, 150 and 250. The selected one is shifted right by 40
					// px, from x = 80 to 120.
					for (int i = 0; i < 3; i++) {
						int x = 80;
						if (i == selectedSave) {
							x += 40;
						}
						int y = 50 + 100 * i;
						g.drawImage(rm.getImg(mocksave), x, y, null);
					}
				}
				break;
			case TESTSHIT:
				testScreen.draw(g);
				break;
			case TOPDOWN:
				if (topdownPart == null) {
					g.setColor(Color.black);
					g.fillRect(0, 0, getWidth(), getHeight());
				} else
					topdownPart.draw(g);
				break;
			case MENU:
				if (pause != null) {
					pause.draw(g);
				}
				break;
			case BATTLE:
				fighting.draw(g);
				break;
			case ENDCUTSCENE:
				if(cutscene!=null)
					cutscene.draw(g);
				break;
			case OVER:
				g.drawImage(rm.getImg(ResourceManager.over), 0, 0, 640, 380, null);

			}

			// Draws an 82% opaque black layer over whatever the current state painted.
			if (cheatcode("hello darkness")) {
				Graphics2D g2d = (Graphics2D) g.create();
				g2d.setComposite(AlphaComposite.getInstance(
						AlphaComposite.SRC_OVER, 0.82f));
				g2d.setColor(Color.black);
				g2d.fillRect(0, 0, 640, 380);
				g2d.dispose();
			}
		}
	}

	private class GameBack extends JPanel {
		public void paintComponent(Graphics g) {
			// Only the 1000 px width set by expandReality exceeds 666; at 640 px the panel paints
			// normally.
			if (getWidth() < 666) {
				super.paintComponent(g);
				return;
			} else {
				// nextInt(2) + 1 picks image 1 or 2. With fresh random offsets of 0 to 199 px and
				// a 1% chance of image 3 per tile, each repaint looks different.
				int randoStatic = appRand.nextInt(2) + 1;
				BufferedImage bg2 = rm.getImg("file/stat3.peng");
				BufferedImage bg = rm.getImg("file/stat" + randoStatic
						+ ".peng");
				int yoff = appRand.nextInt(200);
				int xoff = appRand.nextInt(200);
				for (int x = -xoff; x < getWidth(); x += bg.getWidth()) {
					for (int y = -yoff; y < getHeight(); y += bg.getHeight()) {
						if (appRand.nextDouble() < 0.01d)
							g.drawImage(bg2, x, y, null);
						else
							g.drawImage(bg, x, y, null);
					}
				}
			}
		}
	}
}
