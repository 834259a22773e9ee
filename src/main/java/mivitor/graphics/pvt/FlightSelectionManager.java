/*
 * Turns flight selection requests into FlightSelectionEvent objects and hands each one to the
 * shared EventScheduler for immediate dispatch through scheduleNow. Each method tags its event
 * with its own integer code (2, 1, 3 or 4), so listeners can tell which kind of request produced
 * the list. A null conflict or a null flight still publishes an event, carrying a null list.
 */
package mivitor.graphics.pvt;

import atc.mtcd.entity.Conflict;
import atc.tools.pvt.entity.PVTFlight;
import atc.tools.pvt.event.FlightSelectionEvent;

import gsdk.events.EventScheduler;

import java.util.ArrayList;
import java.util.List;

public class FlightSelectionManager
{
  private EventScheduler _eventManager;

  public FlightSelectionManager(EventScheduler eventManager)
  {
    _eventManager = eventManager;
  }

  /**
   * Publishes a list of flights
   */
  public void selectFlights(List flights)
  {
    _eventManager.scheduleNow(new FlightSelectionEvent(flights, 2));
  }

  /**
   * Publishes the flights of a conflict
   */
  public void selectConflict(Conflict conflict)
  {
    if (conflict != null)
    {
      // A fresh list holds exactly two entries, the conflict's first flight and then its second.
      List flights = new ArrayList();
      flights.add(conflict.getFlight1());
      flights.add(conflict.getFlight2());

      _eventManager.scheduleNow(new FlightSelectionEvent(flights, 1));
    }
    else
      _eventManager.scheduleNow(new FlightSelectionEvent(null, 1));
  }

  /**
   * Publishes a flight for IFPL display
   */
  public void selectIFPL(PVTFlight flight)
  {
    if (flight != null)
    {
      List flights = new ArrayList();
      flights.add(flight);

      _eventManager.scheduleNow(new FlightSelectionEvent(flights, 3));
    }
    else
      _eventManager.scheduleNow(new FlightSelectionEvent(null, 3));
  }

  /**
   * Publishes a list of flights selected through their callsign labels
   */
  public void selectCallsignLabel(List flights)
  {
    _eventManager.scheduleNow(new FlightSelectionEvent(flights, 4));
  }
}
