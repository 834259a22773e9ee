package gsdk.tools.analysis.graphics;

import gsdk.events.EventListener;
import gsdk.events.EventObject;

import javax.swing.JTable;

/**
 * An event listener that is fired whenever a significant event is being fired by the simulator (an order or a message scheduled, etc.)
 * 
 */
public class OrderPassedListener implements EventListener {
    private JTable _table;

    /**
     * Constructor
     * 
     * @param table
     *            JTable to scroll through
     */
    public OrderPassedListener(JTable table) {
        _table = table;
    }

    /**
     * Method notify. Notifies the table that the timing has changed. So it can then update the list of orders and highlight the rows.
     * 
     * @param e
     *            EventObject
     * 
     * @see EventListener#notify(EventObject)
     */
    public void notify(EventObject e) {
        if (e instanceof OrderWakeupEvent) {
            // is this event. determine which rows
            double time = ((OrderWakeupEvent) e).getTime();
            // The last index is worked out first because it also picks the next wakeup.
            OrderListModel model = (OrderListModel) _table.getModel();
            int last = model.getLastIndex(time);
            // Adds to the current selection, so rows highlighted at earlier wakeups stay selected.
            _table.addRowSelectionInterval(model.getFirstIndex(time), last);
            // Schedules the next wakeup; without it, highlighting stops after this window.
            model.orderChanged(last);
        }
    }
}
