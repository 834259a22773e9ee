package mivitor.graphics.flightleg.flightlegsets;

import atc.fm.entity.Flight;
import atc.mtcd.client.conflictvisibility.ConflictRiskSet;
import atc.mtcd.entity.AbstractConflict;
import atc.mtcd.entity.Conflict;

import mivitor.graphics.flightleg.FlightLeg;
import mivitor.graphics.flightleg.FlightLegDefaults;
import mivitor.graphics.flightleg.FlightLegId;
import mivitor.graphics.flightleg.appearance.FlightLegAppearance;
import mivitor.graphics.flightleg.appearance.FlightLegColours;
import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.displays.CwpDisplayEnum;

import gsdk.application.ApplicationContext;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.rmi.RemoteException;

/**
 * FlightLegSet class used to display leg information based on MTCD Alert Only
 * conflict display.<br>
 * 
 * The AoFlightLegSet here is responsible for displaying the full legs of two
 * flights involved in a conflict.<br>
 * 
 */
public class AoFlightLegSet extends ConflictFlightLegSet {

    // Constants

    /** The conflict type ID that this flight leg set responds to */
    private static final String conflictTypeId = Conflict.getTypeId(Conflict.class);

    /** The trajectory tag this flight leg set responds to */
    private static final String aoSetTrajectoryTag = "GROUND";

    /** Conflict Risk Set used to filter conflicts in PVD */
    private static final ConflictRiskSet pvdRisk = ConflictRiskSet.getStandardRiskSet(1);

    /** Conflict Risk Set used to filter conflicts in VAW */
    private static final ConflictRiskSet vawRisk = ConflictRiskSet.getStandardRiskSet(2);

    // Attributes

    /** The Conflict from which the legs in this flight set were formed */
    private Conflict referenceConflict;

    /**
     * @see mivitor.graphics.flightleg.flightlegsets.ConflictFlightLegSet#initialise(String,
     *      ApplicationContext, ScreenManager, CwpDisplayEnum, FlightLegSetUpdater)
     *
     */
    @Override
    public void initialise(String setId, ApplicationContext context, ScreenManager screenManager,
            CwpDisplayEnum displayKind, FlightLegSetUpdater flightLegSetUpdater) {

        // The VAW display filters with a different standard risk set from every other display
        // kind.
        super.initialise(setId, context, screenManager, displayKind, flightLegSetUpdater,
                displayKind == CwpDisplayEnum.VAW_DISPLAY ? vawRisk : pvdRisk);

        // Without the MTCD service, no update listener is registered and the set is never cleared
        // by conflict updates.
        if (mtcdServiceEnabled) {
            mtcdService.registerForMTCDUpdateEvent(mtcdUpdateListener);
        }
    }

    /**
     * @see mivitor.graphics.flightleg.flightlegsets.ConflictFlightLegSet#getConflictTypeId(String)
     *
     */
    @Override
    protected String getConflictTypeId(String trajectoryTag) {
        // Only the GROUND tag maps to the Conflict type; any other tag yields null.
        return aoSetTrajectoryTag.equals(trajectoryTag) ? conflictTypeId : null;
    }

    /**
     * @see mivitor.graphics.flightleg.flightlegsets.ConflictFlightLegSet#isTrajectoryEditingEnabled()
     *
     */
    @Override
    protected boolean isTrajectoryEditingEnabled() {
        return true;
    }

    /**
     * @see mivitor.graphics.flightleg.flightlegsets.ConflictFlightLegSet#isCotracTrajectoryEnabled()
     *
     */
    @Override
    protected boolean isCotracTrajectoryEnabled() {
        return FlightLegDefaults.isCotracEnabled(context);
    }

    /**
     * @see mivitor.graphics.flightleg.flightlegsets.ConflictFlightLegSet#getSetTrajectoryTag()
     *
     */
    @Override
    protected String getSetTrajectoryTag() {
        return aoSetTrajectoryTag;
    }

    /**
     * @see mivitor.graphics.flightleg.flightlegsets.ConflictFlightLegSet#openFlightLeg(Flight)
     *
     */
    @Override
    public void openFlightLeg(Flight flight) {
        // Reopening an open flight is a no-op and leaves the subject flight unchanged.
        if (isOpen(flight)) {
            return;
        }
        addNewFlightLegRecord(flight, aoSetTrajectoryTag);
        setSubjectFlight(flight);
    }

