/*
 * Abstract cursor image: each subclass gives its hotspot and draws its glyph onto this ARGB image,
 * whose size is taken from s.
 */
package gsdk.aws.cursors;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

public abstract class CustomCursor extends BufferedImage {
	
	public CustomCursor(Dimension s) {		
		// Set up off screen canvas for draughtsman
		super(s.width,s.height,BufferedImage.TYPE_INT_ARGB);		
	}
	
	public abstract Point getHotSpot();
	
	public abstract void drawGraphics(Graphics2D g2);

}
