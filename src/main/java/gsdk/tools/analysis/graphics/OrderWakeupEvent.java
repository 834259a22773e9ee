package gsdk.tools.analysis.graphics;

import gsdk.events.EventObject;

/**
 * An event fired to refresh the OrderList with the proper highlighted rows.
 * 
 */
public class OrderWakeupEvent extends EventObject {

    /**
     * Constructor
     * 
     * @param time
     *            absolute simulation time of the event
     */
    public OrderWakeupEvent(double time) {
        // OrderPassedListener reads this time back to choose the rows; process does nothing.
        super(time);
    }

    /**
     * Method process. Fires this event.
     * 
     * @see EventObject#process()
     */
    public void process() {
        // does nothing
    }
}
