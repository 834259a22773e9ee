/*
 * Holds how far a monitored flight is from its plan: vertical, lateral and longitudinal offsets,
 * the vertical clearance offset, climb rate, time since vertical clearance, a level-bust flag and
 * a bitmask status. State comes in through create and updateState from a DeviationDescription and
 * goes out through writeDescription, while setStatus runs a DeviationFilter over the stored values
 * to rebuild the mask. The deviation and its MonitoredFlight point at each other: setFlight links
 * them and registers a listener so the deviation is destroyed with the flight, and destroy unlinks
 * only if the flight still points here. create must resolve the flight before updateState runs,
 * because updateState calls flight.setDeviation.
 */
package atc.fpm.entity;

import atc.fpm.events.DeviationFilter;

import gsdk.entity.EntityDescription;
import gsdk.entity.EntityImpl;
import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.geometry.Position;

import java.text.DecimalFormat;

/**
 * Represents the deviation of a real flight from its
 * strategic plan.
 */
public class Deviation extends EntityImpl {
    /**
     * The unique type-id for deviations.
     */
    public static final String TYPE_ID = "DEVIATION";

    /**
     * Each flag is a distinct power of two, so flags can be OR-ed into one status and tested alone
     * with &; for example LATERAL | LEVEL_BUST = 10.
     */
    public static final int NONE = 0;
    public static final int VERTICAL = 1;
    public static final int LATERAL = 2;
    public static final int LONGITUDINAL = 4;
    public static final int LEVEL_BUST = 8;
    public static final int VERTICAL_CLEARANCE = 16;

    private MonitoredFlight flight;
    /**
     * Protected so subclasses can replace it; both constructors install
     * DeviationTextFormatterImpl, and getDeviationText delegates to it.
     */
    protected DeviationTextFormatter deviationTextFormatter;

    private gsdk.geometry.Position plannedPosition;
    private gsdk.geometry.Position trackPosition;

    /**
     * Only setStatus and updateState change this mask. The value setters leave it alone, so it can
     * lag behind the values until setStatus runs again.
     */
    private int deviationStatus = NONE;

    private double verticalDeviation;
    private double lateralDeviation;
    private double longitudinalDeviation;
    private int verticalClearanceDeviation;
    private double climbRate;
    private double timeSinceVerticalClearance;
    private boolean levelBust;

    /**
     * Pads to at least two integer digits and three decimals, so 1.5 prints as 01.500 and -12.25
     * as -12.250.
     */
    private static final DecimalFormat decimalFormatter = new DecimalFormat("00.000");

    /**
     * Listens for the destruction of the deviating flight.
     */
    public class DeviationDestroyer implements EventListener {
        /**
         * Destroys this deviation together with its flight.
         */
        @Override
        public void notify(EventObject ede) {
            // Runs when the flight's destroy event fires; destroy then clears the flight's link to
            // this deviation if the flight still points here.
            Deviation.this.destroy();
        }
    }

    /**
     * Default Constructor for internal use only.
     * If using this constructor, the create(EntityDescription) call <b>must</b> be performed
     * manually by the inheriting class
     */
    public Deviation() {
        deviationTextFormatter = new DeviationTextFormatterImpl();
    }

    /**
     * Constructor
     *
     * @param id The unique id of this entity
     * @param em The entity manager.
     */
    public Deviation(String id, EntityManager em) {
        super(id, em);
        deviationTextFormatter = new DeviationTextFormatterImpl();
    }

    /**
     * Create the fields of this Deviation from it's description
     *
     * @param description The description to create this item from.
     */
    @Override
    public void create(EntityDescription description) {
        super.create(description);
        if (description instanceof DeviationDescription) {
            DeviationDescription desc = (DeviationDescription) description;
            // Resolves the stored Reference through the controller and links both ways before
            // updateState runs, since updateState dereferences flight. A reference to anything
            // other than a MonitoredFlight fails the cast.
            setFlight((MonitoredFlight) desc.flight.resolve(getController()));
            updateState(desc);
        }
    }

