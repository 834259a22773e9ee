/*
 * Keeps the flight legs drawn on a panel as one live group owned by a master key. Each flight leg
 * request, by its event type, adds a leg, starts a new group, toggles, or returns to an earlier
 * group. Groups set aside are hidden and pushed on a stack, and popping the stack shows them
 * again. Two listeners rebuild a flight's legs when its plan changes or when it is in a live
 * conflict. initialise must run first, because it creates the lists that every other method uses.
 */
package mivitor.screenmanager.displays;

import atc.fm.client.SystemFlightPlanEvent;
import atc.fm.entity.Flight;
import atc.mtcd.entity.Conflict;
import atc.mtcd.entity.ConflictChangeList;
import atc.mtcd.entity.ConflictList;
import atc.mtcd.events.MTCDUpdateEvent;

import mivitor.graphics.flightleg.FlightLeg;
import mivitor.graphics.pvd.FlightLegRequestEvent;
import mivitor.graphics.pvd.PVDLayers;
import mivitor.screenmanager.LegCreater;
import mivitor.screenmanager.LegCreaterImpl;
import mivitor.screenmanager.LegEntry;
import mivitor.screenmanager.ScreenManager;

import gsdk.aws.AwsPanel;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.List;

//! This class stores all the leg display data information.
public class EATMPFlightLegManager implements FlightLegManager {

  protected ArrayList flightLegs;
  private LegCreater legInitialiser;
  /**
   * Key of the request that owns the live group, or null when there is none. Under event type 3 it
   * holds a flight name instead.
   */
  private String masterKey;
  /**
   * Stack of FlightSetStore groups. The last element is the top.
   */
  private List oldFlightLegs;
  /**
   * Set when an event type 1 repeats the current key. The next event type 2 for that key then only
   * clears this flag and does not close the group.
   */
  protected boolean EVonCurrentFlight = false;

  /**
   * One set-aside group: its entries together with the master key that owned them, so that a
   * restore brings both back.
   */
  private class FlightSetStore {
    private List _flightLegs = new ArrayList();
    private String _masterKey;

    public FlightSetStore(String masterKey) {
      _masterKey = masterKey;
    }

    public void addFlightLeg(LegEntry legEntry) {
      _flightLegs.add(legEntry);
    }

    public LegEntry getFlightLeg(int index) {
      return (LegEntry) _flightLegs.get(index);
    }

    public int getFlightLegCount() {
      return _flightLegs.size();
    }

    public void destroyFlightLegs() {
      LegEntry entry = null;
      for (int x = _flightLegs.size() - 1; x > 0; x--) {
        entry = (LegEntry) _flightLegs.get(x);

        if (entry.getLeg() != null) {
          entry.getLeg().destroy();
        }
      }
      _flightLegs.clear();
    }

    public String getMasterKey() {
      return _masterKey;
    }
  }

  //  Handler for Flight (SystemFlightPlanEvent) Updates
  //  Updates all legs associated with the flight if the flight changes.
  private class LegTrajectoryUpdater implements EventListener {
    /**
     * Entries are matched by object identity with the event's flight, and every match is rebuilt.
     */
    @Override
    public void notify(EventObject e) {
      SystemFlightPlanEvent TRE = (SystemFlightPlanEvent) e;
      Flight flight = (Flight) TRE.getFlight();

      LegEntry LE;
      for (int l = 0; l < flightLegs.size(); ++l) {
        LE = (LegEntry) flightLegs.get(l);
        if (LE.getId() == flight) {
          replaceTrajectoryLeg(LE);
        }
      }
    }
  }

  //  Handler for MTCD Updates
  //  Replaces the legs of both flights of every live conflict.
  private class LegConflictUpdater implements EventListener {
    @Override
    public void notify(EventObject e) {
      if (flightLegs.size() == 0)
        return;

      MTCDUpdateEvent MUE = (MTCDUpdateEvent) e;
      ConflictChangeList CCL = MUE.getChangeList();
      ConflictList liveConflicts = CCL.getLiveConflicts();

      Reporter.Debug("Updating flight leg with conflict updates");
      Conflict C;
      // A flight that is in several live conflicts has its legs rebuilt once for each conflict.
      for (int c = 0; c < liveConflicts.size(); ++c) {
        C = liveConflicts.get(c);

        replaceLegForAircraft(C.getFlight1());
        replaceLegForAircraft(C.getFlight2());
      }

    }
  }

