package mivitor.graphics.pvt;

import atc.tools.pvt.entity.PVTFlight;
import atc.tools.pvt.event.ConflictPointEvent;
import atc.tools.pvt.event.FlightPlanUpdateEvent;
import atc.tools.pvt.event.GeoInfoEvent;

import torretec.ifpl.entity.FlightPlan;

import gsdk.aws.panel.AwsPanelImpl;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;
import gsdk.geometry.LatLongPosition;

import java.awt.Cursor;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

//*******************************************************************************
//****** CLASS : ConflictEngineeringManager
//*******************************************************************************
/**
* This class manages the flight(s) to modify in order to avoid a conflict.<br><br>
* <b>Description</b><br>
* The idea is that when the context is activated on a PVT view<br>
* the operator clicks onto a 4D point (on a trajectory, for example)<br>
* then onto another 4D point (on another trajectory), and so on for another trajectory, etc.<br>
* on which he wants to change the 4D point(s) in order to avoid a future conflict.
*
*/
//*******************************************************************************
public class ConflictEngineeringManager
{
  //---------------------------------------------------------------------------
  // VARIABLES
  //---------------------------------------------------------------------------
  private EventScheduler _eventManager;
  private AwsPanelImpl _display;

  private SubscriptionID _id;
  private PVTFlight _flightRef;
  private List _targets;

  private Cursor savedCursor;
  //****** End : VARIABLES
  //---------------------------------------------------------------------------
  // CONSTRUCTORS
  //---------------------------------------------------------------------------
  public ConflictEngineeringManager(EventScheduler eventManager, AwsPanelImpl display)
  {
    _eventManager = eventManager;
    _display = display;
    _targets = new ArrayList();
  }
  //****** End : CONSTRUCTORS
  //---------------------------------------------------------------------------
  // METHODS
  //---------------------------------------------------------------------------
  public void initConflictEngineeringMode() {
    ConflictPointEventListener listener = new ConflictPointEventListener();
    // Registers only once, so repeated calls keep the first subscription.
    if (_id == null)
    {
      _id = _eventManager.registerForEvent(ConflictPointEvent.class.getName(), listener);
    }
    // Change cursor
    savedCursor = _display.getCursor();
    _display.setCursor(new Cursor(Cursor.HAND_CURSOR));
  }

  //
  public void exitConflictEngineeringMode()
  {
    // The cursor is restored only if one was saved.
    if(savedCursor != null)
    {
      _display.setCursor(savedCursor);
    }
    // Exit undoes all picking state: the subscription, the reference time, every target flag and
    // the info line.
    _eventManager.unregisterForEvent(_id);
    _id = null;
    if (_flightRef != null)
    {
      _flightRef.unsetConflictRefTime();
      _flightRef = null;
    }
    for (int i = 0; i< _targets.size();i++)
    {
      PVTFlight flight =(PVTFlight)_targets.get(i);
      flight.unsetConflictTarget();
    }
    _targets = new ArrayList();
    GeoInfoEvent event = new GeoInfoEvent(null, "", "");
    ((EventScheduler)_eventManager).scheduleNow(event);
  }
  //****** End : exitConflictEngineeringMode
  //
  private void addNewPoint(double worldX,
                           double worldY,
                           double time,
                           PVTFlight flight)
  {
    // The first pick sets the reference. Later picks on other flights become targets. Further
    // picks on the reference flight are ignored.
    if (_flightRef == null)
    { // On enregistre le point d'origine de la séparation de vol physique
      _flightRef = flight;
      _flightRef.setConflictRefTime(time);
      LatLongPosition pos = _display.getProjector().toLatLong(worldX, worldY);
      // On affiche la transformée lat/long du point où le click a eu lieu et le clock time
      GeoInfoEvent event = new GeoInfoEvent(pos, "", "   time ref = " + _display.getTimeManager().getTimeString(time));
      ((EventScheduler)_eventManager).scheduleNow(event);
    }
    else if (!_flightRef.equals(flight))
    {
      // on enregistre le vol dont le FPLV doit (ici en temps relatif a été créé)  être modifié
      _targets.add(flight);
      // A flight already in the list is added again, and each such pick shifts its times once
      // more.
      flight.setConflictTarget(worldX, worldY);
      // on recalcule l'activation time du FPLV à partir de la différence de temps mémorisée lors du mouse listener

      FlightPlan flightPlan =  flight.getInitialFlightPlan();
      // For example, a reference at 600 and a pick at 540 give +60. The target's activation time
      // and ETOT then both move 60 later.
      double deltaT = (_flightRef.getConflictRefTime() - time);
      flightPlan.setActivationTime(flightPlan.getActivationTime() + deltaT);
      // on met à jour l'ETOT du FPLV (en temps absolu) en lui ajoutant une différence de temps donnant l'effet (en temps relatif) souhaité
      Double etot =  flightPlan.getEstimatedTakeOffTime();
      // ETOT is optional. The activation time is always shifted.
      if(etot != null)
      {
        flightPlan.setEstimatedTakeOffTime(new Double(etot.doubleValue() + deltaT));
      }
      FlightPlanUpdateEvent evt  = new FlightPlanUpdateEvent(flightPlan);
      ((EventScheduler)_eventManager).scheduleNow(evt);
    }
  }
  //****** End : addNewPoint
  //****** End : METHODS
  //---------------------------------------------------------------------------
  // INNER CLASSES
  //---------------------------------------------------------------------------

  private final class ConflictPointEventListener implements EventListener
  {
    public void notify(EventObject e) throws RemoteException
    {
      // Other event types reaching this listener are ignored.
      if (e instanceof ConflictPointEvent)
      {
        ConflictPointEvent event = (ConflictPointEvent)e;
        addNewPoint(event.getWorldX(), event.getWorldY(), event.getTime(), event.getFlight());
      }
    }
  }
  //****** End : Class ConflictPointEventListener
  //****** End : INNER CLASSES
  //---------------------------------------------------------------------------
}
//****** End : Class 'ConflictEngineeringManager'
//*******************************************************************************
