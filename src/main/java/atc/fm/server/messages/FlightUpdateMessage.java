package atc.fm.server.messages;

import atc.fm.entity.FlightDescription;

import gsdk.middleware.events.ExternalEvent;

/**
 * This class transmits the flight details
 */
public class FlightUpdateMessage extends ExternalEvent
{
	/** Field which contains the flight description event details */
	protected FlightDescription FlightDetails;
	
	/**
	 * Default constructor for this event.
	 * @param FlightDetails description of the flight.
	 * @param EntryTime of event
	 */
	public FlightUpdateMessage(FlightDescription FlightDetails, double EntryTime)
	{
		super (EntryTime);
		this.FlightDetails = FlightDetails;
	}
	
	/**
	 * Reads the description and its name without checks, so both must be non-null when this is
	 * called.
	 */
	public String GetName() 
	{
		return FlightDetails.name.getEntityName();
	}
	
	public FlightDescription GetFlight() 
	{ 
		return FlightDetails; 
	}
}
