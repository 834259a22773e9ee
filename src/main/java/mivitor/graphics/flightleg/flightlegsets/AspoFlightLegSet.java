package mivitor.graphics.flightleg.flightlegsets;

import atc.fm.entity.Flight;
import atc.mtcd.client.conflictvisibility.ConflictRiskSet;
import atc.mtcd.client.entity.flight.FlightConflict;
import atc.mtcd.entity.AbstractConflict;
import atc.mtcd.entity.AirspaceConflict;
import atc.mtcd.entity.AirspaceConflictList;

import mivitor.graphics.flightleg.FlightLeg;
import mivitor.graphics.flightleg.FlightLegId;
import mivitor.graphics.flightleg.appearance.FlightLegAppearance;
import mivitor.graphics.flightleg.appearance.FlightLegColours;
import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.displays.CwpDisplayEnum;

import gsdk.application.ApplicationContext;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * FlightLegSet class used to display leg information based on MTCD Airspace
 * Alert Only display.<br>
 * 
 * The AspoFlightLegSet here starts from the airspace conflict's start time
 * and displays till the full leg end.<br>
 */
public class AspoFlightLegSet extends ConflictFlightLegSet {

    // Constants

    /** The conflict type ID that this flight leg set responds to */
    private static final String conflictTypeId = AirspaceConflict.getTypeId(AirspaceConflict.class);

    /** The trajectory tag this flight leg set responds to */
    private final String aspoSetTrajectoryTag = "GROUND";

    /** Conflict Risk Set used to filter conflicts */
    private static final ConflictRiskSet riskSet = ConflictRiskSet.getStandardRiskSet(0);

    // Attributes

    /** The Conflict from which the legs in this flight set were formed */
    private AirspaceConflict airspaceConflict;

    /**
     * @see mivitor.graphics.flightleg.flightlegsets.ConflictFlightLegSet#initialise(String,
     *      ApplicationContext, ScreenManager, CwpDisplayEnum, FlightLegSetUpdater)
     *
     */
    @Override
    public void initialise(String setId, ApplicationContext context, ScreenManager screenManager,
            CwpDisplayEnum displayKind, FlightLegSetUpdater flightLegSetUpdater) {

        super.initialise(setId, context, screenManager, displayKind, flightLegSetUpdater, riskSet);

        if (mtcdServiceEnabled) {
            mtcdService.registerForMTCDAirspaceUpdateEvent(airspaceConflictUpdateListener);
        }
    }

    /**
     * @see mivitor.graphics.flightleg.flightlegsets.ConflictFlightLegSet#getConflictTypeId(String)
     *
     */
    @Override
    protected String getConflictTypeId(String trajectoryTag) {
        // The set tag is always "GROUND", so this returns the airspace conflict type for any
        // trajectoryTag.
        return "GROUND".equals(aspoSetTrajectoryTag) ? conflictTypeId : null;
    }

    /**
     * @see mivitor.graphics.flightleg.flightlegsets.ConflictFlightLegSet#getSetTrajectoryTag()
     *
     */
    @Override
    protected String getSetTrajectoryTag() {
        return aspoSetTrajectoryTag;
    }

    /**
     * @see mivitor.graphics.flightleg.flightlegsets.ConflictFlightLegSet#openFlightLeg(Flight)
     *
     */
    @Override
    public void openFlightLeg(Flight flight) {
        FlightConflict fc = (FlightConflict) flight.getPlugin("FlightConflict");
        // A flight without a FlightConflict plugin is ignored. Otherwise the subject is set even
        // if setFlightLegRecord rejects the leg.
        if (fc != null) {
            setFlightLegRecord(flight, aspoSetTrajectoryTag, getTruncateTimeFromConflictList(flight,
                    aspoSetTrajectoryTag));
            setSubjectFlight(flight);
        }

    }

    /**
     * @see mivitor.graphics.flightleg.flightlegsets.FlightLegSet#openFlightLegs(FlightLegId[],
     *      FlightLegId)
     *
     */
    @Override
    public void openFlightLegs(FlightLegId[] flightIds, FlightLegId subjectFlightId) {
        // Replaces the whole set. Flights with no valid airspace conflict are skipped, but can
        // still become the subject.
        clear();

        for (int i = 0; i < flightIds.length; i++) {
            FlightLegId id = flightIds[i];
            setFlightLegRecord(id.flight, id.tag, getTruncateTimeFromConflictList(id.flight, id.tag));

            if (id == subjectFlightId) {
                setSubjectFlight(id.flight);
            }
        }
    }

