package atc.fpm.events;

import atc.fm.entity.crossing.UnitCrossing;
import atc.fpm.entity.MonitoredFlight;

import gsdk.events.EventObject;

/**
 * An <code>EventObject</code> which encapsulates a change in boundary (unit)
 * crossings of flights being monitored by an airspace monitor.
 */
public class UnitCrossingEvent
    extends EventObject
{
    /**
     * The MonitoredFlight to which this UnitCrossingEvent pertains.
     */
    private MonitoredFlight flight;

    /**
     * The UnitCrossing object to which this UnitCrossingEvent
     * corresponds.
     */
    private UnitCrossing unitCrossing;

    /**
     * Default constructor.
     */
    public UnitCrossingEvent()
    {
    }

    /**
     * Constructs a new <code>UnitCrossingEvent</code> with the given <code>MonitoredFlight</code>,
     * <code>UnitCrossing</code> object and entry time to this unit.
     *
     * @param flight the flight relevant to this unit crossing event
     * @param unitCrossing the unit crossing to which this event applies
     * @param entryTime the time at which this flight will enter the unit
     */
    public UnitCrossingEvent(MonitoredFlight flight, UnitCrossing unitCrossing, double entryTime)
    {
        // The event is scheduled at the flight's entry time into the unit.
        super(entryTime);
        this.flight = flight;
        this.unitCrossing = unitCrossing;
    }

    /**
     * Gets the flight to which this UnitCrossingEvent pertains.
     *
     * @return the flight to which this UnitCrossingEvent pertains
     */
    public MonitoredFlight getFlight()
    {
        // This is null when the event was built with the default constructor.
        return this.flight;
    }

    /**
     * Gets the UnitCrossing object to which this UnitCrossingEvent
     * corresponds.
     *
     * @return the UnitCrossing to which this UnitCrossingEvent corresponds
     */
    public UnitCrossing getUnitCrossing()
    {
        // This is null when the event was built with the default constructor.
        return this.unitCrossing;
    }

    /**
     * Performs no processing.
     */
    public void process()
    {
    }
}
