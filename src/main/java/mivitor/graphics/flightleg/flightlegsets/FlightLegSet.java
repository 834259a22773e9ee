package mivitor.graphics.flightleg.flightlegsets;

import atc.coordination.client.dialogues.UnitRouteDialogue;
import atc.fm.client.FlightService;
import atc.fm.client.SystemFlightPlanEvent;
import atc.fm.entity.Flight;
import atc.mtcd.client.conflictvisibility.ConflictRiskSet;
import atc.mtcd.entity.AbstractConflict;
import atc.mtcd.entity.Conflict;

import mivitor.graphics.flightleg.FlightLeg;
import mivitor.graphics.flightleg.FlightLegId;
import mivitor.graphics.flightleg.appearance.FlightLegAppearance;
import mivitor.graphics.flightleg.appearance.FlightLegAppearanceFactory;
import mivitor.graphics.flightleg.appearance.FlightLegAppearanceFactoryImpl;
import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.displays.CwpDisplayEnum;
import mivitor.screenmanager.trajectorymodification.FlightModifier;

import gsdk.application.ApplicationContext;
import gsdk.resources.Resources;
import gsdk.trajectory.Trajectory;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * A FlightLegSet keeps track of the flight leg records to be displayed and
 * decides how the legs of a given flight are updated.
 *
 * Its type depends mainly on the airspace display kind
 * it will be used into.
 */
public abstract class FlightLegSet {

    // Clients classes
    /**
     * The application context.
     */
    protected ApplicationContext context;

    /**
     * The application screen manager.
     */
    protected ScreenManager screenManager;

    /**
     * The flight modifier used for trajectory editing.
     */
    protected FlightModifier flightModifier;

    /**
     * The display this set is related to.
     */
    protected CwpDisplayEnum displayKind;

    /**
     * The flight service.
     */
    protected FlightService flightService;

    /**
     * The flight leg set updater.
     */
    protected FlightLegSetUpdater flightLegSetUpdater;

    // ---
    /**
     * The id of this flight leg set.
     */
    protected String setId = null;

    /**
     * The flight leg appearance factory.
     */
    public static FlightLegAppearanceFactory flightLegAppearanceFactory = getFlightLegAppearanceFactory();

    /**
     * The arraylist were the flight leg records are kept.
     */
    private ArrayList flightLegRecords = new ArrayList();

    // Conflict type
    /**
     * The conflict type id.
     */
    protected static final String wkgConflictTypeId = Conflict.getProbeTypeId(Conflict.class);

    // Trajectory's data
    /**
     * The trajectory tag for working trajectories in the flight leg set.
     */
    protected static final String wkgTrajectoryTag = "WORKING";

    /**
     * Whether this flight leg set supports working trajectory editing.
     */
    private boolean isTrajectoryEditingEnabled = false;

    /**
     * Whether this flight leg set supports cotrac trajectory drawing.
     */
    private boolean isCotracTrajectoryEnabled = false;

    /**
     * Initializes this flight leg set.
     *
     * @param setId
     *            The id of this flight leg set.
     * @param context
     *            The application context's display producer.
     * @param screenManager
     *            The application screen manager.
     * @param displayKind
     *            The type of display this flight leg set is related to.
     * @param flightLegSetUpdater
     *            The class that matches entities with flight legs and updates them.
     */
    public void initialise(String setId, ApplicationContext context, ScreenManager screenManager,
                           CwpDisplayEnum displayKind, FlightLegSetUpdater flightLegSetUpdater) {
        // Every set shares the static appearance factory, so each call re-initialises that one
        // factory with this context.
        this.setId                     = setId;
        this.context                   = context;
        this.screenManager             = screenManager;
        this.displayKind               = displayKind;
        // The plugin may be absent, so flightModifier can be null; every later use checks for null
        // first.
        flightModifier                 = (FlightModifier) context.getPlugin(FlightModifier.class, null);
        this.flightLegSetUpdater       = flightLegSetUpdater;
        flightLegAppearanceFactory.initialise(context);
        // Both capability flags are read once here from overridable methods. Overrides must not
        // depend on state set after super.initialise, and later changes are not seen.
        isTrajectoryEditingEnabled     = isTrajectoryEditingEnabled();
        isCotracTrajectoryEnabled      = isCotracTrajectoryEnabled();
    }

