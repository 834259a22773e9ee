package atc.fm.client;

import atc.common.events.OrderRequestEvent;
import atc.common.orders.Order;

import torretec.utilities.context.RequestContext;

//============================================================================
/**
 * This is an event used for ground orders.
 */
//============================================================================

public class GroundOrderRequestEvent extends OrderRequestEvent
{
    //========================================================================
    // Constructors
    //========================================================================

    /**
     * Constructs a ground order request event around the given order.
     *
     * @param order The order for the event.
     */
    public GroundOrderRequestEvent(Order order)
    {
        super(order);

        // This changes the caller's order object, so every ground request carries the "GROUND"
        // trajectory tag.
        order.setTrajectoryTag("GROUND");
    }

    /**
     * Constructs a ground order request event around the given order.
     *
     * @param order The order for the event.
     * @param context The request context for the order.
    */
    public GroundOrderRequestEvent(Order order,
                                    RequestContext context)
    {
        // Chaining makes sure the "GROUND" tag is set before the request context is stored.
        this(order);

        this.requestContext = context;
    }
}
