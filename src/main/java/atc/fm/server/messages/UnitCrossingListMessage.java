/*
 * Unit-level counterpart of the sector crossing message: it attaches a unit crossing list
 * description to a plan's callsign and tag and sends it as a timed event.
 */
package atc.fm.server.messages;

import atc.fm.entity.crossing.UnitCrossingListDescription;
import atc.fm.server.PlanId;

public class UnitCrossingListMessage extends TaggedTrajectoryMessage
{
    UnitCrossingListDescription unitCrossingList;

    public UnitCrossingListMessage(PlanId plan, UnitCrossingListDescription unitCrossingList, double time)
    {
        super(plan, time);
        this.unitCrossingList = unitCrossingList;
    }

    public UnitCrossingListDescription getUnitCrossingList()
    {
        return unitCrossingList;
    }
}