    /**
     * Tests whether the given flight is drawn with this flight leg set.
     *
     * @param flight
     *            The given flight.
     * @return True if the flight is drawn with this flight leg set.
     */
    public boolean isOpen(Flight flight) {
        // Only the "GROUND" leg id is checked, so a flight shown only under another trajectory tag
        // reports false.
        String id = FlightLegId.getId(flight.getCallsign(), "GROUND");
        if(getFlightLegRecord(id) != null)
            return true;
        return false;
    }

    /**
     * Tests whether the given flight leg is drawn with this flight leg set.
     *
     * @param flightLegId
     *            The given flight leg id.
     * @return True if the flight leg is drawn with this flight leg set.
     */
    public boolean isOpen(FlightLegId flightLegId) {
        if(getFlightLegRecord(flightLegId.toString()) != null)
            return true;
        return false;
    }

    /**
     * Opens a flight's leg.
     *
     * @param flight
     *            The flight to search for its leg.
     */
    public abstract void openFlightLeg(Flight flight);

    /**
     * Opens a flight leg.
     *
     * @param flightIds
     * 	Id's of flights.
     * @param subjectFlightId
     *  Subject flight id.
     */
    public abstract void openFlightLegs(FlightLegId[] flightIds, FlightLegId subjectFlightId);

    /**
     * Opens a flight leg.
     *
     * @param conflict
     * 	An implementation of AbstractConflit that maps two flight ids.
     * @param subjectFlight
     *  the subject flight.
     */
    public abstract void openFlightLegs(AbstractConflict conflict, Flight subjectFlight);

    /**
     * Closes a flight essential traffic leg.
     *
     * @param flight
     *            The flight whose essential traffic leg will be closed.
     */
    public abstract void closeFlightLeg(Flight flight);

    /**
     * Returns the set's id.
     *
     * @return The set's id.
     */
    public String getSetId() {
        return setId;
    }

    /**
     * Adds a new flight leg record to this flight set's record list. The record
     * replaces the existing record if any.
     *
     * @param flightLegRecord
     *            The record to be added.
     */
    public void addFlightLegRecord(FlightLegRecord flightLegRecord) {
        // Add it
        addFlightLegRecordPrivate(flightLegRecord);

        // Add also a working flight legs
        if(flightLegRecord.flight == flightLegRecord.subjectFlight  || flightLegRecord.subjectFlight == null) {
            // Working and Cotrac legs are only derived for a subject flight or a record without
            // one. They are added with no refresh request, and this method never refreshes the
            // display itself.
            if(isTrajectoryEditingEnabled)
                checkWorkingFlightLeg(flightLegRecord.flight, false);

            if(isCotracTrajectoryEnabled)
                checkCotracFlightLegRecord(flightLegRecord.flight, false);
        }
    }

    /**
     * Checks whether the flight leg record with the supplied id is present in
     * this set.
     * 
     * @param id
     *            The id of the flight leg record.
     * @return True if the record is present.
     */
    public boolean hasFlightLegRecord(String id) {
        if(getFlightLegRecord(id) != null)
            return true;
        return false;
    }

    /**
     * Returns the flight leg record with the specified id.
     *
     * @param id
     *            The id of the flight leg record to be returned -It is the
     *            return value of the FlightLegId::getId() method.
     * @return The flight leg record with the specified id.
     */
    public FlightLegRecord getFlightLegRecord(String id) {
        // This is a linear scan that returns the first record whose id, rebuilt from its flight
        // and trajectory tag, equals the given id, or null if none does.
        int i;
        for(i = 0; i < flightLegRecords.size(); i++) {
            FlightLegRecord flightLegRecord = (FlightLegRecord) flightLegRecords
                    .get(i);
            String nextLegId = FlightLegId.getId(flightLegRecord.flight,
                                                 flightLegRecord.trajectoryTag);
            if(nextLegId.equals(id))
                return flightLegRecord;
        }
        return null;
    }

    /**
     * Returns the list of flight leg records.
     *
     * @return The list of flight leg records.
     */
    public List getFlightLegRecords() {
        // This is the live internal list, not a copy, so changes made by callers alter this set
        // directly.
        return flightLegRecords;
    }

    /**
     * Removes from this set' record list the flight leg record which has the
     * specified id.
     *
     * @param id
     *            The id of the flight leg record to be returned -It is the
     *            return value of the FlightLegId::getId() method.
     * @return The removed flight leg record or null if no one was removed.
     */
    protected FlightLegRecord removeFlightLegRecord(String id) {
        FlightLegRecord rec = getFlightLegRecord(id);
        // Returns the record only if the list really removed it. Only the first matching record is
        // removed.
        return rec == null ? null : flightLegRecords.remove(rec) ? rec : null;
    }

