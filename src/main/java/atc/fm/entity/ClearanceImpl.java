/*
 * Keeps an aircraft's clearance as a set of values plus an int bitmask, state, in which each
 * CLEARED_* bit says whether the matching value is in force. Setters store a value and set its
 * bit, and several also cancel conflicting clearances: a heading cancels direct-to, hold and
 * rejoin, and a route cancels heading, hold and offset. Unset methods reset the value and clear
 * the bit. The has methods read only the bit, so the flag decides whether a clearance counts. A
 * second mask, resumeState, marks clearances returning to the flight plan, and getDescription
 * snapshots both.
 */
package atc.fm.entity;

import atc.common.asas.clearance.AsasClearance;
import atc.common.entity.FlightIdentity;
import atc.common.utilities.AlternateRoute;
import atc.common.utilities.FlightPoint;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Hold;
import torretec.utilities.Offset;
import torretec.utilities.Speed;

/**
 * Clearance holds assigned altitude/speed/heading which the aircraft has been cleared to fly.
 */
public class ClearanceImpl implements Clearance{
	
	/**
	 * CLEARED_* bitmask; FOLLOWING_PLAN (0) means nothing is set. Every has method reads this and
	 * nothing else.
	 */
	private int state;
	
	/**
	 * Starts at 0, not NO_CLEARANCE, and unsetCFL does not reset it, so only hasCFL tells whether
	 * it applies.
	 */
	private int cfl;
	/**
	 * NO_CLEARANCE whenever no heading is assigned, both at construction and after
	 * unsetAssignedHeading.
	 */
	private int heading;
	/**
	 * Stored as passed by the two-argument setter; unsetAssignedHeading leaves it unchanged.
	 */
	private int headingDirection;
	private int rateOfClimb;
	private Speed speed;

	private FlightPoint directToFlightPoint;
	private FlightPoint rejoinFlightPoint;
	private Offset offset;
	private Hold hold;
	/**
	 * NO_CLEARANCE when no hold is assigned, reset again by unsetAssignedHold.
	 */
	private int holdDuration;
	
	private AlternateRoute clearedRoute;
	private AsasClearance asasClearance;

	
	// clearance flags marked as resuming the flight plan
	private int resumeState = 0;
	protected FlightIdentity flight;
	
	
/**
 * Starts with no flag set and the integer clearances at NO_CLEARANCE. cfl and headingDirection
 * keep Java's default 0, and object fields stay null.
 */
public ClearanceImpl(){
		
		state = FOLLOWING_PLAN;
		heading = NO_CLEARANCE;
		rateOfClimb = NO_CLEARANCE;
		holdDuration= NO_CLEARANCE;
		clearedRoute = null;
		asasClearance = null;
	}

/**************************************************************************************************************\
	Accessors
/**************************************************************************************************************/

	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#getCFL()
	 */
	public int getCFL() {
		return cfl;
	}
	
	
	
	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#getAssignedHeading()
	 */
	public int getAssignedHeading() {
		return heading;
	}
	
	
	public int getAssignedHeadingDirection() {
		return headingDirection;
	}

	
	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#getAssignedHold()
	 */
	public Hold getAssignedHold() {
		return hold;
	}

	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#getAssignedHoldDuration()
	 */
	public int getAssignedHoldDuration()
	{
		return holdDuration;
	}
	
	
	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#getAssignedRateOfClimb()
	 */
	public int getAssignedRateOfClimb() {
		return rateOfClimb;
	}
	
	
	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#getAssignedSpeed()
	 */
	public Speed getAssignedSpeed() {
		return speed;
	}

	
	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#getDirectTo()
	 */
	public FlightPoint getDirectTo(){
		return directToFlightPoint;
	}
	
	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#getRejoinPoint()
	 */
	public FlightPoint getRejoinPoint(){
		return rejoinFlightPoint;
	}

	
	
	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#getAssignedOffset()
	 */
	public Offset getAssignedOffset(){ return offset; }
	
	
	
	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#getRoute()
	 */
	public AlternateRoute getRoute(){ return clearedRoute; }
	
	public AsasClearance getAsasClearance(){ return this.asasClearance; }
	
	
	

/**************************************************************************************************************\
	Mutators
/**************************************************************************************************************/
	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#setCFL(int)
	 */
	public void setCFL(int CFL) {
		this.cfl = CFL;
		state |= CLEARED_TO_LEVEL;
	}
	
	
	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#setAssignedHeading(int)
	 */
	public void setAssignedHeading(int assignedHeading) {
		// Delegates with direction -2, so it too sets the flag and cancels direct-to, hold and
		// rejoin.
		setAssignedHeading(assignedHeading,-2);
	}

