package mivitor.graphics.flightleg.appearance;

import mivitor.graphics.flightleg.FlightLeg;
import mivitor.graphics.flightleg.FlightLegProgressUpdater;
import mivitor.graphics.flightleg.SimpleFlightLeg;
import mivitor.screenmanager.displays.CwpDisplayEnum;

import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWidget;
import gsdk.geometry.Converter;
import gsdk.geometry.Point2D;
import gsdk.geometry.Position;
import gsdk.geometry.Vector2D;
import gsdk.graph.CoordinateMapper;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.ListIterator;

/**
 * A superclass for flight leg embellishments (markers and labels), designed to make those embellishments
 * have the same general behaviour.
 *
 */
public abstract class FlightLegEmbellishment extends AwsWidget
{
  /**
   * A class to hold extra information about the trajectory's vertices.
   *
   */
  protected final class Vertex
  {
    /**
     * Null for the start and end vertices unless the start time lands exactly on a waypoint; set
     * only for vertices built from trajectory waypoints.
     */
    public final Waypoint waypoint;
    /**
     * position and s are not final because updateAircaftPosition moves the first vertex along with
     * the aircraft.
     */
    public Position position;
    public double s;


    public Vertex(final Waypoint waypoint_,
                  final Position position_,
                  final double s_)
    {
      waypoint = waypoint_;
      position = position_;
      s = s_;
    }
  }

  /** The list of vertices corresponding to the line that is drawn */
  protected ArrayList vertices;

  /** The display on which the flight leg is drawn */
  private final CwpDisplayEnum displayKind;

  /** The coordinate mapper used to convert from positions to display points */
  private final CoordinateMapper coordinateMapper;

  /** The thickness of the line */
  private float thickness;


  /**
   * Butt caps end the line exactly at its first and last vertex, and round joins keep the corners
   * at turns rounded.
   */
  private static final int CAP = BasicStroke.CAP_BUTT;
  private static final int JOIN = BasicStroke.JOIN_ROUND;

  /** A stroke, for use when drawing this line */
  private BasicStroke stroke;

  /** The flight leg associated with this instance, whose progress this instance is describing */
  protected FlightLeg flightLeg;

  /** The trajectory associated with the flight leg, for use in calculations */
  private Trajectory trajectory;

  /** The current bounds (in pixels) of this line; used to speed up line label checking */
  private Rectangle lineBounds;

  /** The number of pixels that clicks must be within of a line for the line to be selected, in each dimension. */
  private static final int LINE_TOLERANCE = 3;


  /**
   * Create a flight leg embellishments object.
   *
   * @param flightLeg_
   */
  public FlightLegEmbellishment(final FlightLeg flightLeg_)
  {
    // The stroke is built from thickness here and again in setThickness, so drawing and the
    // padding in setBounds always use the same width.
    thickness = 3.0f;
    stroke = new BasicStroke(thickness,
                             CAP,
                             JOIN);

    flightLeg = flightLeg_;

    displayKind = flightLeg.getDisplayKind();
    coordinateMapper = displayKind.getCoordinateMapper();

    lineBounds = new Rectangle();

    vertices = new ArrayList();

    // The trajectory is looked up here and again in reset(); nothing else refreshes it.
    trajectory = flightLeg.getFlight().getSystemFlightPlan(flightLeg.getTrajectoryTag()).getTrajectory();

    // This pairs with setWorldLocation in setBounds, which places the widget by world coordinates.
    setUseWorldCoordinates(true);
  }


  /**
   * Return the flight leg associated with this line.
   *
   * @return
   */
  public FlightLeg getFlightLeg()
  {
    return flightLeg;
  }


  //=========================================================================================
  //
  // Initialising and finalising methods
  //
  //=========================================================================================