    /**
     * Removes from this set' record list the flight leg records of the
     * specified flight.
     * 
     * @param flight
     *            Flight.
     * @return True if at least a flight leg record has been removed.
     */
    protected boolean removeFlightLegRecords(Flight flight) {
        boolean modified = false;

        // Removal goes through the iterator so the list can shrink while it is being walked.
        // Flights are matched by reference, not by equality.
        for(ListIterator iter = flightLegRecords.listIterator(); iter.hasNext();) {
            FlightLegRecord flightLegRecord = (FlightLegRecord) iter.next();
            if(flightLegRecord.flight == flight) {
                iter.remove();
                modified = true;
            }
        }
        return modified;
    }

    /**
     * Checks whether a flight leg record associated with the flight is present
     * in this flight leg set. The trajectory tags are ignored.
     * 
     * @param flight
     *            The flight whose leg records are queryed.
     * @return True if a flight leg record associated with the flight is present
     *         in this flight leg set.
     */
    public boolean hasFlightLegRecord(Flight flight) {
        // Flights are matched by reference, as in removeFlightLegRecords. Every trajectory tag
        // counts.
        for(ListIterator iter = flightLegRecords.listIterator(); iter.hasNext();) {
            FlightLegRecord flightLegRecord = (FlightLegRecord) iter.next();
            if(flightLegRecord.flight == flight)
                return true;
        }
        return false;
    }

    /**
     * Removes from this set' record list the leg records related to the
     * flight with the specified callsign.
     * 
     * @param callsign
     *            The callsign of the flight whose leg records are removed.
     * @return True if at least a flight leg record has been removed.
     */
    protected boolean removeFlight(String callsign) {
        boolean modified = false;

        for(ListIterator iter = flightLegRecords.listIterator(); iter.hasNext();) {
            FlightLegRecord flightLegRecord = (FlightLegRecord) iter.next();
            // Unlike removeFlightLegRecords, this matches by callsign, so records of another
            // Flight object with the same callsign are also removed.
            if(flightLegRecord.flight.getCallsign().equals(callsign)) {
                iter.remove();
                modified = true;
            }
        }
        return modified;
    }

    /**
     * Notifies that a flight leg was opened.
     * 
     * @param flightLeg
     *            The new flight leg.
     */
    public void notifyFlightLegOpened(FlightLeg flightLeg) {

        // Set the flight editing
        setEditingEnabled(flightLeg);
    }

    /**
     * Notifies that a flight leg is about to be deleted.
     * 
     * @param flightLeg
     *            The flight leg that will be deleted.
     */
    public void notifyFlightLegDeletion(FlightLeg flightLeg) {
        // Remove it from this set's records
        removeFlightLegRecord(flightLeg.getId());
    }

    /**
     * Notifies that a route dialogue event occurred.
     * 
     * @param flight
     *            The flight concerned by the route dialogue event.
     */
    public void notifyRouteDialogueEvent(Flight flight) {

        // Exit if the flight is not displayed
        if(hasFlightLegRecord(flight) == false)
            return;

        // Check if the update is to be made
        UnitRouteDialogue routeDialogue = flight.getRouteCoordination().getRouteDialogue();
        // Passing true makes checkWorkingFlightLeg push its change to the displays.
        if (routeDialogue != null)
            checkWorkingFlightLeg(flight, true);
    }

    /**
     * Notifies that a working SFPLE occured so as to create the appropriate
     * leg related to this SFPLE.
     * 
     * @param sfple
     *          The SFPLE.
     */

    public void notifyWorkingSystemFlightPlanEvent(SystemFlightPlanEvent sfple) {

        // Associated only when editing is supported
        if(isTrajectoryEditingEnabled) {

            Flight flight = (Flight)sfple.getFlight();
            String tag = sfple.getTag();

            // Check the ground trajectory is displayed
            String systemLegId = FlightLegId.getId(flight, getSetTrajectoryTag());
            // A working leg is only added while this set's own trajectory leg of the flight is
            // shown.
            if(hasFlightLegRecord(systemLegId)) {

                // Flight currently displayed, add the leg if necessary
                FlightLegRecord wkgRec = getFlightLegRecord(FlightLegId.getId(flight, tag));

                // Add record
                if(wkgRec == null && flightModifier != null && flightModifier.isOwnUnitWorkingTrajectory(flight, tag)) {
                    // Added only if no record with this tag exists and the working trajectory
                    // belongs to this unit. The refresh happens only in that case.
                    addWorkingFlightLegRecord(flight, tag);
                    flightLegSetUpdater.refreshFlightSet(this);
                }
            }
        }
    }

