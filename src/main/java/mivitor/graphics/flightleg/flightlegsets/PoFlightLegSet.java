package mivitor.graphics.flightleg.flightlegsets;

import mivitor.graphics.flightleg.FlightLeg;
import mivitor.graphics.flightleg.FlightLegDefaults;
import mivitor.graphics.flightleg.FlightLegId;
import mivitor.graphics.flightleg.appearance.FlightLegAppearance;
import mivitor.graphics.flightleg.appearance.FlightLegColours;
import mivitor.graphics.flightleg.appearance.FlightLegConflictFilter;
import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.displays.CwpDisplayEnum;

/**
 * Represents an on-screen group of flight legs that show a single reference
 * conflict on the "GROUND" trajectory.
 */
public class PoFlightLegSet extends ConflictFlightLegSet {
  private static final String conflictTypeId =
    atc.mtcd.entity.Conflict.getTypeId(atc.mtcd.entity.Conflict.class);

  private static final String poSetTrajectoryTag = "GROUND";

  private static final atc.mtcd.client.conflictvisibility.ConflictRiskSet
    riskSet = atc.mtcd.client.conflictvisibility.ConflictRiskSet.getStandardRiskSet(1);

  // The reference conflict is that selected for display.
  //
  private atc.mtcd.entity.Conflict referenceConflict;

  /**
   * A single filter is reused. Its flight field is overwritten on every getFirstConflict call.
   */
  private FirstConflictFilter firstConflictFilter = new FirstConflictFilter();

  /**
   * Initialises the set object.  This method is called only once immediately
   * after the object is created.
   */
  public void initialise(String setId, gsdk.application.ApplicationContext context,
                         ScreenManager screenManager, CwpDisplayEnum displayKind,
                         FlightLegSetUpdater flightLegSetUpdater) {
    super.initialise(setId, context, screenManager, displayKind,
                     flightLegSetUpdater, riskSet);
  }


  protected String getConflictTypeId(String trajectoryTag) {
    return "GROUND".equals(trajectoryTag) ?
      conflictTypeId : null;
  }

  protected String getSetTrajectoryTag() {
    return "GROUND";
  }

  /**
   * Opens this set of flight legs centred on the specified flight.
   *
   * @param flight the flight on which to centre the set.
   */
  public void openFlightLeg(atc.fm.entity.Flight flight) {
    // With MTCD disabled the set is left as it is, not cleared.
    if (!mtcdServiceEnabled) {
      return;
    }
    // The reference conflict is replaced even when none is found. Existing legs then remain, but
    // the filter suppresses every conflict on them.
    referenceConflict = getFirstConflict(flight, "GROUND");

    if (referenceConflict != null) {
      setSubjectFlight(flight);
      openFlightLegs(referenceConflict, flight);
    }
  }

  /**
   * Shows the conflict between exactly two selected flight legs, if there
   * is one.
   */
  public void openFlightLegs(FlightLegId[] flightIds, FlightLegId subjectFlightId) {
    // The set is cleared first, so every early return below leaves it empty.
    clear();

    // Only do something if MTCD is enabled and *exactly* two flight legs are selected
    // and the display is the PVD display.
    //
    if (!mtcdServiceEnabled || flightIds.length != 2 ||
        displayKind != CwpDisplayEnum.PVD_DISPLAY) {
      return;
    }

    // Get the two flight ids
    //
    FlightLegId id1 = flightIds[0];
    FlightLegId id2 = flightIds[1];

    // Get the FlightConflict plugin.
    //
    atc.mtcd.client.entity.flight.FlightConflict flightConflict =
      (atc.mtcd.client.entity.flight.FlightConflict)
        id1.flight.getPlugin("FlightConflict");
    // The conflict list comes from the first selected leg's flight and is searched on that leg's
    // tag.
    if (flightConflict == null) {
      return;
    }

    if (mtcdServiceEnabled) {
      // Now try to get a conflict involving the second flight leg's
      // flight.
      //
      atc.mtcd.entity.ConflictList cl = flightConflict.getConflictListWithRisk(
        conflictTypeId, id1.tag, appliedRiskSet);

      atc.mtcd.entity.Conflict c = null;
      for (int i = 0; i < cl.size(); i++) {
        c = cl.get(i);
        // A match needs the second flight on the second leg's tag, not just the flight.
        if (c.involves(id2.flight, id2.tag)) {
          // Truncate the flight legs to show to their conflict.
          //
          double truncateTime = getTruncateTime(c);

          // Both legs use the same truncate time, so both end at the conflict.
          addNewFlightLegRecord(c.getFlight1(), c.getTag1(), truncateTime);
          addNewFlightLegRecord(c.getFlight2(), c.getTag2(), truncateTime);

          referenceConflict = c;

          // If one of the displayed legs is from the subject flight, then
          // set it to be the subject flight.
          //
          if (subjectFlightId != null) {
            // The subject is set only if it is one of the conflict's two flights; otherwise it
            // stays cleared.
            if (subjectFlightId.flight == c.getFlight1()) {
              setSubjectFlight(c.getFlight1());
              break;
            } else if (subjectFlightId.flight == c.getFlight2()) {
              setSubjectFlight(c.getFlight2());
              break;
            }
          }
          // Only the first matching conflict is shown.
          break;
        }
      }
    }
  }

