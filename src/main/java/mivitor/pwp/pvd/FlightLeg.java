package mivitor.pwp.pvd;

import atc.pm.entity.PilotedFlight;

import gsdk.aws.AwsPolylineImpl;
import gsdk.aws.container.AwsLabel;
import gsdk.aws.container.AwsPolylineActionAdaptor;
import gsdk.aws.container.AwsVertex;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.entity.EntityManager;
import gsdk.geometry.Point4D;
import gsdk.geometry.Position;
import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.AttributedObject;
import gsdk.utilities.Reporter;

import java.awt.Color;
import java.util.ArrayList;

/**
 * This class implements the route leg display mechanism. A requested trajectory
 * is presented as a series of polyline points and labels. Only future portions
 * of the route are generated and these are rolled up to the aircraft position
 * at a rate governed by the update period of the position update events on the
 * aircraft.
 * 
 */
public class FlightLeg extends AwsPolylineImpl implements AttributedObject {
	/** Leg types. Lateral flight plan */
	static public final int LATERAL = 0;
	/** Vertical profile */
	static public final int VERTICAL = 1;
	/** Temporal profile */
	static public final int TEMPORAL = 2;
	/** Style flags. */
	static public final int NO_STYLE = 0;
	/**
	 * Each flag is a distinct bit, so flags can be ORed into one style mask and tested with AND.
	 */
	static public final int EDITABLE = 1;
	static public final int USE_CONSTRAINTS_ONLY = 2;
	static public final int SHOW_CONSTRAINT_SYMBOLS = 4;
	static public final int SHOW_CONFLICTS = 8;
	static public final int SHOW_RESOLUTIONS = 16;
	private static final int WAYPOINT_MARKER_SIZE = 4;

	/**
	 * Inner class to implement a decorator of the route leg.
	 * 
	 */
	public class FlightLegDecorator extends AwsPolylineActionAdaptor {
		/**
		 * Filter out vertices whose waypoint is not a fix so that no marker is
		 * generated for them.
		 * 
		 * @param vertex
		 *            The vertex being queried.
		 * @return True if a marker should be generated for the vertex.
		 */
		@Override
		public boolean markerRequired(AwsVertex vertex) {
			// Vertices are tagged with Waypoint objects by addPoint. A vertex without one gets no
			// marker.
			Waypoint w = (Waypoint) vertex.getObject();
			if (w == null) {
				return false;
			}
			return w.isFix();
		}

		/**
		 * Make the route leg marker insensitive and without highlighting.
		 * 
		 * @param vertex
		 *            The vertex being queried.
		 */
		@Override
		public void markerCreation(AwsVertex vertex) {
			AwsGenericButton marker = vertex.getMarker();
			marker.setHighlightOnEntry(false);
			marker.setSensitive(false);
		}

		/**
		 * Colour the route leg label with the flight leg colour and add it to
		 * the label layer of the display.
		 * 
		 * @param vertex
		 *            The vertex being queried.
		 */
		@Override
		public void labelCreation(AwsVertex vertex) {
			AwsLabel label = (AwsLabel) vertex.getLabel();
			label.setBackground(FLIGHT_LEG_COLOUR);
			// FlightLegLabel reads this window data back as a Waypoint.
			label.setWindowData(vertex.getObject());
			label.setAnchorHighlightOnEntry(false);
			getDisplay().addWidget(label, "LABEL_LAYER");
		}
	}

	/**
	 * Standard colour for displaying piloted flights. This takes in its details
	 * from a Logical Colours Table.
	 */
	final static Color FLIGHT_LEG_COLOUR = AwsPalette.getLogicalColour("PWP", "PWP_FLIGHT_LEG");
	/** Cap on lookahead distance used to determine next beacon. */
	static double BEACON_SNAP_RANGE = (2.0 * 1e3);
	/** The flight being generated. */
	private PilotedFlight flight;
	/**
	 * A cache of the next waypoint along the route.
	 */
	private Waypoint nextWaypoint;
	/**
	 * A container of the conflicts generated on the trajectory.
	 */
	private EntityManager conflicts;
	/** A list of the points mapped from the trajectory. */
	private ArrayList mappedPoints = null;
	/** Vertical or lateral? */
	private int legType;
	/** Reflects properties of the flight leg and how it is treated by the PWP. */
	private int style;
	/**
	 * The route tag of the flight leg. This is used to retrieve the trajectory
	 * to be presented by the leg.
	 */
	private String tag;