    /**
     * @see mivitor.graphics.flightleg.flightlegsets.ConflictFlightLegSet#openFlightLegs(AbstractConflict,
     *      Flight)
     *
     */
    @Override
    public void openFlightLegs(AbstractConflict conflict, Flight subjectFlight) {

        // The leg starts at this conflict's own start time, not the latest conflict start. A null
        // or non-airspace conflict empties the set.
        if (conflict != null && conflict instanceof AirspaceConflict) {
            clear();
            this.airspaceConflict = (AirspaceConflict) conflict;
            setFlightLegRecord(this.airspaceConflict.getFlight(), airspaceConflict.getTag(), airspaceConflict
                    .getStartTime());
            setSubjectFlight(subjectFlight);

        } else {
            clear();
        }

    }

    /**
     * @see mivitor.graphics.flightleg.flightlegsets.ConflictFlightLegSet#closeFlightLeg(Flight)
     *
     */
    @Override
    public void closeFlightLeg(Flight flight) {
        removeFlightLegRecords(flight);
        // Only closing the subject empties the whole set.
        if (getSubjectFlight() == flight) {
            clear();

        }
        flightLegSetUpdater.refreshFlightSet(this);
    }

    /**
     * @see mivitor.graphics.flightleg.flightlegsets.ConflictFlightLegSet#notifyConflictVisibility(String)
     *
     */
    @Override
    protected void notifyConflictVisibility(String attribute) {
        reloadLegs();
    }

    /**
     * @see mivitor.graphics.flightleg.flightlegsets.FlightLegSet#notifyFlightLegDeletion(mivitor.graphics.flightleg.FlightLeg)
     *
     */
    @Override
    public void notifyFlightLegDeletion(FlightLeg flightLeg) {

        super.notifyFlightLegDeletion(flightLeg);
        Flight subjectFlight = getSubjectFlight();

        if (flightLeg.getFlight() == subjectFlight
                && aspoSetTrajectoryTag.equals(flightLeg.getTrajectoryTag())) {

            clear();
            flightLegSetUpdater.refreshFlightSet(this);
        }
    }

    /**
     * @see mivitor.graphics.flightleg.flightlegsets.ConflictFlightLegSet#reloadLegs()
     *
     */
    @Override
    protected void reloadLegs() {

        // Empty flight set and nothing to load
        if (getFlightLegRecords().size() == 0) {
            // An empty set returns early without sending a refresh.
            return;
        }

        // With a stored conflict, only that conflict's leg is rebuilt. Otherwise every leg is
        // recomputed from the flights' current conflict lists.
        if (airspaceConflict != null) {
            // Reload individual leg matching the conflict
            setSpecificFlightLegRecord(airspaceConflict);
        } else {
            // Reload all legs in the set
            resetAllFlightLegRecords();
        }
        flightLegSetUpdater.refreshFlightSet(this);
    }

    /**
     * @see mivitor.graphics.flightleg.flightlegsets.ConflictFlightLegSet#clear()
     *
     */
    @Override
    public void clear() {
        super.clear();
        airspaceConflict = null;
    }

    /**
     * Adds a new flight leg record for the specified flight and tag, with the
     * truncate time specified.
     * 
     * @param flight The flight to add to the set
     * @param trajectoryTag The tag of the leg to add
     * @param truncateTime The time from which the trajectory should be
     *            truncated
     */
    protected void setFlightLegRecord(Flight flight, String trajectoryTag, double truncateTime) {

        // Don't add new set if nothing to show
        if (!isValidFlightLeg(flight, trajectoryTag, truncateTime)) {
            // Legs that fail isValidFlightLeg are dropped without any notice.
            return;
        }

        FlightLegAppearance appearance = flightLegAppearanceFactory.getAspoLegAppearance(displayKind,
                trajectoryTag.startsWith("WORKING") ? FlightLegColours.WORKING_COLOUR : null);

        if (appearance.getScopeOverlay() != null) {
            // Override scope in scope provided with reference to Alert Only
            // lookahead
            appearance.getScopeOverlay().setScope(getAppliedLookahead(flight, conflictTypeId));
        }
        FlightLegRecord rec = new FlightLegRecord(flight, trajectoryTag, appearance, truncateTime, null);

        addFlightLegRecord(rec);
    }

