/*
 * Extends a flight's monitored coordination so it also remembers which unit controlled the flight
 * before the current one, updating that memory from each handover monitoring record before the
 * base class applies it.
 */
package atc.ucwp.server.coordination.flight;

import atc.coordination.client.flight.monitoredcoordination.MonitoredCoordinationImpl;
import atc.coordination.server.messages.content.HandoverMonitoringRecord;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;

import gsdk.application.ApplicationContext;

public class UcwpMonitoredCoordinationImpl extends MonitoredCoordinationImpl
{
	private Unit previousControllingUnit;

	public UcwpMonitoredCoordinationImpl()
	{
		super();
	}

	public void initialise(ApplicationContext context, Flight flight)
	{
		super.initialise(context, flight);
	}

    public void setCurrentUnits(HandoverMonitoringRecord monitoringRec)
    {
        // Compared by identity and read before delegating, so it still sees the unit held before
        // this record.
        if(monitoringRec.currentControllingUnit != getCurrentControllingUnit())
            previousControllingUnit = getCurrentControllingUnit();
        super.setCurrentUnits(monitoringRec);
    }

    public Unit getPreviousControllingUnit()
    {
        return previousControllingUnit;
    }
}