    /**
     * @see mivitor.graphics.flightleg.flightlegsets.FlightLegSet#openFlightLegs(FlightLegId[],
     *      FlightLegId)
     *
     */
    @Override
    public void openFlightLegs(FlightLegId[] flightIds, FlightLegId subjectFlightId) {
        // Unlike openFlightLeg, this neither clears nor skips flights already open. The subject is
        // matched by reference to the array element.
        for (int i = 0; i < flightIds.length; i++) {
            addNewFlightLegRecord(flightIds[i].flight, flightIds[i].tag);
            if (flightIds[i] == subjectFlightId) {
                setSubjectFlight(flightIds[i].flight);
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

        // Check this is an AO Conflict
        if (conflict instanceof Conflict) {

            Conflict c = (Conflict) conflict;
            // clear() resets referenceConflict, so the conflict must be stored after it. Records
            // are added flight1 first, then flight2.
            clear();
            addNewFlightLegRecord(c.getFlight1(), c.getTag1());
            addNewFlightLegRecord(c.getFlight2(), c.getTag2());
            referenceConflict = (Conflict) conflict;
            setSubjectFlight(subjectFlight);
        }
    }

    /**
     * @see mivitor.graphics.flightleg.flightlegsets.ConflictFlightLegSet#reloadLegs()
     *
     */
    @Override
    protected void reloadLegs() {
        Flight subject = getSubjectFlight();
        // With no subject, nothing is reloaded and no refresh is sent.
        if (subject != null) {
            // Clear and only leave the subject flight
            clear();
            // Only the subject's GROUND leg survives a reload; the other conflict flight is
            // dropped.
            openFlightLeg(subject);
            // Notify the FlightLegSetUpdater so the flight set is refreshed
            flightLegSetUpdater.refreshFlightSet(this);
        }
    }

    /**
     * @see mivitor.graphics.flightleg.flightlegsets.ConflictFlightLegSet#closeFlightLeg(Flight)
     *
     */
    @Override
    public void closeFlightLeg(Flight flight) {
        removeFlightLegRecords(flight);
        // Closing the subject or either conflict flight empties the whole set, so one flight of a
        // pair never stays on screen alone.
        if (getSubjectFlight() == flight || (referenceConflict != null && referenceConflict.involves(flight))) {
            clear();
        }
        flightLegSetUpdater.refreshFlightSet(this);
    }

    /**
     * @see mivitor.graphics.flightleg.FlightLegListener#notifyFlightLegDeletion(FlightLeg)
     *
     */
    @Override
    public void notifyFlightLegDeletion(FlightLeg flightLeg) {

        super.notifyFlightLegDeletion(flightLeg);
        Flight subjectFlight = getSubjectFlight();

        // Only the subject's GROUND leg empties the set; other deleted legs are handled by super
        // alone.
        if (flightLeg.getFlight() == subjectFlight
                && aoSetTrajectoryTag.equals(flightLeg.getTrajectoryTag())) {
            // Ground leg deleted for the subject flight, remove all flight legs
            // from the flight set
            clear();
            flightLegSetUpdater.refreshFlightSet(this);
        }
    }

    /**
     * @see mivitor.graphics.flightleg.flightlegsets.ConflictFlightLegSet#notifyConflictVisibility(String)
     *
     */
    @Override
    protected void notifyConflictVisibility(String attribute) {
        flightLegSetUpdater.refreshFlightSet(this);
    }

    /**
     * @see mivitor.graphics.flightleg.flightlegsets.ConflictFlightLegSet#clear()
     *
     */
    @Override
    public void clear() {
        super.clear();
        referenceConflict = null;
    }

    // PRIVATE METHODS

    /**
     * Adds a new flight leg record for the specified flight and tag
     * 
     * @param flight The flight to add to the set
     * @param tag The tag of the leg to add
     */
    private void addNewFlightLegRecord(Flight flight, String tag) {
        // Tags beginning "WORKING" get the working colour; other tags pass null to the appearance
        // factory.
        FlightLegAppearance appearance = flightLegAppearanceFactory.getAoLegAppearance(displayKind,
                tag.startsWith("WORKING") ? FlightLegColours.WORKING_COLOUR : null);
        if (appearance.getScopeOverlay() != null) {
            // Override scope in scope provided with reference to Alert Only
            // lookahead
            appearance.getScopeOverlay().setScope(getAppliedLookahead(flight, conflictTypeId));
        }

        // A truncate time of -1 means no truncation, so the full leg is shown.
        FlightLegRecord legRecord = new FlightLegRecord(flight, tag, appearance, -1, null);

        addFlightLegRecord(legRecord);
    }

    // PRIVATE EVENT LISTENERS

    /** MTCD Update listener */
    private final EventListener mtcdUpdateListener = new EventListener() {
        @Override
        public void notify(EventObject e) throws RemoteException {
            // Hidden sets ignore updates. A set opened without a conflict has no reference
            // conflict, so the first update while displayed clears it too.
            if (flightLegSetUpdater.isDisplayedFlightLegSet(AoFlightLegSet.this)) {
                // A conflict whose manager is null is treated as removed.
                if (referenceConflict == null || referenceConflict.getManager() == null) {
                    // Reference conflict removed so clear flight set
                    clear();
                }
                flightLegSetUpdater.refreshFlightSet(AoFlightLegSet.this);
            }
        }
    };

}
