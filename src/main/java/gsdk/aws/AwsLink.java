package gsdk.aws;

import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWidget;
import gsdk.aws.widget.AwsWindow;
import gsdk.entity.Entity;
import gsdk.geometry.Position;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JComponent;

/**
 * A line from a start widget to either an end widget or a free end point. It is modal while it is
 * being dragged out.
 */
public class AwsLink extends AwsWidget {
	
	/**
	 * Solid line pattern.
	 */
	public static final float[] SOLID_LINE = {10.0f, 0.0f};
	/**
	 * Dashed line pattern.
	 */
	public static final float[] DASHED_LINE = {5.0f, 5.0f};
	/**
	 * Transparent line pattern.
	 */
	public static final float[] TRANSPARENT_LINE = {0.0f, 10.0f};

	private AwsWidget startWindow;
	private Point lastStartPoint = new Point();
	private AwsWidget endWindow;
	private Point unLinkedEndPoint;
	private Point lastEndPoint;
	private AwsLinkConfigurer configurer;
	private boolean circleRequired;
	private int circleRadius;
	private int localRadius;
	private Color circleColour;
	private boolean endCircleRequired;
	private int endLocalRadius;
	private AwsLinkReadoutConfigurer readoutConfigurer;
	private float lineThickness = 2;
	protected final BasicStroke circleStroke = new BasicStroke(lineThickness); 
	protected BasicStroke lineStroke = new BasicStroke(lineThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND); 
	protected static final Font FONT = AwsDefaults.getUI().getLinkFont();
	private FontMetrics fontMetrics;
		
	public AwsLink(AwsWidget startWindow) {
		super();
		// A new link starts modal, so contains() reports a hit and the link gets the mouse events
		// while it is being drawn.
		setModal(true);
		setStartWindow(startWindow);
		readoutConfigurer = new AwsLinkReadoutConfigurerImpl();
	}
	
	private void setStartWindow(AwsWidget startWindow) {
		this.startWindow = startWindow;
		// lastStartPoint is seeded here so that the first delta in update() is measured from where
		// the start widget was when the link was created.
		lastStartPoint.x = startWindow.getX();
		lastStartPoint.y = startWindow.getY();
		
		if(this.startWindow != null){
			Entity entity = this.startWindow.getEntity();
			if(entity != null){
				// The association is removed again in destroy().
				entity.addAssociation(this);
			}
		}
	}
	
	/**
	 * Initialiser which updates components.
	 */
	public void validate() {
		// Nothing is done until the link is initialised. The font metrics come from the display
		// component, and the readout configurer receives the link only at this point.
		if(isInitialised()) {
			super.validate();
			
			JComponent AwtParent = (JComponent)getDisplay();
			fontMetrics = AwtParent.getFontMetrics(FONT);
			
		    // Configure (post validate) the Readout.
			readoutConfigurer.setLink(this);
		}
	}
	
	public void setConfigurer(AwsLinkConfigurer configurer) {
		this.configurer = configurer;
		// startAction runs as soon as the configurer is set.
		configurer.startAction(this);
	}

	public void setReadoutConfigurer(AwsLinkReadoutConfigurer configurer) {
		readoutConfigurer = configurer;
		
		// Until validated the link can't be handed to the configurer;
	    // validate() does it then.
		if(isValidated()) {
			readoutConfigurer.setLink(this);
		}
	}
	
	public AwsLinkReadoutConfigurer getReadoutConfigurer() {
		return readoutConfigurer;
	}
	
	public void setEndWindowLocator(AwsWindowLocator endWindowLocator) {
		this.endWindowLocator = endWindowLocator;
	}

	public AwsWidget getStartWindow() {
		return startWindow;
	}
	
	public void setEndWindow(AwsWidget endWindow) {
		// when the end window is cleared, keep its last position as the unlinked end point.
		if(endWindow == null && this.endWindow != null){
			if(unLinkedEndPoint == null) {
				unLinkedEndPoint = new Point();
			}
			unLinkedEndPoint.x = this.endWindow.getX();
			unLinkedEndPoint.y = this.endWindow.getY();
		}
		// Clearing lastEndPoint means the next drag starts with a zero delta.
		lastEndPoint = null;
		this.endWindow = endWindow;
	}
	
	public AwsWidget getEndWindow() {
		return endWindow;
	}
	
