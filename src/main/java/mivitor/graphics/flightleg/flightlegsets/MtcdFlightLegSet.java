package mivitor.graphics.flightleg.flightlegsets;

import mivitor.graphics.flightleg.FlightLegId;
import mivitor.graphics.flightleg.appearance.FlightLegAppearance;
import mivitor.graphics.flightleg.appearance.FlightLegColours;
import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.displays.CwpDisplayEnum;

/**
 * Represents an on-screen group of flight legs that relate to a subject flight's
 * conflicts on the "GROUND" trajectory.
 */
public class MtcdFlightLegSet extends ConflictFlightLegSet {
  private static final String mtcdConflictTypeId =
    atc.mtcd.entity.Conflict.getTypeId(atc.mtcd.entity.Conflict.class);

  private static final String mtcdSetTrajectoryTag = "GROUND";

  private static final atc.mtcd.client.conflictvisibility.ConflictRiskSet
    pvdRisk = atc.mtcd.client.conflictvisibility.ConflictRiskSet.getStandardRiskSet(1);

  private static final atc.mtcd.client.conflictvisibility.ConflictRiskSet
    vawRisk = atc.mtcd.client.conflictvisibility.ConflictRiskSet.getStandardRiskSet(2);

  /**
   * Initialises the set object.  This method is called only once immediately
   * after the object is created.
   */
  public void initialise(String setId, gsdk.application.ApplicationContext context,
                         ScreenManager screenManager, CwpDisplayEnum displayKind,
                         FlightLegSetUpdater flightLegSetUpdater) {
    // The VAW display gets the second standard risk set; every other display kind, PVD included,
    // gets the first. The chosen set is what conflicts are later filtered by.
    super.initialise(setId, context, screenManager, displayKind, flightLegSetUpdater,
                     displayKind == CwpDisplayEnum.VAW_DISPLAY ? vawRisk : pvdRisk);

    // Only register for events if the MTCD is enabled.
    //
    if (mtcdServiceEnabled) {
      // With MTCD disabled no update listener is registered, so MTCD updates never prune this set.
      mtcdService.registerForMTCDUpdateEvent(mtcdUpdateListener);
    }

    // Register for changes in conflict risk/visibility
    //
    gsdk.entity.EntityManager conflictEntities = context.database.getEntityManager(
      mtcdConflictTypeId);
    // The database may hold no conflict entity manager, and then risk changes are not followed.
    if (conflictEntities != null) {
      conflictEntities.registerForChangeEvent("Risk", singleConflictRiskListener);
    }
  }

  protected String getConflictTypeId(String trajectoryTag) {
    // Only the ground trajectory has a conflict type. Any other tag, including null, yields null.
    return "GROUND".equals(trajectoryTag) ?
      mtcdConflictTypeId : null;
  }

  protected String getSetTrajectoryTag() {
    return "GROUND";
  }

  // mivitor.graphics.flightleg.FlightLegSet method
  //
  public boolean isOpen(atc.fm.entity.Flight flight) {
    atc.fm.entity.Flight subjectFlight = getSubjectFlight();
    // Only the current subject counts as open, compared by identity. Flights shown as conflicting
    // legs are not open.
    if (subjectFlight == null || subjectFlight != flight) {
      return false;
    }
    return true;
  }

  // mivitor.graphics.flightleg.FlightLegSet method
  //
  public void openFlightLeg(atc.fm.entity.Flight flight) {
    // Reopening the current subject does nothing. Opening any other flight discards the previous
    // subject's legs.
    if (isOpen(flight)) {
      return;
    }

    // Reset.
    //
    clear();
    // The subject must be set before setConflictLegs, which reads it and dereferences it.
    setSubjectFlight(flight);

    // Add the subject flight being opened.
    //
    addNewFlightLegRecord(flight, "GROUND",
                          flight, "GROUND",
                          -1.0,
                          mtcdConflictTypeId);
    if (mtcdServiceEnabled) {
      setConflictLegs(mtcdConflictTypeId, "GROUND");
    }
  }

  // mivitor.graphics.flightleg.FlightLegSet method
  //
  public void openFlightLegs(FlightLegId[] flightIds, FlightLegId subjectFlightId) {
    // This set only opens around a single subject flight, so this overload just empties it.
    clear();
  }

  // mivitor.graphics.flightleg.FlightLegSet method
  //
  public void openFlightLegs(atc.mtcd.entity.AbstractConflict conflict,
                             atc.fm.entity.Flight subjectFlight) {
    // This overload also just empties the set, for the same reason.
    clear();
  }

  // mivitor.graphics.flightleg.FlightLegSet method
  //
  public void closeFlightLeg(atc.fm.entity.Flight flight) {
    // If this is the *subject* flight being closed, then clear the
    // whole set.
    //
    if (getSubjectFlight() == flight) {
      clear();
    }
  }

  // mivitor.graphics.flightleg.FlightLegSet method.  Overrides superclass.
  //
  public void notifyFlightLegDeletion(mivitor.graphics.flightleg.FlightLeg flightLeg) {
    super.notifyFlightLegDeletion(flightLeg);
    atc.fm.entity.Flight subjectFlight = getSubjectFlight();
    // Only deleting the subject's ground leg dissolves the set. Deleting a conflicting flight's
    // leg is left to the superclass.
    if (flightLeg.getFlight() == subjectFlight &&
        getSetTrajectoryTag().equals(flightLeg.getTrajectoryTag())) {
      clear();
    }
  }

