package mivitor.graphics.flightleg;

import atc.fm.entity.Flight;
import atc.mtcd.client.conflictvisibility.ConflictRiskSet;
import atc.mtcd.client.entity.flight.FlightConflict;
import atc.mtcd.entity.AirspaceConflict;
import atc.mtcd.entity.AirspaceConflictList;
import atc.mtcd.entity.Conflict;
import atc.mtcd.entity.ConflictList;

import mivitor.graphics.conflict.AirspaceConflictLine;
import mivitor.graphics.conflict.ConflictLine;
import mivitor.graphics.flightleg.appearance.FlightLegAppearance;
import mivitor.graphics.flightleg.appearance.FlightLegConflictFilter;
import mivitor.graphics.flightleg.appearance.FlightLegEmbellishment;
import mivitor.graphics.flightleg.appearance.FlightLegEmbellishmentContainer;
import mivitor.screenmanager.displays.CwpDisplayEnum;

import gsdk.aws.layer.AwsWidgetManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.geometry.Position;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The default flight leg, showing flight and airspace conflicts along the trajectory
 * @see mivitor.graphics.flightleg.appearance.FlightLegAppearance
 */
public class DefaultFlightLeg extends SimpleFlightLeg {

  /**
   * an array of current cinflict embellishment containers indexed by risk level.
   */
  protected FlightLegEmbellishmentContainer conflictContainers[];

  /**
   * The current airspace embellishment container
   */
  protected FlightLegEmbellishmentContainer airspaceConflicts;

  /**
   * indicates whether the flight leg shows conflicts
   */
  protected boolean showingConflicts;

  /**
   * indicates whether the flight leg shows airspace conflicts
   */
  protected boolean showingAirspaceConflicts;

  /**
   * indicates whether the flight leg shows conflict symbols
   */
  protected boolean showingConflictSymbols;

  /**
   * determines the kinf of conflict information shown on the flight leg
   */
  protected String conflictTypeId;

  /**
   * the id of the viewset providing airspace conflcit data for this flight leg
   */
  protected String airspaceConflictTypeId;

  /**
   * used to filter flight conflcits according to risk
   */
  protected ConflictRiskSet conflictRiskSet;

  /**
   * Set in validate from the flight's "FlightConflict" plugin. While it is null, update and both
   * conflict refreshes do nothing.
   */
  private FlightConflict flightConflict = null;


  private SubscriptionID conflictSubscription = null;
  private SubscriptionID airspaceConflictSubscription = null;

  /**
   * the filter used to suppress conflicts in this flight leg
   */
  private FlightLegConflictFilter flightLegConflictFilter = null;

  /**
   * The value -1 keeps the first unforced refresh from being skipped, unless the flight time is
   * itself -1.
   */
  private double conflictsTimeStamp = -1;
  private double airpaceConflictsTimeStamp = -1;

  /* working map from conflicts to their lines, used to reuse lines between updates */
  private HashMap wkgMap   = new HashMap();

  /**
   * Set when the appearance changes a type id or subscription. It is consumed and cleared by
   * updateFlightLeg.
   */
  private boolean isConflictUpdateRequired;

  /**
   * Set by notifyUpdatedVertices so that the next updateFlightLeg redraws conflicts along the
   * moved trajectory.
   */
  private boolean verticesUpdated = false;


  /**
   * Constructs a new DefaultFlightLeg for the trajectory with the given name on the given flight
   * @param flight    the flight with the trajectory to be shown
   * @param trajectoryTag the name of the trajectory to be shown
   * @param displayKind   the type of display shown this leg
   */
  public DefaultFlightLeg(Flight flight, String trajectoryTag, CwpDisplayEnum displayKind) {
    super(flight, trajectoryTag, displayKind);
    // One container per risk level, 0 to 3. updateFlightConflicts indexes this array by
    // conflict.getRisk(), so a risk outside 0..3 throws ArrayIndexOutOfBoundsException.
    conflictContainers = new FlightLegEmbellishmentContainer[]{new FlightLegEmbellishmentContainer(flightLegLayers.getConflictLayer(trajectoryTag, 0)),
                                                               new FlightLegEmbellishmentContainer(flightLegLayers.getConflictLayer(trajectoryTag, 1)),
                                                               new FlightLegEmbellishmentContainer(flightLegLayers.getConflictLayer(trajectoryTag, 2)),
                                                               new FlightLegEmbellishmentContainer(flightLegLayers.getConflictLayer(trajectoryTag, 3))};
    // This draws on the same layer as risk 3 flight conflicts.
    airspaceConflicts = new FlightLegEmbellishmentContainer(flightLegLayers.getConflictLayer(trajectoryTag, 3)); /** @todo move airspace conflicts to their own layers */

  }