	public Point getUnlinkedEndPoint() {
		return unLinkedEndPoint;
	}
	
	public FontMetrics getFontMetrics() {
		return fontMetrics;
	}
	
	public void setCircle(int radius, Color colour) {
		setCircle(radius, colour, false);
	}
	
	public void setEndCircle(int radius, Color colour) {
		setEndCircle(radius, colour, false);
	}

	public void setCircle(int radius, Color colour, boolean useWorldXY) {
		if(radius > 0 && colour != null) {
			setUseWorldCoordinates(useWorldXY || usesWorldCoordinates());
			circleRequired = true;
			circleRadius = radius;
			circleColour = colour;
			// localRadius is the radius used for drawing the circle and in getBounds(). It stays 0
			// until a circle is set.
			localRadius = circleRadius;
		} else {
			circleRequired = false;
		}
	}

	public void setEndCircle(int radius, Color colour, boolean useWorldXY) {
		if(radius > 0 && colour != null) {
			setUseWorldCoordinates(useWorldXY || usesWorldCoordinates());
			endCircleRequired = true;
			endLocalRadius = radius;
		} else {
			endCircleRequired = false;
		}
	}

	/**
	 * Sets the thickness of the line
	 * 
	 * @param newThickness thickness in pixels
	 */
	public void setThickness(float newThickness) {
		// The stroke is rebuilt only when the thickness actually changes.
		if (lineThickness != newThickness) {
			lineStroke = new BasicStroke(newThickness, lineStroke.getEndCap(), lineStroke.getLineJoin(), lineStroke.getMiterLimit(), lineStroke.getDashArray(), lineStroke.getDashPhase());
			lineThickness = newThickness;
		}
	}

	/**
	 * @return lineThickness
	 */
	public float getThickness() {
		return lineThickness;
	}

	/**
	 * Sets the dash pattern of the line.
	 * 
	 * @param dashPattern pattern of dashes
	 */	
	public void setLinePattern(float[] dashPattern)	{
		// Width, cap and join are kept. A null pattern removes dashing, and the dash phase is
		// always 0.
		lineStroke = dashPattern != null ? 
					new BasicStroke(lineStroke.getLineWidth(),lineStroke.getEndCap(),lineStroke.getLineJoin(),lineStroke.getMiterLimit(),dashPattern,0.0f):
					new BasicStroke(lineStroke.getLineWidth(),lineStroke.getEndCap(),lineStroke.getLineJoin());
		requestUpdate();
	}
	
	/**
	 * Returns dashPattern
	 */
	public float[] getLinePattern()	{
		return lineStroke.getDashArray();
	}

	/**
	 * Create the graphical representation of the link widget
	 */
	public void drawComponent(Graphics g) {
		Graphics2D g2D = (Graphics2D)g;

		Stroke originalStroke = g2D.getStroke(); 

		// This check comes before the stroke is changed, so returning early leaves the Graphics as
		// it was.
		if(!isVisible() || startWindow == null) {
			// don't draw anything
			return;
		}
						
		// Set the line dashes
		g2D.setStroke(lineStroke);
		
		// Set the font for the readout.
		g2D.setFont(FONT); 

		int xAbs0 = startWindow.getWindowX();
		int yAbs0 = startWindow.getWindowY();
		// With no end window and no free point, the end equals the start and the line has zero
		// length.
		int xAbs1 = xAbs0;
		int yAbs1 = yAbs0;
						
		if(circleRequired) {
			// This is drawn before setColor, because drawCircle switches to the circle colour.
			drawCircle(g2D, xAbs0, yAbs0, localRadius);
		}

		// This colour is now used for drawing the line,
		// and anything drawn by a configuror/subclass.
		g2D.setColor(getBackground());

		if(endWindow != null) {
			xAbs1 = endWindow.getWindowX();
			yAbs1 = endWindow.getWindowY();
						
			if(endCircleRequired) {
				drawCircle(g2D, xAbs1, yAbs1, endLocalRadius);
				g2D.setColor(getBackground());
			}
		} else if(unLinkedEndPoint != null) {
			xAbs1 = unLinkedEndPoint.x;
			yAbs1 = unLinkedEndPoint.y;
		}

		// This compares the array contents. When the pattern is the transparent one, neither the
		// line nor the readout is drawn.
		if(!Arrays.equals(lineStroke.getDashArray(), TRANSPARENT_LINE)){
			g2D.drawLine(xAbs0, yAbs0, xAbs1, yAbs1);
		
			updateReadout();
			readoutConfigurer.drawReadout(g);
		}
		
		// reset stroke to previous value
		g2D.setStroke(originalStroke); 
	}

