/*
 * Shows fixes as table rows of name, projected latitude and longitude, and fix type. The inherited
 * _data list is filled wholesale by setFixes or setRouteFixes, or grown and shrunk by notify as
 * entity creation, change and destruction events arrive. Created fixes are registered for
 * POSITION_CHANGED, so their later moves come back through notify. notify re-sorts by the column
 * last passed to sort and then tells every TableModelListener the whole table changed.
 */
package mivitor.graphics.model;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.FixList;
import torretec.airspace.entity.Route;

import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityCreationEvent;
import gsdk.entity.EntityDestructionEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventObject;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Projector;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Objects;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class FixListModel extends EntityModelImpl implements SortableModel {



private final static String ID 	      = "Name";
  private final static String LATITUDE  = "Latitude";
  private final static String LONGITUDE = "Longitude";
  private final static String TYPE      = "Type";
  
  /**
   * Last sort column, 0 being Name; notify reuses it so incoming fixes keep the current order.
   */
  private int _criterion = 0;
  
  public String[] getColumnNames() {
    return new String[]{ID, LATITUDE, LONGITUDE, TYPE};
  }

  public Object getValueAt(int rowIndex, int columnIndex) throws IllegalArgumentException {
    
    Fix       fix = (Fix)_data.get(rowIndex);
    // Each read converts the stored position through the fix controller's projector, so latitude
    // and longitude are recomputed for every cell.
    Projector proj = fix.getController().getProjector();
    LatLongPosition pos = proj.toLatLong(fix.getPosition());
    
    switch(columnIndex) {
      case 0: return fix.getName();     
      case 1: return pos.getLatitudeStr();
      case 2: return pos.getLongitudeStr();
      case 3: return fix.getFixType();     
      default: throw new IllegalArgumentException();
    }
  }
  
  public void notify(EventObject e) throws RemoteException {

    if (e instanceof EntityCreationEvent) {
      
      EntityCreationEvent event = (EntityCreationEvent)e;
      
			// Only Fix subjects are stored and registered, but the re-sort below runs for any
			// created entity.
			if(event.getSubject() instanceof Fix) {
				Fix fix = (Fix)event.getSubject();
				fix.registerForChangeEvent("POSITION_CHANGED", this);					
        _data.add(fix);
			}
      sort(_criterion);
      
    } else if(e instanceof EntityChangeEvent) {
      
      EntityChangeEvent ece = (EntityChangeEvent)e;
      // The changed fix is found by name. The row event fires before the re-sort, and sort then
      // sends a whole-table event.
      int index = getEntityIndex(ece.getSubject().getName());
      fireTableChanged(new TableModelEvent(this, index));
      sort(_criterion);
      
    } else if (e instanceof EntityDestructionEvent) {
      
      EntityDestructionEvent event = (EntityDestructionEvent)e;
      if (event.getSubject() instanceof Fix) {
        Fix fix = (Fix)event.getSubject();
        for (int i = 0; i < _data.size(); i++) {
          Fix current = (Fix)_data.get(i);
          // Objects.equals lets fixes with null names match each other instead of throwing; i--
          // revisits the slot the next element shifted into.
          if (Objects.equals(current.getName(), fix.getName())) {
            _data.remove(i);
            i--;
          }
        }
      }
  
    }
  
    Iterator iterator = _listeners.iterator();
    while( iterator.hasNext() ) {
      TableModelListener listener = (TableModelListener)iterator.next();
      listener.tableChanged(new TableModelEvent(this));
    }
  
  }
  
  /**
   * Replaces all rows with the route's fixes in route order; it neither re-sorts nor notifies
   * listeners.
   */
  public void setRouteFixes(Route route){
    
    _data.clear();
    FixList fixes = route.getFixes();
    int f = 0;
    for(f = 0; f < fixes.size(); f++){
      Fix fix = fixes.getFix(f);
      _data.add(fix);      
    }
    
  }
  
  public void setFixes(EntityManager fixes){
    
    _data.clear();
    // Contents are cleared first, so a manager not named FIX leaves the table empty.
    if (fixes.getName().equals("FIX")){
      int f = 0;
      for (f = 0; f < fixes.getEntityCount(); f++) {        
        Fix fix = (Fix)fixes.getEntity(f); 
        _data.add(fix);      
      }
    } else {
      return;
    }
    
  }

  public void sort(int columnIndex) {
    
    _criterion = columnIndex;
    
    //Create our own comparator
    FixComparator comparator = new FixComparator(getColumnNames()[columnIndex]);
    
    // Sorting and notifying listeners happen together, so every sort call refreshes the view.
    Collections.sort(_data, comparator);
    Iterator  iterator = _listeners.iterator();
    while( iterator.hasNext() ) {
      TableModelListener listener = (TableModelListener)iterator.next();
      listener.tableChanged(new TableModelEvent(this));
    }
    
  }
  
  private final class FixComparator implements Comparator { 

    //Members
    private String  _criterionId;

    public FixComparator(String criterion) {
      _criterionId = criterion;
    }

    public int compare(Object o1, Object o2) {
     
      //Check the input parameters
      if (!(o1 instanceof Fix) || !(o2 instanceof Fix)) return -1;
      
      //Convert
      Fix f1 = (Fix)o1;
      Fix f2 = (Fix)o2;
      
      // Both fixes are projected with the first fix's controller projector.
      Projector proj = f1.getController().getProjector();
      LatLongPosition f1Pos = proj.toLatLong(f1.getPosition());
      LatLongPosition f2Pos = proj.toLatLong(f2.getPosition());
      
      //If any attribute is null, treat as lesser
      if (f1 == null || f2 == null) return -1;
      
      if (_criterionId.equals(ID)) {
        //Sorting by name, use a string comparison
        return f1.getName().compareTo(f2.getName());
      } else if (_criterionId.equals(LATITUDE)) {
        //Sort by latitude
        return signOf(f1Pos.getLatitude() - f2Pos.getLatitude());
      } else if (_criterionId.equals(LONGITUDE)) {
        //Sort by longitude
        return signOf(f1Pos.getLongitude() - f2Pos.getLongitude());
      } else if (_criterionId.equals(TYPE)) {
        //Sorting by fix type
        return f1.getFixType().compareTo(f2.getFixType());
      } else {
        throw new IllegalArgumentException("Unable to sort fixes based on criterion " + _criterionId);
      }
    }
    
    /**
     * Maps a coordinate difference to -1, 0 or 1; latitudes 43.2 and 43.7 give -0.5 and thus -1,
     * which an int cast would have turned into 0.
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
