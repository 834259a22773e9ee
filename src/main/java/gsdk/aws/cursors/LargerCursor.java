package gsdk.aws.cursors;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;

public class LargerCursor extends CustomCursor {
	
	private int cursorSize; // capped at 3
	private Color outlineColour; // colour of cursor outline
	private Color fillColour; // colour of cursor interior
	private BasicStroke stroke; // width of stroke
	private Color transparent; // transparent colour
	
	public LargerCursor(int size, Color outline, Color fill, float strokeWidth) {
		
		// The canvas is always 32x32; only the drawn arrow shrinks.
		super(new Dimension(32,32));
		
		// Capped at 3 but not floored; drawGraphics shrinks the arrow by 8 pixels per step below
		// 3.
		cursorSize = Math.min(3,size);
		outlineColour = outline;
		fillColour = fill;
		stroke = new BasicStroke(strokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
		transparent = new Color(0,0,0,0);
		drawGraphics(createGraphics());
		
	}
	
	/**
	 * Hotspot is defined to be at top left!
	 * 
	 * @return Point representing mouse hot spot
	 */
	public Point getHotSpot() {
		// Fixed near the arrow tip at the origin, whatever the cursor size.
		return new Point(2,2);
	}
	
	/**
	 * Runs to draw the 'glyph'
	 * 
	 * @param g2 - Graphics2D context
	 */
	public void drawGraphics(Graphics2D g2) {
		
		// Set up screen
		int w = 32;
		int h = 32;
		g2.setPaint(transparent);
		g2.fillRect(0,0,w,h);
		
		// Check size
		w -= 8*(3-Math.min(3,cursorSize));
		h -= 8*(3-Math.min(3,cursorSize));

		// Create pointer poly
		g2.setPaint(fillColour);
		g2.setStroke(stroke);
		Polygon pointerPoly = new Polygon();
		// With w and h at 32 the points are (0,0) (32,8) (20,12) (32,24) (24,32) (12,20) (8,32).
		pointerPoly.addPoint(0,0);
		pointerPoly.addPoint(w,intDblMul(h,0.25));
		pointerPoly.addPoint(intDblMul(w,0.625),intDblMul(h,0.375));
		pointerPoly.addPoint(w,intDblMul(h,0.75));
		pointerPoly.addPoint(intDblMul(w,0.75),h);
		pointerPoly.addPoint(intDblMul(w,0.375),intDblMul(h,0.625));
		pointerPoly.addPoint(intDblMul(w,0.25),h);
		g2.fillPolygon(pointerPoly);
		// The outline is drawn after the fill so the stroke sits on top of it.
		g2.setPaint(outlineColour);
		g2.drawPolygon(pointerPoly);
	}
	
	/**
	 * Multiplies and rounds half up, e.g. 20 by 0.375 gives 7.5, which becomes 8.
	 */
	private int intDblMul(int i, double d) {
		double d2 = Double.valueOf(Integer.toString(i));
		return new Integer(String.valueOf(Math.round(d*d2))).intValue();
	}

}
