package mivitor.graphics.flightleg;

import atc.fm.entity.Flight;

import mivitor.eatmp.colourfunctions.EATMPLabelColour;
import mivitor.graphics.flightleg.appearance.FlightLegAppearance;
import mivitor.graphics.flightleg.appearance.decoration.FlightLegVertexAdapter;
import mivitor.graphics.flightleg.colouroverlays.ScopeOverlay;
import mivitor.graphics.flightleg.layers.FlightLegLayers;
import mivitor.graphics.flightleg.layers.FlightLegLayersFactory;
import mivitor.screenmanager.displays.CwpDisplayEnum;

import gsdk.aws.AwsPolylineImpl;
import gsdk.aws.container.AwsVertex;
import gsdk.aws.container.AwsWidgetGroup;
import gsdk.aws.event.AwsButtonListener;
import gsdk.aws.event.AwsPolylineAdaptor;
import gsdk.aws.widget.AwsWidget;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.geometry.Point2D;
import gsdk.geometry.Point4D;
import gsdk.geometry.Position;
import gsdk.geometry.Vector2D;
import gsdk.graph.CoordinateMapper;
import gsdk.resources.Resources;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.rmi.RemoteException;
import java.util.ArrayList;

public abstract class SimpleFlightLeg extends AwsPolylineImpl implements FlightLeg
{
	protected final String id;
	protected Flight flight;
	protected Flight subjectFlight;
	protected String trajectoryTag;
	/**
	 * A value of -1 means the leg is not truncated.
	 */
	protected double truncateTime = -1;
	/**
	 * The truncate time last applied by trimToTruncateTime. A value of -1 forces the next trim.
	 */
	protected double currentTruncationTime = -1;
	protected CwpDisplayEnum displayKind;
	protected CoordinateMapper coordinateMapper;
	
	private FlightLegVertexAdapter vertexAdapter;
	
	private AwsButtonListener flightLegListener;
	private AwsButtonListener waypointListener;

	
	/**
	 * Serial number of the trajectory the vertices were built from. The initial value of -1 makes
	 * the first comparison differ unless a serial number is -1.
	 */
	private int trajectoryId = -1;
	/**
	 * Every vertex built from the trajectory. The shown vertices are a selection of these.
	 */
	protected ArrayList<AwsVertex> completeVertices = new ArrayList<AwsVertex>();
	private static final boolean useAllWaypoints = 
		Resources.getBoolean("FLIGHTLEG", "USE_ALL_WAYPOINTS", false);
	
	
	protected static final int VERTEX_0 = 0;
	protected static final int VERTEX_1 = 1;
	
	private  AwsWidgetGroup labelPane = null;

	// Waypoint attribute bits
	
	private static final int startTurnAttributes = 0x1<<4;
	/**
	 * Either overfly bit alone marks the waypoint as overflown.
	 */
	private static final int overflyAttributes = (0x1<<10) + (0x1<<11);
	private static final int endTurnAttributes = 0x1<<5;
	
	private boolean          isEditingEnabled = false;
	protected int            decoration = 0;

	public static final float INITIAL_LINE_THICKNESS = 2.0f;
	
	private static final boolean useStateColourForSystemTrajectory =
		Resources.getBoolean("FLIGHTLEG","USE_STATE_COLOUR", false);
	
	private SubscriptionID handoverEventSubscription = null;
		
	private final int BEACON_SELECTION_BOX_SIZE = 15;
	private Rectangle markerSearchRectangle = new Rectangle(BEACON_SELECTION_BOX_SIZE, BEACON_SELECTION_BOX_SIZE);
	
	protected FlightLegLayers flightLegLayers = FlightLegLayersFactory.getFlightLegLayers();
	private ScopeOverlay scopeOverlay;
	
	private boolean isTransparentLeg;
	
	private SubscriptionID trajectorySubscription = null;
	
	protected boolean isFlightLegUpdateRequired = false;

