/*
 * Draws a button as an AwsShape instead of a rectangle. Size changes are mirrored into the shape,
 * and each paint moves the shape to the widget's window position before filling it in the state
 * colour and drawing its two shadow edges. The border is traced to match a circle, triangle or
 * diamond, falling back to the shape's bounding rectangle, and hit testing and bounds also come
 * from the shape.
 */
package gsdk.aws;

import gsdk.aws.shape.AwsCircle;
import gsdk.aws.shape.AwsDiamond;
import gsdk.aws.shape.AwsTriangle;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.aws.widget.AwsWindow;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * An AwsMarker is a generic button widget with a configurable 
 * shape and border. The shape can be set to a circle (default),
 * a triangle, a diamond or any other AwsShape.  
 *
 */
public class AwsMarker extends AwsGenericButton {

	private AwsShape shape;
	
	private int width;
	
	private int height;

	private static final int DEFAULT_WIDTH = 8;
	
	private static final int DEFAULT_HEIGHT = 8;
	
	/**
	 * Constructs a default AwsMarker. 
	 * Places a circle AwsShape in the position.
	 */
	public AwsMarker() {
		super();
		// Unlike the parented constructor, no default size is set here.
		setShape(new AwsCircle());
	}
	
	/**
	 * Constructs a new AwsMarker on the specified
	 * <code>parent</code> with the specified <code>name</code>.
	 * Sets the size of the marker to
	 * the default width and height.
	 * Places a circle AwsShape in the position.
	 */
	public AwsMarker(AwsWindow winParent, String winName) {
		super(winParent, winName);
		
		setSize(DEFAULT_WIDTH,DEFAULT_HEIGHT);
		
		setShape(new AwsCircle());
		
	}
	
	public void setShape(AwsShape shape) {
		this.shape = shape;
		applyDimensions();
		requestUpdate();
	}

	public AwsShape getShape() {
		return shape;
	}
	
	private void applyDimensions() {
		if (shape != null) {
			// Skipped when no shape exists yet, since the parented constructor calls setSize
			// before setShape.
			shape.setSize(width, height);
			shape.setLocation(getWindowX(), getWindowY());
		}
	}
	
	public void setSize(int newWidth, int newHeight) {
		super.setSize(newWidth, newHeight);
		// Cached because drawBorder uses them for the triangle and diamond corners.
		this.width = newWidth;
		this.height = newHeight;
		applyDimensions();
	}
	
	public void drawComponent(Graphics g) {
		
		super.drawComponent(g);
		
		int xAbs = getWindowX();
		int yAbs = getWindowY();
		
		if (shape != null) {
			
			// Reset on every paint, so moves of the widget are picked up without updating the
			// shape elsewhere.
			shape.setLocation(xAbs, yAbs);

			if (!isTransparent()) {
				
				// Pressed wins over highlighted: a sensitive pressed marker takes the active
				// background, otherwise a highlighted one takes the highlight background.
				if (isSensitive() && isPressedIn())
					g.setColor( getActiveBackground() );
				else if (isHighlighted())
					g.setColor( getHighlightBackground() );
				else 
					g.setColor( getBackground() );
	
				shape.draw(g);
				
			}
			
			if(hasShadow()) {
				if(isTransparent() && isHighlighted() && !isPressedIn()) {
					// Double shadows are used only for a transparent, highlighted marker that is
					// not pressed.
					shape.drawShadowTwice(true);
				} else {
					shape.drawShadowTwice(false);
				}
						
				// Pressing swaps the colours of the top and bottom shadow edges.
				if(isSensitive() && isPressedIn()) {
					g.setColor( getTopShadowColour());
				} else {
					g.setColor( getBottomShadowColour());
				}
		
				shape.drawBottomShadow(g);			
					
				if(isSensitive() && isPressedIn()) {
					g.setColor( getBottomShadowColour());					
				} else {
					g.setColor( getTopShadowColour());
				}
					
				shape.drawTopShadow(g);
			}
		}	
	}
	
	public void drawBorder(Graphics g) {
				
		if (isVisible() && hasBorder()) {
			
			Graphics2D g2d = (Graphics2D)g;
			g.setColor(getBorderColour());
			Stroke oldStroke = g2d.getStroke();
			g2d.setStroke(new BasicStroke(getBorderThickness()));
			Rectangle rect = this.shape.getBounds();

			int xAbsRect = (int)rect.getX();
			int yAbsRect= (int)rect.getY();
			int widthRect = (int)rect.getWidth();
			int heightRect= (int)rect.getHeight();
				
			AwsShape shape = getShape();
			if (shape.getClass() == AwsCircle.class) {
				// Two 180-degree arcs starting at 225 and 45 degrees together trace the whole
				// circle.
				g2d.drawArc(xAbsRect, yAbsRect, widthRect, heightRect,225,180);
				g2d.drawArc(xAbsRect, yAbsRect, widthRect, heightRect,45,180);
			} else if (shape.getClass() == AwsTriangle.class) {
				int centreX = xAbsRect + widthRect/2;
				int topY = yAbsRect;
				int bottomY = yAbsRect + heightRect;
		
				int[] xpoints = new int[3];
				int[] ypoints = new int[3];
		
				xpoints[0] = centreX;
				ypoints[0] = yAbsRect;
					
				// Apex at top centre, base along the bottom; the right base corner uses the cached
				// width plus one.
				xpoints[1] = xAbsRect + width + 1;
				ypoints[1] = bottomY;
					
				xpoints[2] = xAbsRect;
				ypoints[2] = bottomY;
					
				Polygon border = new Polygon(xpoints, ypoints, 3);
				g2d.drawPolygon(border);
			} else if (shape.getClass() == AwsDiamond.class) {
				int centreX = xAbsRect + widthRect/2;
				int centreY = yAbsRect + heightRect/2;
					
				int[] xpoints = new int[4];
				int[] ypoints = new int[4];
					
				// Corners are the midpoints of the top, right, bottom and left sides, taken
				// clockwise.
				xpoints[0] = centreX;
				ypoints[0] = yAbsRect;
					
				xpoints[1] = xAbsRect + width;
				ypoints[1] = centreY;
					
				xpoints[2] = centreX;
				ypoints[2] = yAbsRect + height;	
				
				xpoints[3] = xAbsRect;
				ypoints[3] = centreY;
					
				Polygon border = new Polygon(xpoints, ypoints, 4);
				g2d.drawPolygon(border);
			} else {
				g2d.draw(rect);
			}
			
			// Restores the previous stroke so later drawing is not thickened.
			g2d.setStroke(oldStroke);
		}
	}

	/**
	 * Empty, so no superclass formatting runs for markers.
	 */
	public void formatComponent() {}
	
	public boolean contains(int x, int y) {
		if (shape != null) {
			// Hit testing follows the shape outline; a marker without a shape never reports a hit.
			return shape.contains(x,y);
		} else {
			return false;
		}
	}
	
	public Rectangle getBounds() {
		Rectangle bounds = super.getBounds(); 
		if (shape != null) {
			// Union with the shape so a shape extending beyond the widget rectangle is still
			// covered.
			return bounds.union(shape.getBounds());
		} else {
			return bounds;
		}
	}

	public void translate(int dx, int dy) {
		// The shape catches up on the next drawComponent, which sets its location from the window
		// position.
		super.translate(dx, dy);
		Rectangle b = shape.getBounds();

		b.x = b.x + dx;
		b.y = b.y + dy;
	}
}