	/** Inner class to describe the points on the flight leg. */
	class MappedPoint extends Point4D {
		public String name;
		public double speed;
		public boolean zConstraint;
		public boolean tConstraint;

		public MappedPoint(String name, double x, double y, double z, boolean zConstraint, double t,
				boolean tConstraint, double speed) {
			super(x, y, z, t);
			this.name = name;
			this.speed = speed;
			this.zConstraint = zConstraint;
			this.tConstraint = tConstraint;
		}
	}

	/**
	 * Construct a FlightLeg associated with the given flight.
	 * 
	 * @param flight
	 *            The flight with which the leg is associated.
	 * @param tag
	 *            The route tag of the trajectory to be plotted.
	 * @param conflicts
	 *            The repository of conflicts to be plotted.
	 * @param legType
	 *            The type of flight leg to be generated. Possible values are
	 *            <ul>
	 *            <li>LATERAL</li>
	 *            <li>VERTICAL</li>
	 *            </ul>
	 * @param style
	 *            The collection of flags inherent to the leg. Possible values
	 *            are those of
	 *            <ul>
	 *            <li>EDITABLE</li>
	 *            <li>USE_CONSTRAINTS_ONLY</li>
	 *            <li>SHOW_CONSTRAINT_SYMBOLS</li>
	 *            <li>SHOW_CONFLICTS</li>
	 *            <li>SHOW_RESOLUTIONS</li>
	 *            </ul>
	 */
	public FlightLeg(PilotedFlight flight, String tag, EntityManager conflicts, int legType, int style) {
		/* Construct and configure the newly created flight leg. */
		setName("DFL." + flight.getName());
		// The constructor registers the leg with the flight and destroy removes it again, so the
		// two calls must stay paired.
		flight.addAssociation(this);
		this.tag = tag;
		this.style = style;
		this.flight = flight;
		this.conflicts = conflicts;
		this.legType = legType;
		setUseWorldCoordinates(true);
		// Vertex labels are FlightLegLabel instances.
		setMarkerLabelGenerator(FlightLegLabel.class);
		setThickness(2.0f);
		mappedPoints = new ArrayList();
		/* Create a decorator and add it to the route leg. */
		setPolylineAction(new FlightLegDecorator());
		setMarkerPoints(isShowingConstraintSymbols());
		setMarkerSensitivity(isEditable());
		setMarkerSize(WAYPOINT_MARKER_SIZE);
		Color colour = FLIGHT_LEG_COLOUR;
		setBackground(colour);
		setMarkerColour(colour);
		setLabelLeaderColour(null);
		setLabelLeaderLength(10);
		setLabelFillStyle(3);
		// This caches the first waypoint not earlier than the flight's current time. validate
		// recomputes it.
		Position pos = flight.getPosition();
		double t = pos.t;
		Trajectory legTraj = flight.getTrajectory(tag);
		if (legTraj == null) {
			legTraj = flight.getRoutePlan();
		}
		Waypoint w = (legTraj == null) ? null : legTraj.getFirstWaypoint();
		while (w != null && w.getT() < t) {
			w = w.next();
		}
		nextWaypoint = w;
	}

