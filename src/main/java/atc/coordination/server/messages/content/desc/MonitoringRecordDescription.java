package atc.coordination.server.messages.content.desc;

import atc.common.entity.FlightIdentity;

import gsdk.entity.Reference;

import java.io.Serializable;

/**
 * Base of the monitoring record descriptions; holds only the flight reference they all share.
 */
public class MonitoringRecordDescription implements Serializable
{
    /** reference to the flight for which this record provides information */
    public final Reference flightRef;

    public MonitoringRecordDescription(FlightIdentity flightIdentity)
    {
        this.flightRef = new Reference(flightIdentity);
    }
}