  @Override
  public void setScreenManager(ScreenManager screenManager) {

  }

  @Override
  public void initialise(AwsPanelManager panelManager, AwsPanel parentPanel) {
    flightLegs = new ArrayList();
    oldFlightLegs = new ArrayList();
    legInitialiser = new LegCreaterImpl();
    panelManager.getEventManager().registerForEvent(SystemFlightPlanEvent.class.getName(), new LegTrajectoryUpdater());
    panelManager.getEventManager().registerForEvent(MTCDUpdateEvent.class.getName(), new LegConflictUpdater());
  }

  /**
   * Returns the first entry with the same flight name, tag and leg type, or null. Flights are
   * compared by name here, not by identity.
   */
  private LegEntry find(Flight flight, String tag, int legType) {

    LegEntry LE;
    for (int l = 0; l < flightLegs.size(); ++l) {
      LE = (LegEntry) flightLegs.get(l);

      if (flight.getName().equals(LE.getId().getName()) && tag.equals(LE.getTag()) && (legType == LE.getLegType())) {
        return LE;
      }
    }

    return null;
  }

  private void removeAllLegs() {
    // Walks backward so that each removal does not shift the entries still to visit. Legs are
    // destroyed, not hidden, so they cannot be restored.
    for (int l = flightLegs.size() - 1; l >= 0; l--) {

      LegEntry entry = (LegEntry) flightLegs.get(l);
      entry.getLeg().destroy();
      flightLegs.remove(entry);
    }

  }

  private void replaceLegForAircraft(Flight flight) {
    LegEntry LE;
    for (int l = 0; l < flightLegs.size(); ++l) {
      LE = (LegEntry) flightLegs.get(l);

      if (LE.getId() == flight) {
        replaceTrajectoryLeg(LE);
      }
    }

  }

  private void replaceTrajectoryLeg(LegEntry entry) {
    // The panel is read before destroy so that the rebuilt leg goes back onto the same panel, on
    // the layer for the entry's tag.
    AwsPanel display = entry.getLeg().getWidget().getDisplay();
    entry.getLeg().destroy();
    entry.setLeg(legInitialiser.createFlightLeg(entry));

    display.addWidget(entry.getLeg().getWidget(), PVDLayers.getFlightLegLayers().getTrajectoryLayer(entry.getTag()));
  }

  private void createLeg(FlightLegRequestEvent FRE) {
    AwsPanel display = FRE.getPanel();

    FlightLeg newLeg = legInitialiser.createFlightLeg(FRE);

    display.addWidget(newLeg.getWidget(), PVDLayers.getFlightLegLayers().getTrajectoryLayer(newLeg.getTrajectoryTag()));
    newLeg.getWidget().lower();

    LegEntry entry = legInitialiser.createLegEntry(FRE, newLeg);

    flightLegs.add(entry);
  }

  /**
   * Pushes legs whose type is not 1 onto the stack, hidden. The live list is then emptied; type 1
   * entries are destroyed.
   */
  private void storeCurrentLegs() {
    LegEntry entry;
    int x = 0;
    // Captures the master key still in force, because callers change it only after this method
    // returns.
    FlightSetStore flightsStore = new FlightSetStore(masterKey);

    for (x = 0; x < flightLegs.size(); x++) {
      entry = (LegEntry) flightLegs.get(x);

      if (entry.getLegType() != 1) {
        flightsStore.addFlightLeg(entry);
        entry.getLeg().getWidget().setVisible(false);
      } else {
        entry.getLeg().destroy();
      }
    }

    oldFlightLegs.add(flightsStore);

    // The stored entries keep their legs; only legs of leg type 1 were destroyed above.
    for (x = flightLegs.size() - 1; x >= 0; x--) {
      entry = (LegEntry) flightLegs.get(x);
      flightLegs.remove(entry);
    }
  }

