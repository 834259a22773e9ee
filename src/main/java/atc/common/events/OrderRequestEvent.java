package atc.common.events;

import atc.common.orders.Order;

import torretec.utilities.context.RequestContext;

import gsdk.middleware.client.ComponentServiceRequest;

/**
 * Event for a request of an Order
 */

public class OrderRequestEvent
	extends ComponentServiceRequest
{
	private Order order;
	/**
	 * This field is public and stays null when the one-argument constructor is used.
	 */
	public RequestContext requestContext = null;


	/**
	 * Create a new Event for a request of an Order
	 *
	 * @param order        the order that will be processed
	 */
	public OrderRequestEvent(Order order)
	{
		this.order = order;
	}

	/**
	 * Carries the request context along with the order.
	 */
	public OrderRequestEvent(Order order, RequestContext requestContext)
	{
		this.order = order;
		this.requestContext = requestContext;
	}

	/**
	 * Retrieve the Order
	 *
	 * @return the order that will be processed
	 */
	public Order getOrder()
	{
	  return order;
	}

	/**
	 * Does nothing
	 *
	 */
	public void process()
	{
	}


	/**
	 * Return a String representation of this Order request
	 * @return a String representation of this Order request
	 */
	public String toString()
	{
	  // Relies on the order's own toString; a null order prints as "null".
	  return "Request : "+order;
	}
}
