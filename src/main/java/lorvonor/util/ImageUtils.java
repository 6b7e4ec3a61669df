package lorvonor.util;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Loads the program's images from the classpath.
 */
public class ImageUtils {

	/**
	 * Reads the image at the given path, relative to the classpath root, for example
	 * "icons/Pin_open.png". A missing or unreadable image is an IllegalArgumentException.
	 */
	public static BufferedImage loadImage(String path) {
		// The path is resolved by the class loader, so it takes no leading slash; with one, the
		// resource is not found.
		URL url = ImageUtils.class.getClassLoader().getResource(path);
		if (url == null) {
			throw new IllegalArgumentException("No image resource " + path);
		}
		try {
			BufferedImage image = ImageIO.read(url);
			// ImageIO.read gives null when no installed reader understands the data.
			if (image == null) {
				throw new IllegalArgumentException("Not an image: " + path);
			}
			return image;
		} catch (IOException e) {
			// The unchecked exception keeps the I/O failure as its cause.
			throw new IllegalArgumentException("Cannot read image " + path, e);
		}
	}
}
