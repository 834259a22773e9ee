package mivitor.graphics.pvt;

import atc.tools.pvt.event.RouteChangeEvent;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.FixList;
import torretec.ifpl.entity.ControlPoint;
import torretec.ifpl.entity.RouteSegment;

import gsdk.aws.AwsPolylineImpl;
import gsdk.aws.container.AwsVertex;
import gsdk.aws.event.AwsPolylineAdaptor;
import gsdk.entity.EntityManager;
import gsdk.events.EventScheduler;
import gsdk.geometry.Converter;
import gsdk.geometry.Position;
import gsdk.resources.Resources;

import java.util.ArrayList;
import java.util.List;

/***************************************************************************************************
 *
 * Widget to display a route plan symbol.
 *
 */

public class RoutePlanSymbol extends AwsPolylineImpl
{
  /** Range within which a vertex snaps to the closest fix. */
  private static final double FIX_SNAP_RANGE = Resources.getReal("PVT", "PVD.FIX_SNAP_RANGE", 10000.0);
  /** The route segment to display. */
  private List _routeSegment;
  /** The fix manager. */
  private EntityManager _fixManager;
  /** The event scheduler. */
  private EventScheduler _scheduler;
  //shape size
  private static final int MARKER_SIZE = 4;

  /**
   * Stays false until validate has added the initial route. Until then vertexAdded does not
   * broadcast, and validate sends a single event for the whole route instead.
   */
  private boolean trajectoryFullyAdded = false;


  /**
   * Create a route plan symbol.
   *
   * @param routeSegment the route segment to display.
   * @param converter the coordinate converter.
   * @param fixManager the fix manager.
   * @param scheduler the event scheduler.
   * @param selectionManager the flight selection manager.
   * @param maxSelections the threshold.
   */

  public RoutePlanSymbol(List routeSegment, Converter converter, EntityManager fixManager, EventScheduler scheduler, ItemSelectionManager selectionManager, int maxSelections)
  {
    super();
    // Copied so later changes to the caller's list do not change what validate draws.
    _routeSegment = new ArrayList(routeSegment);
    _fixManager = fixManager;
    _scheduler = scheduler;
    setThickness(3.0f);
    setName("RoutePlanSymbol");
    
    //show control points (fixes etc) as well as lines
    setMarkerPoints(true);
    
    //set control point marker size
    setMarkerSize(MARKER_SIZE);

    //set markers sensitive so they can broadcast events
    setMarkerSensitivity(true);
    
    //set the shape to use world coordinates - we can scale with shape now
    setUseWorldCoordinates(true);

    addPolylineListener(new RoutePlanSymbolAction());
  }


  /**
   * Validate the widget, adding the points of the route segment. It is called
   * automatically by the infrastructure but can also be called manually.
   */

  public void validate()
  {
    if( isInitialised() )
    {
      super.validate();
      // ControlPoints are used as given, RouteSegments expand into their fixes from entry to exit,
      // and any other item is skipped.
      for( int i = 0; i < _routeSegment.size(); ++i)
      {
        Object current = _routeSegment.get(i);
        if( current instanceof ControlPoint )
        {
          ControlPoint cp = (ControlPoint)current;
          addPoint(cp.getPosition().x, cp.getPosition().y, cp);
        }
        else
          if( current instanceof RouteSegment )
          {
            RouteSegment segment = (RouteSegment)current;
            FixList allFixes = segment.getFixes();
            // A segment with no fixes adds no points.
            if( allFixes.size() > 0 )
            {
              String entryFixName = segment.getEntryFixName();
              String exitFixName = segment.getExitFixName();
              // A missing entry or exit name passes null to subList.
              Fix entryFix = (entryFixName != null) ?
                             (Fix)_fixManager.getEntity(entryFixName) : null;
              Fix exitFix = (exitFixName != null) ?
                            (Fix)_fixManager.getEntity(exitFixName) : null;
              FixList fixes = allFixes.subList(entryFix, exitFix);

              for( int f = 0; f < fixes.size(); ++f )
              {
                Fix fix = fixes.getFix(f);
                ControlPoint cp = new ControlPoint();
                cp.setFix(fix);
                addPoint(fix.getX(), fix.getY(), cp);
              }
            }
          }
      }
      setAllowedUpdates(15);
      
      // One event covers the whole loaded route; from here on, each edit broadcasts its own
      // change.
      _scheduler.scheduleNow(new RouteChangeEvent(getPlanSegments()));
      trajectoryFullyAdded = true;
    }
  }


  /**
   * The route plan symbol listener class.
   */
  private final class RoutePlanSymbolAction extends AwsPolylineAdaptor
  {
    /**
     * A vertex has been added to the route plan.
     *
     * @param vertex AwsVertex
     */

    public void vertexAdded(AwsVertex vertex)
    {
      vertex.addDefaultMarkerListeners();

      double worldX = vertex.getWorldX();
      double worldY = vertex.getWorldY();
      ControlPoint cp = new ControlPoint();
      // Every vertex must carry a ControlPoint, because vertexMoved and getPlanSegments cast to
      // it.
      vertex.setObject(cp);

      // Snaps to the nearest fix within FIX_SNAP_RANGE (10000.0 unless configured). With no fix in
      // range, the vertex keeps its free position.
      Fix fix = Fix.getClosestFix(worldX, worldY, FIX_SNAP_RANGE, _fixManager);
      if( fix != null )
      {
        vertex.setPosition(new Position(fix.getPosition()));
        cp.setFix(fix);
        requestUpdate();
      }
      else
      {
        cp.setFix(null);
        cp.setPosition(new Position(worldX, worldY));
      }

      if (trajectoryFullyAdded) _scheduler.scheduleNow(new RouteChangeEvent(getPlanSegments()));
    }


    /**
     * A vertex has been moved along the route plan.
     *
     * @param vertex AwsVertex
     */

    public void vertexMoved(AwsVertex vertex)
    {
      ControlPoint cp = (ControlPoint)vertex.getObject();
      Position pos = cp.getPosition();
      pos.x = vertex.getWorldX();
      pos.y = vertex.getWorldY();

      // Applies the same snapping rule after a drag.
      Fix fix = Fix.getClosestFix(pos.x, pos.y, FIX_SNAP_RANGE, _fixManager);

      if( fix != null )
      {
        vertex.setPosition(new Position(fix.getPosition()));
        cp.setFix(fix);
        requestUpdate();
      }
      else
      {
        cp.setFix(null);
        cp.setPosition(pos);
      }

      _scheduler.scheduleNow(new RouteChangeEvent(getPlanSegments()));
    }


    /**
     * A vertex has been removed from the route plan.
     *
     * @param vertex AwsVertex
     */

    public void vertexRemoved(AwsVertex vertex)
    {
      _scheduler.scheduleNow(new RouteChangeEvent(getPlanSegments()));
    }
  }


  /**
   * Set the default action to be used. Null here as there are no default needs
   * for vertices.
   */

  protected void setDefaultAction()
  {
  }


  /**
   * Return the widget's plan segments.
   *
   * @return List
   */

  public List getPlanSegments()
  {
    // Holds one ControlPoint per vertex, in vertex order.
    List result = new ArrayList(vertices.size());
    for( int v = 0; v < vertices.size(); ++v )
    {
      ControlPoint cp = (ControlPoint)((AwsVertex)vertices.get(v)).getObject();
      result.add(cp);
    }
    return result;
  }
}