    /**
     * Update this deviation's state from it's description.
     *
     * @param description The description holding new state.
     */
    @Override
    public void updateState(EntityDescription description) {
        super.updateState(description);
        if (description instanceof DeviationDescription) {
            DeviationDescription desc = (DeviationDescription) description;
            // Every field is overwritten from the description, including status, so the mask
            // arrives as last computed rather than being recomputed here.
            this.plannedPosition = desc.plannedPosition;
            this.trackPosition = desc.trackPosition;
            this.deviationStatus = desc.status;
            this.verticalDeviation = desc.verticalDeviation;
            this.lateralDeviation = desc.lateralDeviation;
            this.longitudinalDeviation = desc.longitudinalDeviation;
            this.verticalClearanceDeviation = desc.verticalClearanceDeviation;
            this.climbRate = desc.climbRate;
            this.timeSinceVerticalClearance = desc.timeSinceVerticalClearance;
            this.levelBust = desc.levelBust;
            // Re-links the flight on every update; throws a NullPointerException if no flight was
            // set, for example when updateState is called before create.
            flight.setDeviation(this);
        }
    }

    /**
     * Write all description fields for this Deviation into details.
     *
     * @param details The description to fill.
     */
    @Override
    public void writeDescription(EntityDescription details) {
        super.writeDescription(details);
        if (details instanceof DeviationDescription) {
            DeviationDescription desc = (DeviationDescription) details;
            // Wraps the flight as a Reference so that create on the receiving side can resolve it
            // back with resolve(getController()).
            desc.flight = new Reference(this.flight);
            desc.plannedPosition = this.plannedPosition;
            desc.trackPosition = this.trackPosition;
            desc.status = this.deviationStatus;
            desc.verticalDeviation = this.verticalDeviation;
            desc.lateralDeviation = this.lateralDeviation;
            desc.longitudinalDeviation = this.longitudinalDeviation;
            desc.verticalClearanceDeviation = this.verticalClearanceDeviation;
            desc.climbRate = this.climbRate;
            desc.timeSinceVerticalClearance = this.timeSinceVerticalClearance;
            desc.levelBust = this.levelBust;
        }
    }

    /**
     * Cleanup this entity, removing the deviation reference in its flight.
     */
    @Override
    public void destroy() {
        // Unlinks only if the flight still points here, so a newer deviation already set on the
        // same flight is left in place.
        super.destroy();
        if (flight != null) {
            if (flight.getDeviation() == this) {
                flight.setDeviation(null);
            }
        }
    }

    public MonitoredFlight getFlight() {
        return flight;
    }

    public void setFlight(MonitoredFlight flight) {
        this.flight = flight;
        // Each call registers a new listener and also makes this the flight's deviation; a null
        // flight throws here.
        flight.registerForDestroyEvent(new DeviationDestroyer());
        flight.setDeviation(this);
    }

    public double getVerticalDeviation() {
        return verticalDeviation;
    }

