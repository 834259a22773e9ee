/*
 * Shows the runways of a single airport picked by entity selection events, and turns row selection
 * into selection events for runway thresholds. A selection of exactly one airport loads that
 * airport's runways into _data. A deselection or a multiple selection clears the table.
 * _lastSelection remembers the highlighted row, so that row's threshold can be deselected before
 * another is selected or the airport changes.
 */
package mivitor.graphics.model;

import atc.tools.pvt.event.EntitySelectionEvent;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Runway;

import gsdk.entity.EntityList;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;

import java.util.ArrayList;

public class AirportTabularDisplayModel extends Model implements EventListener {

  protected Airport _airport = null;

  /**
   * Row of the threshold last selected; -1 means none.
   */
  protected int _lastSelection = -1;
  protected EventScheduler _eventManager;

  private static final String RUNWAY = "Runway";
  private static final String THRESHOLD = "Threshold";
  private static final String HEADING = "Heading";
  private static final String LENGTH = "Length (m)";
  private static final String LATERAL = "Lateral (deg)";
  private static final String GLIDE_ANGLE = "Glide (deg)";

  private static final String ILS = "ILS";
  private static final String STATUS = "Status";
  /**
   * The order here must match the cases in getValueAt.
   */
  private static final String[] columnNames = {RUNWAY, THRESHOLD, HEADING, LENGTH, LATERAL, GLIDE_ANGLE, ILS, STATUS};

  /** Creates a runway model for an airport*/
  public AirportTabularDisplayModel(EventScheduler eventManager) {
    _eventManager = eventManager;
  }

  public String[] getColumnNames() {
    return columnNames;
  }

  public int getColumnCount() {
    return columnNames.length;
  }

  public int getRowCount() {
    if(_airport == null) {
      return 0;
    }
    // The count comes from the airport rather than from the size of _data.
    return _airport.getNumberOfRunways();
  }

  public Object getValueAt(int rowIndex, int columnIndex) throws IllegalArgumentException {
    // With no airport loaded every cell reads as "".
    if((_airport == null) || (_data == null))
      return "";

    Runway runway = (Runway)_data.get(rowIndex);
    switch (columnIndex) {
      case 0:
        return runway.getName();
      case 1:
        // Threshold
        return (runway.getThreshold() != null) ? runway.getThreshold().getName() : "no threshold";
      case 2:
        // Heading
        return Integer.toString(runway.getHeading());
      case 3:
        // Length
        return Integer.toString(runway.getLength());
      case 4:
        // Lateral Angle
        return Double.toString(runway.getLateralAngle());
      case 5:
        // Glide Angle
        return Double.toString(runway.getGlideAngle());
      case 6:
        // ILS ?
        return Boolean.toString(runway.isILSEquipped());
      case 7:
        // Status
        return runway.getStatus().toString(); 
      default:
        throw new IllegalArgumentException();
    }

  }

  public void setAirport(Airport airport) {
    // Changing airport deselects the old threshold and forgets the row. Reloading the same airport
    // keeps the current selection.
    if(airport != _airport) {
      Fix previous = getThreshold(_lastSelection);
      _lastSelection = -1;
      if (previous != null)
        _eventManager.scheduleNow(new EntitySelectionEvent(previous, 0, false));
    }
    if(airport != null) {
      _airport = airport;

      // get data for airport
      _data = new ArrayList();
      EntityList runways = airport.getRunways();
      for(int i=0; i<runways.getSize(); i++) {
        _data.add(runways.getEntity(i));
      }
    }
    else {
      _airport = null;
      _data = null;
    }
    fireChangeListeners();
  }

  public Airport getAirport() {
    return _airport;
  }

  public void notify(EventObject event) {
    if (event instanceof EntitySelectionEvent){
      EntitySelectionEvent ese = (EntitySelectionEvent)event;
      // A single selection of a non-airport entity leaves the table unchanged.
      if(ese.isSelection() && (ese.getSelectedEntityCount() == 1)) {
        if(ese.getEntity() instanceof Airport) {
          Airport airport = (Airport)ese.getEntity();
          setAirport(airport);
        }
      }
      else {
        setAirport(null);
      }
    }
  }

  private Fix getThreshold(int index) {
    // An index of -1 or one outside the rows gives null, and so does an empty table.
    if((_data != null) && (index >= 0) && (index < _data.size()))
      return ((Runway) _data.get(index)).getThreshold();
    return null;
  }

  /**
   * The previous threshold is deselected before the new one is selected. The index is stored even
   * when it holds no fix, so passing -1 just clears the selection.
   */
  public void selectThreshold(int index) {
    Fix previous = getThreshold(_lastSelection);
    Fix fix = getThreshold(index);
    if (previous != null)
      _eventManager.scheduleNow(new EntitySelectionEvent(previous, 0, false));

    if (fix != null) {
      _eventManager.scheduleNow(new EntitySelectionEvent(fix, 1, true));
    }
    _lastSelection = index;
  }
}
