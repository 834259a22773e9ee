package gsdk.aws.cursors;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;

/**
 * Crosshair cursor enables a crosshair icon to be drawn
 * with the same colour as a graphic. The width and height
 * of the crosshair can be passed in to give precise control
 * over where the mouse position appears on the graphic.
 *
 */

public class CrosshairCursor extends CustomCursor {
	
	private Dimension imageSize;
	private Dimension crosshairSize; // x and y size of crosshair
	private BasicStroke stroke; // width of stroke
	private Color transparent; // transparent colour
	private Color crosshairColour; // colour of crosshair
	
	/**
	 * Constructor creates buffered image of crosshair
	 * 
	 * @param imageSize - Dimension of overall image
	 * @param crosshairSize - Dimension of crosshair
	 * @param crosshairColour - Color of crosshair
	 * @param size - float size of stroke
	 */
	public CrosshairCursor(Dimension imageSize, Dimension crosshairSize, Color crosshairColour, float size) {
		super(imageSize);		
		this.imageSize = imageSize;
		// Clamped per axis so the offsets below are never negative; image 32x32 with crosshair
		// 40x10 gives 32x10.
		this.crosshairSize = new Dimension(crosshairSize.width>imageSize.width ? imageSize.width : crosshairSize.width,
				crosshairSize.height>imageSize.height ? imageSize.height : crosshairSize.height);
		this.crosshairColour = crosshairColour;
		stroke = new BasicStroke(size, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
		transparent = new Color(0,0,0,0);
		// Drawn once here, after every field drawGraphics reads has been set.
		drawGraphics(createGraphics());
	}
	
	/**
	 * Hotspot is defined to be the centre of the crosshair
	 * 
	 * @return Point representing mouse hot spot
	 */
	public Point getHotSpot() {
		// Integer division: a 31-pixel-wide image puts the hotspot at x 15.
		return new Point(imageSize.width/2,imageSize.height/2);
	}
	
	/**
	 * Runs to draw the 'glyph'
	 * 
	 * @param g2 - Graphics2D context
	 */
	public void drawGraphics(Graphics2D g2) {
		// Set up screen
		int w = getWidth();
		int h = getHeight();
		g2.setPaint(transparent);
		g2.fillRect(0,0,w,h);
		// Draw crosshair
		g2.setPaint(crosshairColour);
		g2.setStroke(stroke);
		// Centres the arms; image 32 with crosshair 16 gives offset 8, so the horizontal line runs
		// from x 8 to 24 at y 16.
		int xOffset = (imageSize.width-crosshairSize.width)/2;
		int yOffset = (imageSize.height-crosshairSize.height)/2;
		g2.drawLine(xOffset,imageSize.height/2,imageSize.width-xOffset,imageSize.height/2);
		g2.drawLine(imageSize.width/2,yOffset,imageSize.width/2,imageSize.height-yOffset);
	}
}
