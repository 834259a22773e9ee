package test.atc.scriptedtest.assertion.cwp;

import atc.fm.entity.Flight;
import atc.mtcd.client.entity.flight.FlightConflict;
import atc.mtcd.entity.ConflictList;

//note that this MTCDAssertion class only reports something if a conflict is detected. It doesn't make any allowance
//for the time between the start of the test and the detection of the conflict, which may be an issue if the expectation is that the conflict should not
//be detected. In that situation, the test would have to be altered to handle the change in nominal time.

public class MTCDAssertion extends CWPAssertion
{
	/**
	 * The flight order matters: callsignOne must be flight1 and callsignTwo flight2 of every
	 * conflict.
	 */
	private String callsignTwo;
	private String callsignOne;
	
	public MTCDAssertion(String callsignOne, String callsignTwo)
	{
		this.callsignOne = callsignOne;
		this.callsignTwo = callsignTwo;
	}
	
	/**
	 * @see test.gsdk.scriptedtest.assertion.Assertion#validate()
	 */
	@Override
	public void validate()
	{
		Flight flightOne = getFlight(callsignOne);
		if (flightOne == null)
		{
			markFailed("MTCD conflict for flights " + callsignOne + " and " + callsignTwo + ": flight " + callsignOne + " not found");
			return;
		}

		// the ground conflicts are read from the flight's conflict plugin
		FlightConflict flightConflict =(FlightConflict)(flightOne.getPlugin("FlightConflict"));
		// Only GROUND conflicts from flightOne's FlightConflict plugin are examined.
		ConflictList conflict = flightConflict.getConflictList(null, "GROUND", null);
		// Each listed conflict must involve callsignTwo as flight2. An empty list makes no
		// assertion, so the check passes when no conflict has been detected yet.
		for (int i=0 ; i< conflict.size() ; i++ )
		{
			assertEqual(conflict.get(i).getFlight2().getCallsign(),callsignTwo,"MTCD conflict for flights" + callsignOne + " and " + callsignTwo);
		}
		// A second pass checks that flight1 of every conflict is callsignOne.
		for (int i=0 ; i< conflict.size() ; i++ )
		{
			assertEqual(conflict.get(i).getFlight1().getCallsign(),callsignOne,"MTCD conflict for flights" + callsignOne + " and " + callsignTwo);
		}	
	}
}