	public SimpleFlightLeg(Flight flight, String trajectoryTag, CwpDisplayEnum displayKind)
	{
		id = FlightLegId.getId(flight, trajectoryTag);
		this.flight = flight;
		this.trajectoryTag = trajectoryTag;
		this.displayKind = displayKind;
		
		coordinateMapper = displayKind.getCoordinateMapper();
				
		labelPane = new AwsWidgetGroup(flightLegLayers.getTrajectoryMarkerLayer(trajectoryTag));
		
		vertexAdapter = new FlightLegVertexAdapter(labelPane, this,CwpDisplayEnum.PVD_DISPLAY);

		// Initialise the polyline
		
		setPolylineAction(vertexAdapter);

		if (vertexAdapter.getLabelFactory()!=null)
		{
			setMarkerLabelGenerator(vertexAdapter.getLabelFactory());
		}
		
		if (vertexAdapter.getWptMarkerFactory()!=null)
		{
			setMarkerGenerator(vertexAdapter.getWptMarkerFactory());
		}
	
		decoration = 0; // avoid conditional setting;
		truncateTime=-1.0;
		// With decoration 0, this turns markers off.
		setMarkerPoints(isDecoration(0x1));
		setThickness(INITIAL_LINE_THICKNESS); 
		setLabelLeaderColour(null);
		addPolylineListener(polylineAdaptor);
		
		subjectFlight = flight;
		
		// Change the colour of the leg according to the flight's state colour.
			
		if (trajectoryTag.equals("GROUND") && 
			useStateColourForSystemTrajectory)
		{
		
			// Now register for change handling here...
			
			handoverEventSubscription = flight.registerForChangeEvent("HANDOVER_STATE",
					handoverListener);
		}
	}
	
	public String getId()
	{
		return id;
	}
	
	public Flight getFlight()
	{
		return flight;
	}
	
	public Trajectory getTrajectory()
	{
		return flight.getSystemFlightPlan(trajectoryTag).getTrajectory();
	}
	
	public String getTrajectoryTag()
	{
		return trajectoryTag;
	}

	/**
	 * True only when every bit of the argument is set, so an argument of 0 is always true.
	 */
	public boolean isDecoration(int decoration)
	{
		if ((this.decoration&decoration) == decoration)
			return true;
		else
			return false;
	}

	private void setDecoration(int decoration)
	{
		this.decoration = decoration;
		
		// Decorations are grouped according to power 2. For now, the only decoration is
		// the marker accompanying a point. Modify if this is not correct.
		
		setMarkerPoints(!isTransparentLeg && isDecoration(0x1));		
	}
	
	public int getDecoration()
	{
		return decoration;
	}
	
	public void setFlightLegAppearance(FlightLegAppearance flightLegAppearance)
	{
		// Must be set before setDecoration, which reads it to decide whether markers are shown.
		isTransparentLeg = flightLegAppearance.linePattern == FlightLegAppearance.TRANSPARENT_LEG;
		
		if (useStateColourForSystemTrajectory && trajectoryTag.equals("GROUND"))
		{
			Color colour = EATMPLabelColour.getTrackDataBlockColour(flight);
			setLineColour(colour);
			setMarkerColour(colour);
		}
		else
		{
			setLineColour(flightLegAppearance.lineColour);
			setMarkerColour(flightLegAppearance.lineColour); // this is ok since the properties are separated by list.
		}

		setThickness(flightLegAppearance.lineThickness);
		setDecoration(flightLegAppearance.decoration);
		setLinePattern(flightLegAppearance.linePattern);
		
		scopeOverlay = flightLegAppearance.getScopeOverlay();
		
		// Appearance changes take effect on the next updateFlightLeg.
		isFlightLegUpdateRequired = true;
	}
	
	public FlightLegAppearance getFlightLegAppearance()
	{
		return new FlightLegAppearance(getThickness(),decoration,
				getLinePattern(),getLineColour());
	}

	public CwpDisplayEnum getDisplayKind()
	{
		return displayKind;
	}

	public void setSubjectFlight(Flight subjectFlight)
	{
		// Null makes the leg's own flight the subject again.
		this.subjectFlight = (subjectFlight == null)? flight:subjectFlight;
	}

