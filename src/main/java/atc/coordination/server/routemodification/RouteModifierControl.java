/*
 * Keeps, for each flight callsign, the list of working trajectories currently being edited and
 * publishes that list as a RouteModificationEvent whenever it changes. Updates and deletions of
 * system flight plans tagged WORKING* arrive through two listeners. These turn the tag into a
 * trajectory owner and add or remove that owner's record. Interruptions and transfers publish the
 * current list again with an interruption attached, but only for flights that still have records.
 */
package atc.coordination.server.routemodification;

import atc.coordination.common.routemodification.RouteModificationInterruption;
import atc.coordination.common.routemodification.WorkingTrajectoryList;
import atc.coordination.common.routemodification.WorkingTrajectoryRecord;
import atc.coordination.events.routemodification.RouteModificationEvent;
import atc.fm.client.FlightService;
import atc.fm.client.SystemFlightPlanEvent;
import atc.fm.entity.Flight;
import atc.fm.entity.WorkingTrajectoryOwner;
import atc.fm.events.SFPLDeletedEvent;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.scenario.Scenario;

import java.rmi.RemoteException;
import java.util.HashMap;

/**
 * The core CWP has an instance of Route Modifier control to publish route
 * modifications and interruptions to other components
 */
public class RouteModifierControl
{
  private Scenario scenario;
  private FlightService service;

  // A table of working trajectories for each flight
  private HashMap modifiedFlights = new HashMap();

  public RouteModifierControl(Scenario scenario, FlightService flightService)
  {
    this.scenario = scenario;
    this.service = flightService;
    // The listener fields are initialised before this constructor body runs, so they are non-null
    // here; both subscriptions use the WORKING* tag pattern.
    service.registerForSystemFlightPlanEvent(trajectoryUpdatedListener, "WORKING*");
    service.registerForSFPLDeletedEvent(trajectoryDeletedListener, "WORKING*");
  }

  /**
   * The interruption is notified as a separate event. Notify all the current
   * trajectory recipients for this flight.
   */
  public void notifyFlightModifierInterrupt(String authorityUnitName, String authorityCwpName, Flight flight)
  {
    // No list means the flight never had a working trajectory, and an empty list means all have
    // finished; in both cases no interruption is published.
    WorkingTrajectoryList trajectoryList = (WorkingTrajectoryList) modifiedFlights.get(flight.getCallsign());
    if (trajectoryList != null)
    {
      if (trajectoryList.getRecords().size() > 0)
      {
        notifyFlightModifierListeners(trajectoryList, new RouteModificationInterruption(authorityUnitName, authorityCwpName));
      }
    }
  }

  /**
   * Notify a flight transfer. Interrupt the current trajectory refurbishments.
   */
  public void notifyFlightTransfer(Flight flight, String unitName)
  {
    // The literal TRANSFER is passed where a CWP name is expected, so recipients see a transfer as
    // an interruption from that unit.
    notifyFlightModifierInterrupt(unitName, "TRANSFER", flight);
  }

  /**
   * Publishes only when something changed. If the owner has no record, or its record carries a
   * different tag, a new record is built and added. For example, a repeated update with the same
   * owner and tag publishes nothing.
   */
  public void notifyFlightModifier(Flight flight, WorkingTrajectoryOwner trajectoryOwner, String trajectoryTag)
  {
    WorkingTrajectoryList trajectoryList = (WorkingTrajectoryList) modifiedFlights.get(flight.getCallsign());
    if (trajectoryList == null)
    {
      trajectoryList = new WorkingTrajectoryList(flight.getCallsign());
      modifiedFlights.put(flight.getCallsign(), trajectoryList);
    }
    WorkingTrajectoryRecord rec = trajectoryList.getTrajectoryRecord(trajectoryOwner);
    if (rec == null || !rec.getTag().equals(trajectoryTag))
    {
      rec = new WorkingTrajectoryRecord(flight.getCallsign(), trajectoryOwner, trajectoryTag); // add
      trajectoryList.addTrajectoryRecord(rec);
      notifyFlightModifierListeners(trajectoryList, null);
    }
  }

  public void notifyFlightModifierFinished(Flight flight, WorkingTrajectoryOwner trajectoryOwner)
  {
    WorkingTrajectoryList trajectoryList = (WorkingTrajectoryList) modifiedFlights.get(flight.getCallsign());
    if (trajectoryList != null)
    {
      // The list is republished only if the owner actually had a record, so deletions for unknown
      // owners produce no event.
      if (trajectoryList.removeTrajectoryRecord(trajectoryOwner) != null)
      {
        notifyFlightModifierListeners(trajectoryList, null);
      }
    }
  }

  /**
   * Publish the all the working trajectories for this flight. Also include a
   * route modification interruption, if any.
   */
  private void notifyFlightModifierListeners(WorkingTrajectoryList workingTrajectories, RouteModificationInterruption flightModificationInterruption)
  {
    // The event carries the whole list, not just the changed record; the interruption is null for
    // ordinary add and finish updates.
    RouteModificationEvent event = new RouteModificationEvent(workingTrajectories);
    event.routeModificationInterruption = flightModificationInterruption;
    scenario.getEventManager().scheduleNow(event);
  }

  /**
   * All system flight plans with the tag WORKING* are working trajectories
   */
  private EventListener trajectoryUpdatedListener = new EventListener() {
    public void notify(EventObject e) throws RemoteException
    {
      SystemFlightPlanEvent sfpe = (SystemFlightPlanEvent) e;
      // The owner is derived from the plan tag; tags that do not yield a valid owner are ignored.
      WorkingTrajectoryOwner owner = new WorkingTrajectoryOwner(sfpe.getTag());
      if (owner.isValid)
      {
        notifyFlightModifier((Flight) sfpe.getFlight(), owner, sfpe.getTag());
      }
    }
  };

  private EventListener trajectoryDeletedListener = new EventListener() {
    public void notify(EventObject e) throws RemoteException
    {
      // The deleted plan's tag identifies whose working trajectory has finished.
      SFPLDeletedEvent sfpde = (SFPLDeletedEvent) e;
      WorkingTrajectoryOwner owner = new WorkingTrajectoryOwner(sfpde.getTag());
      if (owner.isValid)
      {
        notifyFlightModifierFinished((Flight) sfpde.getFlight(), owner);
      }
    }
  };
}
