package atc.fpm.events;

import atc.common.clearances.PreparedClearance;
import atc.fpm.entity.MonitoredFlight;

import torretec.airspace.entity.Unit;

import gsdk.events.EventObject;

/**
 * An <code>EventObject</code> which encapsulates a prepared clearance for a
 * <code>MonitoredFlight</code>. This event uses a similar structure
 * to the <code>SectorCrossingEvent</code> class.
 */
public class PACEvent
    extends EventObject
{
    /**
     * The flight that this prepared clearance is destined for.
     */
    private MonitoredFlight flight;
    /**
     * The prepared clearance.
     */
    private PreparedClearance pac;

    /**
     * Constructs a new <code>PACEvent</code> with the given flight and prepared clearance
     * at the given entry time.
     *
     * @param flight the flight for whom the prepared clearance is valid
     * @param pac the prepared clearance
     * @param entryTime the entry time of the flight for this prepared clearance
     */
    public PACEvent(MonitoredFlight flight, PreparedClearance pac, double entryTime)
    {
        // The event is scheduled at the flight's entry time for this clearance.
        super(entryTime);
        this.flight = flight;
        // pac must be non-null, since getActivationUnit dereferences it.
        this.pac = pac;
    }

    /**
     * Gets the flight that this prepared clearance is destined for.
     *
     * @return the flight that this prepared clearance is destined for
     */
    public MonitoredFlight getFlight()
    {
        return this.flight;
    }

    /**
     * Gets the prepared clearance.
     *
     * @return the prepared clearance
     */
    public PreparedClearance getPAC()
    {
        return this.pac;
    }

    /**
     * Gets the activation unit of the prepared clearance.
     *
     * @return the activation unit of the prepared clearance
     */
    public Unit getActivationUnit()
    {
        // The unit is read from the clearance on each call rather than stored in the event.
        return this.pac.getActivationUnit();
    }

    /**
     * Performs no processing.
     */
    public void process()
    {
    }
}
