package atc.pm.client;

import atc.common.events.OrderRequestEvent;
import atc.common.orders.Order;

import torretec.utilities.context.RequestContext;

/**
 * PilotOrderRequestEvent extends <code>OrderRequestEvent</code> and is applied to order requests intended
 * for the PM service
 *
 */
public class PilotOrderRequestEvent extends OrderRequestEvent {

    public PilotOrderRequestEvent(Order order) {
        // This form leaves the request context as the superclass sets it.
        super(order);
    }

    public PilotOrderRequestEvent(Order order, RequestContext requestContext) {
        // The inherited requestContext is set after delegating, so it overrides whatever the
        // one-argument constructor left.
        this(order);
        this.requestContext = requestContext;
    }

}
