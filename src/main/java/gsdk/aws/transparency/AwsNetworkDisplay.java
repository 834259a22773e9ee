package gsdk.aws.transparency;

import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWorldWidget;
import gsdk.geometry.Converter;
import gsdk.geometry.Point2D;
import gsdk.geometry.WorldRectangle2D;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.List;

/**
 * Displays a network made of lines given in world coordinates. The network is drawn with the
 * background colour of this widget at a given thickness, optionally with a thin centre line.
 */
public class AwsNetworkDisplay extends AwsWorldWidget {

  private GeneralPath path;           // The path for the network.
  private List lines;                 // The network lines (AwsNetworkLine) in world coordinates.
  private AwsNetworkLine currentLine; // The newest network line being created by the user.
  private Rectangle bounds;           // Bounds of the network.
  private Color centerLineColour;     // The colour of the center line (always drawn with a 1 px pen).
	private boolean drawCentreLine;     // True if the center of the network is to be drawn.
	private boolean drawNetwork;        // True is the network is to be drawn (always drawn with the background colour).
	private boolean creatingLine;       // True if the user is currently creating a line.
  private double thickness;           // The thickness of the network in world coordinates.
  private float screenThickness;      // The thickness of the network in screen coordinates.
  private int join;                   // The method used to join two line segments. On of join constants of BasicStroke.
  private int cap;                    // The method used to draw line endings. On of the cap constants of BasicStroke.

 /**
  * Creates a new instance of AwsNetworkDisplay.
  */
  public AwsNetworkDisplay() {

 		// path holds screen coordinates and is rebuilt from lines by makePath whenever the screen
 		// location is updated; lines holds the world coordinates it is built from.
 		path = new GeneralPath();
 		lines = new ArrayList();
    thickness = 1;
    centerLineColour = Color.BLACK;
    join = BasicStroke.JOIN_ROUND;
    cap = BasicStroke.CAP_BUTT;
		drawCentreLine = true;
		drawNetwork = true;
		bounds = new Rectangle(0, 0, 1, 1);
    setConsumeEvent(false);
    setUseWorldCoordinates(true);

  } // end of AwsNetworkDisplay constuctor


 /**
  * Starts a new network line, stopping the one currently being created if there is one.
	* The line becomes part of this network when stopCreating is called.
  */
  public void createLine() {

		// Stopping first adds the unfinished line to the network, so calling createLine twice
		// never discards points already appended.
		if (creatingLine) {
			stopCreating();
		}
		creatingLine = true;
		currentLine = new AwsNetworkLine();

  } // end of createLine method


 /**
  * Stops the creation of the current network line and adds it to this network.
  */
  public void stopCreating() {

		if (!creatingLine) return;
		creatingLine = false;
		// A line with no points is still added; makePath skips it and makeWorldBounds finds no
		// points in it.
		lines.add(currentLine);
		currentLine = null;
		makeWorldBounds();

	} // end of stopCreating method


 /**
  * Appends a point to the line currently being created. Ignored if no line is being created.
	* @param point  The point to append.
  */
  public void appendPoint(Point2D point) {

		// Points appended before createLine or after stopCreating are dropped.
		if (!creatingLine) return;
		currentLine.appendPoint(point);

	} // end of appendPoint method


 /**
  * Adds the specified line to this network as a new line.
	* @param points  The points of the line to add.
  */
  public void addLine(Point2D [] points) {

		AwsNetworkLine newLine = new AwsNetworkLine();
		newLine.appendLine(points);
		lines.add(newLine);
		makeWorldBounds();

	} // end of addLine method


 /**
  * Sets the line to the specified points. This will replace all the previous lines.
	* @param points  The line segments to set.
  */
  public void setLine(Point2D [] points) {

		// The screen path stays empty until the next screen location update rebuilds it from
		// lines.
		path.reset();
    lines.clear();
    addLine(points);

	} // end of setLine method


 /**
	* Tests if the specified position is within the bounds (in screen coordinates) of this network.
	* @param xPos           The x component of the position that is to be tested.
	* @param yPos           The y component of the position that is to be tested.
	* @return               True if the position is inside the bounds.
	*/
	public boolean contains(int xPos, int yPos) {
		// This tests the bounding rectangle, not the stroked path, so a position in a gap between
		// lines still counts as inside.
		return bounds.contains(xPos, yPos);
	}