  public void openFlightLegs(atc.mtcd.entity.AbstractConflict conflict,
                             atc.fm.entity.Flight subjectFlight) {
    // A null or non-Conflict argument returns before clearing, so the current legs stay.
    if (!(conflict instanceof atc.mtcd.entity.Conflict)) {
      return;
    }

    atc.mtcd.entity.Conflict c = (atc.mtcd.entity.Conflict)conflict;

    clear();

    // Do not carry on, if there is no conflict.
    //
    if (conflict == null) {
      return;
    }

    // Note: this method does not use the applied lookahead.
    //
    // Truncate the flight legs to show to their conflict & not the full
    // lookahead.
    //
    double truncateTime = getTruncateTime(c);

    // Display the flights that are in conflict.
    //
    addNewFlightLegRecord(c.getFlight1(), c.getTag1(), truncateTime);
    addNewFlightLegRecord(c.getFlight2(), c.getTag2(), truncateTime);

    // Setting the reference lets poConflictFilter show this conflict and no other on the legs.
    referenceConflict = c;
    setSubjectFlight(subjectFlight);
  }

  // mivitor.graphics.flightleg.FlightLegSet method
  //
  protected void reloadLegs() {
    // Nothing to reload for this set.
  }

  /**
   * Closes a flight leg to the specified flight.  In this case closes the
   * entire set.
   *
   * @param flight the flight leg to close.
   */
  public void closeFlightLeg(atc.fm.entity.Flight flight) {
    // Closing any flight closes the whole set.
    clear();
  }

  public void clear() {
    super.clear();
    // With no reference conflict, poConflictFilter suppresses every conflict.
    referenceConflict = null;
  }

  protected atc.mtcd.entity.Conflict getFirstConflict(atc.fm.entity.Flight flight,
                                                      String trajectoryTag) {
    // Get the FlightConflict plugin.
    //
    atc.mtcd.client.entity.flight.FlightConflict flightConflict =
      (atc.mtcd.client.entity.flight.FlightConflict)
        flight.getPlugin("FlightConflict");

    if (flightConflict != null) {
      // The filter is bound to the flight before the search, and it checks that flight as both
      // flight and subject.
      firstConflictFilter.flight = flight;
      return flightConflict.getFirstConflict(
        getConflictTypeId(trajectoryTag),
        trajectoryTag,
        firstConflictFilter);
    }
    return null;
  }


  // mivitor.graphics.flightleg.FlightLegSet method
  public void notifyFlightLegDeletion(mivitor.graphics.flightleg.FlightLeg flightLeg) {
    // Deleting any leg empties the set, since one leg alone cannot show the conflict pair.
    clear();
    flightLegSetUpdater.refreshFlightSet(this);
  }

  // mivitor.graphics.flightleg.FlightLegSet method
  protected void notifyConflictVisibility(java.lang.String attribute) {
    // Not used.
  }

  protected void addNewFlightLegRecord(atc.fm.entity.Flight flight,
                                       String tag,
                                       double truncateTime) {
    FlightLegAppearance appearance = getFlightLegAppearance(flight, tag);
    // Every leg shares the filter that shows only the reference conflict.
    appearance.setFlightLegConflictFilter(poConflictFilter);
    addFlightLegRecord(new FlightLegRecord(flight, tag, appearance,
                                           truncateTime, null));
  }

  protected FlightLegAppearance getFlightLegAppearance(atc.fm.entity.Flight flight,
                                                       String tag) {
    return flightLegAppearanceFactory.getPoLegAppearance(displayKind,
      tag.startsWith("WORKING") ?
      FlightLegColours.WORKING_COLOUR : null);
  }

  protected double getTruncateTime(atc.mtcd.entity.Conflict conflict) {
    // FlightLegDefaults.PO_TRUNCATE_TO_CPA picks the time of closest approach; otherwise legs run
    // to the conflict's end time.
    return (FlightLegDefaults.PO_TRUNCATE_TO_CPA ?
      conflict.getTimeOfClosestApproach() :
      conflict.getEndTime());
  }


  //
  // ----- Inner classes -----
  //

  private class FirstConflictFilter implements atc.mtcd.entity.ConflictFilter {
    private atc.fm.entity.Flight flight;
    public boolean accept(atc.mtcd.entity.AbstractConflict conflict) {
      // With no flight bound, every conflict is rejected.
      if (flight != null &&
          isConflictDisplayed(conflict, flight, flight,
                              getAppliedLookahead(flight, conflictTypeId))) {
        return true;
      }
      return false;
    }
  }

  // Only the reference conflict is rendered; all others are suppressed.
  //
  private FlightLegConflictFilter poConflictFilter = new FlightLegConflictFilter() {
    public boolean isSuppressed(FlightLeg flightLeg, atc.mtcd.entity.AbstractConflict absConflict) {

      // Compared by identity; any other conflict object is suppressed, even if equal.
      if (absConflict != referenceConflict) {
        return true;
      }

      return false;
    }
  };
}
