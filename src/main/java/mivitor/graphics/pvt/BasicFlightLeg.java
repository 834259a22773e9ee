/*
 * Draws one flight's trajectory leg on either a lateral view (world x, y) or a vertical view
 * (time, altitude), and adds keypoint symbols, an optional name label, a diamond cursor marker and
 * a conflict-point symbol. The constructor subscribes to the flight's conflict attribute changes
 * and to selection events. validate builds the child widgets from the trajectory of the system
 * flight plan picked by the leg's tag, update destroys them and calls validate again, and destroy
 * releases the subscriptions. Mouse events are turned into world positions and the nearest
 * waypoint, then published as ConflictPointEvent, GeoInfoEvent and a private selection event,
 * which the selection listener uses to move the cursor marker.
 */
package mivitor.graphics.pvt;

import atc.common.utilities.DataFormatter;
import atc.fm.entity.Flight;
import atc.fm.entity.SystemFlightPlan;
import atc.tools.pvt.entity.PVTFlight;
import atc.tools.pvt.event.ConflictPointEvent;
import atc.tools.pvt.event.GeoInfoEvent;
import atc.tools.pvt.util.SimpleKeypoint;
import atc.tools.pvt.util.SimpleKeypointExtracter;

import mivitor.graphics.pvd.FlightLeg;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsPolygonButton;
import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsMotionAdaptor;
import gsdk.aws.widget.AwsWidget;
import gsdk.entity.EntityChangeEvent;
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

