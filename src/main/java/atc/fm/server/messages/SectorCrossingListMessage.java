/*
 * Attaches a sector crossing list description to a plan named by callsign and tag. Receivers read
 * the list through getSectorCrossingList and the plan identity through the inherited getters.
 */
package atc.fm.server.messages;

import atc.fm.entity.crossing.SectorCrossingListDescription;
import atc.fm.server.PlanId;

public class SectorCrossingListMessage extends TaggedTrajectoryMessage
{
    SectorCrossingListDescription sectorCrossingList;

    public SectorCrossingListMessage(PlanId plan, SectorCrossingListDescription sectorCrossingList, double time)
    {
        super(plan, time);
        this.sectorCrossingList = sectorCrossingList;
    }

    public SectorCrossingListDescription getSectorCrossingList()
    {
        return sectorCrossingList;
    }
}
