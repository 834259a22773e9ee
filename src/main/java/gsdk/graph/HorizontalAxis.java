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
 * Draws the x axis along originY. Only the BOTTOM orientation draws the grid, the label and the
 * end arrow; TOP draws just the line along endY.
 */
public class HorizontalAxis extends Axis {
	protected static final int	TOP		= 0;
	protected static final int	BOTTOM	= 1;

	/**
	 * Used for the drag region until the tick labels have been measured.
	 */
	private static final int	DEFAULT_LABEL_HEIGHT	= 20;
	private HorizontalRescaleHandler	hrh;

	public class HorizontalRescaleHandler extends RescaleHandler {
		private Axes axesWidget;
		public HorizontalRescaleHandler() {
			super();
			axesWidget = (Axes) getParent();
		}
		/*
		 * In the case of HorizontalAxis a drag up or down is
		 * ignored. Dragging left squashes the x-range into a narrower space.
		 */

		public void dragged(AwsEvent e) {
			if (rescalable) {
				// Pointer distance from the left margin over the start distance. With margin 40,
				// startX 240 and pointer at 140, the ratio is 100/200 = 0.5, so the end doubles
				// and the data shrinks left.
				double ratio =
					(double) (e.getX() - converter.getViewport().getLeftMargin())
						/ (startX - converter.getViewport().getLeftMargin());
					
				// A pointer at or left of the margin gives a ratio of zero or less and is ignored.
				if (ratio > 0.0) {
					double newEndX = currentEndX / ratio;
					// Keeps the range non-empty, with the end to the right of the origin.
					if(newEndX > originX) {
						axesWidget.setAbscissaRange(originX, newEndX);
						// The axes widget and the converter both get the new range, so drawing and
						// hit mapping agree.
						converter.setWorldURange(new Range(originX, newEndX));
						axesWidget.requestFormat();
						axesWidget.getWidgetManager().requestUpdate(); // force the widget to update immediately
					}
				}
			}
		}
	}

	private int	labelHeight	= DEFAULT_LABEL_HEIGHT;

	public void validate() {
		if (isInitialised()) {
			super.validate();
			// Created only once initialised, because the handler's constructor casts getParent()
			// to Axes.
			hrh = new HorizontalRescaleHandler();
			addButtonListener(hrh);
			addMotionListener(hrh);

		}
	}

	/**
	 * Draw the Horizontal Axis using the current parameters
	 */
	public void drawComponent(Graphics g) {
		/** Firstly extract the world extents */

		Point position = new Point();
		converter.windowXY(originX, originY, position);

		int x0 = position.x;
		int y0 = position.y;

		converter.windowXY(endX, endY, position);
		int x1 = position.x;
		int y1 = position.y;

		if (showAxis) {
			g.setColor(axisColour);
			if (orientation == BOTTOM) {
				g.drawLine(x0, y0, x1, y0);
				drawGrid(g);                    
				drawLabel(g);
				if (endArrowRequired) {
					drawMarker(g);
				}
			} else if (orientation == TOP) {
				g.drawLine(x0, y1, x1, y1);
			}
			super.drawComponent(g);
		}
	}

