package atc.pm.events;

import atc.common.orders.Order;

import torretec.utilities.context.RequestContext;

import gsdk.events.EventObject;

/**
 * Event carrying an executed order, an optional request context and a time. toString names only
 * the order.
 */
public class PilotOrderExecutedEvent extends EventObject {

	private Order order;
	private RequestContext requestContext;

	/**
	 * This constructor leaves the request context null, so callers of getRequestContext must
	 * handle that case.
	 */
	public PilotOrderExecutedEvent(Order newOrder, double timeNow) {
		super(timeNow);
		this.order = newOrder;
	}
	
	
	public PilotOrderExecutedEvent(Order order, RequestContext context, double timeNow) {
		super(timeNow);
		this.order = order;
		this.requestContext = context;
	}


	public Order getOrder() {
		return order;
	}
	
	
	public RequestContext getRequestContext() {
		return requestContext;
	}


	public void process() {
	}


	public String toString() {
		return "PilotOrderExecutedEvent : " + order;
	}

}
