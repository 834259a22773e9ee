/*
 * Composite that turns parallel arrays of SID fix names and flight levels into one
 * SIDPointFLAssertion child per fix. Each child is registered through the inherited addAssertion
 * on a fresh list, so the composite's outcome depends on its children. One constructor applies a
 * caller's flight tag to every child; the other uses "GROUND".
 */
package test.atc.scriptedtest.assertion.pvt;

import java.util.ArrayList;

public class SIDPointListAssertion extends PVTAssertion
{
	public SIDPointListAssertion(String callsign, String[] pointsOnSID, int[] flightLevels, String flightTag)
	{
		// A new list replaces any inherited one before children are added, so each composite
		// starts with only its own checks.
		assertions = new ArrayList<>();
		
		// flightLevels is read at the same index, so it must be at least as long as pointsOnSID or
		// an ArrayIndexOutOfBoundsException is thrown.
		for (int i=0; i < pointsOnSID.length; i++)
		{
			String pointOnSID = pointsOnSID[i];
			int flightLevel = flightLevels[i];
			PVTAssertion pointAssertion = new SIDPointFLAssertion(callsign, pointOnSID, flightLevel);
			// Overrides the child constructor's "GROUND" tag; passing "AIRCRAFT" makes the child
			// read the piloted flight's plan.
			pointAssertion.useFlightTag(flightTag);
			addAssertion(pointAssertion);
		}
	}
	
	public SIDPointListAssertion(String callsign, String[] pointsOnSID, int[] flightLevels)
	{
		assertions = new ArrayList<>();
		
		for (int i=0; i < pointsOnSID.length; i++)
		{
			String pointOnSID = pointsOnSID[i];
			int flightLevel = flightLevels[i];
			PVTAssertion pointAssertion = new SIDPointFLAssertion(callsign, pointOnSID, flightLevel);
			pointAssertion.useFlightTag("GROUND");
			addAssertion(pointAssertion);
		}
	}
}
