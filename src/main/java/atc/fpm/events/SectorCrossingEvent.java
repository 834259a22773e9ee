package atc.fpm.events;

import atc.fm.entity.crossing.SectorCrossing;
import atc.fpm.entity.MonitoredFlight;

import gsdk.events.EventObject;

/**
 * An <code>EventObject</code> which encapsulates a change in boundary (sector)
 * crossings of flights being monitored by an airspace monitor.
 */
public class SectorCrossingEvent
    extends EventObject
{
    /**
     * The MonitoredFlight to which this SectorCrossingEvent pertains.
     */
    private MonitoredFlight flight;
    /**
     * The SectorCrossing object to which this SectorCrossingEvent
     * corresponds.
     */
    private SectorCrossing sectorCrossing;

    /**
     * Default constructor.
     */
    public SectorCrossingEvent()
    {
    }

    /**
     * Constructs a new <code>SectorCrossingEvent</code> with the given <code>MonitoredFlight</code>,
     * <code>SectorCrossing</code> object and entry time to this sector.
     *
     * @param flight the flight relevant to this sector crossing event
     * @param sectorCrossing the sector crossing to which this event applies
     * @param entryTime the time at which this flight will enter the sector
     */
    public SectorCrossingEvent(MonitoredFlight flight, SectorCrossing sectorCrossing, double entryTime)
    {
        // The event is scheduled at the flight's entry time into the sector.
        super(entryTime);
        this.flight = flight;
        this.sectorCrossing = sectorCrossing;
    }

    /**
     * Gets the flight to which this SectorCrossingEvent pertains.
     *
     * @return the flight to which this SectorCrossingEvent pertains
     */
    public MonitoredFlight getFlight()
    {
        // This is null when the event was built with the default constructor.
        return this.flight;
    }

    /**
     * Gets the SectorCrossing object to which this SectorCrossingEvent
     * corresponds.
     *
     * @return the SectorCrossing to which this SectorCrossingEvent corresponds
     */
    public SectorCrossing getSectorCrossing()
    {
        // This is null when the event was built with the default constructor.
        return this.sectorCrossing;
    }

    /**
     * Performs no processing.
     */
    public void process()
    {
    }
}
