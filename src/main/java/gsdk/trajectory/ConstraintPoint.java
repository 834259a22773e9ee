package gsdk.trajectory;

import gsdk.geometry.Point2D;
import gsdk.geometry.Point3D;
import gsdk.geometry.Point4D;
import gsdk.geometry.Position;
import gsdk.geometry.Range;
import gsdk.utilities.AttributedObject;

/**
 * A point along a route that can carry altitude, speed, time, heading and performance constraints,
 * each with its own set, unset and is accessors, plus an attributes bitmap built from the type
 * constants below. The NO_VALUE and UNDEFINED_TURN sentinels lie outside real values: turn
 * direction is -1 for left and +1 for right, so -2 cannot be mistaken for either.
 */
public interface ConstraintPoint extends AttributedObject
{
    // constants identifying types of points.  Using bit masks allowing multiple attributes
    public static final int UNKNOWN = 0x0;     // unknown data type
    /**
     * Every type constant is a distinct single bit, so one point can hold several types at once by
     * OR-ing them. For example, a fix from a SID is FIX | SID = 0x2 | 0x800 = 0x802. UNKNOWN is 0,
     * meaning no bit is set; AND-ing with it always gives 0, so it cannot be tested as a flag.
     */
    public static final int INITIAL = 0x1;     // initial properties of aircraft
    public static final int FIX = 0x2;         // instruction to fly to a fix
    public static final int CFL = 0x4;         // instruction to reach an altitude
    public static final int HEADING = 0x8;     // instruction to fly a heading
    /**
     * Per its comment this bit goes together with CFL or HEADING; it is also included in
     * CLEARANCE_MASK on its own.
     */
    public static final int DIRECT_TO = 0x10;  // direct-to command (CFL or HEADING)
    public static final int DIRECT_FIX = 0x20; // instruction to flyg direct to a fix
    public static final int REDIRECT = 0x40;  // instruction to fly new route
    /**
     * REDIRECT_POINT is a separate bit from REDIRECT and is not part of CLEARANCE_MASK, while
     * REDIRECT is.
     */
    public static final int REDIRECT_POINT = 0x80; // triggers redirect
    public static final int RESUME = 0x100;    // instruction to resume flight plan
    public static final int SPEED = 0x200;     // instruction to change speed
    /**
     * CANCEL_SPEED is not in CLEARANCE_MASK although SPEED is.
     */
    public static final int CANCEL_SPEED = 0x400; // instruction to cancel speed constraint
    public static final int SID = 0x800;       // data from a Standard Instrument Departure
    public static final int LoA = 0x1000;      // data from a Letter of Agreement
    public static final int STAR = 0x2000;     // data from a Standard Terminal Arrival Route
    public static final int COP = 0x4000;      // coordination point
    public static final int PROJECTED_COP = 0x8000;  // projected coordination point
    public static final int RUNWAY = 0x10000;  // end of runway
    /**
     * This bit is distinct from the AIRCRAFT_POSITION name string below, which has the same text;
     * one is tested in the attributes bitmap, the other by name.
     */
    public static final int ACPOS = 0x20000; // position and speed of aircraft
    public static final int OFFSET = 0x40000;//intentional procedural offset
    /**
     * OFFSET is part of CLEARANCE_MASK but OFFSET_RESUME is not, so a resume point alone does not
     * match that mask.
     */
    public static final int OFFSET_RESUME = 0x80000;//resume constraint after procedural offset is complete
    public static final int CTRL_LEVEL = 0x100000;  // altitude assigned by controller
    public static final int CTRL_SPEED = 0x200000;  // speed assigned by controller
    public static final int FORWARD_CSTR = 0x400000;  //forward altitude constraint attached (from auto climb descent forwards to previous altitude constraint)
    public static final int TIME_CSTR = 0x800000;  //constraint is scheduling a time
    public static final int ILS_START_CSTR = 0x1000000;  //ILS constraint start point (extra point to widen range of path for glideslope capture)
    public static final int PERFORMANCE_CSTR = 0x2000000;  //performance constraint attached (e.g TO N)
    public static final int HOLD = 0x4000000; //hold constraint
    /**
     * FAP is bit 27 (0x8000000), the highest in use; bits 28 to 31 are still free. A new type must
     * take an unused single bit, otherwise it aliases an existing type in every attributes test.
     * CLEARANCE_MASK below is CFL | HEADING | DIRECT_TO | REDIRECT | SPEED | OFFSET = 0x4025C, so
     * attributes & CLEARANCE_MASK is non-zero when any of those six bits is set.
     */
    public static final int FAP = 0x8000000; // first action point constraint