	protected void drawTickMarks(Graphics g) {
		/** Find out where we are going to draw the Ticks */
		Point winPos = new Point();
		// Ticks sit on the originY row. For TOP they move to the endY row and point the other way.
		converter.windowXY(endX, originY, winPos);

		int y = winPos.y;

		boolean opposite = false;

		if (orientation == TOP) {
			converter.windowXY(endX, endY, winPos);
			y = winPos.y;
			opposite = true;
		}

		double localEndX = endX;
		
		// With an end arrow, ticks stop arrowSize pixels short of endX, so none is drawn under the
		// arrowhead.
		if(endArrowRequired) {
			Point2D wldPos = new Point2D();
			converter.worldUV(winPos.x-arrowSize, 0, wldPos);
			localEndX = wldPos.x;
		}

		/** Note that ticks are ignored if Frequency <= 0.0 */
		/** Firstly the Minor ticks */

		if (minor > 0.0) {
			int delta = opposite ? -minorTickLength : minorTickLength;
			g.setColor(minorTickColour);		
			for (double XTickMark = firstMinor; XTickMark <= localEndX; XTickMark +=
				minor) {
				// Strictly greater, so no minor tick is drawn on the origin. Major ticks use >= so
				// the origin gets a labelled tick.
				if (XTickMark > originX) {
					converter.windowXY(XTickMark, 0.0, winPos);
					int xTick = winPos.x;
					g.drawLine(xTick, y, xTick, y + delta);
				}
			}
		}

		if (majorFrequency > 0.0) {
			int Delta = opposite ? -majorTickLength : majorTickLength;
			g.setColor(majorTickColour);
			for (double XTickMark = firstMajor; XTickMark <= localEndX; XTickMark +=
				majorFrequency) {
				if (XTickMark >= originX) {
					converter.windowXY(XTickMark, 0.0, winPos);
					int xTick =winPos.x;

					g.drawLine(xTick, y, xTick, y + Delta);
					// These calls record labelHeight, which setBounds uses for the drag region.
					if (markValues) {

						if (opposite)
						{
							drawBottomCentre(
								g,
								tickFont,
								tickFontMetrics,
								getString(XTickMark),
								xTick,
								y + Delta,
								(tickLabelBackgroundColour != null),
								true);

						} else {
							drawTopCentre(
								g,
								tickFont,
								tickFontMetrics,
								getString(XTickMark),
								xTick,
								y + Delta,
								(tickLabelBackgroundColour != null),
								true);
						}
					}
				}
			}
		}
	}

	protected void drawMarker(Graphics g) {
		/** Find out where we are going to draw the Marker */
		Point position = new Point();
		converter.windowXY(endX, originY, position);
		int y0 = position.y;
		int x1 = position.x;
		g.setColor(arrowColour);
		Polygon endArrow = new Polygon();
		endArrow.addPoint(x1, y0);
		endArrow.addPoint(x1 - arrowSize, y0 + arrowSize / 2);
		endArrow.addPoint(x1 - arrowSize, y0 - arrowSize / 2);
		
		g.fillPolygon(endArrow);
	}

