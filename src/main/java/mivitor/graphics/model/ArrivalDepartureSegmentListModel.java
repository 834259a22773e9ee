/*
 * Keeps a sortable table of arrival/departure segments, with each segment's airport and runway
 * names. Creation events append a segment and re-sort by the stored column. Destruction events
 * remove every equal row. Each event and each sort sends a full-table event to all listeners.
 */
package mivitor.graphics.model;

import torretec.airspace.entity.ArrivalDepartureSegment;

import gsdk.entity.EntityCreationEvent;
import gsdk.entity.EntityDestructionEvent;
import gsdk.events.EventObject;

import java.rmi.RemoteException;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class ArrivalDepartureSegmentListModel extends EntityModelImpl implements SortableModel {

  private static final String ID = "Name";
  private static final String AIRPORT = "Airport";
  private static final String RUNWAY = "Runway";
  /**
   * Last sort column index, re-applied after each creation; it starts at 0, the name column.
   */
  private int _criterion = 0;

  /** Creates an arrival/departure segment list model*/
  public ArrivalDepartureSegmentListModel() {

  }

  public String[] getColumnNames() {
    return new String[] {ID, AIRPORT, RUNWAY};
  }

  public Object getValueAt(int rowIndex, int columnIndex) throws IllegalArgumentException {
    ArrivalDepartureSegment segment = (ArrivalDepartureSegment)_data.get(rowIndex);
    switch(columnIndex) {
      case 0 : return segment.getName();
      // Reads through the segment's airport and runway. The comparator does the same when sorting
      // on those columns.
      case 1 : return segment.getAirport().getName();
      case 2 : return segment.getRunway().getName();
      default:
          throw new IllegalArgumentException();
    }
  }

  public void notify(EventObject e) throws RemoteException {
    if(e instanceof EntityCreationEvent) {
      EntityCreationEvent ece = (EntityCreationEvent)e;
      if(ece.getSubject() instanceof ArrivalDepartureSegment) {
        _data.add(ece.getSubject());
      }
      // sort notifies listeners once here, and the tail of notify sends a second event.
      sort(_criterion);
    }
    else if(e instanceof EntityDestructionEvent) {
      EntityDestructionEvent ede = (EntityDestructionEvent)e;
      if(ede.getSubject() instanceof ArrivalDepartureSegment) {
        ArrivalDepartureSegment entity = (ArrivalDepartureSegment)ede.getSubject();
        for(int i=0; i<_data.size(); i++) {
          Object current = _data.get(i);
          // equals is called on the destroyed entity against each row. Post-decrementing i
          // re-checks the slot after the rows shift.
          if(entity.equals(current))
            _data.remove(i--);
        }
      }
    }

    java.util.Iterator iterator = _listeners.iterator();
    while(iterator.hasNext()) {
      TableModelListener tml = (TableModelListener)iterator.next();
      tml.tableChanged(new TableModelEvent(this));
    }
  }

  public void sort(int columnIndex) {
    // columnIndex must index getColumnNames, so only 0 to 2 are valid.
    _criterion = columnIndex;
    ArrivalDepartureSegmentComparator comparator = new ArrivalDepartureSegmentComparator(this.getColumnNames()[columnIndex]);
    java.util.Collections.sort(_data, comparator);
    java.util.Iterator iterator = _listeners.iterator();
    while(iterator.hasNext()) {
      TableModelListener tml = (TableModelListener)iterator.next();
      tml.tableChanged(new TableModelEvent(this));
    }
  }

  private final class ArrivalDepartureSegmentComparator implements java.util.Comparator {

    private String _criterionId;

    public ArrivalDepartureSegmentComparator(String criterion) {
      super();
      _criterionId = criterion;
    }

    public int compare(Object o1, Object o2) {
      if ((o1 instanceof  ArrivalDepartureSegment) && (o2 instanceof ArrivalDepartureSegment)) {
        ArrivalDepartureSegment s1 = (ArrivalDepartureSegment)o1;
        ArrivalDepartureSegment s2 = (ArrivalDepartureSegment)o2;

        if( s1==null || s2== null)
          return -1;

        // Name, airport and runway columns each compare names lexicographically.
        if (_criterionId.equals(ID))
          return s1.getName().compareTo(s2.getName());
        else if (_criterionId.equals(AIRPORT))
          return s1.getAirport().getName().compareTo(s2.getAirport().getName());
        else if(_criterionId.equals(RUNWAY))
          return s1.getRunway().getName().compareTo(s2.getRunway().getName());
        else
          throw new IllegalArgumentException("Unable to sort ArrivalDepartureSegment based on criterion " + _criterionId);
      }
      // Mixed or non-segment arguments compare as -1.
      return -1;
    }
  }
}