  /**
  * Sets the thickness (width) of the network.
  * @param thickness         The thickness in world coordinates of the network.
  */
  public void setThickness(double thickness) {

    this.thickness = thickness;
    // Converting here keeps the drawn width in step with the new thickness without waiting for the
    // next screen update.
    screenThickness = getLineThickness();
		requestUpdate();

  } // end of setThickness method


  /**
  * Sets the the style used for the end of the line segments.
  * See the cap constants of BasicStroke.
  * @param cap    The cap style.
  */
  public void setCap(int cap) {
    this.cap = cap;
		requestUpdate();
  } // end of setCap method


  /**
  * Sets the the style used for connecting line segments.
  * See the join constants of BasicStroke.
  * @param join   The join style.
  */
  public void setJoin(int join) {
    this.join = join;
		requestUpdate();
  } // end of setJoin method


 /**
  * Sets whether to draw the center of the network line.
  * @param on  true draws the center line.
  */
  public void setCentreLine(boolean on) {
    drawCentreLine = on;
		requestUpdate();
  } // end of setCentreLine method


 /**
	* Sets the colour used to draw the center line if the center line is to be drawn.
	* @param colour  The colour of the center line.
  */
  public void setCentreLineColour(Color colour) {
  	this.centerLineColour = colour;
    requestUpdate();
  } // end of setCentreLineColour method


 /**
  * Draws the network and, if required, its centre line.
	* @param g  The Graphics object used to perform the drawing.
  */
  public void drawComponent(Graphics g) {

    if (drawNetwork) {

      Graphics2D g2d = (Graphics2D)g;
      Stroke originalStroke = g2d.getStroke();

      // Used the background colour as it is used to set a transparent colour for this widget.
      // If the drawing is thin and the network is transparent it is drawn as the equivalent solid colour.
      Color background = getBackground();
      // For example, a 2 px network with alpha 128 is drawn opaque, while a 3 px one keeps alpha
      // 128.
      if (background.getAlpha() < 255 && screenThickness <= 2) {
        background = new Color(background.getRed(), background.getGreen(), background.getBlue());
      }

      g.setColor(background);
      // Cap and join apply only to this wide stroke. The centre line uses BasicStroke's default
      // cap and join.
      BasicStroke stroke = new BasicStroke((float) screenThickness, cap, join);
      g2d.setStroke(stroke);
      g2d.draw(path);
      // The original stroke is restored so that later drawing on the same Graphics is not
      // affected.
      g2d.setStroke(originalStroke);

		}

    if (drawCentreLine) {

      Graphics2D g2d = (Graphics2D)g;
      Stroke originalStroke = g2d.getStroke();
      // The centre line is drawn after the network, so it lies on top of it.
      BasicStroke stroke = new BasicStroke(1);
      g2d.setStroke(stroke);
      g.setColor(centerLineColour);
      g2d.draw(path);
      g2d.setStroke(originalStroke);

		}

  } // end of drawComponent method


 /**
	* Makes this widget's visual bounds in screen coordinates.
	* @return  This widget's visual bounds.
	*/
  private Rectangle makeBounds() {

    Rectangle bounds = path.getBounds();

    // The bounds grow by half the width on every side, whatever the cap and join. For example, a
    // width that scales to 10 px turns path bounds (100, 50, 40, 20) into (95, 45, 50, 30).
    // Without world coordinates the thickness is taken as pixels.
    double lineWidth = usesWorldCoordinates() ? getLineThickness() : thickness;
    bounds.x = (int)(bounds.x - (double)lineWidth/2);
    bounds.y = (int)(bounds.y - (double)lineWidth/2);
    bounds.height = (int)(bounds.height + lineWidth);
    bounds.width = (int)(bounds.width + lineWidth);

    return bounds;

  } // end of makeBounds method


 /**
  * Removes the line made of exactly the specified points.
  * @param points  The points of the line to remove.
  * @return        True if the line was found and removed.
  */
  public boolean removeLine(Point2D [] points) {

    AwsNetworkLine temp = new AwsNetworkLine();
    temp.appendLine(points);
    // This relies on AwsNetworkLine.equals, so only the first line with the same points in the
    // same order is removed.
    boolean removed = lines.remove(temp);
    if (removed) {
      makeWorldBounds();
      // The repaint is requested before the path and bounds shrink, so that it covers the
      // removed line.
      requestUpdate();
      doUpdateScreenLocation();
    }
    return removed;

  } // end of removeLine method


