package gsdk.graph;

import gsdk.aws.event.AwsEvent;
import gsdk.geometry.Point2D;
import gsdk.geometry.Range;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;

/**
 * Draws the y axis along originX. Only the LEFT orientation draws the grid, the label and the end
 * arrow; RIGHT draws just the line along endX.
 */
public class VerticalAxis extends Axis {
	protected static final int	RIGHT	= 0;
	protected static final int	LEFT	= 1;
	
	/**
	 * Used for the drag region until the tick labels have been measured.
	 */
	private static final int	DEFAULT_LABEL_WIDTH	= 25;
	private VerticalRescaleHandler	vrh;

	private class VerticalRescaleHandler extends RescaleHandler {
		private Axes axesWidget;
		public VerticalRescaleHandler() {
			super();
			axesWidget = (Axes)getParent();			
		};
		public void dragged(AwsEvent e) {
			if (rescalable) {
				// Distances are taken from the same reference: height minus top margin minus
				// pointer y. With height 400, margin 20 and startY 180, the denominator is 200. A
				// pointer at y 280 gives 100/200 = 0.5, and the end doubles.
				double ratio = 
					(double) (axesWidget.getHeight()-converter.getViewport().getTopMargin() - e.getY()) / 
						(axesWidget.getHeight()-converter.getViewport().getTopMargin() - startY);
				// A zero or negative ratio is ignored. The end must stay above the origin so the
				// range is non-empty.
				if (ratio > 0.0) {
					double newEndY = (currentEndY) / ratio;
					if(newEndY > originY) {
						axesWidget.setOrdinateRange(originY, newEndY);
						// The widget and the converter both get the new range, so drawing and
						// mapping agree.
						converter.setWorldVRange(new Range(originY,newEndY));
						axesWidget.requestFormat();
						axesWidget.getWidgetManager().requestUpdate(); // force the widget to update immediately
					}
				}
			}
		}
	}

	private int	labelWidth	= DEFAULT_LABEL_WIDTH;
	public void validate() {
		if (isInitialised()) {
			super.validate();
			// Created only once initialised, because the handler's constructor casts getParent()
			// to Axes.
			vrh = new VerticalRescaleHandler();
			addButtonListener(vrh);
			addMotionListener(vrh);
		}
	}

	public void drawComponent(Graphics g) {

		/** Firstly extract the world extents */
		Point position = new Point();
		converter.windowXY(originX, originY, position); // convert starting x,y to 

		// window system
		int x0 = position.x;
		int y0 = position.y;

		converter.windowXY(endX, endY, position);
		int x1 = position.x;
		int y1 = position.y;

		if (showAxis) {
			g.setColor(axisColour);
			if (orientation == LEFT) {

				g.drawLine(x0, y0, x0, y1);
				drawGrid(g);
				drawLabel(g);
				if (endArrowRequired) {
					drawMarker(g);
				}
			} else if (orientation == RIGHT) {
				g.drawLine(x1, y0, x1, y1);
			}
			super.drawComponent(g);
		}
	}
	protected void drawMarker(Graphics g) {
		/** Find out where we are going to draw the Marker */
		Point position = new Point();
		// Apex at the top end of the axis. The base is arrowSize pixels further down the screen
		// and arrowSize wide.
		converter.windowXY(originX, endY, position);

		int xOrigin = position.x;
		int yOrigin = position.y;

		g.setColor(arrowColour);
		Polygon endArrow = new Polygon();
		endArrow.addPoint(xOrigin, yOrigin);
		
		endArrow.addPoint(xOrigin + arrowSize / 2, yOrigin + arrowSize);
		endArrow.addPoint(xOrigin - arrowSize / 2, yOrigin + arrowSize);

		g.fillPolygon(endArrow);

	}

