package gsdk.tools.analysis.replay;

import gsdk.events.EventObject;

import java.util.List;

/**
 * An event which contains all the orders to be replayed.
 * <p>
 * This event is used when processing the list of orders to be replayed.
 * </p>
 */
public class OrderListEvent extends EventObject {

    private List _orders;

    public OrderListEvent(List orders) {
        _orders = orders;
    }

    /**
     * Does nothing.
     */
    public void process() {
    }

    /**
     * Returns orders to replay.
     *
     * @return list of significant orders sorted by time
     */
    public List getOrders() {
        return _orders;
    }

}