//*******************************************************************************
//****** CLASS : BasicFlightLeg
//*******************************************************************************
/**
* This class displays a flight leg on a trajectory view.<br><br>
* <b>Description</b><br>
* The class extends FlightLeg.<br>
* It inherits the arc highlight function<br>
* and adds the rubber band pick functionality.<br>
* Hence the widget is bounded by a rectangle,<br>
* the flight leg itself being rendered as a segmented line.<br><br>
* The class provides functionality for the sensitivity envelope<br>
* i.e. the position that can be engaged for editing the flight leg trajectory.<br><br>
*
*/
//*******************************************************************************
public class BasicFlightLeg
	extends FlightLeg
	implements PVTFlightLeg{
	//---------------------------------------------------------------------------
	// VARIABLES
	//---------------------------------------------------------------------------
	private AwsLabel						_legId;
	/**
	 * Requested label state. It is kept even while setVisible hides the label, so the label comes
	 * back when the leg is shown again.
	 */
	private boolean							_showId;
	//
	private SimpleKeypointExtracter				_keypointExtracter;
	/**
	 * Keypoints from the last validate. In lateral or vertical views, entry i here matches entry i
	 * of _simpleKeypointMarkers, which showSimpleKeypoint relies on.
	 */
	private List							_simpleKeypoints;
	/**
	 * Keypoint symbols are added to the display layer _markerLayerName rather than as children, so
	 * this class must refresh, bound and destroy them itself.
	 */
	private List							_simpleKeypointMarkers;
	/**
	 * User choice for keypoint symbols; their actual visibility is always this flag ANDed with the
	 * leg's own visibility.
	 */
	private boolean							_showMarkers;
	private String							_markerLayerName;
	/**
	 * Cursor marker built in validate and null before it. update dereferences it unchecked, so
	 * validate must have run first.
	 */
	private AwsPolygonButton                _marker;
	/**
	 * Holds at most one conflict symbol; each recreation replaces the reference.
	 */
	private AwsPolygonButton                _conflictPoint;
	// Subscriptions made in the constructor, released in destroy.
	private SubscriptionID					_conflictRefTimeSubscription;
	private SubscriptionID					_conflictTargetSubscription;
	private SubscriptionID					_selectionSubscription;
	//****** End : VARIABLES
	//---------------------------------------------------------------------------
	// CONSTRUCTORS
	//---------------------------------------------------------------------------
	public BasicFlightLeg(SimpleKeypointExtracter extracter,
						  Flight flight,
						  String planTag,
						  EntityManager conflicts,
						  int arcSensitivity,
						  String markerLayerName,
						  String id){
		super(flight, planTag, arcSensitivity, 0, id, -1.0);
		setThickness(3f);
		_markerLayerName = markerLayerName;
		_simpleKeypointMarkers = new ArrayList();
		setName ("BasicFlightLeg " + flight.getCallsign() + id);
		setMarkerPoints(false);
		_keypointExtracter = extracter;
		_showMarkers = false;
		// The conflicts manager itself is not stored; only whether it is present changes the
		// attribute.
		if (conflicts != null){
			setAttribute(24);
		}
		setSensitivityEnvelope(12);
		addMotionListener(new MotionListener());
		ChangeEventListener changeEventListener = new ChangeEventListener();
		// Both conflict attributes share one listener, which branches on the attribute name.
		_conflictRefTimeSubscription = flight.registerForChangeEvent("CONFLICT_REF_TIME", changeEventListener);
		_conflictTargetSubscription = flight.registerForChangeEvent("CONFLICT_TARGET", changeEventListener);
		// The filter passes only selection events for this leg's flight. Legs of the same flight
		// under other tags also match, so all of them move their markers together.
		_selectionSubscription = flight.getEventManager().registerForEvent(FlightLegSelectionEvent.class.getName(), new FlightLegSelectionListener(), new SubscriberFilter(){
			public boolean matches(EventObject e){
				FlightLegSelectionEvent evt = (FlightLegSelectionEvent)e;
				return evt.getFlight().equals(getFlight());
			}
		});
	}
	//
	public void validate(){
		// Does nothing until the base leg is initialised; update depends on this to rebuild every
		// widget.
		if (isInitialised()){
			super.validate();
			Flight flight = getFlight();
			String tag = getTag();
			SystemFlightPlan sfpl = flight.getSystemFlightPlan(tag);
			_simpleKeypoints = _keypointExtracter.getAllKeypoints(flight.getName(),
																  flight.getSystemFlightPlan(tag).getTrajectory(),
																  sfpl != null ? sfpl.getSectorCrossingList() : null,
																  flight.getSystemFlightPlan(tag).getUnitCrossingList());
			boolean visible = isVisible();
			// Symbol style 1 is used for lateral views and 2 for vertical ones. A leg that is
			// neither gets no symbols.
			for (int i = 0; i < _simpleKeypoints.size(); i++){
				SimpleKeypoint point = (SimpleKeypoint)_simpleKeypoints.get(i);
				if (isLateral())
				{
					KeypointSymbol marker = new KeypointSymbol(point, 1, null, flight.getEventManager());
					marker.setFont(PVTDefaults.DEFAULT_FONT);
					_simpleKeypointMarkers.add(marker);
					getDisplay().addWidget(marker, _markerLayerName);
					// Hidden unless markers are enabled and the leg is currently visible.
					marker.setVisible(_showMarkers && visible);
				}
				else if (isVertical())
				{
					KeypointSymbol marker = new KeypointSymbol(point, 2, null, flight.getEventManager());
					marker.setFont(PVTDefaults.DEFAULT_FONT);
					_simpleKeypointMarkers.add(marker);
					getDisplay().addWidget(marker, _markerLayerName);
					marker.setVisible(_showMarkers && visible);
				}
			}
			// Rebuilt on every validate; update destroys the previous instance first.
			_marker = new AwsPolygonButton();
			addWidget(_marker);
			// Diamond with corners 4 units from the centre on each axis.
			Polygon p = new Polygon();
			p.addPoint(0, -4);
			p.addPoint(4,0);
			p.addPoint(0,4);
			p.addPoint(-4,0);
			_marker.setBackground(PVTDefaults.FLIGHT_LEG_MOUSE_MARKER_COLOR);
			_marker.setShadow(false);
			_marker.setPolygon(p);
			_marker.setVariableScale(false);

			// Parked on the first point and hidden until a selection event supplies a waypoint.
			Point2D firstPoint = getWorldPoint(0);
			_marker.setWorldLocation(firstPoint.x, firstPoint.y);
			_marker.setVisible(false);
			// The constructor accepts any Flight, but this cast requires a PVTFlight, otherwise a
			// ClassCastException is thrown.
			PVTFlight pvtFlight = (PVTFlight)flight;
			if (pvtFlight.isConflictRef())
			{
				createConflictPointMarker(true);
			}
			if (pvtFlight.isConflictTarget())
			{
				createConflictPointMarker(false);
			}
		}
	}
	//****** End : CONSTRUCTORS
	//---------------------------------------------------------------------------
	// METHODS
	//---------------------------------------------------------------------------
	public void setVisible(boolean visible){
		// Applies the same AND rule as validate, so calling setVisible(true) never reveals markers
		// that the user has switched off.
		for (int i = 0; i < _simpleKeypointMarkers.size(); i++){
			AwsWidget widget = (AwsWidget)_simpleKeypointMarkers.get(i);
			widget.setVisible(_showMarkers && visible);
		}
		// showId overwrites _showId, so the flag is saved and restored. Example: with _showId
		// true, setVisible(false) hides the label, yet _showId stays true, and a later
		// setVisible(true) shows the label again.
		boolean showIdFlag = _showId;
		showId(_showId && visible);
		_showId = showIdFlag;
		super.setVisible(visible);
	}

	//
	public void showSimpleKeypoint(SimpleKeypoint keypoint, boolean isSelection){

		// indexOf uses equals and returns -1 for an unknown keypoint, which the bounds check below
		// ignores.
		int markerIndex = _simpleKeypoints.indexOf(keypoint);

		if(markerIndex >= 0 && markerIndex < _simpleKeypoints.size())
		{
			KeypointSymbol marker = (KeypointSymbol)_simpleKeypointMarkers.get(markerIndex);
			marker.highlightSymbol(isSelection);
			marker.showLabel(isSelection);
		}
	}





	//
	public void showId(boolean show){
		// The label is created lazily on the first show(true). After that, calls only toggle it,
		// and a false call before creation just records the flag.
		_showId = show;
		if (_legId == null){
			if (show){
				Trajectory trajectory = getFlight().getSystemFlightPlan(getTag()).getTrajectory();
				_legId = new AwsLabel(this, "leg label");
				addWidget(_legId);
				_legId.setSensitive(false);
				_legId.setUseWorldCoordinates(true);
				// Anchored at the first waypoint: x, y in lateral views, and time t with altitude
				// z as the horizontal and vertical axes in vertical views.
				if (isLateral()){
					_legId.setWorldLocation(trajectory.getFirstWaypoint().getPoint4D().x, trajectory.getFirstWaypoint().getPoint4D().y);
				} else if (isVertical()) {
					_legId.setWorldLocation(trajectory.getFirstWaypoint().getPoint4D().t, trajectory.getFirstWaypoint().getPoint4D().z);
				}
				AwsButton idb = new AwsButton(_legId, "id");
				_legId.setFont (PVTDefaults.DEFAULT_FONT);
				idb.setLabel(getFlight().getName());
				_legId.addField(idb);
			}
		}else {
			_legId.setVisible(show);
		}
	}
	//****** End : showId

	public void handleEvent(AwsEvent e){
		int x = e.getX();
		int y = e.getY();
		switch(e.getID())
		{
			// Lateral views only: publishes the clicked world position together with the time of
			// the nearest waypoint. ConflictEngineeringManager receives it while its mode is
			// active.
			case 502 :
				if(isLateral())
				{
					Point2D position = new Point2D();
					// Converts window pixels into world coordinates in place.
					getDisplay().getConverter().worldUV(x, y, position);
					double worldX = position.x;
					double worldY = position.y;
					Trajectory traj = getFlight().getSystemFlightPlan(getTag()).getTrajectory();
					Waypoint waypoint = getClosestPoint(traj, worldX, worldY);
					double time = waypoint.getPoint4D().t;
					ConflictPointEvent event = new ConflictPointEvent(worldX, worldY, time, (PVTFlight)getFlight());
					getFlight().getEventManager().scheduleNow(event);
				}
				break;
			// Publishes the geographic position and altitude, time and climb data of the nearest
			// waypoint, then a selection event that moves the cursor marker.
			case 503 : // cursors position
				if(isLateral())
				{
					Point2D position = new Point2D();
					getDisplay().getConverter().worldUV(x, y, position);
					double worldX = position.x;
					double worldY = position.y;
					Trajectory traj = getFlight().getSystemFlightPlan(getTag()).getTrajectory();
					Waypoint waypoint = getClosestPoint(traj, worldX, worldY);
					LatLongPosition pos = getFlight().getController().getProjector().toLatLong(worldX, worldY);
					String flStr = DataFormatter.formatFL(waypoint.getPoint4D().z);
					String timeStr = getTimeManager().getTimeString(waypoint.getPoint4D().t);
					// The climb rate is truncated to int before being multiplied by 60. Example:
					// 12.7 becomes 12, which gives 720.
					String rocdString = Integer.toString(((int)waypoint.getClimbRate())*60);
					String info = "z = " + flStr + " time = " + timeStr + " rocd = " + rocdString;
					GeoInfoEvent event = new GeoInfoEvent(pos, info);
					getFlight().getEventManager().scheduleNow(event);
					getFlight().getEventManager().scheduleNow(new FlightLegSelectionEvent(getFlight(),waypoint));
				}
				else if (isVertical()){
					Point2D position = new Point2D();
					// Only the horizontal pixel matters here, because it maps to time; y is passed
					// as 0.
					getDisplay().getConverter().worldUV(x, 0, position);
					double t = position.x;
					Trajectory traj = getFlight().getSystemFlightPlan(getTag()).getTrajectory();
					Waypoint waypointAfter = traj.getWaypointAfter(t);
					Waypoint waypointBefore = traj.getWaypointBefore(t);
					Waypoint waypoint = null;
					if((waypointAfter != null) && (waypointBefore != null))
					{
						// Picks the nearer bracketing waypoint, and ties go to the earlier one.
						// Example: with before at t=100 and after at t=130, a cursor at 110 gives
						// 20 < 10, which is false, so before is chosen; at 120 it gives 10 < 20,
						// so after is chosen.
						if(waypointAfter.getT() - t < t - waypointBefore.getT())//on choisit le way point le plus proche
						{
							waypoint = waypointAfter;
						}
						else
						{
							waypoint = waypointBefore;
						}
					}
					else if(waypointAfter == null)
					{
						waypoint = waypointBefore;
					}
					else
					{
						waypoint = waypointAfter;
					}
					if(waypoint != null){
						// In vertical views the position comes from the waypoint's x, y and not
						// from the cursor.
						LatLongPosition pos = getFlight().getController().getProjector().toLatLong(waypoint.getPoint4D().x, waypoint.getPoint4D().y);
						String flStr = DataFormatter.formatFL(waypoint.getPoint4D().z);
						String timeStr = getTimeManager().getTimeString(waypoint.getPoint4D().t);
						String rocdString = Integer.toString(((int)waypoint.getClimbRate())*60);
						String info = "z = " + flStr + " time = " + timeStr + " rocd = " + rocdString;
						GeoInfoEvent event = new GeoInfoEvent(pos, info);
						getFlight().getEventManager().scheduleNow(event);
						getFlight().getEventManager().scheduleNow(new FlightLegSelectionEvent(getFlight(),waypoint));
					}else{
						Reporter.Error("INTERMITTENT NULL POINTER ERROR TRAPPED: mivitor.graphics.pvt.BasicFlightLeg.handleEvent() " + traj.toString());
					}
				}

				break;
		}
		// flight leg events like arc (highlight) and
		// rubber band (pick)
		activateListeners(e);
	}

	/**
	 * Linear scan along the waypoint chain via next(). The strict comparison keeps the earliest
	 * waypoint on ties, and only waypoints closer than the starting bound can be returned; an
	 * empty trajectory gives null.
	 */
	private Waypoint getClosestPoint(Trajectory traj, double xVal, double yVal)
	{
		double smallestDistance = 100000000;
		double distanceFromPoint = 0;
		Waypoint closestWaypoint = null;
		Waypoint nextNamedWaypoint = traj.getFirstWaypoint();
		while (nextNamedWaypoint != null)
		{
			distanceFromPoint = nextNamedWaypoint.getDistanceFrom(xVal, yVal);
			if(distanceFromPoint < smallestDistance)
			{
				closestWaypoint = nextNamedWaypoint;
				smallestDistance = distanceFromPoint;
			}
			nextNamedWaypoint = (Waypoint)nextNamedWaypoint.next();
		}
		return closestWaypoint;
	}
	//
	public void updateScreenLocation(){
		// Keypoint symbols are not children, so they are refreshed here explicitly.
		super.updateScreenLocation();
		if (_legId != null){
			_legId.updateScreenLocation();
		}
		for (int m = 0; m < _simpleKeypointMarkers.size(); m++){
			AwsWidget widget = (AwsWidget)_simpleKeypointMarkers.get(m);
			widget.updateScreenLocation();
		}
	}
	//
	public void update(){
		// Full rebuild: vertices and conflicts are cleared, every child widget is destroyed, and
		// validate recreates them from the current trajectory.
		vertices.clear();
		clearConflicts();
		if (_legId != null){
			// The label is recreated through showId so that it moves to the new first waypoint
			// while keeping the requested state.
			_legId.destroy();
			_legId = null;
			showId(_showId);
		}
		for (int m = 0; m < _simpleKeypointMarkers.size(); m++){
			AwsWidget widget = (AwsWidget)_simpleKeypointMarkers.get(m);
			widget.destroy();
		}
		_marker.destroy();
		if (_conflictPoint != null)
		{
			_conflictPoint.destroy();
		}
		// Old symbols were destroyed above; validate fills this fresh list, so the indexes line up
		// with the new keypoints again.
		_simpleKeypointMarkers = new ArrayList();
		validate();
	  // Reapplies the leg's visibility to the new label and symbols.
	  setVisible(isVisible());
	}
	//
	public void useKeypointMarkers(boolean use) {
		// Does nothing when the flag is unchanged.
		if (_showMarkers != use) {
			_showMarkers = use;
			boolean isVisible = isVisible();
			for (int i = 0; i < _simpleKeypointMarkers.size(); i++) {
				AwsWidget widget = (AwsWidget)_simpleKeypointMarkers.get(i);
				widget.setVisible(use && isVisible);
			}
		}
	}

	//****** End : METHODS
	//---------------------------------------------------------------------------
	// OVERIDDEN METHODS
	//---------------------------------------------------------------------------

	// override parent behaviour
	protected void setDefaultAction(){}
	//
	public Rectangle getBounds(){
		// Unions the base bounds with each child. Children in window coordinates have their
		// rectangle moved to their window position before the union.
		Rectangle bounds = super.getBounds();
		List children = getChildren();
		for (int i = 0; i < children.size(); i++)
		{
			AwsWidget child = (AwsWidget)children.get(i);
			Rectangle rect = child.getBounds();
			if (child.usesWorldCoordinates())
			{
				bounds.add(rect);
			}
			else
			{
				int x = child.getWindowX();
				int y = child.getWindowY();
				rect.setLocation(x, y);
				bounds.add(rect);
			}
		}
          // Keypoint symbols sit on a separate layer, so they are added to the bounds separately.
          for (int i = 0; i < _simpleKeypointMarkers.size(); i++)
          {
            AwsWidget child = (AwsWidget)_simpleKeypointMarkers.get(i);
            Rectangle rect = child.getBounds();
            if (child.usesWorldCoordinates())
            {
              bounds.add(rect);
            }
            else
            {
              int x = child.getWindowX();
              int y = child.getWindowY();
              rect.setLocation(x, y);
              bounds.add(rect);
            }
          }
		return bounds;
	}
	//
	public void destroy(){
		// Symbols on the display layer are destroyed explicitly, then all three subscriptions are
		// released so the flight stops notifying this leg.
		for (int i = 0; i < _simpleKeypointMarkers.size(); i++){
			AwsWidget widget = (AwsWidget)_simpleKeypointMarkers.get(i);
			widget.destroy();
		}
		getFlight().unregisterForEvent(_conflictRefTimeSubscription);
		getFlight().unregisterForEvent(_conflictTargetSubscription);
		getFlight().getEventManager().unregisterForEvent(_selectionSubscription);
		super.destroy();
	}

	//****** End : OVERIDDEN METHODS
	//---------------------------------------------------------------------------
	// INNER CLASSES
	//---------------------------------------------------------------------------
	//*************************************************
	// Insert Class 'MotionListener'
	//*************************************************
	private final class MotionListener extends AwsMotionAdaptor{
		//
		public void exited (AwsEvent e){
			// On leaving the leg, lateral views publish the exit position with empty info, and
			// vertical views publish a null position. The selection event with a null waypoint
			// then hides the cursor marker.
			int x = e.getX();
			int y = e.getY();
			LatLongPosition pos;
			if (isLateral()){
				Point2D position = new Point2D();
				getDisplay().getConverter().worldUV(x, y, position);
				pos = getFlight().getController().getProjector().toLatLong(position.x, position.y);
				GeoInfoEvent event = new GeoInfoEvent(pos, "");
				getFlight().getEventManager().scheduleNow(event);
			}else if (isVertical()){
				GeoInfoEvent event = new GeoInfoEvent(null, "");
				getFlight().getEventManager().scheduleNow(event);
			}
			getFlight().getEventManager().scheduleNow(new FlightLegSelectionEvent(getFlight(),null));
		}
	}
	//****** End : Class 'MotionListener'
	private void createConflictPointMarker(boolean isTheRef){
		// Read for both roles but used only for the reference flight.
		double time = ((PVTFlight)getFlight()).getConflictRefTime();
		_conflictPoint = new AwsPolygonButton();
		addWidget(_conflictPoint);
		Polygon polygon = new Polygon();
		if(isTheRef)
		{
			// Eight-point star reaching 10 units along each axis, used for the reference flight.
			polygon.addPoint(0, 10);
			polygon.addPoint(2,2);
			polygon.addPoint(10,0);
			polygon.addPoint(2,-2);
			polygon.addPoint(0,-10);
			polygon.addPoint(-2,-2);
			polygon.addPoint(-10,0);
			polygon.addPoint(-2,2);
		}
		else
		{
			// Cross with arms 2 units wide reaching 5 units out, used for a target flight.
			polygon.addPoint(1, 5);
			polygon.addPoint(1, 1);
			polygon.addPoint(5,1);
			polygon.addPoint(5,-1);
			polygon.addPoint(1,-1);
			polygon.addPoint(1,-5);
			polygon.addPoint(-1, -5);
			polygon.addPoint(-1, -1);
			polygon.addPoint(-5,-1);
			polygon.addPoint(-5,1);
			polygon.addPoint(-1,1);
			polygon.addPoint(-1,5);
		}


		_conflictPoint.setBackground(PVTDefaults.CONFLICT_RELATED_COLOR);
		_conflictPoint.setShadow(false);
		_conflictPoint.setPolygon(polygon);
		Trajectory traj = getFlight().getSystemFlightPlan(getTag()).getTrajectory();
		Waypoint waypoint = null;
		if(isTheRef)
		{
			// The reference symbol sits at the stored reference time; a target symbol sits at the
			// waypoint nearest the world point the flight recorded through setConflictTarget.
			waypoint = traj.getWaypointAt(time);
		}
		else
		{
			waypoint = getClosestTrajWaypoint(traj, ((PVTFlight)getFlight()).getWorldX(), ((PVTFlight)getFlight()).getWorldY());
		}
		// Same axis choice as the label: x, y in lateral views, t, z otherwise.
		if (isLateral())
		{
			_conflictPoint.setWorldLocation(waypoint.getX(), waypoint.getY());
		}
		else
		{
			_conflictPoint.setWorldLocation(waypoint.getT(), waypoint.getZ());
		}
		_conflictPoint.setVisible(true);
		_conflictPoint.forceUpdate();
	}
	private Waypoint getClosestTrajWaypoint(Trajectory traj, double worldX, double worldY)
	{
		// Same scan as getClosestPoint, but starting from Double.MAX_VALUE, so any finite distance
		// qualifies and null means the trajectory is empty.
		double smallestDistance = Double.MAX_VALUE;
		double distanceFromPoint = 0;
		Waypoint closestWaypoint = null;
		Waypoint nextNamedWaypoint = traj.getFirstWaypoint();
		while (nextNamedWaypoint != null)
		{
			distanceFromPoint = nextNamedWaypoint.getDistanceFrom(worldX, worldY);
			if(distanceFromPoint < smallestDistance)
			{
				closestWaypoint = nextNamedWaypoint;
				smallestDistance = distanceFromPoint;
			}
			nextNamedWaypoint = (Waypoint)nextNamedWaypoint.next();
		}
		return closestWaypoint;
	}
	//****** private class ChangeEventListener *************************************************
	private final class ChangeEventListener implements EventListener{
		public void notify (EventObject e){
			EntityChangeEvent evt = (EntityChangeEvent)e;
			// A reference-time change always removes the current symbol, and redraws it only while
			// the flight is still the reference.
			if (evt.getAttribute().equals("CONFLICT_REF_TIME"))
			{
				if (((PVTFlight)getFlight()).isConflictRef())
				{
					if (_conflictPoint != null)
					{
						_conflictPoint.destroy();
					}
					createConflictPointMarker(true);
				}
				else
				{
					if (_conflictPoint != null)
					{
						_conflictPoint.destroy();
					}
				}
			}
			else if (evt.getAttribute().equals("CONFLICT_TARGET"))
			{
				// A target change removes the symbol first, then redraws it as a cross if the
				// flight is still a target.
				if (_conflictPoint != null)
				{
					_conflictPoint.destroy();
				}
				if (((PVTFlight)getFlight()).isConflictTarget())
				{
					createConflictPointMarker(false);
				}
			}
		}
	}
	//****** End : Class ChangeEventListener
	private final class FlightLegSelectionEvent extends EventObject
	{

		/**
		 * Carried so the subscription filter can match legs of the same flight.
		 */
		private Flight _flight;
		/**
		 * Null means the cursor left the leg, and the listener hides the marker.
		 */
		private Waypoint _waypoint;

		public FlightLegSelectionEvent(Flight flight, Waypoint waypoint)
		{
			_flight = flight;
			_waypoint = waypoint;
		}

		public Flight getFlight()
		{
			return _flight;
		}

		public Waypoint getWaypoint()
		{
			return _waypoint;
		}
		//
		public void process(){;}
	}
	//****** End : Class 'FlightLegSelectionEvent'
	private final class FlightLegSelectionListener implements EventListener
	{// pour le curseur mouse

		public void notify (EventObject e)
		{
		  FlightLegSelectionEvent event = (FlightLegSelectionEvent)e;
		  Waypoint waypoint = event.getWaypoint();
		  // The marker moves only when the waypoint differs from its current position, and is then
		  // shown. A null waypoint hides an existing marker, and events arriving before validate
		  // are ignored.
		  if (!(waypoint == null) && !(_marker == null))
		  {
			if (isLateral())
			{
				if ((_marker.getWorldX() != waypoint.getX()) ||
					 _marker.getWorldY() != waypoint.getY())
				{
					_marker.setWorldLocation(waypoint.getX(), waypoint.getY());
				}
			}
			else
			{
				// Vertical views compare and place the marker using time and altitude.
				if ((_marker.getWorldX() != waypoint.getT()) ||
					 _marker.getWorldY() != waypoint.getZ())
				{
					_marker.setWorldLocation(waypoint.getT(), waypoint.getZ());
				}
			}
			_marker.setVisible(true);
		  }
		  else if (_marker != null)
		  {
		  	  _marker.setVisible(false);
  		  }
		}
	}
	//****** End : Class 'FlightLegSelectionListener'
	//****** End : INNER CLASSES
	//---------------------------------------------------------------------------
    @Override
    public String getFlightName()
    {
        return getFlight().getName();
    }

    @Override
    public PVTFlight getPVTFlight()
    {
        // Cast assumes the leg was built for a PVTFlight, as validate also requires.
        return (PVTFlight)getFlight();
    }


}
//****** End : Class 'BasicFlightLeg'
//*******************************************************************************
