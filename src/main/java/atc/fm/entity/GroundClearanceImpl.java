package atc.fm.entity;

import atc.common.utilities.FlightPoint;

import torretec.airspace.entity.Fix;
import torretec.utilities.Speed;

/**
 * This class is the clearance recorded by the FM.
 *
 * A GroundClearanceImpl is created when a flight initialises.
 */
public class GroundClearanceImpl extends ClearanceImpl {

    public GroundClearanceImpl() {
        super();
    }

    /**
     * Sets the cleared flight level attribute for this flight. level value -101010101 is used to unset the clearance.
     * If the cleared level value is invalid, we do not process it.
     */
    public void setCFL(int level) {
        // -101010101 is the unset value. It clears only an existing CFL, so passing it with none
        // set does nothing. Any other level is stored only when it differs from the current CFL,
        // so repeating a level fires no event.
        if (hasCFL() && (level == -101010101)) {
            unsetCFL();
        }
        else if ((level != -101010101) && (level != getCFL())) {
            super.setCFL(level);
            // Events go out only once the clearance is attached to a flight; before that, values
            // change silently. The cast requires that flight to be a Flight.
            if (flight != null) {
                // The CFL event fires before the flight is marked climbing or descending.
                flight.notifyChangeEvent(Flight.CFL);
                ((Flight) flight).setClimbingDescending(true);
            }
        }
    }

    /**
     * Sets the cleared heading attribute for this flight.
     * heading value -101010101 is used to unset the heading.
     * If the cleared heading value is invalid, we do not process it.
     * @param heading A clearance to value between 0 and 360.
     */
    public void setAssignedHeading(int heading) {
        // Same unset rule as setCFL: -101010101 clears an existing heading, and an unchanged
        // heading fires nothing.
        if (hasAssignedHeading() && (heading == -101010101)) {
            unsetAssignedHeading();
        }
        else if ((heading != -101010101) && (heading != getAssignedHeading())) {
            super.setAssignedHeading(heading);
            if (flight != null) {
                flight.notifyChangeEvent(Flight.AssignedHeading);
            }
        }
    }

    /**
     * A null point clears an existing direct-to, and an equal point is ignored. The event fired is
     * AssignedHeading, which all lateral changes share.
     */
    public void setDirectTo(FlightPoint flightPoint) {
        if (hasDirectTo() && flightPoint == null) {
            unsetDirectTo();
        }
        else if (flightPoint != null && !flightPoint.equals(getDirectTo())) {
            super.setDirectTo(flightPoint);
            if (flight != null) {
                flight.notifyChangeEvent(Flight.AssignedHeading);
            }
        }
    }

    /**
     * reports issuing of a cleared rejoin to this flight.
     */
    public void setRejoin(Fix fix) {
        // A null fix clears an existing rejoin. A new fix is compared to the current one by
        // identity, so an equal but distinct Fix object is set again and notified again.
        if (hasRejoin() && fix == null) {
            unsetRejoinFix();
        }
        else if (fix != null && (!hasRejoin() || getRejoinPoint().getFix() != fix)) {
            super.setRejoin(fix);
            if (flight != null) {
                flight.notifyChangeEvent(Flight.AssignedHeading);
            }
        }
    }

    /**
     * reports issuing of a cleared rejoin to this flight.
     */
    public void setRejoin(FlightPoint flightPoint) {
        // Same as the Fix version, except that the point is compared with equals.
        if (hasRejoin() && flightPoint == null) {
            unsetRejoinFix();
        }
        else if (flightPoint != null && (!hasRejoin() || !getRejoinPoint().equals(flightPoint))) {
            super.setRejoin(flightPoint);
            if (flight != null) {
                flight.notifyChangeEvent(Flight.AssignedHeading);
            }
        }
    }

    /**
     * Sets the assigned rate of climb attribute for this flight.
     * climb rate value -101010101 is used to unset the climb rate.
     * If the cleared rate of climb is invalid, we do not process it.
     * @param rateOfClimb the assigned rate of climb
     */
    public void setAssignedRateOfClimb(int rateOfClimb) {
        // -101010101 clears an existing climb rate, and an unchanged rate fires nothing.
        if (hasAssignedRateOfClimb() && (rateOfClimb == -101010101)) {
            unsetAssignedRateOfClimb();
        }
        else if ((rateOfClimb != -101010101) && (rateOfClimb != getAssignedRateOfClimb())) {

            super.setAssignedRateOfClimb(rateOfClimb);
            if (flight != null) {
                flight.notifyChangeEvent(Flight.AssignedRateOfClimb);
            }
        }
    }

    /**
     * Sets the assigned speed attribute for this flight.
     * A null value is used to unset the clearance
     * @param speed A assigned speed value - if null then unset.
     */
    public void setAssignedSpeed(Speed speed) {
        // Null clears an existing speed, and an equal speed is ignored.
        if (hasAssignedSpeed() && speed == null) {
            unsetAssignedSpeed();
        }
        else if (speed != null && !speed.equals(getAssignedSpeed())) {
            super.setAssignedSpeed(speed);
            if (flight != null) {
                flight.notifyChangeEvent(Flight.AssignedSpeed);
            }
        }
    }

    /**
     * Unsets the cleared heading attribute.
     */
    public void unsetAssignedHeading() {
        // Each unset notifies only when something was set, so unsetting twice fires one event.
        if (hasAssignedHeading()) {
            super.unsetAssignedHeading();
            if (flight != null) {
                flight.notifyChangeEvent(Flight.AssignedHeading);
            }
        }
    }

    /**
     * Unsets the forced direct to value.
     */
    public void unsetDirectTo() {
        if (hasDirectTo()) {
            super.unsetDirectTo();
            if (flight != null) {
                flight.notifyChangeEvent(Flight.AssignedHeading);
            }
        }
    }

    /**
     * unregisters issued cleared rejoin to this flight.
     */
    public void unsetRejoinFix() {
        if (hasRejoin()) {
            super.unsetRejoinFix();
            if (flight != null) {
                flight.notifyChangeEvent(Flight.AssignedHeading);
            }
        }
    }

    /**
     * Unsets the assigned offset attribute for this flight.
     */
    public void unsetAssignedOffset() {
        if (hasAssignedOffset()) {
            super.unsetAssignedOffset();
            if (flight != null) {
                flight.notifyChangeEvent(Flight.AssignedOffset);
            }
        }
    }

    /**
     * Unsets the assigned hold attribute for this flight.
     */
    public void unsetAssignedHold() {
        if (hasAssignedHold()) {
            super.unsetAssignedHold();
            if (flight != null) {
                flight.notifyChangeEvent(Flight.AssignedHold);
            }
        }
    }

    /**
     * Unsets the assigned speed attribute for this flight.
     */
    public void unsetAssignedSpeed() {
        if (hasAssignedSpeed()) {
            super.unsetAssignedSpeed();
            if (flight != null) {
                flight.notifyChangeEvent(Flight.AssignedSpeed);
            }
        }
    }
}