	public Flight getSubjectFlight()
	{
		return subjectFlight;
	}

	public boolean isSubjectFlight()
	{
		if (subjectFlight == flight)
			return true;

		return false;
	}

	public void setFlightLegVertexAdapter(FlightLegVertexAdapter vertexAdapter)
	{
		this.vertexAdapter = vertexAdapter;
		
	 	setPolylineAction(vertexAdapter);
	 	
	 	setMarkerLabelGenerator(vertexAdapter.getLabelFactory());
   	}

	public FlightLegVertexAdapter getFlightLegVertexAdapter()
	{
		return vertexAdapter;
	}

	public AwsWidget getWidget()
	{
		return this;
	}
	
	public void validate()
	{
		// Does nothing until initialised. The vertices are redrawn only if an update is pending.
		if (isInitialised())
		{
			super.validate();
	
			setUseWorldCoordinates(true);
			labelPane.setWidgetManager(getWidgetManager());
			updateFlightLeg();
			
			flight.addAssociation(this, true);
			
			trajectorySubscription = flight.registerForChangeEvent(trajectoryTag, trajectoryUpdateListener);
		}
	}
	
	private AwsPolylineAdaptor polylineAdaptor = new AwsPolylineAdaptor()
	{
		public void vertexAdded(AwsVertex vertex)
		{  
		}
	};
	
	public double getTruncateTime()
	{
		return truncateTime;
	}
	
	public void setTruncateTime(double truncateTime)
	{
		// Avoid full updating if redundant assignment.
		
		isFlightLegUpdateRequired = isFlightLegUpdateRequired || (truncateTime!=this.truncateTime);
		
		this.truncateTime = truncateTime;
	}	

	/**
	 * Moves vertex 0 to the trajectory position at display time and drops the waypoint vertices
	 * already passed. Returns early with no position, an empty trajectory or no shown vertices,
	 * for example after truncation at the start.
	 */
	public void update(Position pos)
	{
		Trajectory traj = flight.getSystemFlightPlan(trajectoryTag).getTrajectory();
		
		// s coordinate of the position is used in this leg display update because the marker points is independent
		// of cross track displacements which only affect the leg display line itself.
		
		if (pos == null || traj == null || traj.getSize() == 0 || vertices.size() == 0) return;
	
		// Delete vertices corresponding to "Fixes" once past.

		double tNow = getDisplay().getTime();
		Position predictedPosition = traj.getPosition(tNow);
		
		if (!isTransparentLeg)
		{
			requestUpdate();
				
			movePoint(VERTEX_0,coordinateMapper.getX(predictedPosition), coordinateMapper.getY(predictedPosition));
			
			AwsVertex vertex = (AwsVertex)vertices.get(VERTEX_0);
			// The walk stops at the complete vertex just beyond the shown ones, so hidden vertices
			// are never deleted here.
			AwsVertex stopVertex = completeVertices.size()>vertices.size() ? 
					completeVertices.get(vertices.size()) : null;
								
			while ((vertex = vertex.getNextVertex())!=null)
			{
				if (vertex == stopVertex) break;
			
				Point4D posn = (Point4D)vertex.getObject2();
			
				// Remove vertices whose time has already been passed.
			
				if ( tNow > posn.t)
				{
						// Passed vertices are always removed at index 1, the one after the moving
						// vertex 0, in both lists. This keeps the shown vertices at the front of
						// completeVertices.
						if (deletePoint(VERTEX_1)) completeVertices.remove(VERTEX_1);
				}
			}
		}
		
		// The leg must be updated because e.g the selected aircraft leg colour might change based
		// on flight command accepted.
		
		update(pos, predictedPosition.s);
	}

	protected abstract void update(Position pos, double s);
	
