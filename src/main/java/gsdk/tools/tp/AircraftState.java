package gsdk.tools.tp;

import gsdk.format.StringFormat;
import gsdk.geometry.Position;
import gsdk.geometry.Vector2D;
import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.Speed;
import gsdk.utilities.Reporter;

import java.text.DecimalFormat;

/**
 * AircraftState is an internal implementation of a Position that supports
 * holding the distance from the start of the flight; plus the duration of the
 * flight within the corresponding segment; plus the climb type (climb, level,
 * descent) of the state at the segment level; plus the active structures of the
 * projected segment: speed, speed control, heading.
 * 
 *
 */
class AircraftState extends Position {
	// Details from this point forward are speed, climb, type, control limits and
	// so on to support these use cases
	public static final int UNDEFINED  = -2;
	/**
	 * Climb types. UNDEFINED marks a state whose type has been neither set nor derived, and
	 * isClimb, isLevel and getClimbType report it as an error.
	 */
	public static final int CLIMB 	   = 0;
	public static final int LEVEL_FLIGHT = 1;
	public static final int DESCENT 	 = 2;

	private Speed speed = null;			        // segment governed speed
	private double climbRate = 0;			    // climb rate is for the segment
	private double distance = 0;			    // cumulative through the segment
	private int climbType = UNDEFINED; 	        // climb type based on climb rate
	private Speed speedControl;                 // governed speed is overridable at this position
	private boolean hasSpeedControl;            // has a speed control but not necessarily cancel
	private boolean hasSpeedControlCancel;      // indicates a speed is to be cancelled
	private boolean speedIsAdjustable;
	private boolean hasForwardConstraint;
	private boolean hasForwardState;  
	private boolean hasPassedCasMachTransition; // Whether this state is above or below the CAS/MACH transition speed
	
	private double duration = 0;
	private Vector2D heading = null;
	private TurnProfile turn;                   // null if in a cruise or endpoint
	private Speed transitionSpeed;
	private double cmtlTime;					// Record when and where the point
	private double cmtlAltitude;				// at which transitionSpeed has been changed
	private double cmtlDistance;
	ConstraintPoint cstr = null;
	double forwardRatio = 0;
	double forwardDistance = 0;
	AircraftState forwardStartState = null;
	ConstraintPoint forwardEndCstr = null;
	AircraftState forwardEndState = null;
	
	/**
	 * Basic instantiator for setting the position of the state based on a
	 * constraint.  The altitude field is only used if the constraint does not
	 * supply one.
	 * 
	 * @param cstr  constraint to be planned
	 * @param altitude altitude to assume if the constraint does not have one
	 */
	AircraftState(ConstraintPoint cstr, double altitude)
	{
		// Calls the no-argument constructor first so the speed-control flags start cleared. The
		// constraint's altitude wins over the passed altitude, and a forward climb rate wins over
		// the constraint's own rate. The rate is assigned directly, so the climb type stays
		// UNDEFINED until setClimbType or setClimbRate is called.
		this();
		this.cstr = cstr;
		x = cstr.getX();
		y = cstr.getY();
		if (cstr.isAltitudeConstraint())
			z = cstr.getAltitudeConstraint();
		else
			z = altitude;
		if (cstr.isForwardAltitudeConstraint())
			climbRate = cstr.getForwardClimbRate();
		else
			climbRate = cstr.getClimbRate();
	}
	
	/**
	 * Basic instantiator for an AircraftState.
	 */
	AircraftState()
	{
		hasSpeedControl = false;
		hasSpeedControlCancel = false;
	}

	/**
	 * Copy constructor for AircraftState objects
	 * 
	 * @param aircraftState the state to copy
	 */
	AircraftState(AircraftState aircraftState) {
		// Only the position, segment speed, control speed and its flag, climb rate and type,
		// distance and constraint are carried over. The cancel flag, transition details, heading,
		// turn, duration and forward data start at their defaults in the copy.
		super(aircraftState);
		speed = aircraftState.speed;
		speedControl = aircraftState.speedControl;
		hasSpeedControl = aircraftState.hasSpeedControl;
		climbRate = aircraftState.climbRate;
		distance = aircraftState.distance;
		cstr = aircraftState.cstr;
		climbType = aircraftState.climbType;
	}
	
	// Safely estimate the type based on climb rate
	void setClimbType() {
		// A rate of exactly zero counts as level flight.
		if (climbRate < 0)	climbType = DESCENT;
		else if (climbRate > 0) climbType = CLIMB;
		else climbType = LEVEL_FLIGHT;
	}
	
	// Safely set the climb type, but only if that is known from upstream and not
	// inferrable from climb rate
	void setClimbType(int type) {
		// The type is taken as given with no range check. A later setClimbRate overwrites it with
		// the type derived from the rate.
		climbType = type;
	}

	int getClimbType() {
		// Reporting does not change the result: if the report returns, UNDEFINED (-2) is handed
		// back.
		if (climbType == UNDEFINED)  Reporter.Error("Climb type not defined for this aircraft state");
		return climbType;
	}

