/*
 * Pairs a system flight plan description with its PlanId and time; SavedSystemFlightPlanMessage
 * extends it, so changes here also reach saved-plan messages.
 */
package atc.fm.server.messages;

import atc.fm.entity.SystemFlightPlanDescription;
import atc.fm.server.PlanId;

public class SystemFlightPlanMessage extends TaggedTrajectoryMessage
{
    SystemFlightPlanDescription sfpl;

    public SystemFlightPlanMessage(PlanId plan, SystemFlightPlanDescription sfpl, double time)
    {
        super(plan, time);
        this.sfpl = sfpl;
    }

    public SystemFlightPlanDescription getSFPL()
    {
        return sfpl;
    }
}
