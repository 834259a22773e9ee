package mivitor.graphics.flightleg.appearance.decoration;

import mivitor.graphics.flightleg.FlightLeg;

import gsdk.aws.AwsButton;
import gsdk.aws.widget.AwsWidget;
import gsdk.geometry.Point2D;
import gsdk.geometry.Vector2D;
import gsdk.trajectory.Waypoint;

import java.text.DecimalFormat;

/**
 * PVD-specific implementation of a magnetic heading label to be associated with
 * a waypoint marker.
 * 
 */
public class PvdWaypointLabelImpl extends AwsButton implements
		FlightLegWaypointLabel {
	private FlightLeg flightLeg;

	/**
	 * The labelled waypoint; only its name, position, constraint and bearing
	 * are used.
	 **/
	private Waypoint waypoint = null;

	/**
	 * Position of the waypoint's constraint, if it has one.
	 */
	private Point2D cstrPosition;

	/** Owner beacon symbol. **/
	private AwsButton waypointSymbol;

	/** Helper for formatting. **/
	protected final static DecimalFormat decimalFormatter = new DecimalFormat(
			"000");

	/** Beacon labels show the waypoint name. **/
	private boolean isBeacon;

	/**
	 * Default constructor.
	 */
	public PvdWaypointLabelImpl() {
	}

	public PvdWaypointLabelImpl(AwsButton waypointSymbol,
			FlightLeg flightLeg, Waypoint waypoint) {
		initialise(waypointSymbol, flightLeg, waypoint);
	}

	/**
	 * From FlightLegWaypointLabel
	 */
	public void initialise(AwsButton waypointSymbol,
			FlightLeg flightLeg, Waypoint waypoint) {
		this.waypointSymbol = waypointSymbol;
		this.flightLeg = flightLeg;
		this.waypoint = waypoint;

		// Keeps the constraint position when there is one, so the heading is measured from it and
		// not from the waypoint. The waypoint must not be null here.
		this.cstrPosition = waypoint.getConstraint() != null ? waypoint
				.getConstraint().getPosition() : null;
		isBeacon = waypoint.isFix();
	}

	/**
	 * From FlightLegWaypointLabel
	 */
	public boolean isAlwaysVisible() {
		return false;
	}

	@Override
	public void validate() {
		if (isInitialised()) {
			super.validate();

			setAutoFit(true);
			setAutoFitMargin(1);
			setTransparent(true);
			setShadow(false);
			setConsumeEvent(false);
			setLabelText();
		}
	}

	/**
	 * From FlightLegWaypointLabel
	 * 
	 * @return self
	 */
	public AwsWidget getWidget() {
		return this;
	}

	/**
	 * Set the beacon name, or otherwise the waypoint's heading, as label.
	 */
	private void setLabelText() {
		// Beacons show their name. Other waypoints show a heading only when they have a name, and
		// otherwise get a null label.
		setLabel(isBeacon ? waypoint.getName() : waypoint.getName() != null ? getHeadingText()
				: null);

		waypointSymbol.setWidgetHighlight(waypointSymbol.isHighlighted());
	}

	/**
	 * Returns the segment heading as text label: the bearing towards the next
	 * named waypoint, or the waypoint's own bearing if there is none.
	 */
	private String getHeadingText() {
		// The heading starts from the constraint position when there is one, and from the waypoint
		// otherwise.
		Point2D position1 = cstrPosition != null ? cstrPosition : waypoint
				.getPosition();

		/* -- Must get the next NAMED waypoint. -- */
		Waypoint nextWaypoint = flightLeg.getTrajectory()
				.getNextNamedWaypoint(waypoint);

		// The next named waypoint is also taken at its constraint position when it has one. With
		// no next named waypoint, the waypoint's own bearing is used.
		Point2D position2 = nextWaypoint != null ? nextWaypoint.getConstraint() != null ? nextWaypoint
				.getConstraint().getPosition()
				: nextWaypoint.getPosition()
				: null;

		// The label is "H" plus a three-digit bearing. For example, a bearing of 45.6 formats as
		// "H046" and 7 as "H007".
		return new StringBuilder(String.valueOf('H'))
				.append(position2 != null ? decimalFormatter
						.format(new Vector2D(position1, position2).getBearing())
						: decimalFormatter.format(waypoint.getBearing()))
				.toString();
	}
}