	public void setAssignedHeading(int assignedHeading,int headingDirection) {
		this.headingDirection = headingDirection;
		this.heading = assignedHeading;
		state |= CLEARED_ON_HEADING;
		
		// remove other divergent advisories
		unsetDirectTo();
		unsetAssignedHold();
		unsetRejoinFix();
	}

	
	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#setAssignedHold(torretec.airspace.entity.Hold, int)
	 */
	public void setAssignedHold(Hold assignedHold,int duration)
	{
		// Unlike heading, offset and route, a hold cancels no other clearance and leaves
		// resumeState untouched.
		this.hold = assignedHold;
		this.holdDuration = duration;
		state |= CLEARED_ON_HOLD;
	}

	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#setAssignedRateOfClimb(int)
	 */
	public void setAssignedRateOfClimb(int rateOfClimb) {
		
		this.rateOfClimb = rateOfClimb;
		
		// The bit is set first so that XOR can clear it. NO_CLEARANCE leaves the flag off; any
		// other value leaves it on and removes the bit from resumeState. For example, state 9 with
		// NO_CLEARANCE gives 9|8 = 9, then 9^8 = 1.
		state |= CLEARED_TO_CLIMBRATE;
		if (rateOfClimb == NO_CLEARANCE)
			state ^= CLEARED_TO_CLIMBRATE;
		else unsetResuming(CLEARED_TO_CLIMBRATE);
	}

	
	
	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#setAssignedSpeed(torretec.utilities.Speed)
	 */
	public void setAssignedSpeed(Speed speed) {
		this.speed = speed;
		// Same set-then-XOR pattern as the climb rate: a null speed ends with the flag off, and a
		// non-null one drops the speed bit from resumeState.
		state |= CLEARED_TO_SPEED;
		
		if(speed == null)
			state ^= CLEARED_TO_SPEED;
		else unsetResuming(CLEARED_TO_SPEED);
	}
	
	
	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#setDirectTo(atc.common.utilities.FlightPoint)
	 */
	public void setDirectTo(FlightPoint directToFlightPoint){
		this.directToFlightPoint = directToFlightPoint;
		// Cancels heading and hold but not rejoin, so direct-to and rejoin can be in force
		// together.
		state |= CLEARED_TO_DIRECT;
		unsetAssignedHeading();
		unsetAssignedHold();	
	}

	
	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#setRejoin(torretec.airspace.entity.Fix)
	 */
	public void setRejoin(Fix rejoinFix){
		// Neither overload cancels any other clearance or touches resumeState.
		this.rejoinFlightPoint = new FlightPoint(rejoinFix);
		state |= CLEARED_TO_REDIRECT;
	}
	
	
	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#setRejoin(atc.common.utilities.FlightPoint)
	 */
	public void setRejoin(FlightPoint rejoinFlightPoint){
		this.rejoinFlightPoint = rejoinFlightPoint;
		state |= CLEARED_TO_REDIRECT;
	}
	

	 
	
	
	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#setAssignedOffset(torretec.utilities.Offset)
	 */
	public void setAssignedOffset( Offset assignedOffset )
	{
		// when an Offset is set, it invalidates and cancels
		// an assigned heading and assigned hold clearance
		
		// If the offset is null... unassign 
		this.offset = assignedOffset;
		if (assignedOffset != null)
		{
			// Heading and hold are cancelled only on the non-null path; the null path clears just
			// the offset.
			state |= CLEARED_ON_OFFSET;
			unsetAssignedHeading();
			unsetAssignedHold();
		}
		else
			unsetAssignedOffset();
	}
	
	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#setRoute(atc.common.utilities.AlternateRoute)
	 */
	public void setRoute(AlternateRoute route){
		clearedRoute = route;
		// A null route goes through unsetRoute, so field and bit are cleared together and nothing
		// else is cancelled.
		if (route != null)
		{
			state |= CLEARED_ON_ROUTE;
			unsetAssignedHeading();
			unsetAssignedHold();
			unsetAssignedOffset();
		}
		else
			unsetRoute();
	}
	
	
	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#setAsasClearance(atc.common.asas.clearance.AsasClearance)
	 */
	public void setAsasClearance(AsasClearance clearance){
		// A non-null clearance is stored and flagged even when it reports itself cancelled.
		if(clearance != null){
			state |= CLEARED_ON_ASAS;
			this.asasClearance = clearance;
		}else unsetAsasClearance();
		
		// resumeState gains the ASAS bit when the clearance is null or cancelled, and loses it
		// otherwise. With a cancelled clearance, therefore, both hasAsasClearance and
		// isResuming(CLEARED_ON_ASAS) return true.
		if(clearance == null || clearance.isAsasClearanceCancelled())
			resumeState |= CLEARED_ON_ASAS;
		else unsetResuming(CLEARED_ON_ASAS);
	}

/**************************************************************************************************************\
	 Cancellations
/**************************************************************************************************************/