	/**
	 * @return true if the climb type is a climb.
	 */
	boolean isClimb() { 
		if (climbType == UNDEFINED)  Reporter.Error("Climb type not defined for this aircraft state");
		if (climbType == CLIMB) return true;
		return false; 
	}

	/**
	 * @return true if the climb type is level.
	 */
	boolean isLevel() { 
		if (climbType == UNDEFINED)  Reporter.Error("Climb type not defined for this aircraft state");
		if (climbType == LEVEL_FLIGHT)  return true;
		return false; 
	}
	
	/**
	 * @return true if the climb type is a descent.
	 */
	boolean isDescent() {
		// Unlike isClimb and isLevel, an UNDEFINED type is not reported here and simply yields
		// false.
		if (climbType == DESCENT) return true;
		return false;
	}
	
	/**
	 * @return true if the state's constraint is a projected COP.
	 */
	boolean isProjectedCOP() {
		if (cstr != null  &&  cstr.isProjectedCOP())  return true;
		return false;
	}

	/**
	 * Exactly as named. Sets the climb rate of the segment. The climb rate is
	 * the state's "controlling" rate.
	 * 
	 * @param climbRate the climb or descent rate.
	 */
	void setClimbRate(double climbRate) {
		this.climbRate = climbRate;
	    // The type is re-derived on every rate change, so a type set earlier with
	    // setClimbType(int) is lost.
	    setClimbType();
	}

	double getClimbRate() {
		return climbRate;
	}

	/**
	 * Sets the speed governing the segment. Keep in mind that this not
	 * necessarily the speed that is governing the current position.
	 * 
	 * @param speed the speed governing the segment
	 */
	void setSpeed(Speed speed) {
		this.speed = speed;
	}
	
	/**
	 * Sets the state to have a control speed, instead of the transitional speed nominally at that point.
	 */
	void setSpeedControl (Speed speed)
	{
		speedControl = speed;
		// A null speed records a deliberate cancel: the control flag clears and the cancel flag
		// sets. A non-null speed clears any earlier cancel.
		hasSpeedControl = speed != null;
		hasSpeedControlCancel = speed == null;		// Note that this is a deliberate cancel
	}


	/**
	 * @return the type of the control speed if there is one, else of the
	 *         transition speed once passed, else of the segment speed
	 */
	int getSpeedType() {
		// Priority is the control speed, then the transition speed once the transition is passed,
		// then the segment speed. The chosen speed must be non-null. The passed flag needs
		// transition details set, and with neither flag the segment speed must be set.
		if (hasSpeedControl)  return speedControl.getSpeedType();
		if (hasPassedCasMachTransition) return transitionSpeed.getSpeedType();
		return speed.getSpeedType();
	}

	/**
	 * This method returns just the speed value, not a Speed object, hence the
	 * returned value is ambiguous without first determining the speed type.
	 * 
	 * @return the control speed if there is one, else the segment governed
	 *         speed
	 */
	double getSpeedValue()
	{
	    // Same priority as getSpeedType, so the value and its type always come from the same
	    // speed.
	    if (hasSpeedControl)  return speedControl.getSpeed();
	    if (hasPassedCasMachTransition)   return transitionSpeed.getSpeed();
	    return speed.getSpeed();
	}
	
	/**
	 * Provides the highest priority governed speed at the specified altitude:
	 * the control speed if there is one, else the transition speed when the
	 * altitude lies beyond the CAS/Mach transition, else the segment speed.
	 * 
	 * @param zs the altitude
	 * @return the governing speed
	 */
	Speed getSpeed(double zs)
	{
		if (hasSpeedControl)  return speedControl;
		// Unlike getSpeedType, this chooses by altitude, not by the passed flag. A climbing state
		// uses the transition speed above the transition altitude, a descending state below it,
		// and a level state on either side. With a transition at 30000, a climb at 31000 and a
		// descent at 29000 both get the transition speed. At exactly 30000 the segment speed is
		// returned.
		if (transitionSpeed != null  &&  ( (!isDescent() && zs > cmtlAltitude) ||
										   (!isClimb() && zs < cmtlAltitude)) )  return transitionSpeed;
		return speed;
	}

	/**
	 * Speed control override exists
	 * @return true if a control speed is set
	 */
	boolean isSpeedControl() {
		return hasSpeedControl;
	}

	void setForwardConstraint(boolean hasForwardConstraint)
	{
		this.hasForwardConstraint = hasForwardConstraint;
	}
	
	/**
	 * Has a forward altitude constraint
	 * @return true if there is a forward constraint
	 */
	boolean isForwardConstraint()
	{
		return hasForwardConstraint;
	}
	
	void setForwardState(boolean hasForwardState)
	{
		this.hasForwardState = hasForwardState;
	}
	
	/**
	 * Has a forward state along the same segment
	 * @return true if there is a forward state
	 */
	boolean isForwardState()
	{
		return hasForwardState;
	}
	
	/**
	 * A speed control has been cancelled.
	 * @return true if the speed control was cancelled
	 */
	boolean isSpeedControlCancel()
	{
		return hasSpeedControlCancel;
	}
	
