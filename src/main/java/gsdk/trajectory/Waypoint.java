package gsdk.trajectory;

import gsdk.entity.EntityController;
import gsdk.geometry.Point4D;
import gsdk.geometry.Position;
import gsdk.geometry.Vector2D;
import gsdk.region.Region;
import gsdk.utilities.AttributedObject;

/**
 * Represents a vertex along a trajectory.
 */

public interface Waypoint extends AttributedObject {

	//
	// Various waypoint attributes (bitmaps)
	//

	public final static int BOC = 0x00000001; // BeginClimb
	/**
	 * Each attribute is a single bit, so several can be OR-ed into one int. That int is what
	 * WaypointDescription copies from getAttributes.
	 */
	public final static int TOC = 0x00000002; // TopOfClimb
	public final static int BOD = 0x00000004; // BeginDescend
	public final static int TOD = 0x00000008; // TopOfDescend
	public final static int SOT = 0x00000010; // StartTurn
	public final static int EOT = 0x00000020; // EndTurn
	public final static int SOA = 0x00000040; // StartAccel
	public final static int EOA = 0x00000080; // EndAccel
	public final static int SOD = 0x00000100; // StartDecel
	public final static int EOD = 0x00000200; // EndDecel

	/**
	 * The OVERFLY and CROSS bits continue the same bit sequence, so new flags must take the next
	 * free bit.
	 */
	public final static int OVERFLY = 0x00000400; // Overfly is true or false
	public final static int CROSS = 0x00000800; // Cross is Speed or Alt

	public final static int CCR = 0x00001000; // Cross Ceiling R is Speed or Alt
	public final static int CCL = 0x00002000; // Cross Ceiling L is Speed or Alt
	public final static int CDL = 0x00004000; // Cross Decr L

	/**
	 * NULL_INDEX is -1, which is not the same as WaypointDescription.NULL_REF (-2).
	 */
	public final static int NULL_INDEX = -1;

	// ==========================================
	// Methods for Setting values
	// ==========================================

	public void setAttributes(WaypointDescription desc, Waypoint prev, EntityController entityController);

	public void setAttributes(String name);

	public void setAttributes(
		String name,
		double x,
		double y,
		double z,
		double t,
		Waypoint next);

	public void setAttributes(double x, double y, Waypoint next);

	public void setAttributes(
		String name,
		double x,
		double y,
		double z,
		double t,
		Vector2D heading,
		double v,
		Waypoint next);

	public void setPosition(Position p);

	public void setAltitude(double alt);

	public void setSpeed(double speed);

	public void setRegionEntry(Region airspace);

	/**
	 * WaypointDescription wraps this result in a new Reference even when the waypoint is not a
	 * region entry.
	 */
	public Region getRegionEntry();

	public void setHeading(double dx, double dy);

	public boolean isRegionEntry();

	public void setAdjustedSpeed(double v, double adjust);

	public void setAdjustedTime(double adjust);

	public void setClimbRate(double rocd);

	public double getClimbRate();

	public void setTurnRate(double dirChange);

	public double getTurnRate();

	// ==========================================
	// Methods for Getting Values
	// ==========================================

	public String getName();

	public int getIndex();

	public double getX();

	public double getY();

	public double getZ();

	public double getV();

	public double getT();

	public double getHeading();

	public int getBearing();

	public Vector2D getHeadingVector();

	public double getAcceleration();

	// ==========================================
	// Linked list methods
	// ==========================================

	/**
	* Set the next Waypoint
	*/
	public void setNext(Waypoint wayp);
	

	/**
	* Set the previous Waypoint
	*/
	public void setPrev(Waypoint wayp);
	

	public void setConstraint(ConstraintPoint cstrPoint);
	

	/**
	 * next and prev form the linked list walked by the next and prev attribute and constraint
	 * traversal methods.
	 */
	public Waypoint next();
	

	public Waypoint prev();
	

	/**
	 * The argument is a Waypoint, so the source may be any implementation of this interface.
	 */
	public Waypoint copy(Waypoint wayp);
	

	/**
	 * WaypointDescription keeps the returned Position, and isDescriptionOf compares its x, y and
	 * z.
	 */
	public Position getPosition();
	
	public Point4D getPoint4D();

	public Position getCstrPosition();

	/**
	 * WaypointDescription calls this only when isConstraint is true.
	 */
	public ConstraintPoint getConstraint();
	

	// ==========================================
	// Linked list traversal subroutines
	// ==========================================

	/** Walk down the chain until next attribute.*/
	public Waypoint nextAttribute(int attribute);
	

	/** Walk down the chain until next constraint.*/
	public Waypoint nextConstraint();
	

	/** Walk down the chain until next altitude constraint.*/
	public Waypoint nextAltitudeConstraint();
	

	/** Walk down the chain until next time constraint.*/
	public Waypoint nextTimeConstraint();
	

	/** Walk down the chain until next speed constraint.*/
	public Waypoint nextSpeedConstraint();
	

	/**
	* Get the previous waypoint based on the given attribute.
	*/
	public Waypoint prevAttribute(int attribute);
	

	/**
	* Get the previous waypoint with constraint.
	*/
	public Waypoint prevConstraint();
	

	/**
	* Get the previous waypoint with altitude constraint.
	*/
	public Waypoint prevAltitudeConstraint();
	

	/**
	* Get the previous waypoint with time constraint.
	*/
	public Waypoint prevTimeConstraint();
	

	// ==========================================
	// Methods for checking values
	// ==========================================

	public boolean isConstraint();
	

	public boolean isFix();
	

	public boolean isAltitudeConstraint();
	

	public boolean isSpeedConstraint();
	

	public boolean isTimeConstraint();
	

	// ==========================================
	// Miscellaneous methods
	// ==========================================

	public WaypointDescription createDescription();
	
	/**
	 * Only x and y are passed, so altitude is not part of this distance.
	 */
	public double getDistanceFrom(double x, double y);
}
