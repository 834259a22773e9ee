/*
 * Lists flights for the PVT display as sortable table rows of callsign, start time, airports and
 * flight levels. The constructor uses its tag to choose which entity manager feeds it: GROUND
 * listens to the flight manager and AIRCRAFT to the piloted flight manager. Both modes also
 * receive system flight plan events from the scheduler. notify then appends flights on CREATED,
 * removes them on DESTROY, and refreshes the row of a flight whose plan event arrives. Unlike the
 * other list models, sort here only reorders the inherited _data list; removeFlight follows it
 * with fireTableDataChanged.
 */
package mivitor.graphics.model;

import atc.fm.client.SystemFlightPlanEvent;
import atc.fm.entity.Flight;
import atc.ias.entity.TrackDestructionEvent;
import atc.pm.entity.PilotedFlightDestructionEvent;
import atc.tools.pvt.entity.PVTFlight;
import atc.tools.pvt.entity.PilotedPVTFlight;
import torretec.airspace.entity.Airport;

import gsdk.entity.Entity;
import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class FlightListModel extends Model implements EventListener, SortableModel {

  private static final String  ID = "Callsign";
  private static final String  START_TIME = "Start time";
  private static final String  ADEP = "Adep";
  private static final String  ADES = "Ades";
  private static final String  RFL = "RFL";
  private static final String  IFL_CFL = "IFL / CFL";
  
  /**
   * Display mode fixed at construction; notify also checks it to choose how a created entity is
   * cast.
   */
  private final String _tag;
  private int _sortingCriterion; 
  
  private TimeManager _timeManager;
  private EventScheduler _scheduler;
  
  
  public FlightListModel(TimeManager timeManager, EventScheduler scheduler, String tag, 
      EntityManager flightplanManager, EntityManager flightManager, EntityManager pilotedFlightManager) {
    
    _data = new ArrayList();
    // Default ordering is by start time, index 1 in getColumnNames.
    _sortingCriterion = 1; 
        
    _timeManager = timeManager;
    _scheduler = scheduler;
    _tag = tag;
    
    if (_tag.equals("GROUND")){
      flightManager.registerForChangeEvent("CREATED", this);
      flightManager.registerForChangeEvent("DESTROY", this);
      _scheduler.registerForEvent(TrackDestructionEvent.class.getName(), this);
    } else if (_tag.equals("AIRCRAFT")){    
      pilotedFlightManager.registerForChangeEvent("CREATED", this);
      pilotedFlightManager.registerForChangeEvent("DESTROY", this);
      _scheduler.registerForEvent(PilotedFlightDestructionEvent.class.getName(), this);
    } else {
      // With an unknown tag no creation or destruction sources are registered, but flight plan
      // events below still are.
      Reporter.Message("FlightListModel - Unknown PVT display mode.");
    }
    
    _scheduler.registerForEvent(SystemFlightPlanEvent.class.getName(), this);
    
  }
  
  public String[] getColumnNames() {
    return new String[]{ID, START_TIME, ADEP, ADES, RFL, IFL_CFL};
  }

  public Object getValueAt(int rowIndex, int columnIndex) throws IllegalArgumentException {
    
    PVTFlight flight = (PVTFlight)_data.get(rowIndex);
    
    switch(columnIndex) {
      
      case 0: 
        return flight.getCallsign();
      case 1: 
        // The shown time is the plan's airborne activation time, formatted by the shared
        // TimeManager.
        return _timeManager.getTimeString(flight.getInitialFlightPlan().getAirborneActivationTime());
      case 2: 
        return getAirportName(flight.getInitialFlightPlan().getOriginAirport());
      case 3: 
        return getAirportName(flight.getInitialFlightPlan().getDestinationAirport());
      case 4: 
        return Integer.toString(flight.getInitialFlightPlan().getRFL());
      case 5: 
        return getIFLCFL(flight);
      default: 
        throw new IllegalArgumentException();
    }
  }
    
  private String getAirportName(Airport airport) {
    // A missing airport is shown, and sorted, as the text unknown.
    return (airport == null) ? "unknown" : airport.getName();
  }

  private String getIFLCFL(PVTFlight flight) {     
    
    StringBuffer result = new StringBuffer();
    int ifl = flight.getInitialFlightPlan().getInitialAFL();
    int cfl = flight.getInitialFlightPlan().getInitialCFL();

    // -675 marks a missing flight level
    if (ifl != -675 || cfl != -675){

      if(ifl != -675){
        result.append(ifl);
      } else {
        result.append("-");
      }

      if (cfl != -675) {
        if (cfl != ifl) result.append(" / "+cfl);
      } else {
        result.append(" / -");    
      }
    }
    
    return result.toString();
    
  }
  
  private void addFlight(PVTFlight aFlight) {
    // New flights go to the end of the list without re-sorting, until a later removal or an
    // explicit sort reorders them.
    _data.add(getRowCount(), aFlight);
    fireTableDataChanged();
  }

  private void removeFlight(PVTFlight flight) {
    _data.remove(flight);
    // A removal re-applies the last criterion, so rows appended since the previous sort are put in
    // order too.
    sort(_sortingCriterion);
    fireTableDataChanged();
  }
  
  public void sort(int criterion) throws IllegalArgumentException {
    
    // Only records the criterion and reorders. Listeners are not notified here, so a caller that
    // sorts directly must call fireTableDataChanged to refresh the view.
    _sortingCriterion = criterion;    
    //Create your own comparator
    FlightComparator comparator = new FlightComparator(getColumnNames()[criterion]);    
    Collections.sort(_data, comparator);
    
  }

  public void fireTableDataChanged() {
    
    Iterator iterator =  _listeners.iterator();
    while( iterator.hasNext() ) {
      TableModelListener tml = (TableModelListener)iterator.next();
      tml.tableChanged(new TableModelEvent(this));
    }
  }
  
  public void notify(EventObject event) {
    
    Reporter.Debug("FlightListModel.notify " + event);
    
    if( event instanceof EntityChangeEvent ) {
      
      EntityChangeEvent ece = (EntityChangeEvent)event;
      Entity   entity = ece.getSubject();
      // In GROUND mode the subject is cast to PVTFlight and otherwise to PilotedPVTFlight, so a
      // subject of another type raises a ClassCastException.
      if(ece.getTopic().equals("CREATED")) {
        if (_tag.equals("GROUND")){
          PVTFlight flight = (PVTFlight)entity;
          addFlight(flight);
        } else {
          PilotedPVTFlight flight = (PilotedPVTFlight)entity;
          addFlight(flight);
        }
      } 
      else if(ece.getTopic().equals("DESTROY")) {
        // Destroyed entities that are not PVTFlights are ignored.
        if( entity instanceof PVTFlight ){
          PVTFlight flight = (PVTFlight)entity;
          removeFlight(flight);
        } 
      }
      
    }
    
    else if (event instanceof SystemFlightPlanEvent) {
      
      //Get flight from flightPlan
      SystemFlightPlanEvent ifplEvent = (SystemFlightPlanEvent)event;
      Flight flight = (Flight)ifplEvent.getFlight();
      
      //Find corresponding row
      for (int i = 0; i < _data.size(); i++)  {
        
        // Every row equal to the event's flight gets a row-level event for each listener, so only
        // those rows are repainted.
        PVTFlight f = getFlight(i);
        
        //If there is a flight look whether its the one we are looking for
        if (f != null && f.equals(flight)) {
          //Make sure things are reprinted
          for( int l=0; l<_listeners.size(); l++ ) {
            TableModelListener listener = (TableModelListener)_listeners.get(l);
            listener.tableChanged(new TableModelEvent(this, i));
          }
        }
      }
    }
    
  }
  
  public PVTFlight getFlight(int index){   
    PVTFlight flight = null;
    // Returns null for an index outside the list rather than throwing.
    if( (index>=0)&&(index<_data.size()) ) {
      flight =(PVTFlight)_data.get(index);
    }
    return flight;    
  }
  
  public int indexOf(String callsign){
    
    int result = -1;
    int i = 0;
    
    for (i = 0; i < _data.size(); i++){      
      // Returns the first row whose callsign matches, or -1 when none does.
      if (((PVTFlight)_data.get(i)).getCallsign().equals(callsign)) return i;
    }
    
    return result;
    
  }
    
  private final class FlightComparator implements Comparator {
    
    //Members
    private String  _criterionId;
    
    public FlightComparator(String criterion) {
      _criterionId = criterion;
    }
    
    public int compare(Object o1, Object o2) {
      
      //Check the input parameters
      if (!(o1 instanceof PVTFlight) || !(o2 instanceof PVTFlight)) return -1;
      
      //Convert
      PVTFlight f1 = (PVTFlight)o1;
      PVTFlight f2 = (PVTFlight)o2;
      
      //If any attribute is null, treat as lesser
      if (f1 == null || f2 == null) return -1;
      
      if (_criterionId.equals(ID)) {
        //Sorting by callsign, use a string comparison
        return f1.getCallsign().compareTo(f2.getCallsign());
      }
      
      else if (_criterionId.equals(START_TIME)){
        // Sorting uses the plan's activation time, reduced to -1, 0 or 1 by signOf.
        return signOf((f1.getInitialFlightPlan().getActivationTime() - f2.getInitialFlightPlan().getActivationTime()));      
      }
      
      else if (_criterionId.equals(ADEP)){
        return getAirportName(f1.getInitialFlightPlan().getOriginAirport()).compareTo(
            getAirportName(f2.getInitialFlightPlan().getOriginAirport()));      
      }
      
      else if (_criterionId.equals(ADES)){
        return getAirportName(f1.getInitialFlightPlan().getDestinationAirport()).compareTo(
            getAirportName(f2.getInitialFlightPlan().getDestinationAirport()));      
      }
      
      else if (_criterionId.equals(RFL)){
        return f1.getInitialFlightPlan().getRFL() - f2.getInitialFlightPlan().getRFL();     
      }
      
      else if (_criterionId.equals(IFL_CFL)){
        // Compares the formatted level text, so ordering goes by characters: "350" sorts before
        // "90" because '3' precedes '9'.
        return (getIFLCFL(f1).compareTo(getIFLCFL(f2)));
      }
      
      else {
        throw new IllegalArgumentException("Unable to sort fixes based on " +
        "criterion " + _criterionId);
      }
      
    }
    
     private int signOf(double value) {
      if (value > 0)
        return 1;
      else if (value < 0)
        return -1;
      else
        return 0;
     }
    
  } //Comparator
  
}
