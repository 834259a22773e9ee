/*
 * Composite that turns parallel arrays of STAR fix names and flight levels into one
 * STARPointFLAssertion child per fix, added through the inherited addAssertion. One constructor
 * retags every child with the caller's flight tag; the other leaves them on "GROUND". The
 * composite's own outcome rests on those children.
 */
package test.atc.scriptedtest.assertion.pvt;

import java.util.ArrayList;

public class STARPointListAssertion extends PVTAssertion
{
	public STARPointListAssertion(String callsign, String[] pointsOnSTAR, int[] flightLevels, String flightTag)
	{
		// A new list is created before any child is added, so only this composite's checks are
		// held.
		assertions = new ArrayList<>();
		
		// flightLevels is indexed in step with pointsOnSTAR, so a shorter flightLevels array
		// throws ArrayIndexOutOfBoundsException.
		for (int i=0; i < pointsOnSTAR.length; i++)
		{
			String pointOnSTAR = pointsOnSTAR[i];
			int flightLevel = flightLevels[i];
			PVTAssertion pointAssertion = new STARPointFLAssertion(callsign, pointOnSTAR, flightLevel);
			// Replaces the "GROUND" tag the child set in its constructor, so its plan lookup uses
			// the caller's chosen store.
			pointAssertion.useFlightTag(flightTag);
			addAssertion(pointAssertion);
		}
	}
	
	public STARPointListAssertion(String callsign, String[] pointsOnSTAR, int[] flightLevels)
	{
		assertions = new ArrayList<>();
		
		for (int i=0; i < pointsOnSTAR.length; i++)
		{
			String pointOnSTAR = pointsOnSTAR[i];
			int flightLevel = flightLevels[i];
			PVTAssertion pointAssertion = new STARPointFLAssertion(callsign, pointOnSTAR, flightLevel);
			pointAssertion.useFlightTag("GROUND");
			addAssertion(pointAssertion);
		}
	}
}
