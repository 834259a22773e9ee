/*
 * Base for a table of the fixes of the single segment picked by entity selection events. Selecting
 * exactly one segment loads its fixes as rows, and any deselection or multiple selection empties
 * the table. selectFix turns a row choice into a selection event for that row's fix, after
 * deselecting the fix chosen before.
 */
package mivitor.graphics.model;

import atc.tools.pvt.event.EntitySelectionEvent;

import torretec.airspace.entity.ArrivalDepartureSegment;
import torretec.airspace.entity.ArrivalDepartureSegmentFix;
import torretec.airspace.entity.Fix;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;

import java.util.ArrayList;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public abstract class ArrivalDepartureSegmentTabularDisplayModel extends Model implements EventListener {

  protected ArrivalDepartureSegment _segment = null;

  protected int _lastSelection = -1;
  protected EventScheduler _eventManager;

  public ArrivalDepartureSegmentTabularDisplayModel(EventScheduler eventManager) {
    _eventManager = eventManager;
  }

  private void setArrivalDepartureSegment(ArrivalDepartureSegment segment) {

    // This must run before _data is replaced, because getFix reads the old rows.
    Fix previousFix = getFix(_lastSelection);
    if (previousFix != null)
      _eventManager.scheduleNow(new EntitySelectionEvent(previousFix, 0, false));

    _lastSelection = -1;

    if(segment == null) {
      _segment = null;
      // An empty list rather than null keeps the size check in getFix valid.
      _data = new ArrayList(0);
    }
    else {
      _segment = segment;
      // Rows are the segment's own fix list, not a copy made here.
      _data = segment.getArrivalDepartureSegmentFixes();
    }

    java.util.Iterator iterator = _listeners.iterator();
    while(iterator.hasNext()) {
      TableModelListener tml = (TableModelListener)iterator.next();
      tml.tableChanged(new TableModelEvent(this));
    }

  }

  /** Receives entity selection events and shows the selected segment*/
  public void notify(EventObject event) {
    if (event instanceof EntitySelectionEvent){
      EntitySelectionEvent ese = (EntitySelectionEvent)event;
      if(ese.isSelection() && (ese.getSelectedEntityCount() == 1)) {
        if(ese.getEntity() instanceof ArrivalDepartureSegment) {
          ArrivalDepartureSegment segment = (ArrivalDepartureSegment)ese.getEntity();
          setArrivalDepartureSegment(segment);
        }
      }
      else {
        setArrivalDepartureSegment(null);
      }
    }
  }

  private Fix getFix(int index) {
    // An index of -1 or one outside the rows returns null.
    if((index >= 0) && (index < _data.size()))
      return ((ArrivalDepartureSegmentFix)_data.get(index)).getFix();
    return null;
  }

  public void selectFix(int index) {
    Fix previousFix = getFix(_lastSelection);
    if (previousFix != null)
      _eventManager.scheduleNow(new EntitySelectionEvent(previousFix, 0, false));

    Fix fix = getFix(index);
    if (fix != null)
      _eventManager.scheduleNow(new EntitySelectionEvent(fix, 1, true));

    // Stored even when the row has no fix; -1 means nothing is selected.
    _lastSelection = index;
  }

}