  /**
   * @see gsdk.aws.widget.AwsWidget#validate()
   *
   */
  public void validate()
  {
    // initialiseVertices only appends, so the list is expected to be empty here; reset() clears it
    // first.
    if (this.isInitialised())
    {
      super.validate();

      initialiseVertices();

      // Bounds are derived from the vertices, so this must follow initialiseVertices.
      setBounds();
    }
  }


  /**
   * @see gsdk.aws.widget.AwsWidget#destroy()
   *
   */
  public void destroy()
  {
    super.destroy();

    vertices.clear();

    // reset() dereferences flightLeg, so it must not be called after destroy().
    flightLeg = null;
    trajectory = null;
  }


  /**
   * @see atc.aws.core.AwsEventListener#handleEvent(gsdk.aws.event.AwsEvent)
   *
   * @param event
   */
  public void handleEvent(final AwsEvent event)
  {
    activateListeners(event);
  }


  /**
   * Get the flight leg progress updater for this embellishment. Classes which extend <code>FlightLegEmbellishment</code>
   * are not obliged to define an updater.
   *
   * @return progress updater
   */
  public FlightLegProgressUpdater getFlightLegProgressUpdater()
  {
    // This is never null here because the field initialiser runs before the constructor body.
    // Subclasses may override it to return null, which the container checks for.
    return progressUpdater;
  }


  /**
   * A flight leg embellishment must have a start time.
   *
   * @return start time
   */
  public abstract double getStartTime();


  /**
   * A flight leg embellishment should have an end time.
   *
   * @return end time
   */
  public abstract double getEndTime();


  //=========================================================================================
  //
  // Appearance methods
  //
  //=========================================================================================


  /**
   * Set the thickness to use when drawing the line.
   *
   * @param thickness_
   */
  public void setThickness(final float thickness_)
  {
    thickness = thickness_;

    stroke = new BasicStroke(thickness_,
                             CAP,
                             JOIN);
  }


  /**
   * Get the thickness of the line.
   *
   * @return thickness
   */
  public float getThickness()
  {
    return thickness;
  }


  //=========================================================================================
  //
  // Drawing methods
  //
  //=========================================================================================


  /**
   * Draw the flight leg embellishment.
   *
   * @param g_
   */
  public void drawComponent(final Graphics g_)
  {
    // A polyline needs at least two points; with fewer, nothing is drawn.
    if (vertices.size() > 1)
    {
      final Graphics2D g2d = (Graphics2D)g_;

      // The caller's stroke is restored at the end so later drawing with g_ is unaffected.
      final Stroke cachedStroke = g2d.getStroke();
      g2d.setStroke(stroke);

      g_.setColor(getBackground());

      final int[] x = new int[vertices.size()];
      final int[] y = new int[vertices.size()];

      final Converter converter = getDisplay().getConverter();

      for (int i = 0; i < vertices.size(); i++)
      {
        final Position posn = ((Vertex)vertices.get(i)).position;

        final Point position = new Point();

        converter.windowXY(coordinateMapper.getX(posn),
                           coordinateMapper.getY(posn),
                           position);

        x[i] = position.x;
        y[i] = position.y;
      }

      g_.drawPolyline(x, y, vertices.size());

      g2d.setStroke(cachedStroke);
    }

  }


  /**
   * Update the screen location of this embellishment. The bounds of the item are recalculated
   * from the current vertices first.
   *
   * @see gsdk.aws.widget.AwsWidget#updateScreenLocation()
   *
   */
  public void updateScreenLocation()
  {
    // Bounds are recomputed first because the vertices' pixel positions depend on the converter's
    // current mapping.
    setBounds();

    super.updateScreenLocation();
  }


  /**
   * @see gsdk.aws.widget.AwsWidget#formatComponent()
   *
   */
  public void formatComponent()
  {
    //
    // Nothing to be done.
    //
  }


  //=========================================================================================
  //
  // Line manipulation methods
  //
  //=========================================================================================


