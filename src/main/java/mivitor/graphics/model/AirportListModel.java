/*
 * Keeps a sortable table of Airport entities and shows each one's latitude and longitude. Each
 * cell read projects the airport position through its controller's projector. The model registers
 * itself for position changes on every airport it adds, so those updates come back into notify.
 * The last sort column is stored in _criterion and re-applied after creation and change events.
 * Every event ends with a full-table event to all listeners.
 */
package mivitor.graphics.model;

import torretec.airspace.entity.Airport;

import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityCreationEvent;
import gsdk.entity.EntityDestructionEvent;
import gsdk.events.EventObject;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Projector;

import java.rmi.RemoteException;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class AirportListModel extends EntityModelImpl implements SortableModel {

  private static final String ID = "Name";
  private static final String LATITUDE = "Latitude";
  private static final String LONGITUDE = "Longitude";

  /**
   * Index into getColumnNames of the last sort; it starts at 0, the name column.
   */
  private int _criterion = 0;
  
  public AirportListModel() {

  }

  public String[] getColumnNames() {
    return new String[] { ID, LATITUDE, LONGITUDE };
  }

   public Object getValueAt(int rowIndex, int columnIndex) throws IllegalArgumentException {
    Airport airport = (Airport)_data.get(rowIndex);

      // The projection runs for every column, including the name column.
      Projector proj = airport.getController().getProjector();
      LatLongPosition pos = proj.toLatLong(airport.getPosition());
    switch(columnIndex) {
      case 0:
        return airport.getName();
      case 1:
        return pos.getLatitudeStr();
      case 2:
        return pos.getLongitudeStr();
      default:
            throw new IllegalArgumentException();
    }
  }

  public void notify(EventObject e) throws RemoteException {
    if(e instanceof EntityCreationEvent) {
      EntityCreationEvent ece = (EntityCreationEvent)e;
      if(ece.getSubject() instanceof Airport)
      {
        Airport airport = (Airport)ece.getSubject();
        // This registration is what routes the airport's position updates back into the
        // EntityChangeEvent branch below.
        airport.registerForChangeEvent("POSITION_CHANGED", this);
        _data.add(ece.getSubject());
      }
      // sort already notifies listeners, and the tail of notify then sends a second full-table
      // event.
      sort(_criterion);
    }
    else if(e instanceof EntityChangeEvent)
    {
        EntityChangeEvent ece = (EntityChangeEvent)e;
        // The row event uses the index from before the re-sort, so it can point at a different row
        // once sort has run.
        int index = getEntityIndex(ece.getSubject().getName());
        fireTableChanged(new TableModelEvent(this, index));
        sort(_criterion);
    }
    else if(e instanceof EntityDestructionEvent) {
      EntityDestructionEvent ede = (EntityDestructionEvent)e;
      if(ede.getSubject() instanceof Airport) {
        Airport entity = (Airport)ede.getSubject();
        for(int i=0; i<_data.size(); i++) {
          Airport current = (Airport)_data.get(i);
          // Rows match by name, not identity, and two null names count as equal. The
          // post-decrement re-checks the slot after the rows shift down.
          if(java.util.Objects.equals(current.getName(), entity.getName()))
            _data.remove(i--);
        }
      }
    }

    // Runs for every event type, including ones this method otherwise ignores.
    java.util.Iterator iterator = _listeners.iterator();
    while(iterator.hasNext()) {
      TableModelListener tml = (TableModelListener)iterator.next();
      tml.tableChanged(new TableModelEvent(this));
    }
  }

  public void sort(int columnIndex) {
    // Stored so creations and position changes keep this order.
    _criterion = columnIndex;
    AirportComparator comparator = new AirportComparator(this.getColumnNames()[columnIndex]);
    java.util.Collections.sort(_data, comparator);
    java.util.Iterator iterator = _listeners.iterator();
    while(iterator.hasNext()) {
      TableModelListener tml = (TableModelListener)iterator.next();
      tml.tableChanged(new TableModelEvent(this));
    }
  }

  private final class AirportComparator implements java.util.Comparator {

    private String _criterionId;

    public AirportComparator(String criterion) {
      super();
      _criterionId = criterion;
    }

    public int compare(Object o1, Object o2) {
      if ((o1 instanceof Airport) && (o2 instanceof  Airport)) {
        Airport a1 = (Airport)o1;
        Airport a2 = (Airport)o2;

        // One projector, taken from the first airport, converts both positions.
        Projector proj = a1.getController().getProjector();
        LatLongPosition a1Pos = proj.toLatLong(a1.getPosition());
        LatLongPosition a2Pos = proj.toLatLong(a2.getPosition());

        if (a1==null || a2== null)
          return -1;
        if (_criterionId.equals(ID))
          return a1.getName().compareTo(a2.getName());
        else if (_criterionId.equals(LATITUDE))
          return signOf(a1Pos.getLatitude() - a2Pos.getLatitude());
        else if(_criterionId.equals(LONGITUDE))
          return signOf(a1Pos.getLongitude() - a2Pos.getLongitude());
        else
          throw new IllegalArgumentException("Unable to sort airports based on criterion " + _criterionId);
      }
      // Mixed or non-Airport arguments compare as -1.
      return -1;
    }

    private int signOf(double value) {
      if (value > 0)
        return 1;
      else if (value < 0)
        return -1;
      return 0;
    }
  }
}