    /**
     * Adds appropriate COTRAC trajectory leg related to the provided flight.
     * 
     * @param flight
     *          The trajectory owner.
     */
    public void notifyCotracTrajectory(Flight flight) {

        // Associated only when Cotrac trajectories are supported
        if(isCotracTrajectoryEnabled)
            checkCotracFlightLegRecord(flight, true);
    }

    /**
     * Empty this flight leg set.
     */
    public void clear() {
        // The refresh lets the displays drop the removed legs. Emptying the list alone shows
        // nothing.
        flightLegRecords.clear();
        flightLegSetUpdater.refreshFlightSet(this);
    }

    /**
     * Reloads the leg appearance of the existing flight leg-
     */
    protected abstract void reloadLegs();

    /**
     * Returns the trajectory tag concerned by this flight leg set.
     * 
     * @return The trajectory tag concerned by this flight leg set.
     */
    protected abstract String getSetTrajectoryTag();

    /**
     * Indicates whether this flight leg set supports working trajectory editing.
     * To be overriden by flight leg sets supporting trajectory depiction. False
     * indicates that this flight set does not support trajectory on it.
     * 
     * @return False.
     */
    protected boolean isTrajectoryEditingEnabled() {
        // Read only once, in initialise, so an override should return a fixed value.
        return false;
    }

    /**
     * Indicates whether this flight leg set supports Cotrac trajectory drawing.
     * To be overriden by flight leg sets supporting Cotrac trajectories on it. False
     * indicates that this flight set does not support Cotrac trajectories on it.
     * 
     * @return False.
     */
    protected boolean isCotracTrajectoryEnabled() {
        // Read only once, in initialise, so an override should return a fixed value.
        return false;
    }

    /**
     * Returns the conflict type id associated with given trajectory tag.
     * 
     * @param trajectoryTag
     *            The trajectory tag concerned.
     * @return The conflict type id associated with given trajectory tag.
     */
    protected abstract String getConflictTypeId(String trajectoryTag);

    /**
     * Add the given flight leg record and remove an existing entry.
     * 
     * @param flightLegRecord
     *            The flight leg record to add.
     */
    private void addFlightLegRecordPrivate(FlightLegRecord flightLegRecord) {
        // Remove-then-add keeps at most one record per id. A replacing record moves to the end of
        // the list.
        removeFlightLegRecord(flightLegRecord.flightLegId);
        flightLegRecords.add(flightLegRecord);
    }

    /**
     * Sets the flight leg editing enabled or not.
     * 
     * @param flightLeg
     *            The given flight leg.
     */
    private void setEditingEnabled(FlightLeg flightLeg) {

        // The flight is read before the guard, so flightLeg must not be null even when editing is
        // disabled.
        Flight flight = flightLeg.getFlight();

        // Check parameters
        if(isTrajectoryEditingEnabled == false || flightModifier == null)
            return;

        // Check current state of HMI
        if (flight.getRouteCoordination().hasOngoingRouteDialogue())
            // Route dialogue, trajectory editing disabled
            flightModifier.setEditingEnabled(flightLeg, false);
        else {
            // Enable / disable editing accordingly to clicked leg
            if (flightLeg.getTrajectoryTag().equals("GROUND")) {
                // The "GROUND" leg can be edited only while no edit is in progress for the flight.
                flightModifier.setEditingEnabled(flightLeg, flightModifier.isEditing(flight) == false);
            } else if (flightLeg.getTrajectoryTag().startsWith(wkgTrajectoryTag)) {
                // A working leg can be edited only if this CWP owns that working trajectory. Legs
                // with other tags are left untouched.
                flightModifier.setEditingEnabled(flightLeg, flightModifier.isOwnCwpWorkingTrajectory(flight, flightLeg.getTrajectoryTag()));
            }
        }
    }

