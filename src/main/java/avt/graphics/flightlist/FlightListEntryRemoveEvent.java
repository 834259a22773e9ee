package avt.graphics.flightlist;

import gsdk.events.EventObject;

/**
 * Event indicating a flight list entry is to be removed.
 */
public class FlightListEntryRemoveEvent extends EventObject
{
    /**
     * Flight list entry to be removed.
     */
    private FlightListEntry flightListEntry;

    /**
     * Create a flight list entry remove event.
     *
     * @param flightListEntry Flight list entry to be removed.
     */
    public FlightListEntryRemoveEvent(FlightListEntry flightListEntry)
    {
        // The event carries the entry, not the track. FlightList's listener takes getTrack() from
        // it to find the table key.
        this.flightListEntry = flightListEntry;
    }

    /**
     * Override abstract method.
     */
    public void process()
    {
    }

    /**
     * Get flight list entry to be removed.
     *
     * @return flightListEntry Flight list entry to be removed.
     */
    public FlightListEntry getFlightListEntry()
    {
        return flightListEntry;
    }
}