    //combined constants
    public static final int CLEARANCE_MASK = CFL | HEADING | DIRECT_TO |
    REDIRECT | SPEED | OFFSET;

    /**
     * Reserved Const Strings
     */
    public static final String AIRCRAFT_POSITION = "ACPOS";
    /**
     * FAP as a name string is separate from the FAP bit above; setting one does not set the other.
     */
    public static final String FIRST_ACTION_POINT = "FAP";
    /**
     * A name prefix rather than a full name; the two trailing underscores are part of it.
     */
    public static final String COP_PREFIX_NAME = "COP__";
    

    /**
     * These are plain values 0, 1 and 2, not bit masks, so exactly one applies at a time and they
     * must not be OR-ed together or tested with &.
     */
    public static final int IS_CLIMBING = 0;
    public static final int IS_LEVEL = 1;
    public static final int IS_DESCENDING = 2;

    /**Value indicating end vertical rate has not been defined*/
    public static final int NO_VALUE = -101010101;

    /**Value indication that turn direction is undefined if placed in turnDirection*/
    public static final int UNDEFINED_TURN = -2;
    
    /**************************************************************************
     *
     * Initialization Methods
     *
     **************************************************************************/

    /**
     * Initialize this ConstraintPoint.
     */
    public void setConstraintAttributes();

    /**
     * Rebuilds this point from a description made by the ConstraintPointDescription constructor.
     * Anything the description does not hold, such as the next and previous links or the index,
     * cannot be restored this way. A field added to either side has to be added to the other, or
     * it is lost in the round trip.
     */
    public void setConstraintAttributes(ConstraintPointDescription cpd);

    /**
     * Initialize this ConstraintPoint.
     *
     * @param posx the x position in horizontal plane
     * @param posy the y position in horizontal plane
     */
    public void setConstraintAttributes(double posx, double posy);

    /**
     * Initialize this ConstraintPoint.
     *
     * @param pos the position in horizontal plane
     */
    public void setConstraintAttributes(Point2D pos);

    /**
     * Initialize this ConstraintPoint.
     *
     * @param posx the x position in horizontal plane
     * @param posy the y position in horizontal plane
     * @param alt altitude constraint
     */
    public void setConstraintAttributes(double posx, double posy, double alt);

    /**
     * Initialize this ConstraintPoint.
     *
     * @param pos the position in horizontal plane
     * @param alt altitude constraint
     */
    public void setConstraintAttributes(Point2D pos, double alt);

    /**
     * Initialize this ConstraintPoint.
     *
     * @param posx the x position in horizontal plane
     * @param posy the y position in horizontal plane
     * @param setAlt flag to indicate that altitude constraint is set
     * @param alt altitude constraint
     * @param setSpd flag to indicate that the speed constraint is set
     * @param spd speed constraint
     */
    public void setConstraintAttributes(double posx, double posy,
                                      boolean setAlt, double alt,
                                      boolean setSpd, double spd);

    /**
     * Initialize this ConstraintPoint.
     *
     * @param pos the position in horizontal plane
     * @param setAlt flag to indicate that altitude constraint is set
     * @param alt altitude constraint
     * @param setSpd flag to indicate that the speed constraint is set
     * @param spd speed constraint
     */
    public void setConstraintAttributes(Point2D pos,
                                      boolean setAlt, double alt,
                                      boolean setSpd, double spd);


    /**
     * Initialize this ConstraintPoint.
     *
     * @param pos position in horizontal plane and time
     */
    public void setConstraintAttributes(Point3D pos);

    /**
     * Initialize this ConstraintPoint.
     *
     * @param pos position in horizontal plane, altitude and time
     */
    public void setConstraintAttributes(Point4D pos);

    /**
     * Initialize this ConstraintPoint.
     *
     * @param acPosition a Position object describing current position
     */
    public void setInitialAttributes(Position acPosition);

