/*
 * Creates off-screen images sized to a source component, choosing volatile or buffered images by a
 * resource flag, and loads image files through the component's toolkit. imagesValid reports lost
 * volatile contents so callers can recreate the image.
 */
package gsdk.aws.panel;

import gsdk.resources.Resources;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.VolatileImage;

/**
 * Default implementation
 * 
 */
public class AwsImageManagerImpl implements AwsImageManager {

	/**
	 * Read once when the class loads, so a later change to the resource affects no instance.
	 */
	private static final boolean USING_VOLATILE_IMAGES = Resources.getBoolean(null,
			"GSDK.AWS.USE_VOLATILE_IMAGES", false);

	private Component source;

	public AwsImageManagerImpl(Component source) {
		this.source = source;
	}

	public Image createImage() {
		// A component with zero width or height, such as one not yet laid out, yields null instead
		// of an image, so callers must handle null.
		if (source.getWidth() > 0 && source.getHeight() > 0) {
			if (USING_VOLATILE_IMAGES) {
				return createVolatileImage(source.getWidth(), source.getHeight());
			} else {
				return createBufferedImage(source.getWidth(), source.getHeight());
			}

		} else {
			return null;
		}
	}

	private BufferedImage createBufferedImage(int width, int height) {
		return new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
	}

	private VolatileImage createVolatileImage(int width, int height) {
		return source.createVolatileImage(width, height);
	}

	public Image createImage(String imageFileName) {
		return source.getToolkit().createImage(imageFileName);
	}

	public boolean imagesValid(Image image) {
		// Buffered images, and every image when the flag is off, are reported valid; only a
		// volatile image whose contents were lost returns false.
		if (USING_VOLATILE_IMAGES && (image instanceof VolatileImage)) {
			VolatileImage volatileImage = (VolatileImage) image;

			if (volatileImage.contentsLost()) {
				return false;
			}
		}

		return true;
	}
}
