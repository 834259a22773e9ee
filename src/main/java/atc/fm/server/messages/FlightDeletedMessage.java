package atc.fm.server.messages;

import gsdk.entity.Reference;
import gsdk.middleware.events.ExternalEvent;

/**
 * Announces removal of a flight, identified only by its reference; no flight details travel with
 * it.
 */
public class FlightDeletedMessage extends ExternalEvent
{
    private Reference flightRef;

    /**
     * Default constructor for this event.
     * @param flightRef associated flightRef.
     * @param time of event
     */
    public FlightDeletedMessage(Reference flightRef, double time)
    {
        super(time);
        this.flightRef = flightRef;
    }

    public Reference getFlightRef() { return flightRef; }
}
