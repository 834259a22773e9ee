/*
 * Event built from a Flight, with its time and topic taken from that flight, holding a trajectory
 * tag and conflict list in final fields; process() does nothing.
 */
package atc.mtcd.events;

import atc.fm.entity.Flight;
import atc.mtcd.entity.ConflictList;

import gsdk.events.EventObject;

public class MTCDProbeEvent extends EventObject
{
	public final Flight flight;
	public final String trajectoryTag;
	public final ConflictList conflictList;
	
	public MTCDProbeEvent( Flight flight, String trajectoryTag, ConflictList conflictList)
	{
		// The flight must be non-null, because its time and callsign are read here.
		super(flight.getTime());
		this.flight = flight;
		this.trajectoryTag = trajectoryTag;
		this.conflictList = conflictList;
		setTopic(flight.getCallsign());
	}

	public void process()
	{
	}
}
