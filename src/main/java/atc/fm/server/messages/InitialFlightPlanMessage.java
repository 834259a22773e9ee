/*
 * Wraps an initial flight plan description as a tagged message whose PlanId always pairs the given
 * callsign with the fixed tag "INITIAL".
 */
package atc.fm.server.messages;

import atc.fm.server.PlanId;

import torretec.ifpl.entity.FlightPlanDescription;

public class InitialFlightPlanMessage extends TaggedTrajectoryMessage
{
    FlightPlanDescription ifpl;

    public InitialFlightPlanMessage(String callsign, FlightPlanDescription ifpl, double time)
    {
        super(new PlanId(callsign, "INITIAL"), time);
        this.ifpl = ifpl;
    }

    public FlightPlanDescription getIFPL()
    {
        return ifpl;
    }
}