  // mivitor.graphics.flightleg.FlightLegSet method
  //
  protected void notifyConflictVisibility(String attribute) {
    // Redo the entire set when its MTCD conflict risk changes.
    //
    reloadLegs();
    // This refresh runs even when there is no subject flight, in which case reloadLegs does
    // nothing.
    flightLegSetUpdater.refreshFlightSet(this);
  }


  // mivitor.graphics.flightleg.FlightLegSet method
  //
  protected void reloadLegs() {
    // Redo the entire set.
    //
    atc.fm.entity.Flight subjectFlight = getSubjectFlight();
    if (subjectFlight != null) {
      // The subject is kept here because clear resets it. Clearing first is also required, or
      // isOpen would match and openFlightLeg would return early.
      atc.fm.entity.Flight subject = subjectFlight;
      clear();  // this will reset the subjectFlight
      openFlightLeg(subject);
      flightLegSetUpdater.refreshFlightSet(this);
    }
  }

  protected void setConflictLegs(String conflictTypeId, String trajectoryTag) {
    // Precondition: a subject flight has been set, since it is dereferenced below.
    atc.fm.entity.Flight subjectFlight = getSubjectFlight();

    // Get the FlightConflict plugin.
    //
    atc.mtcd.client.entity.flight.FlightConflict subjectFlightConflict =
      (atc.mtcd.client.entity.flight.FlightConflict)
        subjectFlight.getPlugin("FlightConflict");
    // A subject without the FlightConflict plugin shows only its own leg.
    if (subjectFlightConflict == null) {
      return;
    }

    // Display the current list of qualifying conflicts.
    //
    atc.mtcd.entity.ConflictList conflictList = subjectFlightConflict.getConflictListWithRisk(
      conflictTypeId, trajectoryTag, appliedRiskSet);
    for (int j = 0; j < conflictList.size(); j++) {
      atc.mtcd.entity.Conflict c = conflictList.get(j);

      // Determine which of the flights in the conflict is not the subject flight.
      //
      atc.fm.entity.Flight cFlight = (c.getFlight1() == subjectFlight ?
        c.getFlight2() : c.getFlight1());
      // The tag is taken from the same side of the conflict as the other flight.
      String cTag = (cFlight == c.getFlight1() ? c.getTag1() :
        c.getTag2());

      // Get the qualifying lookahead for the flight conflict.
      //
      double lookahead = getAppliedLookahead(cFlight, conflictTypeId);

      // Each conflict that passes the lookahead check adds one leg for the other flight.
      if (isConflictDisplayed(c, cFlight, subjectFlight, lookahead)) {
        addNewFlightLegRecord(cFlight, cTag, subjectFlight, trajectoryTag,
                              -1.0, conflictTypeId);
      }
    }
  }

  protected FlightLegRecord addNewFlightLegRecord(atc.fm.entity.Flight flight,
                                                  String tag,
                                                  atc.fm.entity.Flight subjectFlight,
                                                  String subjectTag,
                                                  double truncateTime,
                                                  String conflictTypeId) {
    FlightLegAppearance appearance = getFlightLegAppearance(
      flight, tag, conflictTypeId);
    FlightLegRecord legRecord = new FlightLegRecord(
      flight, tag, appearance, truncateTime, subjectFlight);
    addFlightLegRecord(legRecord);
    return legRecord;
  }

  protected FlightLegAppearance getFlightLegAppearance(atc.fm.entity.Flight flight,
                                                       String tag,
                                                       String conflictTypeId) {
    // Get the subject flight.
    //
    atc.fm.entity.Flight subjectFlight = getSubjectFlight();

    // Tags starting with "WORKING" get the working colour; null selects the default. The subject
    // flight is flagged so it can be drawn differently.
    FlightLegAppearance appearance =
      flightLegAppearanceFactory.getMtcdLegAppearance(
        displayKind,
        tag.startsWith("WORKING") ?
        FlightLegColours.WORKING_COLOUR : null,
        flight == subjectFlight,
        mtcdServiceEnabled);

    // Update a lookahead scope if necessary.
    //
    if (appearance.getScopeOverlay() != null) {
      // The scope overlay is sized to the lookahead applied to this flight and conflict type.
      appearance.getScopeOverlay().setScope(getAppliedLookahead(flight, conflictTypeId));
    }

    return appearance;
  }

  //
  // ----- MTCD event notification -----
  //

  // Listens for an MTCD update event, which indicates that the MTCD has
  // published updated conflict information.
  //
  private final gsdk.events.EventListener mtcdUpdateListener =
    new gsdk.events.EventListener() {
      public void notify(gsdk.events.EventObject e) throws java.rmi.RemoteException {
        // Don't display anything in this flight leg set if it is not managed
        // by the flight leg set updater.
        //
        if (!flightLegSetUpdater.isDisplayedFlightLegSet(MtcdFlightLegSet.this)) {
          return;
        }

        // The set is refreshed only when the removal call reports a change.
        if (removeUnconflictingFlights(mtcdConflictTypeId,
                                       "GROUND")) {
          flightLegSetUpdater.refreshFlightSet(MtcdFlightLegSet.this);
        }
      }
    };
}