	 /* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#unsetCFL()
	 */
	public void unsetCFL()
	 {
		// OR followed by XOR clears one bit whatever its prior value: with state 5, 5|1 = 5 and
		// 5^1 = 4; with state 4, 4|1 = 5 and 5^1 = 4.
		state |= CLEARED_TO_LEVEL;
		state ^= CLEARED_TO_LEVEL;
		// clears the climb rate as well
		unsetAssignedRateOfClimb();
	 }
	 
	 /* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#unsetAssignedHeading()
	 */
	public void unsetAssignedHeading()
	{
		// Only the heading value and its bit are reset; direction, and any clearances cancelled
		// when the heading was set, are not restored.
		heading = NO_CLEARANCE;
		state |= CLEARED_ON_HEADING;
		state ^= CLEARED_ON_HEADING;
	}
	
	 /* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#unsetAssignedHold()
	 */
	public void unsetAssignedHold()
	 {
		// Both hold and duration are reset, so getAssignedHold returns null afterwards.
		hold = null;
		holdDuration = NO_CLEARANCE;
		state |= CLEARED_ON_HOLD;
		state ^= CLEARED_ON_HOLD;
	}
	

	 /* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#unsetAssignedOffset()
	 */
	public void unsetAssignedOffset()
	{
		this.offset = null;
		state |= CLEARED_ON_OFFSET;
		state ^= CLEARED_ON_OFFSET;
	}
	
	 /* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#unsetAssignedRateOfClimb()
	 */
	public void unsetAssignedRateOfClimb()
	 {
		 // Also reached through unsetCFL, so cancelling the level always drops the climb rate too.
		 rateOfClimb = NO_CLEARANCE;
		 state |= CLEARED_TO_CLIMBRATE;
		 state ^= CLEARED_TO_CLIMBRATE;
	 }
	 
	 /* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#unsetAssignedSpeed()
	 */
	public void unsetAssignedSpeed()
	 {
		 speed = null;
		 state |= CLEARED_TO_SPEED;
		 state ^= CLEARED_TO_SPEED;
	 }
	 
	 /* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#unsetDirectTo()
	 */
	public void unsetDirectTo()
	 {
		 directToFlightPoint = null;
		 state |= CLEARED_TO_DIRECT;
		 state ^= CLEARED_TO_DIRECT;
	 }
	 
	 /* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#unsetRejoinFix()
	 */
	public void unsetRejoinFix()
	 {
		 rejoinFlightPoint = null;
		 state |= CLEARED_TO_REDIRECT;
		 state ^= CLEARED_TO_REDIRECT;
	 }
	 
	 /* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#unsetRoute()
	 */
	public void unsetRoute()
	 {
		 clearedRoute = null;
		 state |= CLEARED_ON_ROUTE;
		 state ^= CLEARED_ON_ROUTE;
	 }
	 
