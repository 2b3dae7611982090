package ca.brivanix.peng2;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Reads each image once and keeps it, so a kept image can still be drawn after its file is gone.
 * The game loop and the painting thread both call it.
 */
public class ResourceManager {

	public static final File peng1 = new File("file/peng1.png");
	public static final File peng2 = new File("file/peng2.png");
	public static final File peng3 = new File("file/peng3.png");
	public static final File bg1 = new File("file/bg1.png");
	public static final File bg2 = new File("file/bg2.png");
	public static final File pumpk = new File("file/pumpk.png");
	public static final File clark = new File("file/clark.png");
	public static final File future = new File("file/future.png");
	public static final File cage = new File("file/cage.png");
	public static final File sun = new File("file/sun.png");
	public static final File over = new File("file/over.png");
	public static final File finalhp = new File("file/finalhp.png");
	public static final File darkPeng = new File("file/darkPeng.png");
	public static final File ded = new File("file/ded.png");
	public static final File hp1 = new File("file/hp1.png");
	public static final File hp2 = new File("file/hp2.png");
	public static final File mpbar = new File("file/mpbar.png");
	public static final File battlemenu = new File("file/battlemenu.png");
	public static final File selector = new File("file/selector.png");

	public static final ResourceManager rm = new ResourceManager();

	/**
	 * Kept images by path. The int given to addImage is not read.
	 */
	private Map<String, BufferedImage> images = new ConcurrentHashMap<>();

	public ResourceManager() {
	}

	public void addImage(File f, int i) {
		addImage(f.getPath(), i);
	}

	public void addImage(String path, int i) {
		try {
			// .peng files hold ordinary images, so ImageIO reads them like the rest.
			BufferedImage img = ImageIO.read(new File(path));
			if (img != null)
				images.put(path, img);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public BufferedImage getImg(File f) {
		return getImg(f.getPath());
	}

	/**
	 * An image that was never added is read and kept now; one that cannot be read gives null.
	 */
	public BufferedImage getImg(String path) {
		if (!images.containsKey(path))
			addImage(path, 0);
		return images.get(path);
	}
}
