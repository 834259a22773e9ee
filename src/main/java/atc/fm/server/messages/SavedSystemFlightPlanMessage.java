/*
 * A system flight plan message that also carries a free user tag string, held apart from the
 * PlanId tag returned by getTag.
 */
package atc.fm.server.messages;

import atc.fm.entity.SystemFlightPlanDescription;
import atc.fm.server.PlanId;

public class SavedSystemFlightPlanMessage extends SystemFlightPlanMessage
{
    public final String userTag;

    public SavedSystemFlightPlanMessage(PlanId plan, SystemFlightPlanDescription sfpl, String userTag, double time)
    {
        super(plan, sfpl, time);
        this.userTag = userTag;
    }
}