	public void destroy()
	{
		// Unmanaged legs are left untouched apart from the handover subscription.
		if (!isManaged())
		{
			if (handoverEventSubscription != null)
				flight.unregisterForEvent(handoverEventSubscription);
			handoverEventSubscription = null;
			return;
		}

		if (flight!=null)
			flight.removeAssociation(this);
				
		if (labelPane!=null) labelPane.destroyMembers();
		
		completeVertices.clear();
		
		if (scopeOverlay != null) scopeOverlay.setVertices(null); // Set to null to avoid memory leaks in the childless widgets

		if (flight!=null && trajectorySubscription!=null)
			flight.unregisterForEvent(trajectorySubscription);
		
		trajectorySubscription = null;
		
		if (handoverEventSubscription != null)
			flight.unregisterForEvent(handoverEventSubscription);
	    
		handoverEventSubscription = null;
		
		super.destroy();
	}

	public void updateFlightLeg()
	{
		if (!isFlightLegUpdateRequired)
			return;
		
		// Conditionally draw leg due to scoping.

		boolean computeVertices = !isTransparentLeg ||
			scopeOverlay != null && scopeOverlay.showWhenOverlayedLineTransparent();

		// Vertices are rebuilt only when the trajectory serial number has changed. Otherwise they
		// are only re-trimmed when the truncate time differs from the one last applied.
		if (computeVertices)
		{
		
			// Since we want to update points and leg together, request update of the polyline
		
			requestUpdate();
		
			// Update the points of the line
		
			if (requiresVerticesUpdate())
			{
				// Order matters: rebuilding resets currentTruncationTime, trimming then selects
				// the shown vertices, and update moves vertex 0 and drops passed vertices before
				// subclasses are notified.
				initialiseVertices();
	
				trimToTruncateTime();
				
				update(flight.getPosition());
				
				notifyUpdatedVertices();
			}
			else
			{
				// Avoid performing unnecessary re-truncations.
			
				if (currentTruncationTime != truncateTime)
				{
					trimToTruncateTime();
					
					update(flight.getPosition());
	
					notifyUpdatedVertices();
				}
			}		

			if (scopeOverlay != null)
			{
				scopeOverlay.initialise(
						flight,
						trajectoryTag, vertices, displayKind);
			}
				
			forceUpdate();
		}
		
		// The flag is cleared even when nothing was computed for a transparent leg. A later change
		// must set it again to take effect.
		isFlightLegUpdateRequired = false;
	}
	
	protected abstract void notifyUpdatedVertices();
	
	/**
	 * Rebuilds completeVertices from the trajectory. A set truncate time is clamped into the
	 * trajectory's range. With start 100 and end 500, a value of 600 becomes 500, and 50 becomes
	 * 100, which leaves the leg with no vertices.
	 */
	private void initialiseVertices()
	{
		removeVertices();
		
		Trajectory traj = flight.getSystemFlightPlan(trajectoryTag).getTrajectory();

		if (truncateTime != -1.0)
		{
			// Avoid truncation out of range.
			
			truncateTime = Math.max(truncateTime, traj.getStartTime());
			truncateTime = Math.min(truncateTime, traj.getEndTime());
		}
		
		// Return early (after clearing the vertices) if truncated at or before the start of the trajectory.
		
		if (traj == null || (truncateTime != -1.0) && truncateTime<=traj.getStartTime()) return;

		AwsVertex newVertex = null;
		
		Waypoint wpt = null;
		boolean isInTurn=false;
		boolean isChangingHeight = false;
		boolean wasManoeuvering = false;
		
		int lastIndex = traj.getSize()-1;
		
		for (int i=0; i<traj.getSize(); i++)
		{
			// Add a vertex at the ends, at fixes and overflown waypoints and around manoeuvres;
			// otherwise only if all waypoints are to be used.
		
			wpt = traj.getWaypoint(i);
			
			isInTurn = isInTurn(wpt,isInTurn);
			isChangingHeight = isChangingHeight(wpt);
			
			boolean overfly = wpt.isFix()|| isOverflying(wpt);
			
			// wasManoeuvering also keeps the first waypoint after a turn or height change ends, so
			// the end of the manoeuvre is drawn.
			if (i==0||i==lastIndex || useAllWaypoints || overfly || isInTurn || isChangingHeight || wasManoeuvering)
			{
				// The initial vertex marker is not drawn because we don't know if it should be a fix
				// e.g. in case of RFL change; and anyway does not signify anything useful in the
				// case of e.g. initial heading.
				
				// The exception is the very first vertex for which there is no name
				
				newVertex = addPoint(coordinateMapper.getX(wpt.getPosition()),coordinateMapper.getY(wpt.getPosition()),
						(i==0?null:wpt));
				// The 4D point's time is what update and trimToTruncateTime compare against.
				newVertex.setObject2(wpt.getPoint4D());
			}
			
			wasManoeuvering = isInTurn || isChangingHeight;
		}
			
		completeVertices.clear();
		completeVertices.addAll(vertices);
		// Recording the serial number stops requiresVerticesUpdate from asking for another rebuild
		// until the trajectory changes.
		trajectoryId = traj.getSerialNumber();
		
		currentTruncationTime = -1.0;  // force re-truncation.
	}
	