	protected void drawGrid(Graphics g) {
		/** Find out where we are going to draw the Major Grid */
		Point position = new Point();

		// Grid lines span from the originY row to the endY row.
		converter.windowXY(0.0, originY, position);
		int y0 = position.y;

		converter.windowXY(0.0, endY, position);
		int y1 = position.y;

		if (showMinorGrid && minor > 0.0) {
			/** Draw the Minor Grid first */
			g.setColor(minorGridColour);
			for (double XGridMark = firstMinor; XGridMark <= endX; XGridMark +=
				minor) {
				if (XGridMark > originX) {
					converter.windowXY(XGridMark, 0.0, position);
					int xGrid = position.x;
					g.drawLine(xGrid, y0, xGrid, y1);
				}
			}
		}
		if (showMajorGrid) {
			/** Draw the Major Grid next */
			g.setColor(majorGridColour);
			for (double XGridMark = firstMajor; XGridMark <= endX; XGridMark +=
				majorFrequency) {
				if (XGridMark > originX) {
					converter.windowXY(XGridMark, 0.0, position);
					int xGrid = position.x;
					// 0 draws solid and 1 draws dashed. Any other value draws no major grid line.
					if (majorGridLineType == 0)
						g.drawLine(xGrid, y0, xGrid, y1);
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
						g2d.drawLine(xGrid, y0, xGrid, y1);
						// Restores the default stroke so later drawing is not dashed.
						g2d.setStroke(new BasicStroke());
					}
				}
			}
		}
	}
	/**
	 * Centres s horizontally on x and hangs it below y. A fill adds a 1-pixel margin, and
	 * labelHeight grows by 1 to match.
	 */
	private void drawTopCentre(
		Graphics g,
		Font textFont,
		FontMetrics metrics,
		String s,
		int x,
		int y,
		boolean fill,
		boolean calculateLabelHeight) {
		g.setFont(textFont);
		int w = getTextWidth(metrics, s);
		int h = getTextHeight(metrics);
		if(calculateLabelHeight)labelHeight = h;
		
		if (fill) {
			if(calculateLabelHeight)labelHeight++;
			g.setColor(tickLabelBackgroundColour);
			g.fillRect(x - w / 2 - 1, y - 1, w + 2, h + 1);
			g.setColor(majorTickColour);
		}
		g.drawString(s, x - w / 2, y + h - 2);
	}
	/**
	 * Centres s horizontally on x with the text sitting above y.
	 */
	private void drawBottomCentre(
		Graphics g,
		Font textFont,
		FontMetrics metrics,
		String s,
		int x,
		int y,
		boolean fill,
		boolean calculateLabelHeight) {
			
		g.setFont(textFont);
		int w = getTextWidth(metrics, s);
		int h = getTextHeight(metrics);
	
		if(calculateLabelHeight)labelHeight = h;

		if (fill) {
			if(calculateLabelHeight)labelHeight = h + 1;
			g.setColor(tickLabelBackgroundColour);
			g.fillRect(x - w / 2 - 1, y - h - 1, w + 2, h + 1);
			g.setColor(majorTickColour);
		}
		g.drawString(s, x - w / 2, y - 2);
	}
	protected void drawLabel(Graphics g) {
		/**
		 * Find out where to draw the label, namely from the current world
		 * extents and the offset
		 */
		Point position = new Point();
		converter.windowXY(originX, originY, position); // convert starting x,y to 
		// window system
		int x0 = position.x;
		int y0 = position.y;

		converter.windowXY(endX, 0.0, position);
		int x1 = position.x;

		// The label is centred under the axis, pushed down by the tallest tick length and, when
		// values are marked, by the tick text height.
		int xmid = (x0 + x1) / 2;
		int ymid = y0;
		if (axisLabel != null) {

			if (majorFrequency > 0.0) {
				ymid += majorTickLength;
			} else if (minor > 0.0) {
				ymid += minorTickLength;
			}
			if (markValues) {

				ymid += getTextHeight(tickFontMetrics) - 2;
			}
			
			drawTopCentre(g, axisLabelFont, axisLabelFontMetrics, axisLabel, xmid, ymid, false, false);
		}
	}

	public void setTickMarkFrequency(
		double major,
		double minor,
		boolean markValues) {
		int FHM; /** the First Horizontal Mark on the axis */
		// Swaps the values so that major >= minor. Non-positive values leave the previous settings
		// unchanged.
		if (major < minor) {
			double Temp = major; // swap to preserve correct order
			major = minor;
			minor = Temp;
		}

		if (major > 0.0) {
			// Flooring gives the largest multiple at or below the origin: origin 25 and major 10
			// give 20, and origin -25 gives -30.
			FHM = (int) Math.floor(originX / major);
			if (FHM * major <= originX)
				firstMajor = FHM * major; // some overlap
			majorFrequency = major;
		}

		// A minor equal to major is not applied.
		if (minor > 0.0 && minor < major) {
			FHM = (int) Math.floor(originX / minor);
			if (FHM * minor <= originX)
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

		// The drag strip is as deep as a major tick plus the measured label height. It lies below
		// the axis for BOTTOM and above it for TOP.
		dragWidth = majorTickLength + labelHeight;
		
		if (orientation == BOTTOM) {
			setBounds(x0, y0, x1 - x0, dragWidth);
		} else if (orientation == TOP) {
			setBounds(x0, y1 - dragWidth, x1 - x0, dragWidth);
		}
	}

	/**
	 * Also recomputes the first tick marks for the new origin.
	 */
	public void setOriginX(double newOriginX) {
		super.setOriginX(newOriginX);
		// Reapplies the current frequencies so the first marks follow the new origin.
		setTickMarkFrequency(majorFrequency, minor, markValues);
	}
}