	/**
	 * Set up the mapping according to the level of detail required.
	 */
	@Override
	public void validate() {
		if (isInitialised()) {
			super.validate();
			// If the tagged trajectory is missing, the filed route plan is used instead. With
			// neither, validate returns before switching layer, so no layer reset is needed.
			Trajectory LegTraj = flight.getTrajectory(tag);
			if (LegTraj == null) {
				Reporter.Error("No trajectory for " + flight.getName() + " with tag " + tag);
				LegTraj = flight.getRoutePlan();
				if (LegTraj == null) {
					Reporter.Error("No filed plan for " + flight.getName());
					return;
				}
			}
			Position Pos = flight.getPosition();
			double t = Pos.t;
			Waypoint w = LegTraj.getFirstWaypoint();
			// Waypoints earlier than now are skipped; a waypoint timed exactly now is kept.
			while (w != null && w.getT() < t) {
				w = w.next();
			}
			nextWaypoint = w;
			// Points are added on the "Trajectory" layer, and the layer is reset at the end of the
			// method.
			getDisplay().getLayerManager().setCurrentLayer("Trajectory");
			if (w != null) {
				switch (legType) {
				case LATERAL:
					// Polyline point 0 is the aircraft position, tagged with the next waypoint.
					// rollUp moves this point and the roll-up routines delete from index 1.
					// Lateral legs plot x against y, vertical legs plot time against altitude.
					addPoint(Pos.x, Pos.y, w);
					break;

				case VERTICAL:
					addPoint(Pos.t, Pos.z, w);
					break;
				}
				/* The head of the mapped points is the aircraft position. */
				mappedPoints.add(new MappedPoint("ACPOS", Pos.x, Pos.y, Pos.z, true, Pos.t, false, Pos.v));
				/*
				 * Restrict oneself to constraints and region entries if the flag
				 * is set.
				 */
				while (w != null) {
					// In constraints-only mode every plotted point also gets a MappedPoint at the
					// same index, which rollUpConstraints relies on. In the full mode only the
					// aircraft-position entry is stored.
					if (usesConstraintsOnly()) {
						if (w.isConstraint() || w.isRegionEntry()) {
							Position WayPos = w.getPosition();
							double x;
							double y;
							boolean isAltitudeConstraint;
							String name;
							// A constraint supplies its own x, y and name. A region entry uses the
							// waypoint's position and name and is never an altitude constraint.
							// The vertical leg uses the waypoint's time and altitude in both
							// cases.
							if (w.isConstraint()) {
								ConstraintPoint wayCstr = w.getConstraint();
								x = wayCstr.getX();
								y = wayCstr.getY();
								isAltitudeConstraint = w.getConstraint().isAltitudeConstraint();
								name = w.getConstraint().getName();
							} else {
								x = WayPos.x;
								y = WayPos.y;
								isAltitudeConstraint = false;
								name = w.getName();
							}
							switch (legType) {
							case LATERAL:
								addPoint(x, y, w);
								break;

							case VERTICAL:
								addPoint(WayPos.t, WayPos.z, w);
								break;
							}
							mappedPoints.add(new MappedPoint(name, x, y, WayPos.z, isAltitudeConstraint, WayPos.t,
									false, WayPos.v));
						}
					} else {
						Position WayPos = w.getPosition();
						switch (legType) {
						case LATERAL:
							addPoint(WayPos.x, WayPos.y, w);
							break;

						case VERTICAL:
							addPoint(WayPos.t, WayPos.z, w);
							break;
						}
					}
					w = w.next();
				}
			}
			if (isShowingConstraintSymbols()) {
				// Point 0 carries the next waypoint as its object. Without hiding it, a fix would
				// also get a marker at the aircraft position.
				setHideFirstMarker(true);
			}
			forceUpdate();
			getDisplay().getLayerManager().resetCurrentLayer();
		}
	}