	/**
	 * The aim here is to only present the truncated part of the leg.
	 */
	
	private void trimToTruncateTime()
	{
		// Rebuilds the shown vertices from completeVertices. Vertex 0 is always kept. Markers of
		// excluded vertices are hidden, and those of included vertices follow decoration bit 0x1.
		if (vertices.size()==0) return;

		// If we have not truncated the flight leg then show all vertices instead of trimming.
		
		if (truncateTime== -1.0)
		{
			if (currentTruncationTime != -1.0)
			{
				requestUpdate();
				vertices.clear();
				boolean showingAll = isDecoration(0x1);
				for (int i=0; i<completeVertices.size(); i++)
				{
					AwsVertex v = completeVertices.get(i);
					if (i>0 && v.getMarker() != null) v.getMarker().setVisible(showingAll);
					vertices.add(v);
				}
			}
			currentTruncationTime = -1.0;
			return;
		}
		
		requestUpdate();

		// Trim the vertices so they are within the truncated region
		
		vertices.clear();
		
		AwsVertex v0 = completeVertices.get(0);
		vertices.add(v0);
		Point4D startPosn = (Point4D)v0.getObject2();
		
		Waypoint lastWpt = null;
		
		boolean showingFixes = isDecoration(0x1);
		
		for (int i=1; i<completeVertices.size(); i++)
		{
			AwsVertex v = completeVertices.get(i);
			Waypoint wpt = (Waypoint)v.getObject();

			// Now avoid rendering more than necessary.
			// N.B. start of flight leg can be beyond start of trajectory
			
			if (wpt.getT() > startPosn.t && (truncateTime== -1.0 || wpt.getT() <= truncateTime))
			{
				if (v.getMarker() != null) v.getMarker().setVisible(showingFixes);

				vertices.add(v);
				lastWpt = wpt;
			}
			else
			{
				if (v.getMarker() != null) v.getMarker().setVisible(false);
			}
		}
		
		// Draw the vertex at the time of truncation. To be precise the corresponding
		// waypoint should be a new truncation point and the last trajectory vertex should
		// be deleted. However for the moment this is simpler.
		
		if (lastWpt == null || truncateTime > lastWpt.getT())
		{
			Trajectory traj = flight.getSystemFlightPlan(trajectoryTag).getTrajectory();
			Position lastPosn = traj.getPosition(truncateTime);
			addPoint(coordinateMapper.getX(lastPosn),coordinateMapper.getY(lastPosn));
			((AwsVertex)vertices.get(vertices.size()-1)).setObject2(lastPosn);
		}
		
		currentTruncationTime = truncateTime;
	}

	/**
	 * A turn starts at a waypoint with the start-turn bit and lasts until one with the end-turn
	 * bit. The end waypoint itself returns false. A start, a plain and an end waypoint give true,
	 * true, false.
	 */
	public static boolean isInTurn(Waypoint wpt, boolean wasInTurn)
	{
		boolean inTurn = wasInTurn||(wpt.getAttributes()&startTurnAttributes) != 0;

		if (inTurn&&(wpt.getAttributes()&endTurnAttributes)==0)
		{
			return true;
		}
		else
			return false;
	}

