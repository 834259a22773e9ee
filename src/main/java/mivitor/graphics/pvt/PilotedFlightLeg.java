package mivitor.graphics.pvt;

import atc.common.utilities.DataFormatter;
import atc.pm.entity.PilotedFlight;
import atc.tools.pvt.entity.PVTFlight;
import atc.tools.pvt.event.GeoInfoEvent;
import atc.tools.pvt.util.SimpleKeypoint;
import atc.tools.pvt.util.SimpleKeypointExtracter;

import mivitor.pwp.pvd.FlightLeg;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsPolygonButton;
import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsMotionAdaptor;
import gsdk.aws.widget.AwsWidget;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionID;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point2D;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Reporter;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * Class used to represent PilotedFlight's Legs.
 *
 */

public class PilotedFlightLeg extends FlightLeg
  implements PVTFlightLeg
{
  /** Label used to display the FlightLeg identifier. */
  private AwsLabel _legId;
  /** Whether the flight leg identifier is to be shown. */
  private boolean _showId;
  /** The simple keypoint extracter. */
  private SimpleKeypointExtracter _keypointExtracter;
  /** Simple keypoints for this flightleg. */
  private List _simpleKeypoints;
  /** Markers for this flightleg. */
  private List _simpleKeypointMarkers;
  /** Whether keypoint markers are to be shown. */
  private boolean _showMarkers;
  /** The name of the layer the markers are to be added to. */
  private String _markerLayerName;
  /** The candidate flight leg marker. */
  private AwsPolygonButton _marker;
  /** The flightleg selection subscription, released in destroy. */
  private SubscriptionID _selectionSubscription;


  /**
   * Create a piloted flightleg.
   *
   * @param flight the associated flight.
   * @param tag the flightleg tag.
   * @param conflicts the trajectory conflicts.
   * @param type the leg type.
   * @param style the flightleg style.
   * @param extracter the simple keypoint extracter.
   * @param markerLayerName the name of the layer the markers are to be added to.
   * @param key the flight id key.
   */

  public PilotedFlightLeg(PilotedFlight flight, String tag, EntityManager conflicts,
                          int type, int style, SimpleKeypointExtracter extracter, String markerLayerName, String key)
  {
    // Builds the leg without keypoint markers; validate creates them later from the trajectory,
    // and setVisible and useKeypointMarkers control whether they show.
    super(flight, tag, conflicts, type, style);
    setThickness(3.0f);
    _markerLayerName = markerLayerName;
    // Markers go onto a display layer, not into this leg's children, so this list is the only way
    // to hide, bound, relocate and destroy them.
    _simpleKeypointMarkers = new ArrayList();
    setName("PilotedFlightLeg " + flight.getCallsign() + key);
    setMarkerPoints(false);

    _keypointExtracter = extracter;
    _showMarkers = false;
    setSensitivityEnvelope(12);
    addMotionListener(new MotionListener());
    // The filter matches on flight, so every leg of the same flight, lateral and vertical alike,
    // moves its waypoint marker together, whichever leg the pointer is over.
    _selectionSubscription = flight.getEventManager().registerForEvent(FlightLegSelectionEvent.class.getName(),
        new FlightLegSelectionListener(),
        new SubscriberFilter()
        {
          public boolean matches(gsdk.events.EventObject e)
          {
            FlightLegSelectionEvent evt = (FlightLegSelectionEvent)e;
            return evt.getFlight().equals(getFlight());
          }
        });
    
  }


  /**
   * Show a specific simple keypoint marker on this flightleg.
   *
   * @param keypoint the keypoint.
   * @param isSelection whether selection or not.
   */

  public void showSimpleKeypoint(SimpleKeypoint keypoint, boolean isSelection)
  {
    // Markers are appended in keypoint order during validate, so a keypoint's index also finds its
    // marker. An unknown keypoint gives -1 and changes nothing.
    int markerIndex = _simpleKeypoints.indexOf(keypoint);
    if( markerIndex >= 0 && markerIndex < _simpleKeypoints.size() )
    {
      KeypointSymbol marker = (KeypointSymbol)_simpleKeypointMarkers.get(markerIndex);
      marker.highlightSymbol(isSelection);
      marker.showLabel(isSelection);
    }
  }


  /**
   * Turn the display of the flightleg identifier on or off.
   *
   * @param show whether to show or not.
   */

  public void showId(boolean show)
  {
    _showId = show;
    // The label is created lazily and only when first shown; after that, calls only toggle its
    // visibility.
    if( _legId == null )
    {
      if( show )
      {
        Trajectory trajectory = getFlight().getTrajectory(getTag());
        _legId = new AwsLabel(this, "leg label");
        addWidget(_legId);
        _legId.setSensitive(false);
        _legId.setUseWorldCoordinates(true);
        // Lateral legs anchor the label at the first waypoint's x,y and vertical legs at its time
        // and altitude, the same axes the marker uses. Any other leg keeps the label's default
        // location.
        if( isLateral() )
        {
          _legId.setWorldLocation(trajectory.getFirstWaypoint().getPoint4D().x,
                                  trajectory.getFirstWaypoint().getPoint4D().y);
        }
        else
          if( isVertical() )
          {
            _legId.setWorldLocation(trajectory.getFirstWaypoint().getPoint4D().t,
                                    trajectory.getFirstWaypoint().getPoint4D().z);
          }
        
        AwsButton idb = new AwsButton(_legId, "id");
        _legId.setFont(PVTDefaults.DEFAULT_FONT);
        idb.setLabel(getFlight().getName());
        _legId.addField(idb);
      }
    }
    else
      _legId.setVisible(show);
  }


  /**
   * Turn the display of keypoint marks on or off.
   *
   * @param use whether to use or not.
   */

  public void useKeypointMarkers(boolean use)
  {
    // Does nothing if the setting is unchanged. A marker is visible only when markers are enabled
    // and the leg itself is visible.
    if( _showMarkers != use )
    {
      _showMarkers = use;

      boolean visible = isVisible();
      for( int i = 0; i < _simpleKeypointMarkers.size(); ++i)
      {
        AwsWidget widget = (AwsWidget)_simpleKeypointMarkers.get(i);
        widget.setVisible(use && visible);
      }
    }
  }


  /**
   * Return the associated flight's name.
   *
   * @return String
   */

  public String getFlightName()
  {
    return getFlight().getName();
  }


  /**
   * Return the associated flight.
   *
   * @return PVTFlight
   */

  public PVTFlight getPVTFlight()
  {
    return (PVTFlight)getFlight();
  }


  /**
   * Update this flightleg's representation after a significant change to the trajectory.
   */

  public void update()
  {
    // Everything derived from the trajectory is discarded so validate can rebuild it from the
    // current one.
    vertices.clear();
    if( _legId != null )
    {
      // Destroying and recreating the label moves it to the current first waypoint.
      _legId.destroy();
      _legId = null;
      showId(_showId);
    }

    for( int m = 0; m < _simpleKeypointMarkers.size(); m++ )
    {
      AwsWidget widget = (AwsWidget)_simpleKeypointMarkers.get(m);
      widget.destroy();
    }
    
    _marker.destroy();
    
    // A fresh list stops validate from appending to the destroyed markers.
    _simpleKeypointMarkers = new ArrayList();
    validate();
    // Reapplies visibility to the newly created markers and label.
    setVisible(isVisible());
  }


  /**
   * Turn on or off the display of the flightleg.
   *
   * @param visible whether to show the flightleg or not.
   */

  public void setVisible(boolean visible)
  {
    // Markers are not children, so the leg's visibility has to be pushed to them.
    for( int i = 0; i < _simpleKeypointMarkers.size(); ++i)
    {
      AwsWidget widget = (AwsWidget)_simpleKeypointMarkers.get(i);
      widget.setVisible(_showMarkers && visible);
    }
    boolean showIdSetting = _showId;
    showId(_showId && visible);
    _showId = showIdSetting;
    super.setVisible(visible);
  }


  /**
   * Validate the widget, creating vertices.
   */

  public void validate()
  {
    if( isInitialised() )
    {
      super.validate();

      PilotedFlight flight = getFlight();
      String tag = getTag();
      // Keypoints are extracted again on every validate, so the marker list must be emptied first,
      // as update does.
      _simpleKeypoints = _keypointExtracter.getAllKeypoints(flight.getName(),
                                                            flight.getTrajectory(tag), null, null);

      KeypointSymbol marker;
      boolean visible = isVisible();
      for( int i = 0; i < _simpleKeypoints.size(); ++i)
      {
        SimpleKeypoint point = (SimpleKeypoint)_simpleKeypoints.get(i);

        if( isLateral() )
        {
          marker = new KeypointSymbol(point, 1, this, flight.getEventManager());
          marker.setFont(PVTDefaults.DEFAULT_FONT);
          _simpleKeypointMarkers.add(marker);
          getDisplay().addWidget(marker, _markerLayerName);
          marker.setVisible(_showMarkers && visible);
        }
        else
          if( isVertical() )
          {
            marker = new KeypointSymbol(point, 2, this, flight.getEventManager());
            marker.setFont(PVTDefaults.DEFAULT_FONT);
            _simpleKeypointMarkers.add(marker);
            getDisplay().addWidget(marker, _markerLayerName);
            marker.setVisible(_showMarkers && visible);
          }
      }
      
      // Diamond-shaped marker showing the waypoint nearest the mouse
      _marker = new AwsPolygonButton();
      addWidget(_marker);
      // Corners at (0,-4), (4,0), (0,4) and (-4,0) make a diamond 8 units wide and high, centred
      // on its location.
      Polygon p = new Polygon();
      p.addPoint(0, -4);
      p.addPoint(4, 0);
      p.addPoint(0, 4);
      p.addPoint(-4, 0);
      _marker.setBackground(PVTDefaults.FLIGHT_LEG_MOUSE_MARKER_COLOR);
      _marker.setShadow(false);
      _marker.setPolygon(p);
      _marker.setVariableScale(false);
      // Starts hidden at the first vertex; FlightLegSelectionListener moves it and shows it.
      Point2D firstPoint = getWorldPoint(0);
      _marker.setWorldLocation(firstPoint.x, firstPoint.y);
      _marker.setVisible(false);
      
    }
  }


  /**
   * Destroy the flightleg.
   */

  public void destroy()
  {
    // Markers sit on a separate layer, so they must be destroyed here as well as through
    // super.destroy().
    for( int i = 0; i < _simpleKeypointMarkers.size(); ++i)
    {
      AwsWidget widget = (AwsWidget)_simpleKeypointMarkers.get(i);
      widget.destroy();
    }
    getFlight().getEventManager().unregisterForEvent(_selectionSubscription);
    super.destroy();
  }



  /**
   * Method to handle an event. This is the main method of interactive widgets.
   * All capturing and processing of user input is performed here. All input is of
   * type AwsEvent (e.g. mouse pressed, released, value changed, keystroke etc.)
   *
   * @param e AwsEvent An event.
   */

  public void handleEvent(AwsEvent e)
  {
    int x = e.getX();
    int y = e.getY();


    // Only event id 503 updates the readout and marker. Every event still goes to the listeners
    // afterwards.
    switch( e.getID() )
    {
      case 503:

        if( isLateral() )
        {
          Point2D position = new Point2D();
          getDisplay().getConverter().worldUV(x, y, position);
          double worldX = position.x;
          double worldY = position.y;
          //Get the trajectory which is the subject of the mouse event
          Trajectory traj = getFlight().getTrajectory(getTag());
          //Get the waypoint on that flight path closest to the mouse point
          Waypoint waypoint = this.getClosestPoint(traj, worldX, worldY);
          //return LatLon position 
          LatLongPosition pos = getFlight().getController().getProjector().toLatLong(worldX, worldY);
          String flStr = DataFormatter.formatFL(waypoint.getPoint4D().z);
          String timeStr = this.getTimeManager().getTimeString(waypoint.getPoint4D().t);
          String rocdString = Integer.toString((int)waypoint.getClimbRate() * 60);
          String info = "z = " + flStr + " time = " + timeStr + " rocd = " + rocdString;
          GeoInfoEvent event = new GeoInfoEvent(pos, info);
          getFlight().getEventManager().scheduleNow(event);
          
          
          // Sent separately from the readout so every leg of this flight can move its marker to
          // this waypoint.
          getFlight().getEventManager().scheduleNow(new FlightLegSelectionEvent(getFlight(),waypoint));
          
          
        }
        else
          if( this.isVertical() )
          {
        	  Point2D position = new Point2D();
              // Only the horizontal screen coordinate matters here, because on a vertical leg it
              // maps to time.
              getDisplay().getConverter().worldUV(x, 0, position);
              double t = position.x;
              Trajectory traj = getFlight().getTrajectory(getTag());
              // Pick whichever neighbouring waypoint is nearest in time
              Waypoint waypointAfter = traj.getWaypointAfter(t);
              Waypoint waypointBefore = traj.getWaypointBefore(t);
              Waypoint waypoint;
              if ((waypointAfter!=null)&&(waypointBefore!=null)){
            	  // Picks the neighbour nearest in time. For example, at t=100 with neighbours at
            	  // 90 and 110 the tie goes to the earlier one; with 90 and 105 the later one
            	  // wins.
            	  if (waypointAfter.getT()-t < t-waypointBefore.getT())
            		  waypoint = waypointAfter;
			      else waypoint = waypointBefore;
              } else if (waypointAfter==null){
			      waypoint = waypointBefore;
            } else waypoint = waypointAfter;
              // Null only when the trajectory has no waypoint on either side of t; in that case
              // nothing is broadcast.
              if (waypoint != null)
              {
                  LatLongPosition pos = getFlight().getController().getProjector().toLatLong(
                  waypoint.getPoint4D().x, waypoint.getPoint4D().y);
                  String flStr = DataFormatter.formatFL(waypoint.getPoint4D().z);
                  String timeStr = this.getTimeManager().getTimeString(waypoint.getPoint4D().t);
                  String rocdString = Integer.toString((int) waypoint.getClimbRate() * 60);
                  String info = "z = " + flStr + " time = " + timeStr + " rocd = " + rocdString;
                  GeoInfoEvent event = new GeoInfoEvent(pos, info);
                  getFlight().getEventManager().scheduleNow(event);
                  
                  getFlight().getEventManager().scheduleNow(new FlightLegSelectionEvent(getFlight(),waypoint));
              }
              else
                Reporter.Error("INTERMITTENT NULL POINTER ERROR TRAPPED: mivitor.graphics.pvt.PilotedFlightLeg.handleEvent() "+traj.toString());
          }
        break;
      default:
    }
    activateListeners(e);
  }

  /** The listener used to display FlightLeg information. */
  private final class MotionListener extends AwsMotionAdaptor
  {
    /**
     * The pointer exited the widget.
     *
     * @param e the event information.
     */
    public void exited(AwsEvent e) {
      int x = e.getX (); int y = e.getY ();
      // Clears the readout text. Lateral views still report the pointer's lat/long; vertical views
      // have none and send a null position.
      if (isLateral ()) {
        Point2D position = new Point2D();
        getDisplay().getConverter().worldUV(x, y, position);
        LatLongPosition pos = getFlight().getController().getProjector().toLatLong(position.x, position.y);
        GeoInfoEvent event = new GeoInfoEvent(pos, "");
        getFlight().getEventManager().scheduleNow(event);
      } 
      else if (isVertical ()) {
        GeoInfoEvent event = new GeoInfoEvent (null, "");
        getFlight ().getEventManager().scheduleNow (event);
      }
      // A null waypoint hides the marker on every leg of this flight.
      getFlight().getEventManager().scheduleNow(new FlightLegSelectionEvent(getFlight(),null));
    }
  
  }


  /**
   * Handle reshaping of the widget when it extends outside its parent.
   *
   * @return Rectangle
   */

  public Rectangle getBounds()
  {
    // The union also takes in children and keypoint markers, so a label or marker that extends
    // beyond the line is still covered.
    Rectangle bounds = super.getBounds();

    List children = getChildren();
    for (int i = 0; i < children.size(); i++) {
      AwsWidget child = (AwsWidget)children.get(i);
      Rectangle rect = child.getBounds();
      if (child.usesWorldCoordinates()) {
        bounds.add(rect);
      }
      else {
        // Window-coordinate children are placed at their window position before being merged.
        int x = child.getWindowX();
        int y = child.getWindowY();
        rect.setLocation(x, y);
        bounds.add(rect);
      }
    }
    // Markers are not children, so they have to be added separately.
    for( int i = 0; i < _simpleKeypointMarkers.size(); ++i)
    {
      AwsWidget child = (AwsWidget)_simpleKeypointMarkers.get(i);
      Rectangle rect = child.getBounds();
      if (child.usesWorldCoordinates()) {
        bounds.add(rect);
      }
      else {
        int x = child.getWindowX();
        int y = child.getWindowY();
        rect.setLocation(x, y);
        bounds.add(rect);
      }
    }

    return bounds;
  }


  /**
   * Update the representation's screen location.
   */

  public void updateScreenLocation()
  {
    super.updateScreenLocation();
    if( _legId != null )
      _legId.updateScreenLocation();
    // Markers are not children, so each one must be told to move with the leg.
    for( int m = 0; m < _simpleKeypointMarkers.size(); m++ )
    {
      AwsWidget widget = (AwsWidget)_simpleKeypointMarkers.get(m);
      widget.updateScreenLocation();
    }
  }


  /**
   * Getter method the point on the given trajectory closest to a given point in space.
   *
   * @param traj Trajectory
   * @param xVal double
   * @param yVal double
   * @return Waypoint
   */

  private Waypoint getClosestPoint(Trajectory traj, double xVal, double yVal)
  {
    // This starting value caps the search: a waypoint 1e8 or more away is never chosen, and an
    // empty trajectory gives null.
    double smallestDistance = 100000000;
    double distanceFromPoint = 0;
    Waypoint nextNamedWaypoint;
    Waypoint closestWaypoint = null;

    nextNamedWaypoint = traj.getFirstWaypoint();
    while (nextNamedWaypoint != null)
    {
      distanceFromPoint = nextNamedWaypoint.getDistanceFrom(xVal, yVal);
      if (distanceFromPoint < smallestDistance)
      {
        closestWaypoint = nextNamedWaypoint;
        smallestDistance = distanceFromPoint;
      }
      nextNamedWaypoint = nextNamedWaypoint.next();
    }

    return closestWaypoint;
  }
  
  private final class FlightLegSelectionEvent extends EventObject
  {
    private PilotedFlight _flight;
    private Waypoint _waypoint;
    
    public FlightLegSelectionEvent(PilotedFlight flight, Waypoint waypoint)
    {
      _flight = flight;
      _waypoint = waypoint;
    }
    
    public PilotedFlight getFlight()
    {
      return _flight;
    }
    
    public Waypoint getWaypoint()
    {
      return _waypoint;
    }
    
    /**
     * Carries data only; FlightLegSelectionListener does the work.
     */
    public void process()
    {
    }
  }
  
  private final class FlightLegSelectionListener implements EventListener
  {
    public void notify(EventObject e)
    {
      FlightLegSelectionEvent event = (FlightLegSelectionEvent)e;
      Waypoint waypoint = event.getWaypoint();
      // A null waypoint hides the marker. A leg that has not been validated yet has no marker and
      // ignores the event.
      if( waypoint != null && _marker != null )
      {
        // Lateral legs plot x,y; every other leg plots time against altitude.
        if( isLateral() )
        {
          // Relocates only when the position actually differs.
          if( _marker.getWorldX() != waypoint.getX() ||
              _marker.getWorldY() != waypoint.getY() )
            _marker.setWorldLocation(waypoint.getX(), waypoint.getY());
        }
        else
        {
          if( _marker.getWorldX() != waypoint.getT() ||
              _marker.getWorldY() != waypoint.getZ() )
            _marker.setWorldLocation(waypoint.getT(), waypoint.getZ());
        }
        _marker.setVisible(true);
      }
      else if( _marker != null )
        _marker.setVisible(false);
    }
  }
}
