/*
 * Presents conflicts as table rows and keeps them in step with conflict events. notify appends,
 * replaces or removes entries in the inherited _data list, matching conflicts by id. After an
 * append it re-sorts using the last column chosen through sort, then sends each registered
 * TableModelListener a whole-table TableModelEvent. sort stores the column index in _criterion,
 * orders _data with a ConflictComparator built from that column's label, and notifies listeners
 * itself, so an event that appends produces more than one table event.
 */
package mivitor.graphics.model;

import atc.mtcd.entity.Conflict;
import atc.mtcd.entity.ConflictCreationEvent;
import atc.mtcd.entity.ConflictDestructionEvent;
import atc.mtcd.entity.ConflictList;
import atc.mtcd.events.MTCDUpdateEvent;

import gsdk.events.EventObject;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class ConflictListModel extends EntityModelImpl implements SortableModel {

  private final static String ID 	       = "Id";
  private final static String UNIT 		   = "Unit";
  private final static String START_TIME   = "Start Time";
  private final static String END_TIME 	   = "End Time";
  private final static String FLIGHT_1 	   = "Flight 1";
  private final static String FLIGHT_2 	   = "Flight 2";
  private final static String SEPARATION   = "Min separation";
  private final static String CLOSEST_APP_TIME = "Min sep. time";
  
  /**
   * Column index of the last sort, reused when new conflicts arrive; it starts at 0, the Id
   * column.
   */
  private int _criterion = 0;
  
  public ConflictListModel() {
    super();
  }

  public String[] getColumnNames() {
    return new String[]{ID, UNIT, START_TIME, END_TIME, FLIGHT_1, FLIGHT_2, SEPARATION, CLOSEST_APP_TIME};
  }

  /**
   * Reads the row's conflict and formats the requested column. The time columns go through the
   * conflict controller's TimeManager, the Unit column always yields null, and an index outside
   * 0..7 throws.
   */
  public Object getValueAt(int rowIndex, int columnIndex) throws IllegalArgumentException {
    Conflict conflict = (Conflict)_data.get(rowIndex);
    switch(columnIndex) {
      case 0: return Integer.toString(conflict.getConflictId());
      case 1: return null;     
      case 2: return conflict.getController().getTimeManager().getTimeString(conflict.getStartTime());
      case 3: return conflict.getController().getTimeManager().getTimeString(conflict.getEndTime());
      case 4: return conflict.getFlight1().getCallsign();
      case 5: return conflict.getFlight2().getCallsign();
      case 6: return new Double(conflict.getClosestApproach());
      case 7: return (conflict.getController().getTimeManager().getTimeString(conflict.getTimeOfClosestApproach()));    
      default: throw new IllegalArgumentException();
    }
  }
  
  public void notify(EventObject e)  throws RemoteException {
    
    if( e instanceof ConflictCreationEvent ) {
      ConflictCreationEvent event = (ConflictCreationEvent)e;
      _data.add(event.getSubject());
      sort(_criterion);
    } else if( e instanceof ConflictDestructionEvent ) {
      ConflictDestructionEvent event = (ConflictDestructionEvent)e;
      Conflict conflict = (Conflict)event.getSubject();
      // Removes every row sharing the destroyed conflict's id. The i-- after a removal makes the
      // loop revisit the index that the next element shifted into, so adjacent duplicates are not
      // skipped.
      for (int i = 0; i < _data.size(); i++) {
        Conflict current = (Conflict)_data.get(i);
        if (current.getConflictId() == conflict.getConflictId()) {
          _data.remove(i);
          i--;
        }
      }
    } else if (e instanceof MTCDUpdateEvent) {
      MTCDUpdateEvent event = (MTCDUpdateEvent)e;
      ConflictList conflicts = event.getChangeList().getLiveConflicts();
      // Each live conflict replaces every row with the same id in place, keeping its position;
      // only a conflict with no matching row is appended and triggers a re-sort.
      for (int c = 0; c < conflicts.size(); c++) {
        Conflict conflict = conflicts.get(c);
        boolean setDone = false;
        for (int i = 0; i < _data.size(); i++) {
          Conflict current = (Conflict)_data.get(i);
          if (current.getConflictId() == conflict.getConflictId()) {
            _data.set(i, conflict);
            setDone = true;
          }
        }
        if (!setDone) {
          _data.add(conflict);
          sort(_criterion);
        }
      }
    }
    
    // Whatever the event type, including types not handled above, listeners get a whole-table
    // change.
    Iterator iterator = _listeners.iterator();
    while( iterator.hasNext() ) {
      TableModelListener listener = (TableModelListener)iterator.next();
      listener.tableChanged(new TableModelEvent(this));
    }
  }

  public void sort(int columnIndex) {
    
    _criterion = columnIndex;
    
    //Create our own comparator
    ConflictComparator comparator = new ConflictComparator(getColumnNames()[columnIndex]);
    
    // The comparator receives the column label rather than the index, so the order in
    // getColumnNames and the label checks in compare must agree.
    Collections.sort(_data, comparator);
    Iterator  iterator = _listeners.iterator();
    while( iterator.hasNext() ) {
      TableModelListener listener = (TableModelListener)iterator.next();
      listener.tableChanged(new TableModelEvent(this));
    }
    
  }
  
  private final class ConflictComparator implements Comparator {

    //Member
    private String  _criterionId;

    public ConflictComparator(String criterion) {
      _criterionId = criterion;
    }

    public int compare(Object o1, Object o2) {
     
      //Check the input parameters
      if (!(o1 instanceof Conflict) || !(o2 instanceof Conflict)) return -1;
      
      //Convert
      Conflict c1 = (Conflict)o1;
      Conflict c2 = (Conflict)o2;
     
      //If any attribute is null, treat as lesser
      if (c1 == null || c2 == null) return -1;
      
      // Labels map to sort keys: Id compares integer ids by subtraction, Unit reports every pair
      // as equal so the stable Collections.sort leaves their order alone, and the callsign columns
      // use String.compareTo.
      if (_criterionId.equals(ID)) {
        return c1.getConflictId() - c2.getConflictId();
      } else if (_criterionId.equals(UNIT)) {
        return 0;
      } else if (_criterionId.equals(START_TIME)) {
        return signOf(c1.getStartTime() - c2.getStartTime());
      } else if (_criterionId.equals(END_TIME)) {
        return signOf(c1.getEndTime() - c2.getEndTime());
      } else if (_criterionId.equals(FLIGHT_1)) {
        return c1.getFlight1().getCallsign().compareTo(c2.getFlight1().getCallsign());
      } else if (_criterionId.equals(FLIGHT_2)) {
        return c1.getFlight2().getCallsign().compareTo(c2.getFlight2().getCallsign());
      } else if (_criterionId.equals(SEPARATION)) {
        return signOf(c1.getClosestApproach() - c2.getClosestApproach());
      } else if (_criterionId.equals(CLOSEST_APP_TIME)) {
        return signOf(c1.getTimeOfClosestApproach() - c2.getTimeOfClosestApproach());
      } else {
        throw new IllegalArgumentException("Unable to sort conflicts based on criterion " + _criterionId);
      }
    }
    
    /**
     * Reduces a double difference to -1, 0 or 1; a separation difference of 0.3 gives 1, where a
     * cast to int would have given 0 and called the two equal.
     */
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
