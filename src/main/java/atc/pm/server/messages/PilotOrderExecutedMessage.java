package atc.pm.server.messages;

import atc.common.orders.desc.OrderDescription;

import torretec.utilities.context.RequestContext;

import gsdk.middleware.events.ExternalEvent;

/**
 * This class indicates that a pilot order has been executed.
 */
public class PilotOrderExecutedMessage extends ExternalEvent
{
    /**
     * The request made by the pilot.
     */
    private OrderDescription order;

    /**
     * Set only by the constructor that takes a RequestContext.
     */
    private RequestContext requestContext;

    /**
     * Constructor.
     * 
     * @param anOrderDescription the full order description
     * @param aTime time that the event occurred.
     */
    public PilotOrderExecutedMessage(final OrderDescription anOrderDescription, final double aTime)
    {
        // This constructor leaves requestContext null, so getRequestContext returns null for
        // messages built this way.
        super(aTime);
        order = anOrderDescription;
    }

    /**
     * Constructor.
     * 
     * @param anOrderDescription the full order description
     * @param aRequestContext the original request context
     * @param aTime time that the event occurred.
     */
    public PilotOrderExecutedMessage(final OrderDescription anOrderDescription, final RequestContext aRequestContext, final double aTime)
    {
        super(aTime);
        order = anOrderDescription;
        requestContext = aRequestContext;
    }

    /** Returns the full order description. */
    public OrderDescription getOrder()
    {
        return order;
    }

    /**
     * Returns the original request context
     */
    public RequestContext getRequestContext()
    {
        // Null unless the three-argument constructor was used; callers must check before using it.
        return requestContext;
    }
}