   /**
    * Draws a circle with the circle stroke and colour, then
    * restores the line stroke.
    */
   private void drawCircle(Graphics2D g2D, int x, int y, int r) {

      g2D.setStroke(circleStroke);

		g2D.setColor(circleColour);
		g2D.drawOval(x - r, y - r, 2 * r, 2 * r);
      g2D.setStroke(lineStroke);    // Restore the line stroke.
   }

	/**
	 * Not required
	 */
	public void formatComponent() {
	}

	/**
	 * We're only interested in mouse events
	 */
	public void handleEvent(AwsEvent e) {
		switch(e.getID()) {
		case MouseEvent.MOUSE_MOVED:
		case MouseEvent.MOUSE_DRAGGED:
			if (endWindow==null) {
				int deltaX = 0;
				int deltaY = 0;
				
				if (unLinkedEndPoint == null) {
					// first time here	
					unLinkedEndPoint = new Point(e.getX(), e.getY());
				}
				else {
					// subsequent movement
					if (lastEndPoint == null) {
						// On the second move only a copy is taken, so the delta is 0. After that,
						// the delta is the step between the previous two events. For example,
						// events at (10,10), (15,12) and (20,20) give (5,2) on the third event.
						lastEndPoint = new Point(unLinkedEndPoint);
					}
					else {
						deltaX = unLinkedEndPoint.x - lastEndPoint.x; 
						deltaY = unLinkedEndPoint.y - lastEndPoint.y; 
						lastEndPoint.x = unLinkedEndPoint.x;
						lastEndPoint.y = unLinkedEndPoint.y;
					}						
					unLinkedEndPoint.x = e.getX();
					unLinkedEndPoint.y = e.getY();
				}
								
				readoutConfigurer.updateReadout(startWindow.getWindowX(), startWindow.getWindowY(), e.getX(), e.getY());

				if(configurer != null) {
					configurer.endPointMoved(unLinkedEndPoint);
				}
				// The delta widens the repaint area so the previous end position is also redrawn.
				requestUpdate(deltaX, deltaY);
			}
			break;	// Ensure any listeners on this type of event will have it passed to it.
		}
		// Listeners receive every event, and they receive it before the release is handled below.
		activateListeners(e);

		switch(e.getID()) {
		case MouseEvent.MOUSE_RELEASED:
			{
		   	// The end widget is looked up only when a free end point exists; otherwise w is null.
		   	AwsWidget w = unLinkedEndPoint != null ? 
		   			(AwsWidget) endWindowLocator.findWindow(this.getDisplay(), unLinkedEndPoint) : null;
			
			requestUpdate();
			
			// With no configurer, any end is accepted. A rejected end destroys the link, which
			// also removes its entity association.
			if(configurer != null && !configurer.isValidEndWindow(w, unLinkedEndPoint)) {
				// Reset
				destroy();
			} else {
				// Once the link is no longer modal, contains() returns false and the link stops
				// taking mouse hits.
				setModal(false);
				if (w!=null) {
					setEndWindow(w);
				}
				if(configurer != null) {
					configurer.endAction(this);
				}
				readoutConfigurer.updateReadout(startWindow.getWindowX(), startWindow.getWindowY(), e.getX(), e.getY());
			}
			}
			break;
		}
	}
	
