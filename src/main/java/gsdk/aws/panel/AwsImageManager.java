package gsdk.aws.panel;

import java.awt.Image;

/**
 * API for creating images used in rendering.
 */
public interface AwsImageManager {
	/**
	 * Return an image prepared ready for rendering.
	 */
	public Image createImage();

	/**
	 * Create an image based on the filename supplied
	 */
	public Image createImage(String imageFileName);
}