	protected void drawGrid(Graphics g) {
		/** Find out where we are going to draw the Major Grid */
		Point position = new Point();
		// Grid lines span from the originX column to the endX column.
		converter.windowXY(originX, 0.0, position);

		int x0 = position.x;

		converter.windowXY(endX, 0.0, position);

		int x1 = position.x;

		if (showMinorGrid && minor > 0.0) {

			/** Draw the Minor Grid first */
			g.setColor(minorGridColour);
			for (double YGridMark = firstMinor;
				YGridMark <= endY;
				YGridMark += minor) {
				if (YGridMark > originY) {
					converter.windowXY(0.0, YGridMark, position);
					int yGrid = position.y;
					g.drawLine(x0, yGrid, x1, yGrid);
				}
			}
		}
		if (showMajorGrid) {

			/** Draw the Major Grid next */
			g.setColor(majorGridColour);
			for (double YGridMark = firstMajor;
				YGridMark <= endY;
				YGridMark += majorFrequency) {
				if (YGridMark > originY) {
					converter.windowXY(0.0, YGridMark, position);
					int yGrid = position.y;
					
					// 0 draws solid and 1 draws dashed. Any other value draws no major grid line.
					if (majorGridLineType == 0)
						g.drawLine(x0, yGrid, x1, yGrid);
					else if (majorGridLineType == 1) {
						Graphics2D g2d = (Graphics2D) g;
						g2d.setStroke(
							new BasicStroke(
								1f,
								BasicStroke.CAP_BUTT,
								BasicStroke.JOIN_MITER,
								10f,
								DASH_PATTERN,
								0f));
						g2d.drawLine(x0, yGrid, x1, yGrid);
						// Restores the default stroke so later drawing is not dashed.
						g2d.setStroke(new BasicStroke());
					}
				}
			}
		}
	}
	protected void drawLabel(Graphics g) {
		/**
		 * Find out where to draw the label, namely from the current world
		 * extents and the offset
		 */
		Point position = new Point();

		converter.windowXY(originX, endY, position);
		/** Not sensitive to x-range by the nature of a y-axis */
		
		int xmid = position.x;
		// The label is centred on the axis and sits above its top end.
		int ymid = position.y;
		
		if (axisLabel != null) {
			drawBottomCentre(g, axisLabelFont, axisLabelFontMetrics, axisLabel, xmid, ymid, false);

		}

	}

	/**
	 * Centres s horizontally on x with the text sitting above y.
	 */
	private void drawBottomCentre(Graphics g, Font textFont, FontMetrics metrics, String s, int x, int y, boolean Fill) {
		g.setFont(textFont);
		int w = getTextWidth(metrics, s);
		int h = getTextHeight(metrics);
		
		if (Fill) {
			g.setColor(tickLabelBackgroundColour);
			g.fillRect(x - w / 2 - 1, y - h - 1, w + 2, h + 1);
			g.setColor(majorTickColour);
		}
		g.drawString(s, x - w / 2, y - 2);
	}

	protected void drawTickMarks(Graphics g) {
		/** Find out where we are going to draw the Ticks */
		Point position = new Point();

		// Ticks sit on the originX column and point left. For RIGHT they move to the endX column
		// and point right.
		converter.windowXY(originX, 0.0, position);
		int x = position.x;
		boolean opposite = false;

		if (orientation == RIGHT) {
			converter.windowXY(endX, 0.0, position);
			x = position.x;
			opposite = true;
		}

		double localEndY = endY;

		if (endArrowRequired) {
			converter.windowXY(0.0,endY,position);			
			Point2D wldPosition = new Point2D();
			converter.worldUV(0, position.y + arrowSize, wldPosition);
			localEndY = wldPosition.y;

		}

		/** Note that ticks are ignored if Frequency <= 0.0 */
		if (minor > 0.0) {
			int Delta = opposite ? minorTickLength : -minorTickLength;
			g.setColor(minorTickColour);
			
			for (double YTickMark = firstMinor;
				YTickMark <= localEndY;
				YTickMark += minor) {
				// Strictly greater, so no minor tick is drawn on the origin. Major ticks use >= so
				// the origin gets a labelled tick.
				if (YTickMark > originY) {
					converter.windowXY(0.0,YTickMark,position);
					int yTick = position.y;
					g.drawLine(x, yTick, x + Delta, yTick);
				}
			}
		}

		if (majorFrequency > 0.0) {
			int Delta = opposite ? majorTickLength : -majorTickLength;

			g.setColor(majorTickColour);

			for (double YTickMark = firstMajor;
				YTickMark <= localEndY;
				YTickMark += majorFrequency) {
				if (YTickMark >= originY) {
					converter.windowXY(0.0, YTickMark, position);
					int yTick = position.y;
					g.drawLine(x, yTick, x + Delta, yTick);
					// Labels start at the tick's outer end: right-aligned for LEFT, left-aligned
					// for RIGHT. Each one overwrites labelWidth, which setBounds uses.
					if (markValues) {
						if (opposite)
						{
							drawLeftCentre(
								g,
								tickFont,
								tickFontMetrics,
								getString(YTickMark),
								x + Delta,
								yTick,
								(tickLabelBackgroundColour != null));

						} else {
							drawRightCentre(
								g,
								tickFont,
								tickFontMetrics,
								getString(YTickMark),
								x + Delta,
								yTick,
								(tickLabelBackgroundColour != null));
						}
					}
				}
			}
		}
	}