    /**
     * Uses the latest start time of the flight's airspace conflicts for the
     * given tag as the truncate time.
     * 
     * @param flight
     * @param tag
     * @return -1 if there is no truncateTime to display.
     */
    private double getTruncateTimeFromConflictList(Flight flight, String tag) {
        double truncateTime = -1;

        FlightConflict fc = (FlightConflict) flight.getPlugin("FlightConflict");
        AirspaceConflictList cl = fc != null ? fc.getAirspaceConflicts(tag) : null;
        if (cl != null) {
            for (int i = 0; i < cl.size(); i++) {
                // -1 marks "none found yet"; the result is the latest start. For example, starts
                // 1200, 1500 and 1300 give 1500.
                if (truncateTime == -1 || cl.get(i).getStartTime() > truncateTime) {
                    truncateTime = cl.get(i).getStartTime();
                }
            }
        }
        return truncateTime; // startTime or -1
    }

    /**
     * Sets/updates a specific flight leg record for the given AirspaceConflict
     * object in the existing flightset by clear() the previous one, and then
     * call the setFlightLegRecord()
     * 
     * @param c
     */
    private void setSpecificFlightLegRecord(AirspaceConflict c) {
        // clear() also nulls airspaceConflict and the subject, so both are restored after it.
        Flight subject = getSubjectFlight();
        clear();
        airspaceConflict = c;
        setSubjectFlight(subject);
        FlightConflict fc = (FlightConflict) c.getFlight().getPlugin("FlightConflict");
        if (fc != null) {
            AirspaceConflictList newConflicts = fc.getAirspaceConflicts(c.getTag());
            for (int i = 0; i < newConflicts.size(); i++) {
                AirspaceConflict newConflict = newConflicts.get(i);
                if (newConflict.getConflictId() == c.getConflictId()) {
                    // The start time is taken from the refreshed conflict list, so a moved
                    // conflict moves the leg's start.
                    setFlightLegRecord(newConflict.getFlight(), newConflict.getTag(), newConflict.getStartTime());
                }
            }
        }

    }

    /**
     * Sets/updates all the flight leg records in the existing flightset by
     * clear() and reload from the available conflictList
     */
    private void resetAllFlightLegRecords() {
        // Copied because clear() empties the records that the loop below must still read.
        ArrayList oldRecords = new ArrayList(getFlightLegRecords());
        Flight subject = getSubjectFlight();
        clear();
        // The subject is restored even if none of its legs turn out valid again.
        setSubjectFlight(subject);

        FlightLegRecord rec;
        for (int i = 0; i < oldRecords.size(); i++) {
            rec = (FlightLegRecord) oldRecords.get(i);
            setFlightLegRecord(rec.flight, rec.trajectoryTag, getTruncateTimeFromConflictList(rec.flight,
                    rec.trajectoryTag));
        }
    }

    /**
     * Checks the airspace conflicts of the flight for the given tag to decide
     * if the flight leg is valid to display.
     * 
     * @param flight the given flight
     * @param tag the given tag
     * @param time the given conflict start time
     * @return true if it's a valid flight leg with certain conflicts
     */
    private boolean isValidFlightLeg(Flight flight, String tag, double time) {

        FlightConflict fc = (FlightConflict) flight.getPlugin("FlightConflict");
        // The tag needs at least one airspace conflict, and the truncate time must be strictly
        // after the flight's current time. For example, flight time 1000 with a latest start of
        // 900 shows nothing.
        if (fc != null && fc.getAirspaceConflicts(tag).size() > 0 && time > flight.getTime()) {
            return true;
        }

        return false;
    }

    /**
     * The EventListener that responds to the updates to an AirspaceConflict
     */
    private EventListener airspaceConflictUpdateListener = new EventListener() {
        @Override
        public void notify(EventObject e) throws RemoteException {
            // Only the displayed set reloads; hidden sets keep their old legs until reloaded
            // another way.
            if (flightLegSetUpdater.isDisplayedFlightLegSet(AspoFlightLegSet.this)) {
                reloadLegs();
            }
        }
    };

}