  /**
   * Reset this flight leg embellishment object: reload the trajectory and rebuild the vertices
   * of the line from it.
   *
   */
  public void reset()
  {
    // Cleared first because initialiseVertices only appends.
    vertices.clear();

    trajectory = flightLeg.getFlight().getSystemFlightPlan(flightLeg.getTrajectoryTag()).getTrajectory();

    initialiseVertices();

    setBounds();
  }


  /**
   * @see gsdk.aws.widget.AwsWidget#contains(int, int)
   *
   * @param x_
   * @param y_
   * @return true if and only if the point is on the flight leg line
   */
  public boolean contains(final int x_,
                          final int y_)
  {
    return isOnline(x_,
                    y_);
  }


  /**
   * Check whether the given display screen point is on the line.
   *
   * @param x_
   * @param y_
   * @return true if and only if the point is on the line
   */
  protected boolean isOnline(final int x_,
                             final int y_)
  {
    // This is a cheap pixel-rectangle test; the per-segment maths runs only for clicks inside the
    // padded bounds.
    if (lineBounds.contains(x_, y_))
    {
      //
      // Convert the click location point to world coordinates.
      //
      final Converter conv = getDisplay().getConverter();
      final CoordinateMapper mapper = displayKind.getCoordinateMapper();

      final Point2D position = new Point2D();
      conv.worldUV(x_,
                   y_,
                   position);

      final double wX = position.x;
      final double wY = position.y;


      //
      // The line's tolerance is also in world coordinates.
      //
      final double tolerance = conv.toWorldX(LINE_TOLERANCE);


      final Vector2D vectorVertices = new Vector2D();
      final Vector2D vectorPoint = new Vector2D();

      Vertex v0 = null;
      Vertex v1 = null;

      // Segments are tested from the start of the line, and any one whose span contains the click's
      // projection and lies within the tolerance selects the line.
      for (int i = 1; i < vertices.size(); i++)
      {
        v0 = (Vertex)vertices.get(i - 1);
        v1 = (Vertex)vertices.get(i);

        final double xChange = mapper.getX(v1.position) - mapper.getX(v0.position);
        final double yChange = mapper.getY(v1.position) - mapper.getY(v0.position);

        vectorVertices.set(xChange, yChange);
        vectorPoint.set(wX - mapper.getX(v0.position), wY - mapper.getY(v0.position));

        //
        // Project the data point onto the vertex and check that the mapped value is within the
        // scale of the vectorVertices value, i.e. in between the two vertices.
        //
        final double lengthSq = vectorVertices.dotProduct(vectorVertices);
        // mapped divided by lengthSq is how far along the segment the click's foot point lies, so
        // 0..lengthSq means between the two vertices. For example, segment (10,0) and click offset
        // (4,2) give mapped 40, lengthSq 100, fraction 0.4.
        final double mapped = vectorPoint.dotProduct(vectorVertices);


        if ((mapped >= 0) && (mapped <= lengthSq))
        {
          // After normalising, the z cross product is the perpendicular distance from the click to
          // the segment's line; in the example, |4*0 - 2*1| = 2.
          vectorVertices.makeUnit();

          //
          // Having got the vertex in between the two data lines, check that it is close enough
          // to the vertices that we selected it.
          //
          if (Math.abs(vectorPoint.zCrossProduct(vectorVertices)) <= tolerance)
          {
            return true;
          }
          else
          {
            //
            // Not close enough to this segment, so the later segments are checked too.
            //
            continue;
          }
        }
      }
    }

    // This is also reached for clicks outside the bounds, for fewer than two vertices, and when no
    // segment whose span contains the projection lies within the tolerance.
    return false;
  }


