/*
 * Serializable snapshot of a prepared clearance list: the flight's callsign plus one description
 * per clearance, each produced by the supplied adapter. toClearanceList turns the snapshot back
 * into a list by passing itself and an adapter to the PreparedClearanceList constructor.
 */
package atc.common.clearances.desc;

import atc.common.clearances.PreparedClearance;
import atc.common.clearances.PreparedClearanceAdapter;
import atc.common.clearances.PreparedClearanceList;
import atc.fpm.entity.MonitoredFlight;

import java.io.Serializable;

public class PreparedClearanceListDescription
implements Serializable
{
    public String callsign;
    public PreparedClearanceDescription[] clearances;

    public PreparedClearanceListDescription(PreparedClearanceList pacList, PreparedClearanceAdapter adapter)
    {
        MonitoredFlight flight = pacList.getFlight();
        callsign = flight.getCallsign();
        // The array is sized to the list up front, so slot pc holds the description of the
        // clearance at list position pc.
        clearances = new PreparedClearanceDescription[pacList.getSize()];
        for (int pc = 0; pc < pacList.getSize(); pc++)
        {
            PreparedClearance pac = pacList.get(pc);
            clearances[pc] = adapter.toDescription(pac);
        }
    }

    public PreparedClearanceList toClearanceList(PreparedClearanceAdapter adapter)
    {
        return new PreparedClearanceList(this, adapter);
    }
}