	/**
	 * @return true if the constraint has attributes
	 */
	boolean hasCstrAttributes()
	{
		if (cstr != null  &&  cstr.getAttributes() != 0) return true;
		return false;
	}

	/**
	 * Returns the cumulative distance of the state.
	 * 
	 * @return the distance from the starting point
	 */
	double getDistance() {
		return distance;
	}

	/**
	 * Sets the distance s to the start of this state.
	 * 
	 * @param distance the distance to the start of the segment
	 */
	void setDistance(double distance) {
		this.distance = distance;
	}
	
	void setSpeedIsAdjustable(boolean speedIsAdjustable)
	{
		this.speedIsAdjustable = speedIsAdjustable;
	}
	boolean isSpeedAdjustable()
	{
		return speedIsAdjustable;
	}
	
	/**
	 * @param duration the duration to set
	 */
	void setStateDuration(double duration) {
		this.duration = duration;
	}

	/**
	 * @return the duration
	 */
	double getStateDuration() {
		return duration;
	}

	void setForwardRatio (double forwardRatio, double forwardDistance, AircraftState forwardStartState, ConstraintPoint forwardEndCstr)
	{
		this.forwardRatio = forwardRatio;
		this.forwardDistance = forwardDistance;
		this.forwardStartState = forwardStartState;
		this.forwardEndCstr = forwardEndCstr;
	}
	
	double getForwardRatio() {
		return forwardRatio;
	}
	
	/**
	 * @return forward start state
	 */
	AircraftState getForwardStartState() {
		return forwardStartState;
	}
	
	/**
	 * @return forward end constraint
	 */
	ConstraintPoint getForwardEndConstraint() {
		return forwardEndCstr;
	}

	void setHeading(Vector2D heading) {
		this.heading = heading;
	}
	
	Vector2D getHeading() {
		return heading;
	}
	
	/**
	 * Turn profile is set from this state, but is at the corresponding point of
	 * entry into the turn.
	 * 
	 * @param turn the entry point to the turn.
	 */
	void setTurnProfile(TurnProfile turn) {
		this.turn = turn;
	}
	
	TurnProfile getTurnProfile() {
		return turn;
	}
	
	/**
	 * Calculates the range to the next state, given the x, y, and z
	 * component of the state. Includes part of the turn length if making a turn.
	 * 
	 * 
	 * @param state the next state
	 * @return the range
	 */
	double getRange(AircraftState state) {
		// The turn belongs to the next state. The range runs from that turn's end point to this
		// state, plus a quarter of the turn length, so a turn 4000 long adds 1000.
		if (state.turn == null) return super.getRange(state);
		// If a turn to the next state is required, range from the turn end plus a
		// quarter of the turn length
		return state.turn.getEndTurn().getRange(this) + (state.turn.getTurnLength()/4);	
	}

	/**
	 * A non-null speed here is what makes hasCasMachTransition true. Passing null clears it.
	 */
	void setTransitionDetails(Speed speed, double t, double z, double d)
	{
		transitionSpeed = speed;
		cmtlTime = t;
		cmtlAltitude = z;
		cmtlDistance = d;
	}
	double getTransitionTime() {	return cmtlTime; }
	double getTransitionDistance() {  return cmtlDistance; }
	double getTransitionAltitude() {  return cmtlAltitude; }
	
	void setPassedCasMachTransition(boolean cmtl)
	{
		// This flag is independent of the transition details. Setting it true without a transition
		// speed makes getSpeedType and getSpeedValue fail.
		hasPassedCasMachTransition = cmtl;
	}
	boolean hasCasMachTransition()
	{
		if (transitionSpeed != null) return true;
		return false;
	}
	
	public String toString() {
		DecimalFormat f = new DecimalFormat("##0.0");
		DecimalFormat lf = new DecimalFormat("##,##0.0");
		StringFormat sf = new StringFormat(5);
		StringFormat slf = new StringFormat(8);
		// This uses the speed at the state's own altitude. Printing an UNDEFINED state that has
		// transition details can therefore trigger the climb-type error report.
		Speed spd = getSpeed(z);
		return new StringBuilder(" s=")
				.append(slf.rightJustify(lf.format(distance)))
				.append(" d=")
				.append(slf.rightJustify(lf.format(s)))
				.append(" x=")
				.append(slf.rightJustify(lf.format(x)))
				.append(" y=")
				.append(slf.rightJustify(lf.format(y)))
				.append(" z=")
				.append(slf.rightJustify(lf.format(z)))
				.append(" t=")
				.append(slf.rightJustify(lf.format(t)))
				.append(" dt=")
				.append(slf.rightJustify(lf.format(duration)))
				.append(" spd ")
				.append(spd==null?"nul":spd.toString())
				.append(" v=")
				.append(sf.rightJustify(f.format(v)))
				.append(" c/d=")
				.append(climbType)
				.append(" @ ")
				.append(slf.rightJustify(lf.format(climbRate)))
				.append(" ctrl ")
				.append(speedControl)
				.toString();
	}   	

}
