/*
 * Declares the contract for an aircraft's clearance. It covers these kinds of value: cleared
 * level, heading, speed, climb rate, direct-to, rejoin, offset, hold, route and ASAS. Each kind
 * has a getter, a setter, an unset method and a has method. An int bitmask of CLEARED_* flags
 * records which kinds are in force, and integer values hold NO_CLEARANCE when none is assigned. A
 * second mask marks clearances that resume the flight plan, and getDescription turns the whole
 * clearance into a ClearanceDescription that can be serialized and rebuilt.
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
public interface Clearance 
{
	/**
	 * Sentinel for an unset integer clearance; ClearanceImpl stores it in heading, climb rate and
	 * hold duration when they are cleared.
	 */
	public static final int NO_CLEARANCE				= -101010101;
	
	/**
	 * Zero, meaning no CLEARED_* bit is set in the state mask.
	 */
	public static final int FOLLOWING_PLAN				= 0;
	
	/**
	 * Each flag is a distinct power of two, so flags combine by OR in one int: level plus speed
	 * gives 1|4 = 5, and hasClearance(5) is true if either is set.
	 */
	public static final int CLEARED_TO_LEVEL			= 1;
	public static final int CLEARED_ON_HEADING			= 2;
	public static final int CLEARED_TO_SPEED			= 4;
	public static final int CLEARED_TO_CLIMBRATE		= 8;
	public static final int CLEARED_TO_DIRECT			= 16;
	public static final int CLEARED_TO_REDIRECT			= 32;
	public static final int CLEARED_ON_OFFSET			= 64;
	public static final int CLEARED_ON_HOLD				= 128;
	public static final int CLEARED_ON_ROUTE			= 256;
	public static final int CLEARED_ON_ASAS				= 512;
	
	
	
/**************************************************************************************************************\
	Accessors
/**************************************************************************************************************/

	public abstract int getCFL();

	public abstract int getAssignedHeading();
	/**
	 * Returns the direction value stored with the heading; the one-argument setter in
	 * ClearanceImpl stores -2 here.
	 */
	public abstract int getAssignedHeadingDirection();
	
	public abstract Hold getAssignedHold();

	/**
	 * Holds NO_CLEARANCE in ClearanceImpl when no hold is assigned.
	 */
	public abstract int getAssignedHoldDuration();

	public abstract int getAssignedRateOfClimb();

	public abstract Speed getAssignedSpeed();

	public abstract FlightPoint getDirectTo();

	/**
	 * Returns the point set by either setRejoin overload.
	 */
	public abstract FlightPoint getRejoinPoint();

	public abstract Offset getAssignedOffset();



	public abstract AlternateRoute getRoute();
	public abstract AsasClearance getAsasClearance();
	
	
	
	

/**************************************************************************************************************\
	Mutators
/**************************************************************************************************************/

	public abstract void setCFL(int CFL);

	public abstract void setAssignedHeading(int assignedHeading);
	public abstract void setAssignedHeading(int assignedHeading,int headingDirection);
	
	public abstract void setAssignedHold(Hold assignedHold, int assignedHoldDuration);

	public abstract void setAssignedRateOfClimb(int rateOfClimb);

	public abstract void setAssignedSpeed(Speed speed);

	public abstract void setDirectTo(FlightPoint directToFlightPoint);

	/**
	 * Two overloads: in ClearanceImpl, a Fix is wrapped in a new FlightPoint, while a FlightPoint
	 * is stored as given.
	 */
	public abstract void setRejoin(Fix rejoinFix);
	public abstract void setRejoin(FlightPoint rejoinFlightPoint);
	
	public abstract void setAssignedOffset( Offset assignedOffset );

	public abstract void setRoute(AlternateRoute route);
	public abstract void setAsasClearance(AsasClearance clearance);
	
	
	



/**************************************************************************************************************\
	 Cancellations
/**************************************************************************************************************/

	public abstract void unsetCFL();
	
	public abstract void unsetAssignedHeading();
	
	public abstract void unsetAssignedHold();

	public abstract void unsetAssignedOffset();

	public abstract void unsetAssignedRateOfClimb();

	public abstract void unsetAssignedSpeed();

	public abstract void unsetDirectTo();

	public abstract void unsetRejoinFix();

	public abstract void unsetRoute();
	public abstract void unsetAsasClearance();

	
	
	

/**
 * Additional accessors
 *
 */

	public abstract boolean hasCFL();

	public abstract boolean hasAssignedHeading();

	public abstract boolean hasAssignedHold();

	public abstract boolean hasAssignedRateOfClimb();

	public abstract boolean hasAssignedSpeed();

	public abstract boolean hasDirectTo();

	public abstract boolean hasRejoin();

	public abstract boolean hasAssignedOffset();
	
	public abstract boolean hasRoute();
	public abstract boolean hasAsasClearance();

	/**
	 * True when any bit of the given mask is set in the state, not only when all are.
	 */
	public abstract boolean hasClearance(int i);
	
	
	




	/**
	 * Replaces the whole flag mask at once; in ClearanceImpl no stored value changes with it.
	 */
	public abstract void setState(int state);
	public abstract int getState();
	
	/**
	 * Resume flags form a separate mask using the same CLEARED_* bits, for clearances marked as
	 * returning to the flight plan.
	 */
	public abstract boolean isResuming(int state);
	public abstract void setResuming(int state);
	public abstract void unsetResuming(int state);
	public abstract int getResumeState();
	
	
	public abstract String toString();
	
	public abstract void setFlight(FlightIdentity flightIdentity);
	
	/**
	 * In ClearanceImpl, a new snapshot is built on every call.
	 */
	public abstract ClearanceDescription getDescription();
}