  /**
   * Recalculate the pixel bounds of the line from its vertices and update the widget's
   * location and size to match.
   *
   */
  private void setBounds()
  {
    // With fewer than two vertices the widget is shrunk to nothing, so it neither draws nor
    // accepts clicks.
    if (vertices.size() >= 2)
    {
      final Converter converter = getDisplay().getConverter();

      // First world co-ords of starting point
      Position startPoint = ((Vertex)vertices.get(0)).position;

      Point position = new Point();

      converter.windowXY(coordinateMapper.getX(startPoint),
                         coordinateMapper.getY(startPoint),
                         position);

      // Set as the minimum point
      lineBounds.x = position.x;
      lineBounds.y = position.y;
      // Start from a zero-size rectangle at the first vertex; Rectangle.add grows it to take in
      // each further point.
      lineBounds.width = 0;
      lineBounds.height = 0;

      // Now add in all vertices, so this should work anywhere !
      for (int i = 1; i < vertices.size(); i++)
      {
        final Position nextPoint = ((Vertex)vertices.get(i)).position;

        converter.windowXY(coordinateMapper.getX(nextPoint),
                           coordinateMapper.getY(nextPoint),
                           position);

        lineBounds.add(position.x, position.y);
      }

      // Add required number of pixels to allow for line thickness
      final int halfThickness = (int)(thickness / 2) + 1;

      // Padding is (int)(thickness / 2) + 1 on every side. Thickness 3 gives 2 pixels, so width
      // and height each grow by 4.
      lineBounds.x -= halfThickness;
      lineBounds.width += 2 * halfThickness;

      lineBounds.y -= halfThickness;
      lineBounds.height += 2 * halfThickness;

      final Point2D wldPos = new Point2D();

      // The padded top-left corner is mapped back to world coordinates because the widget is
      // positioned in world coordinates.
      converter.worldUV(lineBounds.x,
                        lineBounds.y,
                        wldPos);

      setWorldLocation(wldPos.x, wldPos.y);

      setSize(lineBounds.width,
              lineBounds.height);
    }
    else
    {
      // We don't want to display anything on the screen in this case
      lineBounds.width = lineBounds.height = 0;

      // lineBounds is zeroed as well, so isOnline rejects every click.
      setBounds(0, 0, 0, 0);
    }
  }


  /**
   * Initialise the vertices that define the flight leg line.
   *
   */
  private void initialiseVertices()
  {
    boolean inTurn = false;
    boolean inHeightChange = false;
    boolean previouslyManoeuvring = false;


    double t1 = getStartTime();
    final double t2 = getAppliedEndTime();

    // don't draw anything in the past!
    if (t1 < flightLeg.getFlight().getTime())
    {
      t1 = flightLeg.getFlight().getTime();
    }

    // Nothing is added when there is no trajectory or the clamped time window is empty.
    if ((trajectory == null) || (t1 >= t2))
    {
      return;
    }


    final Position startPosn = trajectory.getPosition(t1);


    // Searching from t1 - 1 lets a waypoint lying exactly at t1 be returned, which the on-waypoint
    // check below relies on.
    Waypoint nextWaypoint = trajectory.getWaypointAfter(t1 - 1);


    // A nonzero tr at the start position seeds the turn state handed to isInTurn for the first
    // waypoint.
    inTurn = startPosn.tr != 0.0;


    //
    // If there are no waypoints left, we don't have anything to do.
    //
    if (nextWaypoint == null)
    {
      return;
    }


    //
    // Add the starting position, and then work through the list of waypoints to add the others.
    //
    final int nextWaypointIndex = trajectory.getIndexOf(nextWaypoint);


    //
    // If the aircraft is exactly on a waypoint, we need to start with the 'next' waypoint.
    //
    final boolean startTimeOnWaypoint = nextWaypoint.getPosition().t == t1;

    // When the start lies on the waypoint, that waypoint is already the start vertex, so the loop
    // begins one later to avoid a duplicate vertex.
    final int startIndex = startTimeOnWaypoint ? nextWaypointIndex + 1 : nextWaypointIndex;

    vertices.add(new Vertex(startTimeOnWaypoint ? nextWaypoint : null, startPosn, startPosn.s));


    Position lastRecordedPoint = null;


    // The t2 test uses the waypoint from the previous pass, so the first waypoint at or beyond t2
    // is still processed.
    for (int i = startIndex; (i < trajectory.getSize()) && (nextWaypoint.getT() < t2); i++)
    {
      nextWaypoint = trajectory.getWaypoint(i);


      inTurn = SimpleFlightLeg.isInTurn(nextWaypoint, inTurn);
      inHeightChange = SimpleFlightLeg.isChangingHeight(nextWaypoint);

      final boolean overfly = nextWaypoint.isFix() ||
                      SimpleFlightLeg.isOverflying(nextWaypoint);


      //
      // Add a vertex at this waypoint if the waypoint is a fix or is in a turn or a height change.
      // If we were manoeuvring at the last waypoint, we need to record the position so we can
      // come back to the straight line if the next segment is not a manoeuvre.
      //
      if (overfly || inTurn || inHeightChange || previouslyManoeuvring)
      {
        lastRecordedPoint = nextWaypoint.getPosition();

        vertices.add(new Vertex(nextWaypoint, lastRecordedPoint, nextWaypoint.getPosition().s));
      }

      previouslyManoeuvring = inTurn || inHeightChange;
    }


    //
    // Add the end position, unless the last recorded point already reaches it.
    //
    if ((lastRecordedPoint == null) || (t2 > lastRecordedPoint.t))
    {
      // This is skipped when the last waypoint vertex is at or after t2, because the end position
      // would not extend the line.
      final Position endPosn = trajectory.getPosition(t2);

      vertices.add(new Vertex(null, endPosn, endPosn.s));
    }
  }


