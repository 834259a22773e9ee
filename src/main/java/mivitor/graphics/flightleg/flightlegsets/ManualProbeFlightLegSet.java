package mivitor.graphics.flightleg.flightlegsets;

import atc.fm.entity.Flight;
import atc.mtcd.client.conflictvisibility.ConflictRiskSet;
import atc.mtcd.entity.AbstractConflict;
import atc.mtcd.entity.Conflict;

import mivitor.graphics.flightleg.FlightLeg;
import mivitor.graphics.flightleg.FlightLegId;
import mivitor.graphics.flightleg.appearance.FlightLegAppearance;
import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.displays.CwpDisplayEnum;

import gsdk.application.ApplicationContext;
import gsdk.aws.transparency.AwsPalette;

import java.awt.Color;

/**
 * Flight leg set for manual probing.<br />
 */
public class ManualProbeFlightLegSet extends ConflictFlightLegSet {

    // Static
    /**
     * The conflict type id to use.
     */
    private static final String conflictTypeId = Conflict.getTypeId(Conflict.class);

    /**
     * The risk set to use.
     */
    private static final ConflictRiskSet riskSet = ConflictRiskSet.getStandardRiskSet(1);

    /**
     * A reference to the flight leg colour.
     */
    private static final Color FLIGHTLEG_COLOUR = AwsPalette.getLogicalColour(null,"FLIGHT_LEG_MANUAL_PROBE");

    // Appearances
    /**
     * The flight leg appearance.
     */
    private final FlightLegAppearance pvdDflLegAppearance =
        new FlightLegAppearance(2.0f, 1, FlightLegAppearance.SOLID_LEG, FLIGHTLEG_COLOUR);

    // ============================================================
    //
    // Overridden methods
    //
    // ============================================================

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
    public void initialise(String setId, ApplicationContext context,
                           ScreenManager screenManager,
                           CwpDisplayEnum displayKind, FlightLegSetUpdater flightLegSetUpdater) {

        // Every manual probe set uses standard risk set 1. Note that this overload takes one more
        // argument than FlightLegSet.initialise.
        super.initialise(setId, context, screenManager, displayKind, flightLegSetUpdater, riskSet);
    }

    /**
     * Returns the conflict type id for the given trajectory's tag.
     * 
     * @param trajectoryTag
     *            The trajectory tag.
     * @return The conflict type id for the given trajectory's tag.
     */
    protected String getConflictTypeId(String trajectoryTag) {
        // The same id is returned for every trajectory tag. It comes from getTypeId, not
        // getProbeTypeId.
        return conflictTypeId;
    }

    /**
     * Returns the trajectory tag to use for the flight leg.
     * 
     * @return The trajectory tag to use for the flight leg.
     */
    protected String getSetTrajectoryTag() {
        // A working or Cotrac leg is derived only while a flight's "GROUND" leg record is present.
        return "GROUND";
    }

    /**
     * Clears this flight leg set; a single flight leg is not opened here.
     * 
     * @param flight
     *            The flight to search for its leg.
     */
    public void openFlightLeg(Flight flight) {
        // Opening a single flight only empties this set, and the cleared set is refreshed.
        clear();
    }

    /**
     * Opens a flight leg.
     *
     * @param flightIds
     * 	Id's of flights.
     * @param subjectFlightId
     *  Subject flight id.
     */
    public void openFlightLegs(FlightLegId[] flightIds, FlightLegId subjectFlightId) {
        // Clear elements
        clear();

        // Add the flight legs for PVD only
        if(flightIds.length == 2 && displayKind == CwpDisplayEnum.PVD_DISPLAY) {
            // Get the record
            FlightLegId id1 = flightIds[0];
            // Anything other than exactly two ids on a PVD display leaves the set empty after the
            // clear.
            FlightLegId id2 = flightIds[1];

            // A null subject flight makes addFlightLegRecord derive working and Cotrac legs for
            // both flights.
            FlightLegRecord rec1 = new FlightLegRecord(id1.flight, id1.tag, pvdDflLegAppearance, -1, null);
            addFlightLegRecord(rec1);
            // The ids are compared by reference, so subjectFlightId must be the very object held
            // in the array.
            if(id1 == subjectFlightId)
                setSubjectFlight(id1.flight);

            FlightLegRecord rec2 = new FlightLegRecord(id2.flight, id2.tag, pvdDflLegAppearance, -1, null);
            addFlightLegRecord(rec2);
            if(id2 == subjectFlightId)
                setSubjectFlight(id2.flight);
        }
    }

    /**
     * Opens a flight leg.
     *
     * @param conflict
     * 	An implementation of AbstractConflit that maps two flight ids.
     * @param subjectFlight
     *  the subject flight.
     */
    public void openFlightLegs(AbstractConflict conflict, Flight subjectFlight) {

        // Parameters
        if(conflict instanceof Conflict == false)
            return;

        // Clear elements
        Conflict c = (Conflict)conflict;
        // Reached only for a Conflict. Any other conflict returns earlier and leaves the current
        // legs in place.
        clear();

        // Add the flight legs of both conflicting flights
        FlightLegAppearance appearance = flightLegAppearanceFactory.getAoLegAppearance(displayKind, null);
        // One appearance object is shared by both records, so changing it affects both legs.
        FlightLegRecord rec1 = new FlightLegRecord(c.getFlight1(), c.getTag1(), appearance, -1, null);
        addFlightLegRecord(rec1);
        FlightLegRecord rec2 = new FlightLegRecord(c.getFlight2(), c.getTag2(), appearance, -1, null);

        addFlightLegRecord(rec2);
        // addFlightLegRecord does not refresh, and the only refresh in this method comes from
        // clear.
        setSubjectFlight(subjectFlight);
    }

    // ============================================================
    // ConflictFlightLegSet's specific methods
    // ============================================================

    /**
     * Reloads the leg appearance of the existing flight legs.
     */
    protected void reloadLegs() {
        // Not used
    }

    /**
     * Notifies that the conflict visibility for the given conflict type id has changed.
     * 
     * @param typeId
     *            The conflict type id whose visibility status has changed.
     */
    protected void notifyConflictVisibility(String typeId) {
        // Refresh the flight leg set
        flightLegSetUpdater.refreshFlightSet(this);
    }

    /**
     * Closes a flight essential traffic leg.
     *
     * @param flight
     *            The flight whose essential traffic leg will be closed.
     */
    public void closeFlightLeg(Flight flight) {
        // The whole set is emptied whatever flight is given.
        clear();
    }

    /**
     * Notifies that a flight leg is about to be deleted.
     *
     * @param flightLeg
     *            The flight leg that will be deleted.
     */
    public void notifyFlightLegDeletion(FlightLeg flightLeg) {
        // Remove the entire set
        clear();
    }
}