 /**
	* Performs formatting actions that must be done before this component is first
	* drawn for the first time.
	*/
  public void formatComponent() {}


 /**
	* Handle the events that are sent to this widget.
	* @param e The event to be handled.
	*/
	public void handleEvent(AwsEvent e) {

    activateListeners(e);

	} // end of handleEvent method


  /**
   * Rebuilds the screen path from every line, then the screen thickness and bounds. The bounds
   * come last because makeBounds reads the finished path.
   */
  private void makePath() {

    Converter converter = getConverter();
    path.reset();
    Point tempP = new Point();

		for (int i = 0; i < lines.size(); i++) {

			AwsNetworkLine temp = (AwsNetworkLine)lines.get(i);
			Point2D [] points = temp.toPoints();
			// Empty lines are skipped. A line of one point gives only a moveTo, which draws
			// nothing.
			if (points.length == 0) continue;
			Point2D p2d = points[0];

			// Without a converter the world coordinates are used as screen coordinates.
			if (converter == null) {
				// The casts truncate toward zero. For example, 2.9 becomes 2 and -2.9 becomes -2.
				tempP.setLocation((int)p2d.x, (int)p2d.y);
			}
			else converter.windowXY(p2d.x, p2d.y, tempP);

			path.moveTo(tempP.x, tempP.y);

			for (int j = 1; j < points.length; j++) {

				p2d = points[j];

				// Without a converter the world coordinates are used as screen coordinates.
				if (converter == null) {
					tempP.setLocation((int)p2d.x, (int)p2d.y);
				}
				else converter.windowXY(p2d.x, p2d.y, tempP);

				path.lineTo(tempP.x, tempP.y);

			}

		}

    screenThickness = getLineThickness();
		bounds = makeBounds();
		setBounds(bounds);

  } // end of makePath method


  /**
   * Builds the world rectangle anchored at the smallest x and the largest y. For example, points
   * (1, 2) and (4, 7) give x 1, y 7, width 3, height 5.
   */
  private void makeWorldBounds() {

    double maxX = -Double.MAX_VALUE;
    double maxY = -Double.MAX_VALUE;
    double minX = Double.MAX_VALUE;
    double minY = Double.MAX_VALUE;

		for (int l = 0; l < lines.size(); l++) {

      AwsNetworkLine line = (AwsNetworkLine)lines.get(l);
  		Point2D [] points = line.toPoints();

  		for (int i = 0; i < points.length; i++) {

        double x = points[i].x;
        double y = points[i].y;

        maxX = Math.max(maxX, x);
        maxY = Math.max(maxY, y);
        minX = Math.min(minX, x);
        minY = Math.min(minY, y);

  		}

    }

    worldBounds = new WorldRectangle2D();
    worldBounds.x = minX;
    worldBounds.y = maxY;
		worldBounds.width = Math.abs(minX - maxX);
    worldBounds.height = Math.abs(minY - maxY);

  } // end of makeWorldBounds method


  /**
  * Translates this widget in screen coordinates by the specified amounts. The bounds and the path
  * are translated.
  * @param dx    The screen distance to shift right.
  * @param dy    The screen distance to shift down.
  */
  public void doTranslate(int dx, int dy) {

		super.doTranslate(dx, dy);
    bounds.translate(dx, dy);
		// setToTranslation replaces whatever at held before, so earlier translations do not
		// accumulate in at. The path itself is moved in place.
		at.setToTranslation(dx, dy);
		path.transform(at);

  } // end of doTranslate method


 /**
  * Gets the thickness represented as an int in screen coordinates.
  * @return   The thickness as an int in screen coordinates.
  */
  private int getLineThickness() {

    Converter converter = getConverter();

    if (converter == null) {
      // Truncated, so a thickness of 1.5 becomes 1.
      return (int)thickness;
    }

		// Only the X scale is used, so the screen width does not depend on the Y scale.
		return converter.toScaleX(thickness);

  } // end of getLineThickness method


  public void doUpdateScreenLocation() {
		makePath();
  }


  public void destroy() {
    super.destroy();
    getDisplay().requestFullUpdate();
  }


  public void setNetwork(boolean showNetwork) {
    drawNetwork = showNetwork;
    requestUpdate();
  }

	/**
	 * Reused by doTranslate so that each translation does not allocate a new transform.
	 */
	private AffineTransform at = new AffineTransform();

}