	 /* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#unsetAsasClearance()
	 */
	public void unsetAsasClearance()
	 {
		 asasClearance = null;
		 state |= CLEARED_ON_ASAS;
		 state ^= CLEARED_ON_ASAS;
	 }	 
	 

/**
 * Additional accessors
 *
 */
	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#hasCFL()
	 */
	public boolean hasCFL(){
		// Reads only the bit; the cfl value may still hold an earlier level after unsetCFL.
		if((state & CLEARED_TO_LEVEL)!= 0) return true;
		else return false;
	}
	
	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#hasAssignedHeading()
	 */
	public boolean hasAssignedHeading(){
		if((state & CLEARED_ON_HEADING)!= 0) return true;
		else return false;
	}
	
	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#hasAssignedHold()
	 */
	public boolean hasAssignedHold(){
		if((state & CLEARED_ON_HOLD)!= 0) return true;
		else return false;
	}

	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#hasAssignedRateOfClimb()
	 */
	public boolean hasAssignedRateOfClimb(){
		if((state & CLEARED_TO_CLIMBRATE)!= 0) return true;
		else return false;
	}
	
	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#hasAssignedSpeed()
	 */
	public boolean hasAssignedSpeed(){
		if((state & CLEARED_TO_SPEED)!= 0) return true;
		else return false;
	}
	
	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#hasDirectTo()
	 */
	public boolean hasDirectTo(){
		if((state & CLEARED_TO_DIRECT)!= 0){ return true; }
		else{ return false; }
	}
	
	
	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#hasRejoin()
	 */
	public boolean hasRejoin(){
		if((state & CLEARED_TO_REDIRECT)!= 0){ return true; }
		else{ return false; }
	}

	
	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#hasAssignedOffset()
	 */
	public boolean hasAssignedOffset(){
		if((state & CLEARED_ON_OFFSET)!= 0){ return true; }
		else{ return false; }
	}
	
	
	
	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#hasRoute()
	 */
	public boolean hasRoute(){
		if((state & CLEARED_ON_ROUTE)!= 0){ return true; }
		else{ return false; }
	}
	
	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#hasAsasClearance()
	 */
	public boolean hasAsasClearance(){
		if((state & CLEARED_ON_ASAS)!= 0){ return true; }
		else{ return false; }
	}
	
	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#hasClearance(int)
	 */
	public boolean hasClearance(int i){
		// True when any bit of i is set, so a mask such as 5 (level or speed) matches either one;
		// 0 always gives false.
		if((state & i)!= 0){ return true; }
		else{ return false; }
	}
	
	
	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#setState(int)
	 */
	public void setState(int state){
		// Replaces every flag at once and changes no value and no resumeState;
		// ClearanceDescription.toClearance calls it last so the saved flags win over those the
		// setters left.
		this.state = state;
	}
	
	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#getState()
	 */
	public int getState(){
		return this.state;
	}

	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#isResuming(int)
	 */
	public boolean isResuming(int i){
		// Same any-bit test as hasClearance, but against resumeState.
		if((resumeState & i) != 0){ return true; }
		else{ return false; }
	}
	
	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#setResuming(int)
	 */
	public void setResuming(int i){
		// Adds the bits of i to resumeState without clearing any already present.
		this.resumeState |= i;
	}
	
	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#unsetResuming(int)
	 */
	public void unsetResuming(int i){
		// Clears the bits of i in resumeState with the OR-then-XOR pattern, leaving other bits as
		// they were.
		this.resumeState |= i;
		this.resumeState ^= i;
	}
	
	/* (non-Javadoc)
	 * @see atc.fm.entity.Clearance#getResumeState()
	 */
	public int getResumeState(){
		return this.resumeState;
	} 
	
	
	/**
	 * Each part shows its value only when its flag is set, and XXX otherwise. For example, a
	 * clearance with only level 350 and heading 90 gives " CFL:350 HDG:90 SPD:XXX RCD:XXX DIR:XXX
	 * RJN:XXX OFF:XXX HLD:XXX RTE:XXX ASAS:XXX".
	 */
	public String toString(){
		boolean hasCFL = hasCFL();
		boolean hasHdg = hasAssignedHeading();
		boolean hasSpd = hasAssignedSpeed();
		boolean hasRCD = hasAssignedRateOfClimb();
		boolean hasDir = hasDirectTo();
		boolean hasRJN = hasRejoin();
		boolean hasOFF = hasAssignedOffset();
		boolean hasHLD = hasAssignedHold();
		boolean hasRTE = hasRoute();
		boolean hasASAS= hasAsasClearance();
		
		// The hold appears under the name of its fix, and is looked up only when the hold flag is
		// set.
		String holdStr = hasHLD ? hold.getFix().getName() : null;
		
		String str = 
		                " CFL:" +(hasCFL?(Integer.toString(getCFL())):"XXX")
		               +" HDG:" +(hasHdg?(Integer.toString(getAssignedHeading())):"XXX")
		               +" SPD:" +(hasSpd?(getAssignedSpeed().toString()):"XXX")
		               +" RCD:" +(hasRCD?(Integer.toString(getAssignedRateOfClimb())):"XXX")
		               +" DIR:" +(hasDir?(directToFlightPoint.getName()):"XXX")
		               +" RJN:" +(hasRJN?(rejoinFlightPoint.getName()):"XXX")
		               +" OFF:" +(hasOFF?(getAssignedOffset().toString()):"XXX")
		               +" HLD:" +(hasHLD?(holdStr):"XXX")
		               +" RTE:" +(hasRTE?(clearedRoute.toString()):"XXX")
		               +" ASAS:"+(hasASAS?(asasClearance.toString()):"XXX");
		               
		return str;
	}
	
	public void setFlight(FlightIdentity flight){
		this.flight = flight;
	}
	
	public ClearanceDescription getDescription(){
		// Builds a fresh snapshot on each call, so later changes to this clearance do not reach an
		// earlier description.
		return new ClearanceDescription(this);
	}
	
}
