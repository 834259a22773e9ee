package torretec.airspace.client;

import torretec.airspace.orders.AirspaceOrder;

import gsdk.middleware.client.ComponentServiceRequest;

/**
 * This class is the ClientEvent used as a means of handling the requests
 * for airspace orders from the User Interface.
 *
 */
public class AirspaceOrderRequestEvent extends ComponentServiceRequest
{
    /**
     * Held by reference with no null check; a null order prints as "AirspaceRequest : null".
     */
    private AirspaceOrder order;

    /**
     * Constructor for the event.
     * It is given the AirspaceOrder that has been created from the UI
     * and that must be processed by the server.
     */
    public AirspaceOrderRequestEvent(AirspaceOrder order)
    {
        // The send time is left to the ComponentServiceRequest default.
        this.order = order;
    }

    /**
     * Constructor for the event.
     * It is given the time that the request was sent and the
     * AirspaceOrder that has been created from the UI
     * and that must be processed by the manager.
     *
     * @param timeSent  the time that the request was sent.
     */
    public AirspaceOrderRequestEvent(AirspaceOrder order, double timeSent)
    {
        // The send time is kept by the superclass; this class keeps only the order.
        super(timeSent);
        this.order = order;
    }

    /**
     * This method returns the AirspaceOrder sent from the UI.
     *
     * @return  the AirspaceOrder that was sent from the UI.
     */
    public AirspaceOrder getOrder()
    {
        return order;
    }

    /**
     * This method does nothing.
	 */
    public void process()
    {}

    public String toString()
    {
        return "AirspaceRequest : " + order;
    }
}
