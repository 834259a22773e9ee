/*
 * Keeps a sortable table of Agreement entities in step with entity events. Creation events append
 * rows, destruction events drop matching rows, and a status-2 change event refreshes each row that
 * holds the changed agreement. Cell values are computed on each read from the agreement, with the
 * fixes column built by getFixesString. Both notify and sort mutate the inherited _data list and
 * then tell every registered TableModelListener.
 */
package mivitor.graphics.model;

import torretec.airspace.entity.Agreement;
import torretec.airspace.entity.Fix;
import torretec.airspace.events.AgreementChangeEvent;

import gsdk.entity.EntityCreationEvent;
import gsdk.entity.EntityDestructionEvent;
import gsdk.events.EventObject;

import java.rmi.RemoteException;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class AgreementListModel extends EntityModelImpl implements SortableModel {

  private static final String NAME = "Name";
  private static final String FIXES = "Fixes";

  public String[] getColumnNames() {
    return new String[] {NAME, FIXES};
  }

  /**
   * On creation the new agreement is appended at the end and is not re-sorted. Listeners get a
   * full-table event even when the subject was not an Agreement.
   */
  public void notify(EventObject e) throws RemoteException {
    if (e instanceof EntityCreationEvent) {
      EntityCreationEvent ece = (EntityCreationEvent) e;
      if (ece.getSubject() instanceof Agreement) {
        _data.add(ece.getSubject());
      }
      java.util.Iterator iterator = _listeners.iterator();
      while (iterator.hasNext()) {
        TableModelListener tml = (TableModelListener) iterator.next();
        tml.tableChanged(new TableModelEvent(this));
      }
    } else if (e instanceof EntityDestructionEvent) {
      EntityDestructionEvent ede = (EntityDestructionEvent) e;
      if (ede.getSubject() instanceof Agreement) {
        Agreement entity = (Agreement) ede.getSubject();
        // Every row equal to the destroyed agreement is removed, so duplicates all go.
        for (int i = 0; i < _data.size(); i++) {
          Agreement current = (Agreement) _data.get(i);
          if (current.equals(entity)) {
            _data.remove(i);
            // Stepping back re-checks slot i, which now holds the element that shifted down after
            // the removal.
            i--;
          }
        }
      }
      java.util.Iterator iterator = _listeners.iterator();
      while (iterator.hasNext()) {
        TableModelListener tml = (TableModelListener) iterator.next();
        tml.tableChanged(new TableModelEvent(this));
      }
    } else if (e instanceof AgreementChangeEvent) {
      AgreementChangeEvent ace = (AgreementChangeEvent) e;
      // Only status 2 produces row updates; any other status is ignored, and no full-table event
      // is sent here.
      if (ace.getStatus() == 2) {
        Agreement entity = ace.getAgreement();
        for (int i = 0; i < _data.size(); i++) {
          Agreement current = (Agreement) _data.get(i);
          if (current.equals(entity)) {
            for (int l = 0; l < _listeners.size(); l++) {
              TableModelListener tml = (TableModelListener) _listeners.get(l);
              // Each listener gets one single-row event for each matching row index i.
              tml.tableChanged(new TableModelEvent(this, i));
            }
          }
        }
      }
    }
  }

  public Object getValueAt(int rowIndex, int columnIndex) throws IllegalArgumentException {
    Agreement agreement = (Agreement) _data.get(rowIndex);
    switch (columnIndex) {
      case 0 :
        return agreement.getName();
      case 1 :
        return getFixesString(agreement);
      default :
        throw new IllegalArgumentException();
    }
  }

  /**
   * columnIndex must be 0 or 1, because it indexes getColumnNames; any other value throws before
   * sorting. The column is not remembered, so later creations land unsorted at the end.
   */
  public void sort(int columnIndex) {
    AgreementComparator comparator = new AgreementComparator(this.getColumnNames()[columnIndex]);
    java.util.Collections.sort(_data, comparator);
    java.util.Iterator iterator = _listeners.iterator();
    while (iterator.hasNext()) {
      TableModelListener tml = (TableModelListener) iterator.next();
      tml.tableChanged(new TableModelEvent(this));
    }
  }

  /** Returns String containing space separated list of fix names*/
  public String getFixesString(Agreement agreement) {
    // Each name is followed by one space: fixes A and B give "A B ", and an empty list gives "".
    List fixes = agreement.getFixes();
    String result = "";
    for (int i = 0; i < fixes.size(); i++) {
      result += ((Fix) fixes.get(i)).getName() + " ";
    }
    return result;
  }

  private final class AgreementComparator implements java.util.Comparator {

    private String _criterionId;

    public AgreementComparator(String criterion) {
      super();
      _criterionId = criterion;
    }

    /**
     * Returns -1 whenever either argument is not an Agreement. The fixes criterion compares the
     * joined strings lexicographically, so "A B " sorts before "A C ".
     */
    public int compare(Object o1, Object o2) {
      if (o1 instanceof Agreement && o2 instanceof Agreement) {
        Agreement s1 = (Agreement) o1;
        Agreement s2 = (Agreement) o2;
        if (s1 != null && s2 != null) {
          if (_criterionId.equals(NAME)) {
            return s1.getName().compareTo(s2.getName());
          } else if (_criterionId.equals(FIXES)) {
            return getFixesString(s1).compareTo(getFixesString(s2));
          } else {
            throw new IllegalArgumentException("Unable to sort lanes based on criterion " + _criterionId);
          }
        } else
          return -1;
      } else
        return -1;
    }
  }
}
