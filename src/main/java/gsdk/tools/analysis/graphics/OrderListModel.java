/*
 * Read-only four-column table model over a list of SignificantEvents that also drives the replay
 * highlighting. setOrderList stores the list and schedules an OrderWakeupEvent at the first
 * event's time. On each wakeup, OrderPassedListener asks getFirstIndex and getLastIndex for the
 * rows within one time unit, then calls orderChanged, which schedules the next wakeup at the event
 * after that range. The chain ends once the range reaches the last row, and the index scans assume
 * that the list is in ascending timeStamp order.
 */
package gsdk.tools.analysis.graphics;

import gsdk.events.EventScheduler;
import gsdk.tools.analysis.common.SignificantEvent;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class OrderListModel implements TableModel {
    // List of SignificantEvents already "filtered" from the setOrderList method.
    private List _filteredList = new ArrayList();
    private List _listeners = new ArrayList();
    private EventScheduler _scheduler;

    public OrderListModel(EventScheduler scheduler) {
        _scheduler = scheduler;
    }

    /**
     * Replaces the list and drops every registered listener, so callers must add their listeners
     * after this call, as OrderList does.
     */
    public void setOrderList(List orders) {
        _filteredList = getFilteredList(orders);
        _listeners = new ArrayList();
        // prime event scheduler
        if (_filteredList.size() > 0) {
            SignificantEvent firstSigEvent = (SignificantEvent) _filteredList.get(0);
            OrderWakeupEvent orderWake = new OrderWakeupEvent(firstSigEvent.timeStamp);
            _scheduler.schedule(orderWake);

        }

    }

    public int getRowCount() {
        return _filteredList.size();
    }

    public int getColumnCount() {
        return 4;
    }

    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "Time";
            case 1:
                return "Subject";
            case 2:
                return "Order";
            case 3:
                return "Origin";
            default:
                throw new IllegalArgumentException();
        } 
    }

    /**
     * The class is taken from row 0, so this needs at least one row and a non-null value in that
     * cell.
     */
    public Class getColumnClass(int columnIndex) {
        // all will be strings
        return getValueAt(0, columnIndex).getClass();
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    /**
     * The Time column shows the simulationTime string, while scheduling and the index scans use
     * the numeric timeStamp.
     */
    public Object getValueAt(int rowIndex, int columnIndex) throws IllegalArgumentException {
        SignificantEvent sigEvent = (SignificantEvent) _filteredList.get(rowIndex);
        // return appropriate column sigEvent
        switch (columnIndex) {
            case 0:
                return sigEvent.simulationTime;
            case 1:
                return sigEvent.subject;
            case 2:
                return sigEvent.order;
            case 3:
                return sigEvent.origin;
            default:
                throw new IllegalArgumentException();
        }
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // turn off editing
    }

    public void addTableModelListener(TableModelListener l) {
        _listeners.add(l);
    }

    public void removeTableModelListener(TableModelListener l) {
        _listeners.remove(l);
    }

    // no filtering is applied, the list is used as given
    private List getFilteredList(List orders) {
        return orders;
    }

    /**
     * Returns the first row whose timeStamp lies in [currentTime, currentTime + 1), or -1 if none
     * does; with stamps 0.5, 2.2, 2.7, 4.0 and time 2.0, it returns 1.
     */
    public int getFirstIndex(double currentTime) {
        SignificantEvent cur = null;
        for (int i = 0; i < _filteredList.size(); i++) {
            cur = (SignificantEvent) _filteredList.get(i);
            if (cur.timeStamp >= currentTime && cur.timeStamp < currentTime + 1)
                return i;
        }
        // never found one
        return -1;
    }

    /**
     * Returns the row just before the first stamp at or past currentTime + 1, or the last row if
     * there is none; with the same stamps and time 2.0, the first stamp at or past 3.0 is 4.0 at
     * row 3, so it returns 2.
     */
    public int getLastIndex(double currentTime) {
        SignificantEvent cur = null;
        for (int i = 0; i < _filteredList.size(); i++) {
            cur = (SignificantEvent) _filteredList.get(i);
            if (cur.timeStamp >= currentTime + 1)
                return i - 1;
        }
        // never found one
        return _filteredList.size() - 1;
    }

    /**
     * Continues the wakeup chain from the row after lastIndex; with four rows, lastIndex 2
     * schedules a wakeup at row 3's stamp, while lastIndex 3 schedules nothing.
     */
    public void orderChanged(int lastIndex) {
        if (lastIndex > _filteredList.size() - 2)
            // is on last one, leave it alone.
            return;
        SignificantEvent nextEvent = (SignificantEvent) _filteredList.get(lastIndex + 1);
        // create event
        OrderWakeupEvent wake = new OrderWakeupEvent(nextEvent.timeStamp);
        _scheduler.schedule(wake);
    }
}
