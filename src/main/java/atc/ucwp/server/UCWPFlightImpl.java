package atc.ucwp.server;

import atc.coordination.client.flight.monitoredcoordination.MonitoredCoordination;
import atc.cwp.entity.AircraftImpl;
import atc.fm.entity.crossing.UnitCrossing;
import atc.ils.entity.ILSMonitoredFlight;
import atc.ucwp.server.coordination.flight.UcwpMonitoredCoordinationImpl;

/**
*
* <p>
* <b>Title:</b> UCWPFlightImpl
* </p>
*
* <p>
* <b>Description:</b> The UCWP Flight Implementation.
* </p>
*/

public class UCWPFlightImpl extends AircraftImpl implements ILSMonitoredFlight
{
    /**
     * Assumed Unit field name.
     */
    public static final String UNMANNED_ASSUMED_UNIT = "UNMANNED_ASSUMED_UNIT";

    /**
     * Computed in setHasUnmannedAssumedUnit. It is not re-read from resources until the flag is
     * set again.
     */
    private boolean unitAutoGuidanceEnabled = false;

    /**
     * hasUnmannedAssumedUnit flag;
     */
    private boolean hasUnmannedAssumedUnit = false;

    private boolean monitoring;
    private boolean lockedOn;

    /**
     * Set the resolved state.
     */
    @Override
    public void setResolved()
    {
        super.setResolved();

        // The timer is not stored; the listeners it registers on this flight refer back to it.
        new TransmittedAircraftCfl(this);
        this.registerForChangeEvent("CONTROLLING_UNIT", null);
    }

    /**
     * Enable or disable ILS (localiser) monitoring.
     * 
     * @param monitor If true ILS monitoring is active.
     */
    @Override
    public void setMonitorLocaliser(boolean monitor)
    {
        monitoring = monitor;
    }

    /**
     * Is the controller monitoring ILS localiser compliance?
     * 
     * @return true if ILS monitoring is enabled.
     */
    @Override
    public boolean isMonitoringLocaliser()
    {
        return monitoring;
    }

    /**
     * Set whether the flight has locked-on to the ILS localiser.
     * 
     * @param lockOn
     */
    @Override
    public void setLockedOn(boolean lockOn)
    {
        lockedOn = lockOn;
    }

    /**
     * Has the flight locked-on to the ILS localiser centreline?
     * 
     * @return true if has locked-on.
     */
    @Override
    public boolean isLockedOn()
    {
        return lockedOn;
    }

    /**
     * Checks if flight has an unmanned Assumed Unit.
     * 
     * @return true if has Assumed Unit
     */
    public boolean hasUnmannedAssumedUnit()
    {
        return hasUnmannedAssumedUnit;
    }

    /**
     * Flag given flight with whether or not it has an unmanned Assumed Unit.
     * Notify change event
     * 
     * @param hasUnmannedAssumedUnit
     */
    public void setHasUnmannedAssumedUnit(boolean hasUnmannedAssumedUnit)
    {
        setHasUnmannedAssumedUnit(hasUnmannedAssumedUnit, false);
    }

    /**
     * Flag given flight with whether or not it has an unmanned Assumed Unit.
     * Notify change event
     * 
     * @param hasUnmannedAssumedUnit
     * @param forceUpdate if true update and notify even when the flag is unchanged
     */
    public void setHasUnmannedAssumedUnit(boolean hasUnmannedAssumedUnit, boolean forceUpdate)
    {
        // forceUpdate re-reads the unit setting and re-notifies even when the flag has not
        // changed.
        if (forceUpdate || this.hasUnmannedAssumedUnit != hasUnmannedAssumedUnit)
        {
            this.hasUnmannedAssumedUnit = hasUnmannedAssumedUnit;
            // With the flag false the unit lookup is skipped, so clearing works with no
            // controlling unit. With it true, a current controlling unit is required.
            unitAutoGuidanceEnabled = hasUnmannedAssumedUnit
                            && UCWPDefaults.isAutoGuidanceEnabled(getMonitoredCoordination().getCurrentControllingUnit().getName());
            // TransmittedAircraftCfl listens on this field and may command an initial CFL.
            notifyChangeEvent(UNMANNED_ASSUMED_UNIT);
        }
    }

    /**
     * Return whether or not auto-guidance is enabled for this flight.
     *
     * @param allowControlBeforeEntry if true allow control prior to entering assumed unit airspace
     *
     * @return true if autoguide enabled for assumed unit airspace
     */
    public boolean isAutoGuidanceEnabled(boolean allowControlBeforeEntry)
    {
        // Disabled if aircraft locked on to ILS localiser then under pilot control
        if (!unitAutoGuidanceEnabled || this.isLockedOn()) return false;

        // Skips the unit crossing check, letting control start before the flight enters the unit.
        if (allowControlBeforeEntry)
            return true;
        
        // Cannot control if no previous unit crossing information
        if (this.getLastUnitCrossing() == null) return false;
        
        UnitCrossing uc = this.getLastUnitCrossing();
        UcwpMonitoredCoordinationImpl monitoredCoord = (UcwpMonitoredCoordinationImpl) getMonitoredCoordination();
        // Units are compared by reference. Entering the current unit or leaving the previous one
        // allows control.
        if (uc.getToUnit() == monitoredCoord.getCurrentControllingUnit()
            || uc.getFromUnit() == monitoredCoord.getPreviousControllingUnit()) return true;
    
        return false;
    }

    /**
     * In UCWP we use a UCWP-specific monitored coordination, created on first use.
     */
    @Override
    public MonitoredCoordination getMonitoredCoordination()
    {
        // Created on first use and initialised with this flight's component context.
        if (this.monitoredCoordination == null)
        {
            this.monitoredCoordination = new UcwpMonitoredCoordinationImpl();
            monitoredCoordination.initialise(this.getComponentContext(), this);
        }
        return monitoredCoordination;
    }
}