  /**
   * validates the flight leg showing any conflict embellishments suitable for this display kind
   */
  public void validate() {
    if(isInitialised()) {
      // Fetched again on every validate. A flight without the plugin gets no conflict
      // embellishments.
      flightConflict = (FlightConflict)flight.getPlugin("FlightConflict");

      AwsWidgetManager widgetManager = getWidgetManager();
      for(int i = 0; i < conflictContainers.length; i++) {
        conflictContainers[i].setWidgetManager(widgetManager);
      }

      // The containers get the widget manager before super.validate and again after it. This way
      // they hold whatever manager super.validate leaves in place.
      super.validate();

      for(int i = 0; i < conflictContainers.length; i++) {
        conflictContainers[i].setWidgetManager(getWidgetManager());
      }

      airspaceConflicts.setWidgetManager(getWidgetManager());

      if(conflictTypeId != null) {
        // Not forced, so nothing is redone if conflicts were already built at the current flight
        // time.
        updateFlightConflicts(false);
      }

      if(airspaceConflictTypeId != null) {
        updateAirspaceConflicts(false);
      }
    }
  }


  /**
   * applies the appearance in the argument to the flight leg
   * @param flightLegAppearance teh appearance to be applied
   */
  public void setFlightLegAppearance(FlightLegAppearance flightLegAppearance) {

super.setFlightLegAppearance(flightLegAppearance);

    // A changed type id drops the old lines and subscription first. The null subscription is what
    // lets the block below register for the new id.
    if(conflictTypeId != null && ! conflictTypeId.equals(flightLegAppearance.getConflictTypeId())) {
      removeConflictEmbellishments();
      if(conflictSubscription != null) {
    flight.unregisterForEvent(conflictSubscription);
      }
      conflictTypeId = null;
    conflictSubscription = null;
    isConflictUpdateRequired = true;
    }

    if(airspaceConflictTypeId != null && ! airspaceConflictTypeId.equals(flightLegAppearance.getAirspaceConflictTypeId())) {
      removeAirspaceConflictEmbellishments();
      if(airspaceConflictSubscription != null) {
    flight.unregisterForEvent(airspaceConflictSubscription);
      }
      airspaceConflictSubscription = null;
      airspaceConflictTypeId = null;
    isConflictUpdateRequired = true;
    }

    showingConflictSymbols = isDecoration(2);
    showingConflicts       = isDecoration(4);
    showingAirspaceConflicts = isDecoration(4);
    conflictRiskSet = flightLegAppearance.getConflictRiskSet();

    conflictTypeId = flightLegAppearance.getConflictTypeId();
    airspaceConflictTypeId = flightLegAppearance.getAirspaceConflictTypeId();
    conflictRiskSet = flightLegAppearance.getConflictRiskSet();
    flightLegConflictFilter = flightLegAppearance.getFlightLegConflictFilter();

   // Registers only once per type id. The subscription stays while the type id is unchanged, even
   // if the decoration is later switched off; updateFlightLeg then just removes the lines.
   if(showingConflicts && conflictTypeId != null && conflictSubscription == null) {
      conflictSubscription = flight.registerForChangeEvent(conflictTypeId, conflictUpdateListener);
      isConflictUpdateRequired = true;
   }

   if(showingAirspaceConflicts && airspaceConflictTypeId != null && airspaceConflictSubscription == null) {
     airspaceConflictSubscription = flight.registerForChangeEvent(airspaceConflictTypeId, airspaceConflictUpdateListener);
     isConflictUpdateRequired = true;
   }
  }