    /**
     * Adds or updates the proposal leg record of the flight while a route
     * dialogue proposal is to be shown, otherwise adds the working leg record
     * if the flight is being edited.
     * 
     * @param flight
     *            The given flight.
     * @param sendUpdateRequest
     *            Whether the flight leg set should update the flight leg
     *            attached to the entity.
     */
    private void checkWorkingFlightLeg(Flight flight, boolean sendUpdateRequest) {

        // Check if route dialogue is ongoing
        if(flight != null && showProposalLeg(flight) &&
                flight.getRouteCoordination().getRouteDialogue() != null) {

            // The proposal leg is keyed by the dialogue's proposal tag. Its record id is built
            // from the callsign and that tag.
            String tag = flight.getRouteCoordination().getRouteDialogue().proposalTag;

            // Create appearance
            FlightLegAppearance appearance =
                flightLegAppearanceFactory.getCoordinationLegAppearance(displayKind, flight);
            // Responsive conflict colours on ground trajectory
            String conflictTypeId = getConflictTypeId(getSetTrajectoryTag());
            // Prevent null leg type Id 'getProbeTypeId(null)'
            if ( conflictTypeId != null )
            {
                // getConflictTypeId is called again here, so it must return the same non-null
                // value both times.
                appearance.setConflictTypeId(Conflict.getProbeTypeId(getConflictTypeId(getSetTrajectoryTag())));
                // Coloured with standard risk set 1, the same set used for working legs.
                appearance.setConflictRiskSet(ConflictRiskSet.getStandardRiskSet(1));
            }
            // Get the leg record if any
            FlightLegRecord wkgLegRecord = getFlightLegRecord(FlightLegId.getId(flight.getCallsign(), tag));

            // Add as soon as we have an appearance
            if(wkgLegRecord != null) {
                // An existing record keeps its place in the list; only its appearance is replaced.
                wkgLegRecord.fightLegAppearance = appearance;

                // Membership is unchanged, so updating the one leg is enough. A new record below
                // needs a refresh of the whole set instead.
                if (sendUpdateRequest)
                    // There is already a record having this id: just update this one.
                    flightLegSetUpdater.updateFlightLeg(this, wkgLegRecord);
            } else {
                // Create and add working record
                wkgLegRecord = new FlightLegRecord(flight, tag, appearance, -1, flight);
                // The record is its own subject, and -1 is passed as the fourth argument, as for
                // every record created in this class.
                addFlightLegRecordPrivate(wkgLegRecord);
                if (sendUpdateRequest)
                    flightLegSetUpdater.refreshFlightSet(this);
            }

        } else if(flightModifier != null && flightModifier.isEditing(flight)) {
            // Get working trajectory
            String manualTrajectoryTag = flightModifier.getWorkingTrajectoryTag(flight);
            // An existing record with this tag is replaced, not duplicated.
            addWorkingFlightLegRecord(flight, manualTrajectoryTag);

            if(sendUpdateRequest)
                flightLegSetUpdater.refreshFlightSet(this);
        }
    }

    /**
     * Adds a flight leg record for working flight legs.
     * 
     * @param flight
     *            The flight owning the leg.
     * @param tag
     *            The trajectory tag of this working leg.
     */
    private void addWorkingFlightLegRecord(Flight flight, String tag) {

        // The coordination appearance is used only for the proposal tag while the proposal is
        // shown. Any other working tag gets the plain working appearance.
        FlightLegAppearance appearance = isProposalTag(flight, tag) && showProposalLeg(flight)
            ? flightLegAppearanceFactory.getCoordinationLegAppearance(displayKind, flight)
                : flightLegAppearanceFactory.getWorkingLegAppearance(displayKind, null);
        // Unlike the proposal path, this sets the conflict type id without a null check on
        // getConflictTypeId.
        appearance.setConflictTypeId(Conflict.getProbeTypeId(getConflictTypeId(getSetTrajectoryTag())));
        appearance.setConflictRiskSet(ConflictRiskSet.getStandardRiskSet(1));
        FlightLegRecord rec = new FlightLegRecord(flight, tag, appearance, -1, flight);
        addFlightLegRecordPrivate(rec);
    }

    /**
     * Indicates whether the trajectory tag is the proposal.
     * 
     * @param flight
     *            The flight concerned.
     * @param tag
     *            The trajectory tag to be tested.
     * @return True if the trajectory tag is the proposal.
     */
    private boolean isProposalTag(Flight flight, String tag) {

        UnitRouteDialogue routeDialogue = flight.getRouteCoordination().getRouteDialogue();
        // A tag counts as the proposal only while the dialogue is ongoing or rejected.
        if (routeDialogue != null
                && (routeDialogue.isOngoing() || routeDialogue.isRejection())
                && tag.equals(routeDialogue.proposalTag))
            return true;
        return false;
    }