	/**
	 * True when altitude differs from either neighbour, so both waypoints around a level change
	 * count.
	 */
	public static boolean isChangingHeight(Waypoint wpt)
	{
		if (wpt == null) return false;
		
		if (
			(wpt.prev() != null && wpt.prev().getZ()!=wpt.getZ())||
			(wpt.next() != null && wpt.next().getZ()!=wpt.getZ())
			)
		{
			return true;
		}
		else
			return false;
	}

	public static boolean isOverflying(Waypoint wpt)
	{
		if ((wpt.getAttributes()&overflyAttributes) != 0)
			return true;
		else
			return false;
	}

	public void setVisible(boolean isVisible)
	{
		super.setVisible(isVisible);

		// Ensure any markers removed are also made invisible. For added efficiency these can be destroyed.
		// ??? The labels for these points should also be removed...
		
		for(int i=vertices.size();i<completeVertices.size(); i++)
		{
			if (completeVertices.get(i).getMarker()!=null)
			{
				((AwsVertex)completeVertices.get(i)).getMarker().setVisible(false);
			}
		}
	}
	
	public boolean isVisible()
	{
		// A transparent leg counts as visible only when its overlay asks to be shown over a
		// transparent line.
		if (
			super.isVisible()&&(
			!isTransparentLeg||scopeOverlay!=null&&
			scopeOverlay.showWhenOverlayedLineTransparent()))
				
			return true;
		else
			return false;
	}

	/**
	 * Without a plan or trajectory, the current vertices are kept.
	 */
	protected boolean requiresVerticesUpdate()
	{
		if (flight.hasSystemFlightPlan(trajectoryTag))
		{
			Trajectory traj = flight.getSystemFlightPlan(trajectoryTag).getTrajectory();
			
			if (traj != null && traj.getSerialNumber() != trajectoryId)
				return true;
			else
				return false;
		}
		else
			return false;
		
	}
		
	protected boolean isTruncated(double time)
	{
		if (truncateTime!=-1.0 && time> truncateTime)
			return true;
		else
			return false;
	}

	public boolean contains(int x,int y)
	{
		// Disable until selected
		
		return isEditingEnabled ? super.contains(x,y):false;
	}

	public void setEditingEnabled(boolean isEditingEnabled)
	{
		if (this.isEditingEnabled!=isEditingEnabled)
		{
			this.isEditingEnabled = isEditingEnabled;
			
			// The waypoint listener is read here, so a listener set later applies only after
			// editing is re-enabled.
			setMarkerAction(isEditingEnabled ? waypointListener:null);

			setMarkerSensitivity(isEditingEnabled);
			
			setSensitive(isEditingEnabled);
			setConsumeEvent(isEditingEnabled);
		}
	}
	
	public void setFlightLegListener(AwsButtonListener flightLegListener)
	{
		// Replaces the button listener. Null only removes the old one.
		if (this.flightLegListener != flightLegListener)
		{
			if (this.flightLegListener != null)
			{
				removeButtonListener(this.flightLegListener);
				this.flightLegListener = null;
			}
			if (flightLegListener!=null)
			{
				addButtonListener(flightLegListener);
				this.flightLegListener = flightLegListener;
			}
		}
	}	

	public AwsButtonListener getFlightLegListener()
	{
		return flightLegListener;
	}
		
	public void setWaypointListener(AwsButtonListener waypointListener)
	{
		this.waypointListener = waypointListener;
	}
	
	public AwsButtonListener getWaypointListener()
	{
		return waypointListener;
	}
	
	public void drawComponent(Graphics g)
	{	
		if (!isTransparentLeg) super.drawComponent(g);
		
		// It might be better to have another visible flag for the overlay so that whenever
		// screen is refreshed it calls the overlay draw method.
		
		// The two conditions should be unified. The problem is that an overlay may not be overlaying
		// a line or even care about it.
		
		// ??? As soon as the visibility is not managed by meta layers this should be unified with that
		// of layers
		
		if (
			scopeOverlay != null && (!isTransparentLeg||
			scopeOverlay != null && scopeOverlay.showWhenOverlayedLineTransparent()))
		{
			scopeOverlay.drawOverlay(g, getDisplay().getConverter());
		}
	}