  /**
   * updates the flight leg such that its embellishments are started according to the traffic timeline position cursor
   * @param pos      the current position of the traffic timeline position cursor
   * @param trajDistance   the distance along the trajectory at which each embellishment shall be started
   */
  protected void update(Position pos, double trajDistance) {
    // No animation happens until validate has found the conflict plugin.
    if(flightConflict == null) return;
    for(int i = 0; i < conflictContainers.length; i++) {
    conflictContainers[i].update(pos, trajDistance);
    }
    airspaceConflicts.update(pos, trajDistance);

  }

  /**
   * updates the preview to show the latest configured decorations
   */
  public void updateFlightLeg() {
    super.updateFlightLeg();

          // Conflicts are rebuilt only after an appearance change or moved vertices. Both flags
          // are cleared afterwards even when nothing was rebuilt.
          if(isConflictUpdateRequired || verticesUpdated) {

      if(showingConflicts && conflictTypeId != null) {
          updateFlightConflicts(true);
      }
      else {
      removeConflictEmbellishments();
      }


      if(showingAirspaceConflicts && airspaceConflictTypeId != null) {
      updateAirspaceConflicts(true);
      }
      else {
          removeAirspaceConflictEmbellishments();
      }

          }
          verticesUpdated = false;
          isConflictUpdateRequired = false;
  }

  protected void notifyUpdatedVertices() {
    verticesUpdated = true;
  }

  public void destroy() {
    super.destroy();
    removeConflictEmbellishments();
    removeAirspaceConflictEmbellishments();
    if(flight != null) {
      if(conflictSubscription != null) {
        flight.unregisterForEvent(conflictSubscription);
      }

      if(airspaceConflictSubscription != null) {
      flight.unregisterForEvent(airspaceConflictSubscription);
      }
    }
  }

  protected FlightLegEmbellishment getConflictEmbellishment(Conflict conflict) {
      // A conflict symbol is drawn only while the conflict time is before the time of closest
      // approach and the risk is at least 2.
      boolean showConflictSymbol = showingConflictSymbols && conflict.getTime() < conflict.getTimeOfClosestApproach() && conflictSymbolRequired(conflict);
      boolean showCallsignSymbol = showingConflictSymbols && callsignSymbolRequired(conflict);
      return new ConflictLine(this, conflict, showConflictSymbol, showCallsignSymbol);
  }



  protected FlightLegEmbellishment getAirspaceConflictEmbellishment(AirspaceConflict conflict) {
    boolean showConflictSymbol = showingConflictSymbols && conflict.getTime() < conflict.getTimeOfClosestApproach();
    return new AirspaceConflictLine(this, conflict, showConflictSymbol);
  }

  protected boolean conflictSymbolRequired(Conflict conflict) {
    if(conflict.getRisk() >= 2) {
      return true;
    }
    else {
      return false;
    }
  }

