/*
 * Base event for the plan messages in this package: it stores a PlanId and exposes that plan's tag
 * and callsign, so every subclass names its plan the same way.
 */
package atc.fm.server.messages;

import atc.fm.server.PlanId;

import gsdk.middleware.events.ExternalEvent;

public class TaggedTrajectoryMessage extends ExternalEvent
{
    PlanId plan;

    public TaggedTrajectoryMessage(PlanId plan, double time)
    {
        super(time);
        this.plan = plan;
    }

    public String getTag()
    {
        return plan.tag;
    }

    public String getCallsign()
    {
        return plan.callsign;
    }
}