	/**
	 * Ends s at x, vertically centred on y. With a fill, labelWidth is the text width plus 2, and
	 * it is also the rectangle width.
	 */
	private void drawRightCentre(Graphics g, Font TextFont, FontMetrics Metrics, String s, int x, int y, boolean Fill) {
		g.setFont(TextFont);
		int w = getTextWidth(Metrics, s);
		int h = getTextHeight(Metrics);
		labelWidth = w;
 
		if (Fill) {
			labelWidth = w+2;
			g.setColor(tickLabelBackgroundColour);
			g.fillRect(x - w - 1, y - h / 2 - 1, labelWidth,  h + 1);
			g.setColor(majorTickColour);
		}
		
		g.drawString(s, x - w, y + h / 2 - 2);
	}
	/**
	 * Starts s at x, vertically centred on y. labelWidth follows the same rule as in
	 * drawRightCentre.
	 */
	private void drawLeftCentre(Graphics g, Font textFont, FontMetrics metrics, String s, int x, int y, boolean Fill) {
		
		g.setFont(textFont);
		int h = getTextHeight(metrics);
		labelWidth = getTextWidth(metrics, s);

		if (Fill) {
			labelWidth = labelWidth+2;
			g.setColor(tickLabelBackgroundColour);
			g.fillRect(x - 1, y - h / 2 - 1, labelWidth, h + 1);
			g.setColor(majorTickColour);
		}
		
		g.drawString(s, x, y + h / 2 - 2);
	}
	public void setTickMarkFrequency(
		double major,
		double minor,
		boolean markValues) {
			
		// Swaps the values so that major >= minor. Non-positive values leave the previous settings
		// unchanged.
		if (major < minor) {
			double Temp = major; // swap to preserve correct order
			major = minor;
			minor = Temp;
		}

		int FHM; /** the first mark on the axis */
		if (major > 0.0) {
			// Flooring gives the largest multiple at or below the origin: origin 7 and major 5
			// give 5.
			FHM = (int) Math.floor(originY / major);
			if (FHM * major <= originY)
				firstMajor = FHM * major; // some overlap
			
			majorFrequency = major;
		}

		// A minor equal to major is not applied.
		if (minor > 0.0 && minor < major) {
			FHM = (int) Math.floor(originY / minor);
			if (FHM * minor <= originY)
				firstMinor = FHM * minor + minor; // some overlap
			this.minor = minor;
		}
		this.markValues = markValues;

		requestUpdate();
	}
	/**
	 * This is overridden to ensure that any panel that is assigned to this
	 * element can only respond to a mouse down in this region.   
	 */
	public void setBounds() {

		Point position = new Point();
		converter.windowXY(originX, originY, position); // convert starting x,y to

		// window system
		int x0 = position.x;
		int y0 = position.y;

		converter.windowXY(endX, endY, position);
		int x1 = position.x;
		int y1 = position.y;
		
		// The drag strip is as wide as a major tick plus the last label width. It lies left of the
		// axis for LEFT and right of endX for RIGHT. Its height is y0 - y1 because the origin sits
		// lower on screen than the end.
		dragWidth = majorTickLength + labelWidth;

		if (orientation == LEFT) {
			setBounds(x0 - dragWidth, y1, dragWidth, y0 - y1);
		} else if (orientation == RIGHT) {
			setBounds(x1, y1, dragWidth, y0 - y1);
		}
	}

	/**
	 * Also recomputes the first tick marks for the new origin.
	 */
	
	public void setOriginY(double newOriginY)
	{
		super.setOriginY(newOriginY);
		// Reapplies the current frequencies so the first marks follow the new origin.
		setTickMarkFrequency(majorFrequency, minor, markValues);		
	}
}