    /**
     * Initialize this ConstraintPoint.
     *
     * @param theName of this ConstraintPoint
     * @param posX value
     * @param posY value
     * @param setAlt flag to indicate that altitude constraint is set
     * @param alt altitude value
     * @param setSpd flag to indicate that speed constraint is set
     * @param spd speed value
     */
    public void setConstraintAttributes(String theName,
                                      double posX, double posY,
                                      boolean setAlt, double alt,
                                      boolean setSpd, double spd);

    /**
     * Initialize this ConstraintPoint.
     *
     * @param theName of this ConstraintPoint
     * @param posX value
     * @param posY value
     * @param alt altitude value
     */
    public void setConstraintAttributes(String theName,
                                      double posX, double posY,
                                      double alt);

    /**
     * Initialize this ConstraintPoint.
     *
     * @param theName of this ConstraintPoint
     * @param posX value
     * @param posY value
     */
    public void setConstraintAttributes(String theName,
                                      double posX, double posY);


    /**
     * Initialize this ConstraintPoint.
     *
     * @param theCP constraint to copy
     */
    public void setConstraintAttributes(ConstraintPoint theCP);


    /**************************************************************************
     *
     * Telemetry Methods
     *
     **************************************************************************/

    /**
     * Retrieve name of the constraint
     */
    public String getName();

    /**
     * Retrieve the horizontal position
     *
     * @return position of the point in the horizontal plane
     */
    public Point2D getPosition();
   
    /**
     * Retrieve the x position of the point in the horizontal plane
     */
    public double getX();
    
    /**
     * Retrieve the y position of the point in the horizontal plane
     */
    public double getY();

    /**
     * Retrieve the constrained position
     *
     * @return a Point4D object containing position/altitude/time data
     */
    public Point4D getPoint4D();

    /**
     * Retrieve the value of the altitude constraint
     *
     * @return altitude constraint value
     */
    public double getAltitudeConstraint();


    /**
     * Retrieve the value of the forward altitude constraint
     *
     * @return forward altitude constraint value
     */
    public double getForwardAltitudeConstraint();

    /**
     * Retrieve the value of the time a requested time of arrival;
     *
     * @return time constraint value
     */
    public double getTimeConstraint();


    /**
     * Retrieve speed constraint.
     *
     * @return speed constraint value
     */
    public Speed getSpeedConstraint();

    /**
     * Retrieve the distance that can be flown from this constraint
     * in the flight plan.
     *
     * @return distance that can be flown from this constraint in the flight plan
     */
    public double getPlanDistance();

    /**
     * Indicate whether an altitude constraint is associated with
     * this constraint point.
     *
     * @return true if an altitude constraint is associated with this
     *         constraint point, false otherwise
     */
    public boolean isAltitudeConstraint();

    /**
     * setSuppressedAltitudeConstraint
     */
    public void setSuppressedAltitudeConstraint(boolean state);

    /**
     * Indicate whether an invisable altitude constraint is associated with
     * this constraint point.  This suppressed altitude constraint is
     * useful for transition levels  and other notions that are
     * outside the profile chassis.
     *
     * @return true if an altitude constraint is associated with this
     *         constraint point, false otherwise
     */
    public boolean isSuppressedAltitudeConstraint();


    /**
     * isForwardAltitudeConstraint
     *
     * @return true if an forward altitude constraint is associated with
     *         this constraint point, false otherwise
     */
    public boolean isForwardAltitudeConstraint();
    
    /**
     * Indicate whether a time constraint is the Time in this constraint is a 
     * demanded time that must be met nor just an estimate.
     * 
     * @return if time is demanded.
     */
    public boolean isTimeConstraint();

    /**
     * isSpeedConstraint
     *
     * @return true if a speed constraint is associated with this
     *         constraint point, false otherwise
     */
    public boolean isSpeedConstraint();


    /**
     * Indicate if a CANCEL Speed Constraint is Issued with this
     * constraint point.
     *
     * @return true if a cancel speed constraint is associated with this
     *         constraint point, false otherwise
     */
    public boolean isCancelSpeedConstraint();


    /**************************************************************************
     *
     * Control Methods
     *
     **************************************************************************/


    /**
     * Set the name string
     *
     * @param theName The name of this constraintPoint
     */
    public void setName(String theName);

    /**
     * Set the horizontal position in meters
     *
     * @param pos the position in horizontal plane
     */
    public void setPosition(Point2D pos);