	/**
	* Returns the waypoint prior to the screen position on the specified trajectory
	*/
	
	public Waypoint getPreviousWaypoint(Point2D position, boolean selectNamedWaypoint)
	{
		Trajectory trajectory = flight.getSystemFlightPlan(trajectoryTag).getTrajectory();
		CoordinateMapper mapper = displayKind.getCoordinateMapper();
		
		double wX = (double) position.x;
		double wY = (double) position.y;
		
		AwsVertex v0 = (AwsVertex)vertices.get(0);
		AwsVertex v1;
		
		Vector2D vectorVertices = new Vector2D();
		Vector2D vectorPoint = new Vector2D();
		
		Position posn0 = new Position();
		Position posn1 = new Position();
		
		
		// We assume that the referenced waypoint is at the start of a vector.
		
		Waypoint previousWaypoint = trajectory.getWaypoint(0);
			
		for (int i=1; i<vertices.size(); i++)
		{
			v1 = (AwsVertex)vertices.get(i);
			
			if (v1.getObject() == null || (selectNamedWaypoint && ((Waypoint) v1.getObject()).getName() == null)) continue;
						
			posn0.set(v0.getWorldX(),v0.getWorldY());
			posn1.set(v1.getWorldX(),v1.getWorldY());
			
			double xChange = mapper.getX(posn1) - mapper.getX(posn0);
			double yChange = mapper.getY(posn1) - mapper.getY(posn0);
			
			vectorVertices.set(xChange, yChange);
			
			vectorPoint.set(wX - mapper.getX(posn0), wY - mapper.getY(posn0));
			
			double lengthSq = vectorVertices.dotProduct(vectorVertices);
			
			double mapped = (vectorPoint.dotProduct(vectorVertices));
			
			// Now if mapping is on the vector within the length of the vector
			
			if (mapped >= 0 && mapped <= lengthSq) 
			{				
				// The waypoint prior to the click position is returned
				
				return previousWaypoint;
			}
			
			previousWaypoint = (Waypoint) v1.getObject();
			
			v0 = (AwsVertex) vertices.get(i);
		}
		
		return previousWaypoint;
	}

	public AwsWidget findMarker(int x, int y)
	{
		// Centres the 15-pixel box on the point. For a click at x=100, the box starts at 93.
		markerSearchRectangle.setLocation(x-markerSearchRectangle.width/2,y-markerSearchRectangle.height/2);
		
		if (isDecoration(0x1))
		{
			for (int i=0; i<vertices.size(); i++)
			{
				AwsVertex v = (AwsVertex)vertices.get(i);
				
				AwsWidget marker = v.getMarker();
				
				if (marker!=null&&markerSearchRectangle.contains(marker.getX(),marker.getY()))
				{
					Waypoint wpt = (Waypoint)v.getObject();
					
					// Only named waypoints can be picked.
					if (wpt!=null && wpt.getName()!=null)
						return marker;
				}
			}
		}

		return null;		
	}
		
	private EventListener trajectoryUpdateListener = new EventListener()
    {
    	public void notify(EventObject e) throws RemoteException
        {        	
    		// Forcing the flag lets updateFlightLeg decide between a rebuild and a re-trim.
    		isFlightLegUpdateRequired = true;
    		
    		updateFlightLeg();
        }
    };
    
    // tbd: delegate this functionality elsewhere.

    private EventListener handoverListener = new EventListener()
    {
    	// Registered only for the GROUND trajectory when the state colour is in use.
    	public void notify(EventObject e) throws RemoteException
    	{
    		// Change the colour of the leg

    		Color colour = EATMPLabelColour.getTrackDataBlockColour(flight);

    		setLineColour(colour);
    		setMarkerColour(colour);
    	}
    };
}
