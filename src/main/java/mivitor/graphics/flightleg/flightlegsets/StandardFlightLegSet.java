package mivitor.graphics.flightleg.flightlegsets;

import mivitor.graphics.flightleg.FlightLegDefaults;
import mivitor.graphics.flightleg.FlightLegId;

/**
 * A set of flight legs showing the ground trajectory of each opened flight.
 */
public class StandardFlightLegSet extends FlightLegSet {
  private static final String stdSetTrajectoryTag = "GROUND";

  // mivitor.graphics.flightleg.FlightLegSet method
  //
  protected boolean isTrajectoryEditingEnabled() {
    return true;
  }

  // mivitor.graphics.flightleg.FlightLegSet method
  //
  protected boolean isCotracTrajectoryEnabled() {
    return FlightLegDefaults.isCotracEnabled(context);
  }

  // mivitor.graphics.flightleg.FlightLegSet method
  //
  protected String getSetTrajectoryTag() {
    return stdSetTrajectoryTag;
  }

  // mivitor.graphics.flightleg.FlightLegSet method
  //
  protected String getConflictTypeId(String trajectoryTag) {
    // No trajectory has a conflict type here, so this set carries no conflict legs.
    return null;
  }

  // mivitor.graphics.flightleg.FlightLegSet method
  //
  public void openFlightLeg(atc.fm.entity.Flight flight) {
    // Do nothing, if the flight is already displayed.
    //
    if (isOpen(flight)) {
      return;
    }

    // Add the system trajectory leg.
    //
    FlightLegRecord systemRecord = new FlightLegRecord(flight, stdSetTrajectoryTag,
                                                       flightLegAppearanceFactory.getStandardLegAppearance(
                                                         displayKind, null),   // null colour means use default
                                                       -1.0,
                                                       null);
    // Each opened flight gets exactly one ground-trajectory leg drawn in the default colour.
    addFlightLegRecord(systemRecord);
  }

  // Overrides superclass method
  public void openFlightLegs(FlightLegId[] flightIds, FlightLegId subjectFlightId) {
    for (int i = 0; i < flightIds.length; i++) {
      // Only selected legs on the ground trajectory are opened; others are ignored. The set is not
      // cleared, so these flights are added to those already open.
      if (flightIds[i].tag.equals(stdSetTrajectoryTag)) {
        openFlightLeg(flightIds[i].flight);
      }
    }
  }

  public void openFlightLegs(atc.mtcd.entity.AbstractConflict conflict,
                             atc.fm.entity.Flight subjectFlight) {
    // A null or non-Conflict argument leaves the set unchanged.
    if (!(conflict instanceof atc.mtcd.entity.Conflict)) {
      return;
    }

    atc.mtcd.entity.Conflict c = (atc.mtcd.entity.Conflict) conflict;
    // The set is cleared so only the two conflicting flights remain.
    clear();
    openFlightLeg(c.getFlight1());
    openFlightLeg(c.getFlight2());
  }

  // mivitor.graphics.flightleg.FlightLegSet method
  //
  protected void reloadLegs() {
    // Refreshing the display reloads all legs.
    //
    flightLegSetUpdater.refreshFlightSet(this);
  }

  // mivitor.graphics.flightleg.FlightLegSet method
  //
  public void closeFlightLeg(atc.fm.entity.Flight flight) {
    // Only the given flight's records are removed; the other flights stay open.
    removeFlightLegRecords(flight);
  }
}
