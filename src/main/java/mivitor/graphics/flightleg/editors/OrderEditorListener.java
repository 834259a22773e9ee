package mivitor.graphics.flightleg.editors;

import atc.common.orders.Order;

/**
 * Listener for controller flight trajectory modifications.
 *
 */

public interface OrderEditorListener
{

    public void sendOrder(Order order);

    /**
     * Signals the end of an edit, after any order has been sent.
     */
    public void finish();
}
