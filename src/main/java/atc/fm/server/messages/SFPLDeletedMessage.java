/*
 * Announces a deleted plan, carrying only its PlanId and time.
 */
package atc.fm.server.messages;

import atc.fm.server.PlanId;

public class SFPLDeletedMessage extends TaggedTrajectoryMessage
{
    public SFPLDeletedMessage(PlanId plan, double time)
    {
        super(plan, time);
    }
}