  protected boolean callsignSymbolRequired(Conflict conflict) {
    // A callsign symbol appears only on the VAW display, for risk 1, and on legs other than the
    // subject flight's.
    if(displayKind == CwpDisplayEnum.VAW_DISPLAY && conflict.getRisk() == 1 && ! isSubjectFlight()) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * returns true if the given conflict is shown in the calling flight leg
   * @param c  the conflict
   * @return  true if the conflict is shown
   */
  protected boolean conflictShownInDisplay(Conflict c) {
    // Hidden when its start is cut off by truncation, or when some other flight is the subject and
    // the conflict does not involve it. A leg that shows the subject flight keeps all of its
    // conflicts.
    if(isTruncated(c.getStartTime()) || (subjectFlight != null && subjectFlight != flight && ! c.involves(subjectFlight))) {
      return false;
    }
    else {
      return true;
    }
  }

  /**
   * returns true if the given airspace conflict is shown in the calling flight leg
   * @param c  the conflict
   * @return  true if the conflict is shown
   */
  protected boolean airspaceConflictShownInDisplay(AirspaceConflict c) {

  return  ! isTruncated(c.getStartTime());
  }

  /**
   * An unforced call is skipped when the flight time matches the last rebuild.
   */
  private void updateFlightConflicts(boolean forceUpdate) {
    if(flightConflict == null || (! forceUpdate && flight.getTime() == conflictsTimeStamp)) {
      return;
    }

  wkgMap.clear();
    ConflictLine cLine = null;
    ConflictList cList = flightConflict.getConflictListWithRisk(conflictTypeId, trajectoryTag, conflictRiskSet);

    boolean reUse = false;
    // Existing lines are parked in wkgMap, keyed by their conflict, and the containers are
    // emptied. A line is matched again only if the new list's conflict equals the old key.
    for(int i = 0; i < conflictContainers.length; i++) {
      FlightLegEmbellishmentContainer container = conflictContainers[i];
      for(int j = 0; j < container.getMembers().size(); j++) {
          cLine = (ConflictLine)container.getMember(j);
          wkgMap.put(cLine.getConflict(),cLine);
      }
      container.suspendFromLayer();
      container.getMembers().clear();
    }

    for(int i = 0; i < cList.size(); i++) {
      Conflict c = (Conflict)cList.get(i);
    if(conflictShownInDisplay(c)) {
        if(flightLegConflictFilter == null || ! flightLegConflictFilter.isSuppressed(this, c)) {
            // Removing a line from the map marks it as kept. Lines still in the map after the loop
            // are destroyed below.
            cLine =(ConflictLine) wkgMap.remove(c);
      reUse = cLine != null;

      if( ! reUse) {
          cLine = (ConflictLine)getConflictEmbellishment(c);
      }

      // A reused line may land in a different container if its risk changed since the last
      // rebuild.
      conflictContainers[c.getRisk()].addMember(cLine);

      // Reset only after the line is back in a container, so that it restarts from its current
      // state.
      if (reUse) {
          cLine.reset();
      }
    }
    }
    }

    if(wkgMap.size() > 0) {
      Iterator iter = wkgMap.values().iterator();
      while(iter.hasNext()) {
        ((ConflictLine)iter.next()).destroy();
      }
    }

  wkgMap.clear();
      // Recorded so that later unforced calls at the same flight time are skipped.
      conflictsTimeStamp = flight.getTime();
  }

  private void updateAirspaceConflicts(boolean forceUpdate) {
    if(flightConflict == null || ( ! forceUpdate && flight.getTime() == airpaceConflictsTimeStamp)) {
      return;
    }
    wkgMap.clear();
    AirspaceConflictLine acLine = null;
    AirspaceConflictList acList = flightConflict.getAirspaceConflicts(trajectoryTag);
    boolean reUse = false;
        // Current airspace lines are parked by conflict so they can be reused. Any that are not
        // matched are destroyed below.
        for(int i = 0; i < airspaceConflicts.getMembers().size(); i++) {
        acLine = (AirspaceConflictLine)airspaceConflicts.getMember(i);
          wkgMap.put(acLine.getConflict(),acLine);
    }



    for(int i = 0; i < acList.size(); i++) {
      AirspaceConflict ac = (AirspaceConflict)acList.get(i);
      if(airspaceConflictShownInDisplay(ac)) {
        if(flightLegConflictFilter == null || ! flightLegConflictFilter.isSuppressed(this, ac)) {
      acLine = (AirspaceConflictLine)wkgMap.remove(ac);
      reUse = acLine != null;
      if( ! reUse) {
        acLine = (AirspaceConflictLine)getAirspaceConflictEmbellishment(ac);
      }
      airspaceConflicts.addMember(acLine);
      if (reUse) {
        acLine.reset();
      }
    }
  }
  }

  if(wkgMap.size() > 0) {
  Iterator iter = wkgMap.values().iterator();
  while(iter.hasNext()) {
    ((AirspaceConflictLine)iter.next()).destroy();
  }
  }
  wkgMap.clear();

  airpaceConflictsTimeStamp = flight.getTime();
  }

  /**
   * Removes any conflict embellishments
   */
  protected void removeConflictEmbellishments() {
    for(int i = 0; i < conflictContainers.length; i++) {
      conflictContainers[i].destroyMembers();
    }
  }

  /**
   * Removes any airspce conflict embellishments
   */
  protected void removeAirspaceConflictEmbellishments() {
    airspaceConflicts.destroyMembers();
  }

  /**
   * Any change event for conflictTypeId forces a full rebuild, regardless of the flight time.
   */
  private EventListener conflictUpdateListener = new EventListener () {
    public void notify(EventObject e) throws RemoteException {
      updateFlightConflicts(true);
    }
  };

  private EventListener airspaceConflictUpdateListener = new EventListener () {
    public void notify(EventObject e) throws RemoteException {
      updateAirspaceConflicts(true);
    }
  };
}
