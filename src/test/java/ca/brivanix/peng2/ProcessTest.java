/*
 * Runs Probe in a separate java process whose working folder is a fresh temporary copy of the
 * game's files, so the file deletions, exits and lock a probe makes stay away from the test JVM
 * and the real folder. copyGame fills that copy before each test, run starts the probe with a
 * mode, and output reads what it printed. The first test runs a goodbye probe and then a title
 * probe in the same copy; the second holds the lock file while a return probe starts.
 */
package ca.brivanix.peng2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Jobs that end or change the whole program, each run in a process of its own in a copy of the
 * game's folder: the goodbye wipe (4), the corrupt title afterwards (6) and the return window's
 * lock (18).
 */
class ProcessTest {

	@TempDir
	Path dir;

	@BeforeEach
	void copyGame() throws IOException {
		Path root = Path.of("").toAbsolutePath();
		// Files.walk lists the file folder before its contents, and copying a directory creates an
		// empty one, so each parent exists before its files are copied into it.
		try (Stream<Path> files = Files.walk(root.resolve("file"))) {
			for (Path p : (Iterable<Path>) files::iterator)
				Files.copy(p, dir.resolve(root.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
		}
		for (String f : new String[] { "_hp2title.png", "_mocksave.png", "prf1.png", "prf2.png", "prf3.png" })
			Files.copy(root.resolve(f), dir.resolve(f));
		// Drops any lock file that came along with the copy, so the only lock a probe can meet is
		// the one the lock test takes itself.
		Files.deleteIfExists(dir.resolve("file/peng.lck"));
	}

	Process run(String mode) throws IOException {
		// The child uses this JVM's class path, and merged error output lets a probe's failure
		// show up in the assertion text.
		return new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), Probe.class.getName(), mode)
				.directory(dir.toFile()).redirectErrorStream(true).start();
	}

	static String output(Process p) throws IOException {
		return new String(p.getInputStream().readAllBytes());
	}

	@Test // jobs 4 and 6
	void goodbyeWipesTheFilesThenTheGameIsCorrupt() throws Exception {
		Files.write(dir.resolve("file/sports.jpg"), new byte[] { 1 });
		long start = System.currentTimeMillis();
		Process p = run("goodbye");
		assertTrue(p.waitFor(20, TimeUnit.SECONDS), "exits by itself");
		String out = output(p);
		long took = System.currentTimeMillis() - start;
		// The time includes the child JVM's startup, so this is only a lower bound.
		assertTrue(took > 7000, "exits after about 7 s, took " + took);
		assertTrue(out.contains("back2=true"), out);
		assertTrue(out.contains("killed=true"), out);
		assertEquals("[sports.jpg]", Arrays.toString(dir.resolve("file").toFile().list()));

		// Same folder, so the title probe sees what the goodbye run left.
		p = run("title");
		assertTrue(p.waitFor(20, TimeUnit.SECONDS));
		out = output(p);
		assertTrue(out.contains("corrupt=true title=_hp2title.png mocksave=_mocksave.png"), out);
	}

	@Test // job 18
	void aSecondReturnWindowExitsAtOnce() throws Exception {
		// The lock is held by this JVM for the whole block, so the child cannot take it;
		// try-with-resources releases the lock before closing the file.
		try (RandomAccessFile raf = new RandomAccessFile(new File(dir.toFile(), "file/peng.lck"), "rw");
				FileLock lock = raf.getChannel().tryLock()) {
			Process p = run("return");
			// Four seconds is shorter than the return probe's five-second wait, so only an early
			// exit passes.
			assertTrue(p.waitFor(4, TimeUnit.SECONDS), "exits at once");
			// Only the low eight bits of an exit status reach the parent: 2222 & 0xff is 174.
			assertEquals(2222 & 0xff, p.exitValue());
		}
	}
}
