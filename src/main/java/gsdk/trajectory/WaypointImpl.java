/*
 * Keeps one point of a trajectory in a doubly linked chain of waypoints. Each point holds a
 * Position with cumulative distance s, time t, speed v and heading h, plus an optional constraint,
 * an optional region entry and a bit set of attributes. The setAttributes overloads fill a point
 * and link it after a given predecessor. They derive distance from planar geometry and time from
 * the predecessor's speed, so points must be built in order, each after its predecessor's position
 * and speed are set. Search methods walk the next and prev links to find points with a given
 * attribute or constraint kind.
 */
package gsdk.trajectory;

import gsdk.entity.EntityController;
import gsdk.geometry.Point4D;
import gsdk.geometry.Position;
import gsdk.geometry.Vector2D;
import gsdk.region.Region;
import gsdk.utilities.Reporter;

public class WaypointImpl implements Waypoint {

        private String name;
	private Position pos;
	private ConstraintPoint cstr;
	private Waypoint prevWayP;
	/**
	 * These links form the chain; setAttributes and copy also set the predecessor's next link to
	 * this point.
	 */
	private Waypoint nextWayP;
	private Region regionEntry;
        /**
         * Bit set of flags: setAttribute ORs bits in, isAttribute tests for any shared bit and
         * hasAttributes tests for all bits.
         */
        private int attributes;

//
//  set up waypoint with all default attributes
//  for later assignment
//
public WaypointImpl() {
	// Name, links and constraint stay null and attributes stay zero until a setAttributes call
	// fills them.
	this.pos = new Position();
}

//
//  set up a Waypoint with minimal default attributes
//
public WaypointImpl(String name) {

        setAttributes(name);
}

//
//  create a Waypoint from some basic values, deriving
//  distance, heading and time from previous Waypoint, if any
//
public WaypointImpl(String name, double xVal, double yVal,
                    double zVal, double vVal, Waypoint previousWayP) {

        setAttributes(name, xVal, yVal, zVal, vVal, previousWayP);
}

//
//  derive new WaypointImpl, given new speed and another delay time
//
public WaypointImpl(double vVal, double delayVal, Waypoint previousWayP) {

        setAttributes(vVal, delayVal, previousWayP);
}

//
//  create new WaypointImpl from WaypointDescription
//
public WaypointImpl(WaypointDescription description, EntityController controller) {

        // The field is assigned the description's Position reference itself. Links start null, so
        // this point is in no chain until it is linked.
        pos = description.position;
        prevWayP = null;
        nextWayP = null;
        name = description.name;
        cstr = null;
        // description.regionEntry must be non-null, and whatever it resolves to must be a Region,
        // or the cast throws.
        regionEntry = (Region) description.regionEntry.resolve(controller);
        attributes = description.attributes;
}

//
//  assign values from assignment provided as WaypointDescription
//
public void setAttributes(WaypointDescription description, Waypoint prevWayP,
                          EntityController controller) {

        pos = description.position;
        this.prevWayP = prevWayP;
        // Linking forward from the predecessor keeps both directions consistent, but whatever
        // point prevWayP pointed to before is dropped from its next link.
        if (prevWayP != null) prevWayP.setNext(this);
        nextWayP = null;
        name = description.name;
        regionEntry = (Region) description.regionEntry.resolve(controller);
        attributes = description.attributes;
        if (description.cstrPoint == null)
            cstr = null;
        else {
            // A new constraint object is created and filled from the description's constraint
            // data.
            ConstraintFactory constraintFactory = new ConstraintFactory();
            cstr = constraintFactory.createConstraint();
            cstr.setConstraintAttributes(description.cstrPoint);
        }
}

//
//  assign basic default values, for later setAttributes()
//
public void setAttributes(String name) {
        // Resets to an unlinked point with a fresh Position; cstr keeps whatever value it had
        // before.
        pos = new Position();
        this.prevWayP = null;
        this.nextWayP = null;
        this.name = name;
        regionEntry = null;
        attributes = 0;
}

//
//  assigns values into WaypointImpl fields, and changes
//  previous waypoint's next pointer
//
public void setAttributes(String name, double xVal, double yVal,
                          double zVal, double vVal, Vector2D heading,
                          double ds, Waypoint previousWayP) {

        this.name = name;
        this.pos = new Position(xVal, yVal, zVal);
        pos.v = vVal;
        // The first point of a chain starts at distance and time zero.
        if (previousWayP == null) {
            pos.s = 0.0;
            pos.t = 0.0;
            pos.h = heading;
        }
        else {
            Position prevPos = previousWayP.getPosition();

            //  set distance, heading, and time fields...
            double dx = pos.x - prevPos.x;
            double dy = pos.y - prevPos.y;
            // A negative ds means no leg length was given, so the planar distance to the
            // predecessor is used and z is ignored. For example, a predecessor at (0,0) with s=10
            // and this point at (3,4) gives s=15.
            if (ds < 0.0)
                pos.s = prevPos.s + Math.sqrt(dx*dx + dy*dy);
            else
                pos.s = prevPos.s + ds;
            pos.h = heading;
            // Time is the predecessor's time plus the leg length divided by the predecessor's
            // speed. For example, a leg of 5 at speed 2.5 after t=4 gives t=6. With zero or
            // negative predecessor speed, an error is reported and t is not set here.
            if (prevPos.v > 0.0)
                pos.t = (pos.s - prevPos.s)/prevPos.v + prevPos.t;
            else
                Reporter.Error("Waypoint: cannot have zero speed");
        }
        this.prevWayP = previousWayP;
        if (prevWayP != null) prevWayP.setNext(this);
        this.nextWayP = null;
        regionEntry = null;
        attributes = 0;
}
public void setAttributes(String name, double xVal, double yVal,
                          double zVal, double vVal, Waypoint previousWayP) {

        this.name = name;
        this.pos = new Position(xVal, yVal, zVal);
        pos.v = vVal;
        if (previousWayP == null) {
            pos.s = 0.0;
            pos.t = 0.0;
        }
        else {
            Position prevPos = previousWayP.getPosition();

            //  set distance, heading, and time fields...
            double dx = pos.x - prevPos.x;
            double dy = pos.y - prevPos.y;
            pos.s = prevPos.s + Math.sqrt(dx*dx + dy*dy);

            // When the point has moved in the plane, the predecessor is turned to face this point.
            // On a zero-length leg, the predecessor copies the heading of the point before it, if
            // there is one.
            if (pos.s > prevPos.s) {
                previousWayP.setHeading(dx, dy);
            }
            else {
                Waypoint prevPrevWayP = previousWayP.prev();
                if (prevPrevWayP != null) {
                    Vector2D heading = prevPrevWayP.getHeadingVector();
                    if (heading != null)
                        previousWayP.setHeading(heading.getX(), heading.getY());
                    else
                        Reporter.Error("Waypoint: cannot have null heading " +
                                        previousWayP.getPosition() + " prev " +
                                        prevPrevWayP.getPosition());
                }
            }

            // This point inherits the predecessor's heading, so the last point of a chain faces
            // along its final leg.
            Vector2D heading = previousWayP.getHeadingVector();
            if (heading != null)
                setHeading(heading.getX(), heading.getY());
            else
                Reporter.Error("Waypoint: cannot have null heading");

            if (prevPos.v > 0.0)
                pos.t = (pos.s - prevPos.s)/prevPos.v + prevPos.t;
            else
                Reporter.Error("Waypoint: cannot have zero speed");
        }
        this.prevWayP = previousWayP;
        if (prevWayP != null) prevWayP.setNext(this);
        this.nextWayP = null;
        regionEntry = null;
        attributes = 0;
}
/**
 * Builds a point at the predecessor's location, keeping its name and distance but advancing time
 * by delayVal and taking a new speed. previousWayP must be non-null, since its name and position
 * are read first.
 */
public void setAttributes(double vVal, double delayVal, Waypoint previousWayP) {

        //  copy name and location from previous waypoint
        this.name = previousWayP.getName();
        Position prevPos = previousWayP.getPosition();
        this.pos = new Position(prevPos.x, prevPos.y, prevPos.z);

        //  set distance and time fields...
        pos.s = prevPos.s;
        pos.t = delayVal + prevPos.t;
        pos.v = vVal;
        this.prevWayP = previousWayP;
        if (prevWayP != null) prevWayP.setNext(this);
        this.nextWayP = null;
        regionEntry = null;
        attributes = 0;
}

//
//  used by setAttributes() above and by copy()
//
public void setNext(Waypoint wayP) {

	this.nextWayP = wayP;
}
public void setPrev(Waypoint wayP) {

	this.prevWayP = wayP;
}

//
//  set heading based on x and y differences
//
public void setHeading(double dx, double dy) {

	pos.h = new Vector2D(dx, dy);
        pos.h.makeUnit();
}

//
//  a beacon constraint also renames the waypoint
//
public void setConstraint(ConstraintPoint cstr) {
        // A beacon constraint takes over the waypoint's name. A null constraint clears cstr and
        // leaves the name unchanged.
        if (cstr != null && cstr.isBeacon()) this.name = cstr.getName();
	this.cstr = cstr;
}

//
//  store a copy of the given Position value
//
public void setPosition(Position pos) {
	this.pos = new Position(pos);
}

//
//  independent setting of altitude
//
public void setAltitude(double altitude) {
	pos.z = altitude;
}

//
//  independent setting of WaypointImpl speed
//
public void setSpeed(double speed) {
	pos.v = speed;
}

//
//  designate start of new region
//
public void setRegionEntry(Region regionEntry) {
	this.regionEntry = regionEntry;
}

public Region getRegionEntry() {
	return this.regionEntry;
}

public boolean isRegionEntry() {
	if (regionEntry != null) return true;
	return false;
}

//
//  speed and time adjustment
//
public void setAdjustedSpeed(double v, double t) {
	pos.v = v;
	pos.t = t;
}
public void setAdjustedTime(double deltaTime) {
	pos.t += deltaTime;
}

//
//  climb-rate adjustment, and reading
//
public void setClimbRate(double climbRate) {
	pos.cr = climbRate;
}
public double getClimbRate() {
	return pos.cr;
}

//
//  turn-rate adjustment setting and reading,
//  as-well-as acceleration reading
//
public void setTurnRate(double turnRate) {
	pos.tr = turnRate;
}
public double getTurnRate() {
	return pos.tr;
}
public double getAcceleration() {
	return pos.a;
}

//
//  data retrieval methods
//
public String getName() {
	return name;
}
public int getIndex() {
  // Counts links back to the head of the chain, so the first point has index 0; the cost grows
  // with the chain length.
  Waypoint w = this.prev();
  int index = 0;
  while (w != null) {
     index++;
     w = w.prev();
  }
  return index;
}

public double getX() {
	return pos.x;
}
public double getY() {
	return pos.y;
}
public double getZ() {
	return pos.z;
}
public double getV() {
	return pos.v;
}
public double getT() {
	return pos.t;
}
public double getHeading() {
	// With no heading set, the azimuth is reported as 0.
	if (pos.h == null)
            return 0.00;
	else
            return pos.h.getAzimuth();
}
/**
 * The int cast applies before the modulo. For example, azimuth 0 gives 450 % 360 = 90, and azimuth
 * π/2 gives 360 % 360 = 0.
 */
public int getBearing() {
	// azimuth in radians converted to a compass bearing in degrees
	return (int) (450.0-getHeading()*57.29577951308232)%360;
}
public Vector2D getHeadingVector() {
	return pos.h;
}
public Waypoint next() {
	return nextWayP;
}
public Waypoint prev() {
	return prevWayP;
}
public Waypoint copy(Waypoint prevWayP) {

        // The copy shares the constraint and region objects and gets its Position through
        // setPosition. It is linked after prevWayP, replacing prevWayP's next link, and has no
        // successor.
        WaypointImpl newWayP = new WaypointImpl(this.getName());
        newWayP.setPosition(this.pos);
        newWayP.setConstraint(this.cstr);
        newWayP.setRegionEntry(this.regionEntry);
        newWayP.attributes = this.attributes;

        newWayP.setPrev(prevWayP);
        newWayP.setNext(null);
        if (prevWayP != null)
            prevWayP.setNext(newWayP);

        return newWayP;
}


//
//  methods to retrieve values stored in other objects
//
public Position getPosition() {
	return pos;
}
public Point4D getPoint4D() {
	return new Point4D(pos.x, pos.y, pos.z, pos.t);
}
public Position getCstrPosition() {
	// cstr must be non-null. Altitude and time fall back to this point's own values when the
	// constraint does not fix them, while x and y always come from the constraint.
	double altitude = cstr.isAltitudeConstraint() ?
			  cstr.getAltitudeConstraint() : pos.z;
	double time = cstr.isTimeConstraint() ?
			  cstr.getTimeConstraint() : pos.t;
	return new Position(cstr.getX(), cstr.getY(), altitude, time, 0.0);
}
public ConstraintPoint getConstraint() {
	return cstr;
}

//
//  retrieve next Waypoint that satisfies various criteria
//
public Waypoint nextAttribute(int attribute) {

	// The search starts after this point, so this point is never returned. A null result means no
	// later point has any of the given bits.
	Waypoint w = nextWayP;
	while ( (w != null) && (!w.isAttribute(attribute)) ) {
                w = w.next();
        }
        return w;
}
public Waypoint nextConstraint() {
	Waypoint w = nextWayP;
	while ( (w != null) && (!w.isConstraint()) ) {
                w = w.next();
        }
        return w;
}
/**
 * Returns the first later point whose constraint has an altitude part, or null once the walk runs
 * past the last point.
 */
public Waypoint nextAltitudeConstraint() {
	Waypoint w = nextWayP;
	ConstraintPoint c;
	while (w != null) {
	    if (w.isConstraint()) {
		c = w.getConstraint();
		if (c.isAltitudeConstraint()) return w;
	    }
	    w = w.next();
	}
        return w;
}
public Waypoint nextTimeConstraint() {
	Waypoint w = nextWayP;
	ConstraintPoint c;
	while (w != null) {
	    if (w.isConstraint()) {
		c = w.getConstraint();
		if (c.isTimeConstraint()) return w;
	    }
	    w = w.next();
	}
        return w;
}
public Waypoint nextSpeedConstraint() {
	Waypoint w = nextWayP;
	ConstraintPoint c;
	while (w != null) {
	    if (w.isConstraint()) {
		c = w.getConstraint();
		if (c.isSpeedConstraint()) return w;
	    }
	    w = w.next();
	}
        return w;
}

//
//  retrieve prev Waypoint that satisfies various criteria
//
public Waypoint prevAttribute(int attribute) {

	// Mirrors nextAttribute, walking toward the head of the chain and excluding this point.
	Waypoint w = prevWayP;
	while ( (w != null) && (!w.isAttribute(attribute)) ) {
                w = w.prev();
        }
        return w;
}
public Waypoint prevConstraint() {

	Waypoint w = prevWayP;
	while ( (w != null) && (!w.isConstraint()) ) {
		w = w.prev();
	}
	return w;
}
/**
 * Like nextAltitudeConstraint but walking backward; the result is null when no earlier point
 * qualifies.
 */
public Waypoint prevAltitudeConstraint() {
	Waypoint w = prevWayP;
	ConstraintPoint c;
	while (w != null) {
	    if (w.isConstraint()) {
		c = w.getConstraint();
		if (c.isAltitudeConstraint()) return w;
	    }
	    w = w.prev();
	}
	return w;
}
public Waypoint prevTimeConstraint() {
	Waypoint w = prevWayP;
	ConstraintPoint c;
	while (w != null) {
	    if (w.isConstraint()) {
		c = w.getConstraint();
		if (c.isTimeConstraint()) return w;
	    }
	    w = w.prev();
	}
	return w;
}

//
//  boolean methods
//
public boolean isFix() {
        // Whether the name counts as a fix depends only on its first character; see isFixName.
        return isFixName(name);
}
public boolean isConstraint() {
    if (cstr != null) return true;
    return false;
}
public boolean isAltitudeConstraint() {
    return cstr != null ? cstr.isAltitudeConstraint() : false;
}
public boolean isSpeedConstraint() {
    return cstr != null ? cstr.isSpeedConstraint() : false;
}
public boolean isTimeConstraint() {
    return cstr != null ? cstr.isTimeConstraint() : false;
}

public int getAttributes() {
        return this.attributes;
}
public void clearAttributes() {
        this.attributes = 0;
}
public void setAttribute(int attribute) {
        this.attributes |= attribute;
}
public void unsetAttribute(int attribute) {
        // Setting the bits and then XOR-ing them clears exactly those bits, whatever their prior
        // state. For example, 0b0110 with mask 0b0011 becomes 0b0111 and then 0b0100.
        setAttribute(attribute);
        this.attributes ^= attribute;
}
public boolean isAttribute(int attributes) {
        // True if any bit of the mask is set. With a zero mask this returns false, while
        // hasAttributes returns true.
        if ((this.attributes & attributes) != 0)
            return true;
        return false;
}
public boolean hasAttributes(int attributes) {
        if ((this.attributes & attributes) == attributes)
            return true;
        return false;
}
//
//  method used for adaptable entity creation
//
public WaypointDescription createDescription() {
    WaypointDescription description = new WaypointDescription(this);
    return description;
}

//
// range to position
//
public double getDistanceFrom(double xVal, double yVal) {
	// Planar range only; altitude is not part of the distance.
	double dx = xVal - pos.x;
	double dy = yVal - pos.y;
        double rangeSquared = dx*dx + dy*dy;
        return Math.sqrt(rangeSquared);
}

//
//  common printout method for WaypointImpl objects
//
public String toString() {
    StringBuffer buf = new StringBuffer(40);
    buf.append("<Waypoint name=");
    buf.append(name);
    buf.append(" attr=");
    buf.append(attributes);
    buf.append(" cstr=");
    buf.append(cstr);
    buf.append(" posn=");
    buf.append(pos);
    buf.append(" >");
    return buf.toString();
}

public static boolean isFixName(String pointName) {
    // A null or empty name falls back to '?', which is neither a letter, a digit nor '*', so such
    // a name is never a fix.
    char firstChar = (pointName != null && pointName.length() > 0) ?
		      pointName.charAt(0) : '?';
    if (Character.isLetterOrDigit(firstChar) || firstChar == '*') return true;
    return false;
}

}
