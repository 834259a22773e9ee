/*
 * Carries a flight's initial flight plan as a trajectory event always tagged "INITIAL", read back
 * through getIFPL.
 */
package atc.fm.client;

import atc.fm.entity.Flight;

import torretec.ifpl.entity.FlightPlan;

public class InitialFlightPlanEvent extends TaggedTrajectoryEvent
{
	private FlightPlan ifpl;

	public InitialFlightPlanEvent(Flight flight, FlightPlan ifpl)
	{
		super(flight, "INITIAL");
		this.ifpl = ifpl;
	}

	public FlightPlan getIFPL()
	{
		return ifpl;
	}
}
