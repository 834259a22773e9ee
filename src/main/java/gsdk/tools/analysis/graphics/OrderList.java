/*
 * Shows the replay's recorded orders in a Swing table window and highlights rows as replay time
 * advances. The constructor only subscribes to OrderListEvent. When one arrives, the receiver
 * hands its orders to an OrderListModel, which schedules the first wakeup, then builds the table
 * and registers an OrderPassedListener for OrderWakeupEvent. The window is created at construction
 * but is filled and shown only after an order list has been delivered.
 */
package gsdk.tools.analysis.graphics;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.tools.analysis.replay.OrderListEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class OrderList {
    private OrderListModel _orders;
    private JFrame _frame;
    private EventScheduler _scheduler;

    public OrderList(EventScheduler scheduler) {
        _orders = new OrderListModel(scheduler);
        _frame = new JFrame("EDEP - replay");
        _scheduler = scheduler;
        // the order list itself arrives later through an OrderListEvent
        scheduler.registerForEvent(OrderListEvent.class.getName(), new OrderListReceiver());
    }

    private class OrderListReceiver implements EventListener {

        public void notify(EventObject e) {
            if (e instanceof OrderListEvent) {
                // setOrderList also drops any earlier table listeners, so the table is added as a
                // listener only after this call.
                _orders.setOrderList(((OrderListEvent) e).getOrders());
                // once the table model is set, then make it
                JTable table = new JTable(_orders);
                table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                JScrollPane scrollPane = new JScrollPane(table);
                _orders.addTableModelListener(table);

                // Widths for the Time, Subject, Order and Origin columns, matching the model's
                // four column indices.
                table.getColumnModel().getColumn(0).setPreferredWidth(60);
                table.getColumnModel().getColumn(1).setPreferredWidth(60);
                table.getColumnModel().getColumn(2).setPreferredWidth(150);
                table.getColumnModel().getColumn(3).setPreferredWidth(200);
                
                // This mode is the one in effect, because it replaces the single-selection mode
                // set above.
                table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
                OrderPassedListener orderListener = new OrderPassedListener(table);
                _scheduler.registerForEvent(OrderWakeupEvent.class.getName(), orderListener);

                _frame.getContentPane().add(scrollPane);
                _frame.pack();
                _frame.setVisible(true);
            }
        }
    }

    /**
     * Only moves the frame, which exists from construction, so this can be called before any order
     * list arrives.
     */
    public void setLocation(int x, int y) {
        _frame.setLocation(x, y);
    }
}
