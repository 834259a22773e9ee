package gsdk.aws;

import gsdk.aws.widget.AwsGenericButton;
import gsdk.aws.widget.AwsWindow;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;

/**
 * Implements a line.
 * 
 */
public class AwsLine extends AwsGenericButton {

	/** Start x position of the line*/
	protected int startX;

	/** Start y position of the line*/
	protected int startY;

	/** End x position of the line*/
	protected int endX;

	/** End y position of the line*/
	protected int endY;

	/** Thickness of the Line (in Pixels) */
	protected float lineThickness = 1;
	
	/**
	 * Determines whether to override clip bounds.
	 */
	protected boolean clipOverride = false;
	
	/** BasicStroke for drawing lines */
	protected BasicStroke basicStroke = new BasicStroke(lineThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND);

	/**
	 * Creates an AwsLine with default values for every field.
	 */
	public AwsLine() {
		super();
	}

	/**
	 * Creates an AwsLine with given parent and button name.
	 * 
	 * @param parent parent of the AwsLine
	 * @param buttonName name of the AwsLine
	 */
	public AwsLine(AwsWindow parent, String buttonName) {
		super(parent, buttonName);
	}

	/**
	 * Sets the start position of the line to the given coordinates.
	 * 
	 * @param x the x-coordinate
	 * @param y the y-coordinate
	 */
	public void setStartPoint(int x, int y) {
		// Every setter ends with checkBounds(), so the bounds always follow the current end points
		// and thickness.
		startX = x;
		startY = y;
		checkBounds();
	}

	/**
	 * Sets the end position of the line to the given coordinates.
	 * 
	 * @param x the x-coordinate
	 * @param y the y-coordinate
	 */
	public void setEndPoint(int x, int y) {
		endX = x;
		endY = y;
		checkBounds();
	}

	/**
	 * Sets the Y values of the line.
     *
	 * @param y0 a start Y value
	 * @param y1 an end Y value
	 */
	public void setLineYs(int y0, int y1) {
		startY = y0;
		endY = y1;
		checkBounds();
	}

	/**
	 * Sets the X values of the line.
     *
	 * @param x0 a start X value
	 * @param x1 an end X value
	 */
	public void setLineXs(int x0, int x1) {
		startX = x0;
		endX = x1;
		checkBounds();
	}

	/**
	 * Sets the thickness the line.
	 * 
	 * @param newThickness thickness in Pixels
	 */
	public void setThickness(float newThickness) {
		lineThickness = newThickness;
		// BasicStroke cannot be changed after it is created, so a new one is built. checkBounds()
		// runs after it so the bounds use the new thickness.
		basicStroke = new BasicStroke(lineThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND);
		checkBounds();
	}

	/**
	 * Checks that the bounds of the line are set correctly
	 */
	private void checkBounds() {
		// The bounds are widened by half the thickness on each side so a thick stroke is not cut
		// off. For example, a line from (10,20) to (40,20) with thickness 4 gives x=8, y=18,
		// width=34, height=4. Thickness is truncated to an int, so a thickness of 3 widens by 1 on
		// each side.
		int x = Math.min(startX,endX) - (int)(lineThickness/2.0f);
		int width = Math.abs(startX-endX) + (int)(lineThickness/1.0f);
		int y = Math.min(startY,endY) - (int)(lineThickness/2.0f);;
		int height = Math.abs(startY-endY) + (int)(lineThickness/1.0f);;
		
		setBounds(x, y, width, height); 
	}

	/**
	 * Not required.
	 */
	@Override
	public void formatComponent() {
	}

	/**
	 * Overrides contains(..) from AwsWidget to return false, meaning that
	 * no events will be passed to the line for handling.
	 * 
	 * @param x int x coordinate
	 * @param y int y coordinate
	 * @return  always returns false
	 */
	@Override
	public boolean contains(int x, int y){
		// Because this is always false, the line is never the target of events.
		return false;
	}	
	
	@Override
	public void drawComponent(Graphics g) {
		// Cache clip
		Shape oldClip = g.getClip();

		// Clip to parent
		AwsWindow parent = getParent();

		// Drawing is limited to the parent's bounds unless clipOverride is set. The previous clip
		// is put back at the end either way.
		if (parent != null && !clipOverride) {
			g.setClip(parent.getBounds());
		}

		Graphics2D g2d = (Graphics2D) g;

		Stroke origStroke = g2d.getStroke();
		Color origColor = g2d.getColor();
		g2d.setStroke(basicStroke);
		g2d.setColor(getBackground());

		// The end points are stored relative to the widget and converted here with
		// getWindowX/getWindowY. The line is drawn in the background colour.
		g.drawLine(getWindowX(startX), getWindowY(startY), getWindowX(endX), getWindowY(endY));

		// restore stroke, colour and clip
		g2d.setStroke(origStroke);
		g2d.setColor(origColor);

		// The clip is restored last so later drawing on the same Graphics is unaffected.
		g.setClip(oldClip);
	}

	/**
	 * Sets if the line should override clip region specified by the
	 * parent. This allows you to overlay a line spanning the whole of
	 * the display and not have it clipped to the parent.
	 * 
	 * @param clipOverride <b>true</b> if a line should override
	 * clip region, caller should ensure clip region is still
	 * restored.
	 */
	public void setClipOverride(boolean clipOverride) {
		this.clipOverride = clipOverride;
	}

	
}
