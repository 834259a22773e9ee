/*
 * Declares operations on a flight's trajectory constraints, keyed by a ManagedFlight and an
 * airport code. Most take the current working ConstraintList (wcl) and return a ConstraintList,
 * which lets a caller pass each returned list into the next call. setPlannedLevel returns nothing,
 * and updateWorkingConstraintList takes a flight, an airport and a time instead of a list.
 */
package atc.fm.entity;

import atc.common.utilities.ActionPoint;
import atc.common.utilities.FlightPoint;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Unit;
import torretec.ifpl.entity.FlightPlan;
import torretec.utilities.Offset;
import torretec.utilities.Speed;

import gsdk.entity.EntityManager;
import gsdk.trajectory.ConstraintList;

public interface ConstraintManager
{	
	/**
	 * The direct-to, heading, redirect, level, speed and offset operations take an ActionPoint,
	 * while the planned-value and constraint operations take a Fix instead.
	 */
	public abstract ConstraintList setDirectTo(ManagedFlight flight, String airport,		FlightPoint		fp, 		ActionPoint	ap,	ConstraintList	wcl);
	public abstract ConstraintList setHeading(ManagedFlight flight, 	String airport,		int				assignedHeading, ActionPoint  ap, ConstraintList wcl);
	
	/**
	 * Two overloads: one with only the flight, airport and list, and one that also names a Fix.
	 */
	public abstract ConstraintList resumeFlightPlan(ManagedFlight flight, String airport, ConstraintList wcl);
	public abstract ConstraintList resumeFlightPlan(ManagedFlight flight, String airport, Fix fix, ConstraintList wcl);
		
	/**
	 * Takes both a direct-to point and a rejoin point, the same pair a Clearance stores under
	 * CLEARED_TO_DIRECT and CLEARED_TO_REDIRECT.
	 */
	public abstract ConstraintList setRedirect(ManagedFlight flight, 	String airport, 	FlightPoint		directto,	FlightPoint		rejoinFix, ActionPoint apDirect, ConstraintList wcl);
	/**
	 * Takes a level together with a climb rate, the two values that unsetCFL in ClearanceImpl
	 * clears together.
	 */
	public abstract ConstraintList setCFL(ManagedFlight flight,  String airport, int CFL, int climbrate, ConstraintList wcl);
	
	public abstract ConstraintList setLevel( ManagedFlight flight, String airport, int level, int direction, ActionPoint actionPoint , ConstraintList wcl);
	public abstract ConstraintList setSpeed( ManagedFlight flight, String airport, Speed speed, ActionPoint actionPoint, ConstraintList wcl);
	
	

	/**
	 * Adds a Unit and a sector code, which no other operation here takes.
	 */
	public abstract void setPlannedLevel( ManagedFlight flight, String airport, Unit unit, String sectorCode, int level );
	
	public abstract ConstraintList applyActivatedCops( ManagedFlight flight, String airport, ConstraintList wcl );

	public abstract ConstraintList setPlannedSpeed(ManagedFlight flight, String airport, Fix fix, Speed speed, ConstraintList wcl);
	public abstract ConstraintList setPlannedHeading(ManagedFlight flight, String airport, Fix fix, int heading, ConstraintList wcl);

	public abstract ConstraintList setOffset(ManagedFlight flight, String airport, Offset assignedOffset, ActionPoint  ap, ConstraintList wcl);
	
	public abstract ConstraintList setAltitudeConstraint(ManagedFlight flight, String airport, Fix f, int alt, ConstraintList wcl);
	public abstract ConstraintList setTimeConstraint(ManagedFlight flight, String airport, Fix f, double time, ConstraintList wcl);
	public abstract ConstraintList resetConstraints(ManagedFlight flight, String airport, ConstraintList wcl);
	
	/**
	 * Unlike the rest, works from a FlightPlan and an EntityManager rather than a ManagedFlight.
	 */
	public abstract ConstraintList addAltitudeProfile(FlightPlan flightPlan, String airportCode, EntityManager entityManager, ConstraintList wcl);
	public abstract ConstraintList verifyVerticalConstraints(ManagedFlight flight, String airportCode, ConstraintList wcl);
	
	/**
	 * Takes a time as a double and no input list, and returns a ConstraintList.
	 */
	public abstract ConstraintList updateWorkingConstraintList(ManagedFlight flight, String airportCode, double time);

}