  /**
   * Get the applied end time, based on 'truncate time' if this flight leg has one.
   *
   * @return end time
   */
  private double getAppliedEndTime()
  {
    // -1 marks no truncate time. Otherwise the earlier time wins: truncate 100 and end 150 give
    // 100.
    return flightLeg.getTruncateTime() == -1 ? getEndTime() : Math.min(flightLeg.getTruncateTime(), getEndTime());
  }


  //=========================================================================================
  //
  // Dynamic end point update methods
  //
  //=========================================================================================

  /**
   * Update the aircraft's position for the flight leg embellishment. Vertices are removed as the
   * aircraft passes them.
   *
   * @param acPosition
   * @param trajectoryDistance
   */
  protected void updateAircaftPosition(final Position acPosition,
                                       final double trajectoryDistance)
  {
    //
    // If the aircraft has reached the end of the trajectory associated with this flight leg, or if the vertices
    // have run out, we're not interested in the embellishment now.
    //
    if ((vertices.size() < 2 ) || (acPosition.t > getEndTime()))
    {
      // destroy empties the vertices, so any later notification takes this branch again.
      destroy();
    }
    else if (trajectoryDistance >= ((Vertex)vertices.get(0)).s)
    {
      // Updates wait until the aircraft reaches the first vertex's s. The first vertex then
      // follows the aircraft, so the line starts at its current position.
      final Vertex v0 = (Vertex)vertices.get(0);
      v0.position = acPosition;
      v0.s = trajectoryDistance;

      //
      // Remove all vertices which the aircraft has passed.
      //
      final ListIterator iter = vertices.listIterator();

      while (iter.hasNext())
      {
        final Vertex vNext = (Vertex)iter.next();

        // The test is strictly greater: the first vertex was just given s == trajectoryDistance,
        // so it is always kept, as is any vertex exactly at the aircraft.
        if (trajectoryDistance > vNext.s)
        {
          iter.remove();
        }
      }


      //
      // Update the bounds of the component to match the new set of vertices.
      //
      setBounds();
    }
  }


  /**
   * A flight leg progress updater, for updating the line based on aircraft movement.
   *
   */
  private FlightLegProgressUpdater progressUpdater = new FlightLegProgressUpdater()
  {
    public void notifyPosition(final Position acPosition,
                               final double trajectoryDistance)
    {
      updateAircaftPosition(acPosition, trajectoryDistance);
    }
  };
}
