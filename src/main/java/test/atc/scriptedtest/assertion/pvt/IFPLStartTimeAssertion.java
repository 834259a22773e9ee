/*
 * Asserts that a ground flight's initial flight plan activates at an expected time. Both the
 * expected time string and the plan's activation offset are turned into dates relative to the
 * scenario start date from TimeHelper, then compared. A missing flight fails the assertion.
 */
package test.atc.scriptedtest.assertion.pvt;

import atc.fm.entity.Flight;

import java.util.Date;

import test.gsdk.scriptedtest.TimeHelper;

public class IFPLStartTimeAssertion extends PVTAssertion
{
	private String callsign;
	private String startTime;

	public IFPLStartTimeAssertion(String callsign, String startTime, double tolerance)
	{
		this.callsign = callsign;
		this.startTime = startTime;
		useFlightTag("GROUND");
		// The tolerance is stored on the base class rather than in a field here.
		setTolerance(tolerance);
	}

	@Override
	public void validate()
	{
		Flight flight = getGroundFlight(callsign);
		
		if (flight != null)
		{
			// The expected time string is resolved against the scenario start date, so both dates
			// share the same day reference.
			Date expectedstartDate = TimeHelper.getDateFromString(TimeHelper.getStartDate(), startTime);
			// The actual time is the scenario start date advanced by the initial plan's activation
			// time.
			Date actualStartDate = TimeHelper.getIncrementedDate(TimeHelper.getStartDate(), flight.getInitialFlightPlan().getActivationTime());
			assertDatesEqual(expectedstartDate, actualStartDate, "Flight " + callsign + " IFPL start time");
		}
		else
		{
			markFailed("Flight " + callsign + " not found");
		}
	}
}