    /**
     * A threshold of -1 disables the test; otherwise the sign is ignored and equality counts. For
     * example, a value of -3.0 with a threshold of 3.0 gives true, and with a threshold of -1
     * gives false. The sibling threshold checks follow the same rule.
     */
    public boolean isVerticalDeviation(double verticalThreshold) {
        if (verticalThreshold != -1 && Math.abs(verticalDeviation) >= verticalThreshold) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the stored bit from the last setStatus or updateState rather than comparing values;
     * the other no-argument checks work the same way.
     */
    public boolean isVerticalDeviation() {
        if ((deviationStatus & VERTICAL) != 0) {
            return true;
        } else {
            return false;
        }
    }

    public double getLateralDeviation() {
        return lateralDeviation;
    }

    public boolean isLateralDeviation(double lateralThreshold) {
        if (lateralThreshold != -1 && Math.abs(lateralDeviation) >= lateralThreshold) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isLateralDeviation() {
        if ((deviationStatus & LATERAL) != 0) {
            return true;
        } else {
            return false;
        }
    }

    public double getLongitudinalDeviation() {
        return longitudinalDeviation;
    }

    public boolean isLongitudinalDeviation(double longitudinalThreshold) {
        if (longitudinalThreshold != -1 && Math.abs(longitudinalDeviation) >= longitudinalThreshold) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isLongitudinalDeviation() {
        if ((deviationStatus & LONGITUDINAL) != 0) {
            return true;
        } else {
            return false;
        }
    }

    public int getVerticalClearanceDeviation() {
        return verticalClearanceDeviation;
    }

    public boolean isVerticalClearanceDeviation(int verticalClearanceThreshold) {
        if (verticalClearanceThreshold != -1 && Math.abs(verticalClearanceDeviation) >= verticalClearanceThreshold) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isVerticalClearanceDeviation() {
        if ((deviationStatus & VERTICAL_CLEARANCE) != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Needs the levelBust flag as well as the threshold test on the vertical clearance offset.
     * With the flag true, an offset of -300 and a threshold of 200, it gives true; with the flag
     * false it gives false whatever the offset.
     */
    public boolean isFlightLevelBustDeviation(int levelBustThreshold) {
        if (levelBust && levelBustThreshold != -1 && Math.abs(verticalClearanceDeviation) >= levelBustThreshold) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isFlightLevelBustDeviation() {
        if ((deviationStatus & LEVEL_BUST) != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * p is stored as the planned position and p2 as the track position.
     */
    public void setDeviationPositions(gsdk.geometry.Position p, gsdk.geometry.Position p2) {
        this.plannedPosition = p;
        this.trackPosition = p2;
    }

    public void setVerticalDeviation(double verticalDeviation) {
        this.verticalDeviation = verticalDeviation;
    }

    public void setLateralDeviation(double lateralDeviation) {
        this.lateralDeviation = lateralDeviation;
    }

    public void setLongitudinalDeviation(double longitudinalDeviation) {
        this.longitudinalDeviation = longitudinalDeviation;
    }

    public void setVerticalClearanceDeviation(int verticalClearanceDeviation) {
        this.verticalClearanceDeviation = verticalClearanceDeviation;
    }

    public void setFlightLevelBustDeviation(boolean levelBust) {
        this.levelBust = levelBust;
    }

    public double getTimeSinceVerticalClearance() {
        return timeSinceVerticalClearance;
    }

    public void setTimeSinceVerticalClearance(double timeSinceVerticalClearance) {
        this.timeSinceVerticalClearance = timeSinceVerticalClearance;
    }

    public double getClimbRate() {
        return climbRate;
    }

    public void setClimbRate(double climbRate) {
        this.climbRate = climbRate;
    }

    /**
     * Apply filter to this deviation to determine the deviation-status in terms of vertical,
     * lateral and longitudinal deviation or none deviation.
     */
    public int getStatus(DeviationFilter filter) {
        // Starts from NONE and ORs in one bit for each filter verdict, without touching the stored
        // mask; lateral plus level bust yields 2 | 8 = 10.
        int devStatus = NONE;

        if (filter.isDeviatingLaterally(this)) {
            devStatus |= LATERAL;
        }
        if (filter.isDeviatingLongitudinally(this)) {
            devStatus |= LONGITUDINAL;
        }
        if (filter.isDeviatingVertically(this)) {
            devStatus |= VERTICAL;
        }
        if (filter.isDeviatingFromVerticalClearance(this)) {
            devStatus |= VERTICAL_CLEARANCE;
        }
        if (filter.isFlightLevelBust(this)) {
            devStatus |= LEVEL_BUST;
        }

        return devStatus;
    }

    /**
     * Apply filter to this deviation to set the deviation-status in terms of vertical,
     * lateral and longitudinal deviation or none deviation.
     */
    public int setStatus(DeviationFilter filter) {
        // Stores the freshly computed mask so the no-argument checks, writeDescription and the
        // text formatter all see it.
        deviationStatus = getStatus(filter);

        return deviationStatus;
    }

    /**
     * Returns the deviation-status in terms of vertical,
     * lateral and longitudinal deviation or none deviation.
     */
    public int getStatus() {
        return deviationStatus;
    }

    public String getDeviationText() {
        return deviationTextFormatter.getText(this);
    }

    /**
     * String information for this Deviation.
     *
     * @return String info for this Deviation.
     */
    @Override
    public String toString() {
        // Needs a flight to read the callsign. The integer clearance offset also goes through the
        // decimal pattern, so 300 becomes 300.000, and status prints as the decimal mask, for
        // example 10.
        StringBuffer buf = new StringBuffer(50);
        buf.append("<Deviation ");
        buf.append(flight.getCallsign());
        buf.append(" lat=");
        buf.append(decimalFormatter.format(lateralDeviation));
        buf.append(" long=");
        buf.append(decimalFormatter.format(longitudinalDeviation));
        buf.append(" vert=");
        buf.append(decimalFormatter.format(verticalDeviation));
        buf.append(" vert clearance=");
        buf.append(decimalFormatter.format(verticalClearanceDeviation));
        buf.append(" bust=");
        buf.append(levelBust);
        buf.append(" status=");
        buf.append(deviationStatus);
        buf.append(">");

        return buf.toString();
    }
}