    /**
     * Indicates whether the proposal appearance is to be shown.
     * 
     * @param flight
     *            The flight concerned.
     * @return True if the proposal appearance is to be shown.
     */
    private boolean showProposalLeg(Flight flight) {

        // Get the dialogue
        UnitRouteDialogue routeDialogue = flight.getRouteCoordination().getRouteDialogue();

        // Check if we have an ongoing dialogue
        if (routeDialogue != null)
            if(routeDialogue.isOngoing() ||
               (routeDialogue.isRejection() && routeDialogue.dialogueContext.isInitiatedLocally))
                // A rejection is shown only at originating unit
                return true;
        // No dialogue, or one neither ongoing nor rejected, means no proposal leg.
        return false;
    }

    /**
     * Adds a flight leg record for the current cleared Cotrac trajectory if it
     * exists and is not the ground trajectory, otherwise removes any existing
     * Cotrac flight leg record.
     * 
     * @param flight
     *            The given flight.
     * @param sendUpdateRequest
     *            Whether the flight leg set should update the flight leg
     *            attached to the entity.
     * @return Always false.
     */
    private boolean checkCotracFlightLegRecord(Flight flight, boolean sendUpdateRequest) {

        // Cotrac legs are kept in step only while this set's own trajectory leg of the flight is
        // shown. Otherwise nothing changes.
        String systemLegId = FlightLegId.getId(flight, getSetTrajectoryTag());
        String cotracLegId = FlightLegId.getId(flight, "COTRAC");
        if(getFlightLegRecord(systemLegId) != null) {
            // Get the current cleared trajectory
            Trajectory traj = flight.getCotracAgreement().getClearedTrajectory();
            // A Cotrac leg is shown only for a cleared trajectory that differs from the ground
            // one.
            if(traj != null && flight.getCotracAgreement().isGroundTrajectoryCleared() == false) {
                FlightLegRecord cotracRecord = getFlightLegRecord(cotracLegId);
                if(cotracRecord == null) {
                    FlightLegAppearance appearance =
                        flightLegAppearanceFactory.getCotracLegAppearance(displayKind);
                    cotracRecord = new FlightLegRecord(flight, "COTRAC", appearance, -1, flight);
                    addFlightLegRecordPrivate(cotracRecord);
                    if(sendUpdateRequest)
                        flightLegSetUpdater.refreshFlightSet(this);
                } else {
                    // The Cotrac trajectory may have changed, so always update it
                    if(sendUpdateRequest)
                        flightLegSetUpdater.updateFlightLeg(this, cotracRecord);
                }
            } else {
                // No trajectory kept, remove cotrac flight leg
                FlightLegRecord rec = removeFlightLegRecord(cotracLegId);
                // A refresh is requested only if a Cotrac record actually existed.
                if(rec != null && sendUpdateRequest)
                    flightLegSetUpdater.refreshFlightSet(this);
            }
        }
        // Always false; callers gain nothing from the result.
        return false;
    }

    /**
     * Returns the flight leg appearance factory.
     * 
     * @return The flight leg appearance factory.
     */
    private static FlightLegAppearanceFactory getFlightLegAppearanceFactory() {
        // This runs once, in the static initialiser, before any set is initialised. The resource
        // default applies when the key is absent.
        String appearanceClass = Resources.getString("FLIGHTLEG",
                                                     "APPEARANCE.CLASS",
                                                     "mivitor.echoes.flightleg.appearance.FlightLegAppearanceFactoryImpl");
        FlightLegAppearanceFactory flightLegAppearanceFactory = null;
        if(appearanceClass == null)
            return new FlightLegAppearanceFactoryImpl();

        // Any failure here, such as an unknown class, no public no-arg constructor or a class of
        // the wrong type, is reported and FlightLegAppearanceFactoryImpl is used instead.
        try {
            flightLegAppearanceFactory = (FlightLegAppearanceFactory) Class
                    .forName(appearanceClass).newInstance();
        } catch(Exception e) {
            Reporter.Error("FlightLegSet: Couldn't create appearance factory - " + appearanceClass + " - " + e);
        }

        if(flightLegAppearanceFactory == null)
            flightLegAppearanceFactory = new FlightLegAppearanceFactoryImpl();

        return flightLegAppearanceFactory;
    }
}