    /**
     * Set the horizontal position in meters
     *
     * @param posX x value
     * @param posY y value
     */
    public void setPosition(double posX, double posY);


    /**
     * Set the altitude constraint
     *
     * @param alt the altitude in meters
     *
     */
    public void setAltitudeConstraint(double alt);

    /**
     * Set the forward altitude constraint
     *
     * @param alt the altitude in meters
     * @param climbDesTendency predicted climb descent tendency from previous cstr to this cstr
     *
     */
    public void setForwardAltitudeConstraint(double alt, int climbDesTendency);

    /**
     * Unset the altitude constraint
     *
     */
    public void unsetAltitudeConstraint();


    /**
     * Unset the forward altitude constraint
     *
     */
    public void unsetForwardAltitudeConstraint();
    /**
     * Set the time of arrival constraint
     *
     * @param toa the time of arrival
     */
    public void setTimeConstraint(double toa);
    
    /**
     * Set the time of arrival constraint
     * 
     * @param demanded indicates if time must be met strictly (not demanded = just an estimate)
     * @param toa the time of arrival
     */
    public void setTimeConstraint(boolean demanded, double toa);

    /**
     * Set an ILS Starting point constraint where the start point can be built automatically based on the details of the
     * trajectory 
     */
    public void setILSStartConstraint();
      
    /**
     * Unset time of arrival constraint
     */
    public void unsetTimeConstraint();

    /**
     * Set the speed constraint
     *
     * @param spd speed
     */
    public void setSpeedConstraint(Speed spd);

    /**
     * Set the cancel speed constraint
     */
    public void setCancelSpeedConstraint();
    
    /**
     * Unset the speed constraint
     */
    public void unsetSpeedConstraint();

    /**
     * Unset the cancel speed constraint
     */
    public void unsetCancelSpeedConstraint();

    /**
     * Store the distance from this constraint point to the next
     * along the original flight plan.
     *
     * @param dist distance to the next point
     */
    public void setPlanDistance(double dist);

    /**
     * Get the 2D squared range from this ConstraintPoint to the supplied
     * position.
     *
     * @param pos position to find range to
     * @return ranges from pos to this constraint point
     */
    public double getRange2DSqr(Position pos);

    /**
     * Get 2D squared range from this ConstraintPoint to the supplied point.
     *
     * @param pos position to find range to
     * @return ranges from pos to this constraint point
     */
    public double getRange2DSqr(Point4D pos);


    /**
     * Get the 2D range from this ConstraintPoint to the supplied
     * position.

     * @param pos position to find range to
     * @return ranges from pos to this constraint point
     */
    public double getRange2D(Position pos);

    /**
     * Get the 2D range from this ConstraintPoint to the supplied
     * ConstraintPoint;
     *
     * @param cp the ConstraintPoint to find range to
     * @return range from cp to this constraint point
     */
    public double getRange2D(ConstraintPoint cp);


    /**
     * Get the 2D range from this ConstraintPoint to the supplied point.
     *
     * @param pos position to find range to
     * @return ranges from pos to this constraint point
     */
    public double getRange2D(Point4D pos);

    /**
     * setAgreement
     *
     */
    public void setAgreement(String agrmtStr, double lower, double upper);

    /**
     * isAgreement
     */
    public boolean isAgreement();

    /**
     * getAgreement
     */
    public String getAgreement();

    /**
     * getAgreementRange
     */
    public Range getAgreementRange();


    /**
     * Make the constraint initial.  This is attribute is reserved for the initial position constraint
     */
    public void setInitial(boolean value);


    /**
     * Determine if this is the initial constraint
     */
    public boolean isInitial();
                     
    /**
     * Determine if an ILS Start Constraint
     */
    public boolean isILSStartConstraint();

    /**
     * Is the constraint derived from a SID?
     */
    public boolean isSID();

    /**
     * Is the constraint a beacon?
     */
    public boolean isBeacon();

	/**
	 * Is the constaint derived from a STAR?
	 */
	public boolean isSTAR();

    /**
     * Accessor for COP Constraint attribute
     */
    public boolean isCOP();

    /**
     * Accessor for Projected COP Constraint attribute
     */
    public boolean isProjectedCOP();

    /**
     * getClimbDescentTendency
     */
    public int getClimbDescentTendency();

    /**
     * setNext   Can use to insert ConstraintPoint.  Only works for LinkedList implementations
     */
    public void setNext(ConstraintPoint newCP);

