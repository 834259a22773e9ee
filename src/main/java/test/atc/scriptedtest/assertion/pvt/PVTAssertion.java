/*
 * Base for assertions checked against a PVT component, with shared ways to look up a flight and
 * its plan or trajectory by callsign. A subclass sets flightTag through useFlightTag, usually to
 * "GROUND" in its constructor; the lookups then read from the "FLIGHT" entity manager for "GROUND"
 * or the "PILOT" one for "AIRCRAFT". Any other tag makes the plan and waypoint lookups return
 * null, which subclasses report as not found.
 */
package test.atc.scriptedtest.assertion.pvt;

import atc.fm.entity.Flight;
import atc.pm.entity.PilotedFlight;
import atc.tools.pvt.server.PVTController;

import torretec.ifpl.entity.FlightPlan;

import gsdk.trajectory.Waypoint;

import test.gsdk.scriptedtest.assertion.Assertion;

public abstract class PVTAssertion extends Assertion
{
	/**
	 * Selects which entity store the lookups read; it stays null until useFlightTag is called, and
	 * while null every tagged lookup returns null.
	 */
	protected String flightTag;
	
	protected PVTAssertion()
	{
		// Without a name, the assertion binds to whatever component controller has the PVT
		// controller type.
		setRequiredComponentControllerType(PVTController.class);
	}
	
	protected PVTAssertion(String pvtName)
	{
		// Binds to a component controller by name instead of by type, for scenarios with more than
		// one PVT.
		setRequiredComponentControllerByName(pvtName);
	}
	
	protected Flight getGroundFlight(String callsign)
	{
		// Reads from the inherited database's "FLIGHT" entity manager and casts to Flight; an
		// unknown callsign yields whatever that manager returns for a missing key.
		return (Flight) database.getEntityManager("FLIGHT").getEntity(callsign);
	}
	
	protected PilotedFlight getPilotedFlight(String callsign)
	{
		return (PilotedFlight) database.getEntityManager("PILOT").getEntity(callsign);
	}
	
	protected FlightPlan getInitialFlightPlan(String callsign)
	{
		// Constant-first equals keeps a null tag from throwing; a null or unrecognised tag falls
		// through to the final return of null.
		if ("GROUND".equals(flightTag))
		{
			Flight flight = getGroundFlight(callsign);
			return flight == null ? null : flight.getInitialFlightPlan();
		}
		else if ("AIRCRAFT".equals(flightTag))
		{
			PilotedFlight flight = getPilotedFlight(callsign);
			return flight == null ? null : flight.getInitialFlightPlan();
		}
		return null;
	}
	
	/**
	 * Public so a composite assertion can retarget a child after construction, overriding the tag
	 * the child's constructor set.
	 */
	public void useFlightTag(String flightTag)
	{
		this.flightTag = flightTag;
	}
	
	protected Waypoint getWaypointFromTrajectory(String callsign, String beaconName)
	{
		if ("GROUND".equals(flightTag))
		{
		Flight flight = getGroundFlight(callsign);
		if (flight == null)
		{
			return null;
		}
		// For ground flights the waypoint comes from the system flight plan chosen by the tag,
		// which here is always "GROUND".
		return flight.getSystemFlightPlan(flightTag).getTrajectory().getWaypoint(beaconName);
		}
		else if ("AIRCRAFT".equals(flightTag))
		{
			PilotedFlight flight = getPilotedFlight(callsign);
			// Piloted flights hold the trajectory directly, with no flight plan in between.
			return flight == null ? null : flight.getTrajectory().getWaypoint(beaconName);
		}
		else
		{
			return null;
		}
	}
}