	/*
	 * 	Hit only if we're modal i.e. the link is still being drawn.
	 */
	public boolean contains(int x, int y) {
		return isModal();
	}
	
	
	/**
	 * Returns the bounding box of this link widget as a rectangle,
	 * covering the line, the start circle and the readout, plus a
	 * small margin.
	 * 
	 * @return rectangle representing bounds of link
	 */
	public Rectangle getBounds() {
		// The bounds use getX/getY, not window coordinates. The last end point is included so that
		// the previous line position is repainted.
		int x0 = startWindow.getX();
		int y0 = startWindow.getY();

		int x1 = 0;
		int y1 = 0;

		int x2 = 0;
		int y2 = 0;
		
		if(endWindow != null) {
			x1 = endWindow.getX();
			y1 = endWindow.getY();
			x2 = x1;
			y2 = y1;
		} else if(unLinkedEndPoint != null) {
			x1 = unLinkedEndPoint.x;
			y1 = unLinkedEndPoint.y;
			
			if (lastEndPoint!=null) {
				x2 = lastEndPoint.x;
				y2 = lastEndPoint.y;
			}
		}

		
		// Compute the bounding box for the line segment.
		final int line_box_xmin = Math.min(x2, Math.min(x0, x1));
		final int line_box_ymin = Math.min(y2, Math.min(y0, y1)); 
		final int line_box_xmax = Math.max(x2, Math.max(x0, x1));
		final int line_box_ymax = Math.max(y2, Math.max(y0, y1));
		
		// Compute the bounding box for the circle.
		final int circle_box_xmin = x0 - localRadius;
		final int circle_box_ymin = y0 - localRadius;
		final int circle_box_xmax = x0 + localRadius;
		final int circle_box_ymax = y0 + localRadius;
		
		// Now the union of the line and circle bounding boxes.
		Rectangle box = new Rectangle();
		box.x = Math.min(line_box_xmin, circle_box_xmin);
		box.y = Math.min(line_box_ymin, circle_box_ymin);
		int box_xmax  = Math.max(line_box_xmax, circle_box_xmax);
		int box_ymax  = Math.max(line_box_ymax, circle_box_ymax);
		box.width     = box_xmax - box.x;
		box.height    = box_ymax - box.y;
				
		Rectangle readoutBounds = readoutConfigurer.getBounds();
		
		box = box.union(readoutBounds);
		
		// For example, a box of (10,10,20,20) becomes (8,8,23,23).
		box.x -= 2; 
		box.y -= 2; 
		box.width += 3; 
		box.height += 3;

		return box;
	}
	
	/**
	 * Determines x,y change caused by moving start window, then
	 * requests update of new synthesis area.
	 */
	public void update(Position p) {
		int x0 = startWindow.getX();
		int y0 = startWindow.getY();

		// These changes should be added on to the bounds 
		// in order to ensure it doesn't get missed by synthesis
		int deltaX = x0 - lastStartPoint.x;
		int deltaY = y0 - lastStartPoint.y;

		requestUpdate(deltaX, deltaY);

		lastStartPoint.x = x0;
		lastStartPoint.y = y0;
	}

	/**
	 * Sets the bounds to always cover if being moved.
	 */
	public void updateBounds() {
		// This requires a non-null end window.
		int startX = startWindow.getX() - circleRadius;
		int startY = startWindow.getY() - circleRadius;
		int endX = endWindow.getX() + circleRadius;
		int endY = endWindow.getY() + circleRadius;

		setBounds(Math.min(startX,endX),Math.min(startY,endY), Math.abs(startX-endX),Math.abs(endY-startY));
	}
	
	/**
	 * Translates this link by the passed offsets.
	 */
	public void translate(int transX, int transY) {
		super.translate(transX, transY);

		// The readout moves by the same offsets as the link.
		readoutConfigurer.translateReadout(transX, transY);
	}
	
	public void destroy() {
		if(startWindow != null && startWindow.getEntity() != null){
			startWindow.getEntity().removeAssociation(this);
		}
		super.destroy();
	}
	
	protected void updateReadout() {
		
		if(startWindow != null) {
			startWindow.updateScreenLocation();
			
			int endX, endY;
			
			if(endWindow != null) {
				endWindow.updateScreenLocation();
				endX = endWindow.getWindowX();
				endY = endWindow.getWindowY();
			} else if(unLinkedEndPoint != null) {
				endX = unLinkedEndPoint.x;
				endY = unLinkedEndPoint.y;
			} else {
				// Without an end point, the readout is left unchanged.
				return;
			}
				
			readoutConfigurer.updateReadout(startWindow.getWindowX(), startWindow.getWindowY(), 
											endX, endY);
		}
	}
	
   protected AwsWindowLocator endWindowLocator =  
      new AwsWindowLocator() {
         public AwsWindow findWindow(AwsPanel display, Point xyPoint) {
         	// The display argument is not used here; the widget is found by point through the
         	// widget manager.
         	return getWidgetManager().findWidget(xyPoint.x, xyPoint.y);
         }
      };
	
}