    /**
     * getNext   Can use to search ConstraintPoint.  Only works for LinkedList implementations
     */
    public ConstraintPoint getNext();



    /**
     * getNextAltitude   Can use to search next with an altitude constraint;
     */
    public ConstraintPoint getNextAltitude();
    

    /**
     * getNextTime
     */
    public ConstraintPoint getNextTime();
    /**
     * setPrev   Can use to insert ConstraintPoint.  Only works for LinkedList implementations
     */
    public void setPrev(ConstraintPoint newCP);

    /**
     * getPrev   Can use to search ConstraintPoint.  Only works for LinkedList implementations
     */
    public ConstraintPoint getPrev();

    /**
     * equals
     */
    public boolean equals(ConstraintPoint that);

    /**
     * Set the offset details on the constraint
     * 
     * @param theOffset offset details
     */
    public void setOffset(ConstraintOffset theOffset);

    /**
     * Retrieve the ConstraintOffset object if available.  This method should be used to determine
     * if there is an offset on the constraint.  If there is, then use the resulting ConstraintOffset
     * instance to track the offset, and (if possible) the rejoin constraint.
     * 
     * @return ConstraintOffset instance or null if there is no offset
     */
    public ConstraintOffset getOffset();
    
    /**
     * Check whether this constraint is part of an offset.
     */
    public boolean hasOffset();

    /**
     * Set up the identity of the point that this point originates from,
     * if one is not already set.
     * (Only one planar offset can be tracked on our position vector).
     * @param posx x-position of origin
     * @param posy y-position of origin
     */
    public void setOffsetPosition (double posx, double posy); 

    /**
     * Used to clear the planar position data associated to track an offset.
     * e.g. used when we notice that this origin is a real waypoint
     */
    public void resetOffsetPosition();

    /**
     * Test to see if the planar position data associated to track an offset
     * has been set.
     */
    public boolean hasOffsetPosition();

    /**
     * Retrieve the origin of the offset
     * @return origin
     */
    public Point2D getOffsetOrigin();
    
    /**
     * getAttributeString
     */
    public String getAttributeString();

    /**
     * Accessor for Constraint index
     */
    public int         getIndex();

    /**
     * Set Climb Rate
     *
     * @param climbRate
     */
    public void setClimbRate(int climbRate);

    /**
     * Get Climb Rate
     *
     * @return climbRate
     */
    public int getClimbRate();

    /**
     * setForwardClimbRate
     *
     * @param climbRate
     */
    public void setForwardClimbRate(int climbRate);

    /**
     * Pairs with setForwardClimbRate and belongs to the forward altitude constraint, not the plain
     * one returned by getClimbRate.
     */
    public int getForwardClimbRate();
    
    /**
     * Set the previous speed
     */
    public void setOldSpeed(Speed lastSpeedConstraint);

    /**
     * Get the previous speed
     */
    public Speed getOldSpeed();
    
    /**
     * getNextSpeed
     */
    public ConstraintPoint getNextSpeed();

    /**
     * setHeading
     */    
    public void setHeadingConstraint(double heading);

    /**
     * isHeadingConstraint
     */
    public boolean isHeadingConstraint();
    
    /**
     * getHeadingConstraint
     */
    public double getHeadingConstraint();
    
       
    /**
     * setPerformanceConstraint
     */    
    public void setPerformanceConstraint(Speed speed);

       
    /**
     * isPerformanceConstraint
     */
    public boolean isPerformanceConstraint();

    /**
     * getPerformanceConstraint
     */
    public Speed getPerformanceConstraint();

    /**
     * set the Turn Direction       
     * @param dir
     */
    public void setTurnDirection(int dir);
        
    /**
     * get the turn direction (left turn is -1, right turn is +1)
     */
    public int getTurnDirection();
    
    /**
     * Check that a singe attribute exists on this constraint point and 
     * no others.
     * @param attr
     */
    public boolean isSingleAttribute(int attr);

    /**
     * Find the type of constraint point and return a reference or a clone of the point
     * with this attribute.
     * @param attribute
     */
    public ConstraintPoint findAttribute(int attribute);

    /**
     * Merge the altitude and time constraints from one point into this one.
     * @param otherPoint
     */
    public void mergeConstraint(ConstraintPoint otherPoint);

   
    
}
