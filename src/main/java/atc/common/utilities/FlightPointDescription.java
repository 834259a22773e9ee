package atc.common.utilities;

import gsdk.entity.Reference;
import gsdk.geometry.Point2D;

import java.io.Serializable;

/**
 * Just a place to store the flight point described. Sometimes a flight point is
 * a Fix, sometimes it just a named point. It may also be made of a Waypoint of
 * a valid flight plan. To differentiate, we'll describe them, and they may be
 * resolved later.
 *  <p>
 * This class also encapsulates a name and Point2D, this is used as a deep clone
 * of what was prescribed in the original service call. For instance, when a
 * departure or arrival runway is requested on the Coordination server side
 * there is no actual airport projected into the simulation to resolve to. There
 * is only a name and a position.
 * <p>
 * The way it works is to convert the point over on the client side, and
 * serialize the descriptor, then it deserialized on the server and converted
 * back to an object at the service boundary.
 */
public class FlightPointDescription implements Serializable {

	public Reference fixRef = null;

	public String name = null;

	public Point2D point = null;

	public boolean isFix;

	public FlightPointDescription(FlightPoint point) {
		isFix = point.isFix;
		// A reference is made only for fix points, so getFix must be non-null whenever isFix is
		// set.
		fixRef = isFix ? new Reference(point.getFix()) : null;
		this.name = point.getName();
		// Holds the same Point2D instance that the FlightPoint returns, not a copy.
		this.point = point.getPoint2d();
	}

	public FlightPointDescription(String name, Point2D point) {
		isFix = false;
		fixRef = null;
		this.name = name;
		this.point = point;
	}

	/**
	 * Leaves point null, so the FlightPoint built from this takes its position from the referenced
	 * fix.
	 */
	public FlightPointDescription(Reference fixRef) {
		isFix = true;
		this.fixRef = fixRef;
		// The name is kept so the fix can still be found by name if the reference does not
		// resolve.
		this.name = fixRef.getEntityName();
	}
}
