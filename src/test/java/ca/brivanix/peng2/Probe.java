package ca.brivanix.peng2;

import java.awt.Frame;
import java.awt.image.BufferedImage;

/**
 * Test helper run in its own process and folder by ProcessTest: starts one part of the program as
 * a player would and prints what the test checks.
 */
public class Probe {

	public static void main(String[] args) throws Exception {
		switch (args[0]) {
		case "goodbye":
			PENGINAPP.main(null);
			Play.waitForEdt();
			PENGINAPP launcher = (PENGINAPP) Frame.getFrames()[0];
			Play.onEdt(() -> {
				launcher.helloField.setText("Goodbye, Penguin!");
				launcher.helloField.postActionEvent();
			});
			// the goodbye thread swaps the back image after the field's action has returned
			Play.waitFor("the back image swap", 2000, () -> PENGINAPP.backFile.getName().equals("peng back2.png"));
			BufferedImage img = new BufferedImage(330, 677, BufferedImage.TYPE_INT_RGB);
			Play.onEdt(() -> launcher.paint(img.getGraphics()));
			System.out.println("back2=" + (img.getRGB(5, 5) == launcher.rm.getImg("file/peng back2.png").getRGB(5, 5)));
			System.out.println("killed=" + launcher.ogg.killed);
			break;
		case "title":
			Peng2Ap.main(null);
			// read on the event thread once the construction that main queued there is done
			Play.onEdt(() -> {
				Peng2Ap game = (Peng2Ap) Frame.getFrames()[0];
				System.out.println("corrupt=" + Peng2Ap.corrupt + " title=" + game.title + " mocksave=" + game.mocksave);
			});
			System.exit(0);
			break;
		case "return":
			Play.onEdt(() -> new PengsReturn());
			Play.sleep(5000);
			System.exit(0);
		}
	}
}
