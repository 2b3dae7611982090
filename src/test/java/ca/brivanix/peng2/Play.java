package ca.brivanix.peng2;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

/**
 * Test helper: key updates and key presses as a player makes them, a canvas to paint on, waiting,
 * and a trap that records the program's System.exit calls instead of ending the test run.
 */
public final class Play {

	public static final List<Integer> exits = new CopyOnWriteArrayList<>();

	private Play() {
	}

	/** Keys newly pressed this tick (and so held). */
	public static KeyUpdate press(int... keys) {
		Set<Integer> s = new HashSet<>();
		for (int k : keys)
			s.add(k);
		return new KeyUpdate(s, s);
	}

	/** Keys held down, none new this tick. */
	public static KeyUpdate hold(int... keys) {
		Set<Integer> s = new HashSet<>();
		for (int k : keys)
			s.add(k);
		return new KeyUpdate(new HashSet<>(), s);
	}

	public static KeyUpdate none() {
		return new KeyUpdate();
	}

	/** A 1000x380 canvas clipped to the 640x380 view, as the game panel paints. */
	public static Graphics2D canvas() {
		Graphics2D g = new BufferedImage(1000, 380, BufferedImage.TYPE_INT_ARGB).createGraphics();
		g.setClip(0, 0, 640, 380);
		return g;
	}

	public static void waitFor(String what, long ms, BooleanSupplier cond) {
		long end = System.currentTimeMillis() + ms;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			sleep(20);
		}
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Presses and releases a key on a component, held for about three game ticks. */
	public static void key(Component c, int code) {
		event(c, KeyEvent.KEY_PRESSED, code);
		sleep(120);
		event(c, KeyEvent.KEY_RELEASED, code);
		sleep(120);
	}

	public static void event(Component c, int id, int code) {
		onEdt(() -> c.dispatchEvent(new KeyEvent(c, id, System.currentTimeMillis(), 0, code,
				KeyEvent.CHAR_UNDEFINED)));
	}

	/**
	 * Waits until all that is queued on the event thread so far is done, such as a window's
	 * construction that a main started: a window is listed and showing from inside its constructor.
	 */
	public static void waitForEdt() {
		onEdt(() -> {
		});
	}

	public static void onEdt(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Reads a private field of the program, for what it keeps to itself. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) {
		try {
			Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass();
			while (true) {
				try {
					Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					return (T) f.get(o instanceof Class ? null : o);
				} catch (NoSuchFieldException e) {
					c = c.getSuperclass();
					if (c == null)
						throw e;
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** From now on System.exit is recorded in exits and refused, except Surefire's own. */
	@SuppressWarnings("removal")
	public static void trapExit() {
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				// The first caller outside java.lang decides.
				for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
					String c = e.getClassName();
					if (c.startsWith("java.lang.") || c.startsWith(Play.class.getName()))
						continue;
					if (c.startsWith("org.apache.maven.surefire"))
						return;
					break;
				}
				exits.add(status);
				throw new SecurityException("exit " + status);
			}
		});
	}

	/** The sound numbers SoundPlayer is playing now. */
	public static List<Integer> soundsPlaying() {
		while (true) {
			try {
				List<Integer> rv = new ArrayList<>();
				for (Object s : new ArrayList<>((List<?>) field(SoundPlayer.player, "soundThreads")))
					rv.add(field(s, "soundNumb"));
				return rv;
			} catch (java.util.ConcurrentModificationException e) {
			}
		}
	}
}