  private void restoreCurrentLegs() {
    FlightSetStore flightsStore;
    LegEntry entry;
    int x = 0;

    // The current legs are destroyed first. With an empty stack the method stops here and the
    // master key is left unchanged.
    removeAllLegs();

    if (oldFlightLegs.size() > 0) {

      // Pops the top group: its entries return in their stored order and become visible, and its
      // key becomes the master key again.
      flightsStore = (FlightSetStore) oldFlightLegs.get(oldFlightLegs.size() - 1);

      for (x = 0; x < flightsStore.getFlightLegCount(); x++) {
        entry = flightsStore.getFlightLeg(x);
        flightLegs.add(x, entry);
        entry.getLeg().getWidget().setVisible(true);
      }

      masterKey = flightsStore.getMasterKey();
      flightsStore = null;

      oldFlightLegs.remove(oldFlightLegs.size() - 1);
    }

  }

  @Override
  public String toString() {
    LegEntry le;
    StringBuffer stringBuffer = new StringBuffer();

    for (int l = 0; l < flightLegs.size(); ++l) {
      le = (LegEntry) flightLegs.get(l);
      stringBuffer.append(l + " " + le.toString() + "\n");
    }

    return stringBuffer.toString();
  }

  private String getMasterKey() {
    return masterKey;
  }

  private void setMasterKey(String newMasterKey) {
    this.masterKey = newMasterKey;
  }

  private List getOldFlightLegs() {
    return oldFlightLegs;
  }

  @Override
  public void processFlightLegRequest(FlightLegRequestEvent FRE) {
    Flight flight = FRE.getFlight();
    String tag = FRE.getTag();
    String key = FRE.getKey();
    int legType = FRE.getLegType();
    int eventType = FRE.getEventType();
    String masterKey = getMasterKey();
    List oldFlightLegs = getOldFlightLegs();

    if (key == null) {
      Reporter.Warning("No flight leg drawn for " + flight.getName() + " no key given!");
      return;
    }

    // Event type 1 groups by request key. Example: with no group, key A draws a leg and A becomes
    // master. Key B then hides and stores A's legs, draws B's leg and makes B master. A type 2 for
    // B then destroys B's legs and restores A's.
    if (eventType == 1) {
      if (masterKey == null) {
        createLeg(FRE);
        setMasterKey(FRE.getKey());
      }

      else if (!masterKey.equals(FRE.getKey())) {
        storeCurrentLegs();
        createLeg(FRE);
        setMasterKey(FRE.getKey());
      }

      else {
        EVonCurrentFlight = true;
      }
    }

    else if (eventType == 2) {
      // Only the current key closes the group. If the flag from a repeated type 1 is set, this
      // event is absorbed instead.
      if (masterKey != null && masterKey.equals(FRE.getKey())) {
        if (!EVonCurrentFlight) {
          setMasterKey(null);

          if (oldFlightLegs != null) {
            restoreCurrentLegs();
          }
        }
        EVonCurrentFlight = false;
      } else
        Reporter.Warning("Can't happen state!");
    }

    else if (eventType == 3) {
      // Event type 3 groups by flight name and never stacks. Another flight's legs are destroyed
      // outright, and repeating an existing flight, tag and leg type clears the whole group.
      if (masterKey == null) {
        createLeg(FRE);
        setMasterKey(flight.getName());
      }

      else if (!masterKey.equals(flight.getName())) {
        removeAllLegs();
        createLeg(FRE);
        setMasterKey(flight.getName());
      }

      else {
        LegEntry legExists = find(flight, tag, legType);

        if (legExists == null) {
          createLeg(FRE);
        } else {
          removeAllLegs();

          setMasterKey(null);
        }
      }
    }

    else if (eventType == 4) {
      // Like type 1, except that a repeated key adds another leg to the current group.
      if (masterKey == null) {
        createLeg(FRE);
        setMasterKey(FRE.getKey());
      } else if (!masterKey.equals(FRE.getKey())) {
        storeCurrentLegs();
        createLeg(FRE);
        setMasterKey(FRE.getKey());
      } else
        createLeg(FRE);
    }

    else if (eventType == 5) {
      // Drops the current group and returns to the previous group on the stack, if there is one.
      removeAllLegs();

      setMasterKey(null);
      if (oldFlightLegs != null) {
        restoreCurrentLegs();
      }
    }

    else {
      Reporter.Warning("Unrecognised event type!");
    }

  }

}