	/**
	 * Predicate to determine if this FlightLeg is a lateral route leg.
	 * 
	 * @return boolean True if the route leg is lateral.
	 */
	public boolean isLateral() {
		if (legType == LATERAL) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Predicate to determine if this route leg is a vertical profile.
	 * 
	 * @return boolean True if the route leg is vertical.
	 */
	public boolean isVertical() {
		if (legType == VERTICAL) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Predicate to determine if this route leg is a temporal profile.
	 * 
	 * @return boolean True if the route leg is temporal.
	 */
	public boolean isTemporal() {
		if (legType == TEMPORAL) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Return the flight associated with this route leg.
	 * 
	 * @return The flight associated with this route leg.
	 */
	public PilotedFlight getFlight() {
		return flight;
	}

	/**
	 * Return the route tag stored by this route leg.
	 * 
	 * @return The trajectory to which this route leg is associated.
	 */
	public String getTag() {
		return tag;
	}

	/**
	 * Accessor method to retrieve the conflicts associated with this route leg.
	 * 
	 * @return The conflicts generated on this leg.
	 */
	public EntityManager getConflicts() {
		return conflicts;
	}

	
	public boolean isEditable() {
		return isAttribute(EDITABLE);
	}

	
	public boolean usesConstraintsOnly() {
		return isAttribute(USE_CONSTRAINTS_ONLY);
	}

	
	public boolean isShowingConstraintSymbols() {
		return isAttribute(SHOW_CONSTRAINT_SYMBOLS);
	}

	/**
	 * Predicate to establish if conflicts involving this route leg should be
	 * shown.
	 * 
	 * @return Return true if the SHOW_CONFLICTS flag is set.
	 */
	public boolean isShowingConflicts() {
		return isAttribute(SHOW_CONFLICTS);
	}

	/**
	 * Predicate to establish if conflict resolutions involving this route leg
	 * should be displayed.
	 * 
	 * @return Return true if resolutions on this flight leg should be rendered.
	 */
	public boolean isShowingResolutions() {
		return isAttribute(SHOW_RESOLUTIONS);
	}

	/**
	 * Move the head of the route leg to the current aircraft position.
	 * 
	 * @param x
	 *            The current x position of the aircraft
	 * @param y
	 *            Its y position
	 */
	public void rollUp(double x, double y) {
		super.movePoint(0, x, y);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void update(Position pos) {
		super.update(pos);
		// In prediction mode the leg is not rolled up.
		if (getWidgetManager().getPredictionMode()) {
			return;
		} else {
			if (usesConstraintsOnly()) {
				rollUpConstraints();
			} else {
				rollUpWaypoints();
			}
		}
	}

	/**
	 * Routine accessed at every position update event to advance the head of
	 * the route leg over the mapped points that have been passed since the
	 * aircraft was last updated.
	 */
	private void rollUpConstraints() {
		Position AcPos = flight.getPosition();
		/* With no mapped points there is nothing left to show. */
		int NoMappedPoints = mappedPoints.size();
		int NextIndex = 0;
		// No mapped points means validate found no waypoint at or after the current time. The leg
		// then destroys itself, which also drops its association with the flight.
		if (NoMappedPoints == 0) {
			destroy();
			return;
		}
		// The head entry is moved to the aircraft position, so its time is the current time used
		// in the scan below.
		MappedPoint MP0 = (MappedPoint) mappedPoints.get(0);
		MP0.x = AcPos.x;
		MP0.y = AcPos.y;
		MP0.z = AcPos.z;
		MP0.t = AcPos.t;
		if (isLateral()) {
			rollUp(MP0.x, MP0.y);
		} else if (isVertical()) {
			rollUp(MP0.t, MP0.z);
		}
		if (NoMappedPoints > 1) {
			/*
			 * Scan the mapped points for the first one in the list that's in
			 * the future.
			 */
			for (int p = 1; p < NoMappedPoints; ++p) {
				MappedPoint MP = (MappedPoint) mappedPoints.get(p);
				// The test is strictly later, so a point timed exactly now counts as passed. If no
				// point is later, NextIndex stays 0 and nothing is removed.
				if (MP0.t < MP.t) {
					NextIndex = p;
					break;
				}
			}
			/*
			 * Delete the points between it and the head of the list because
			 * we've passed them.
			 */
			for (int p = 1; p < NextIndex; ++p) {
				// Removing index 1 repeatedly deletes points 1 to NextIndex - 1 from both the list
				// and the polyline, keeping them aligned. Times [now=100, 90, 95, 120] give
				// NextIndex 3 and two deletions.
				mappedPoints.remove(1);
				super.deletePoint(1);
			}
		}
	}

	/**
	 * Retract the trailing edge of the waypoint based trajectory that's
	 * currently displayed.
	 */
	private void rollUpWaypoints() {
		Position AcPos = flight.getPosition();
		if (isLateral()) {
			rollUp(AcPos.x, AcPos.y);
		} else if (isVertical()) {
			rollUp(AcPos.t, AcPos.z);
		}
		Waypoint WayP = nextWaypoint;
		// This relies on polyline point 1 matching nextWaypoint. Each waypoint timed at or before
		// now deletes point 1 and advances the cache. The loop stops at the first later waypoint
		// or at the end of the trajectory.
		while (WayP != null) {
			double t = WayP.getT();
			if (t > AcPos.t) {
				break;
			} else {
				super.deletePoint(1);
			}
			WayP = WayP.next();
		}
		nextWaypoint = WayP;
	}

	/**
	 * Remove the association with the flight and then invoke the superclass
	 * method to ensure contained objects are also deleted.
	 */
	@Override
	public void destroy() {
		// This undoes the association made in the constructor.
		flight.removeAssociation(this);
		super.destroy();
	}

	/**
	 * Implement the AttributedObject interface using a bit mask associated with
	 * this flight leg.
	 */
	@Override
	public void clearAttributes() {
		// NO_STYLE is 0, so every flag is cleared.
		style = NO_STYLE;
	}

	@Override
	public int getAttributes() {
		return style;
	}

	@Override
	public boolean isAttribute(int attribute) {
		// This is true only when every bit of the given mask is set. With style 5, isAttribute(4)
		// is true and isAttribute(6) is false.
		if ((style & attribute) == attribute) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void setAttribute(int attribute) {
		style |= attribute;
	}

	@Override
	public void unsetAttribute(int attribute) {
		// Setting first guarantees the XOR clears the bits whether or not they were set. With
		// style 1, unsetting 4 gives 5 and then 1.
		setAttribute(attribute);
		style ^= attribute;
	}
}
