package atcx.scriptedevent.graphics.ssw;

import atcx.scriptedevent.entity.orders.ScriptedOrder;

/**
 * Interface implemented by classes that wish to be informed of changes to the
 * active orders list
 *
 */
public interface OrderListener {

    /**
     * Method provides the addition of a new order
     *
     */
    public void notifyNewOrder(ScriptedOrder scriptedOrder, String target);
}
