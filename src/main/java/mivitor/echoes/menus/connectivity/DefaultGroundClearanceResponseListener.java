package mivitor.echoes.menus.connectivity;

import atc.common.orders.Order;
import atc.datalink.client.events.DatalinkClearanceEvent;
import atc.datalink.client.events.DatalinkResponseListener;
import atc.fm.client.FlightService;

import torretec.utilities.context.RequestContext;

/**
 * Holds an order until a datalink reply arrives, then executes it only on the agreeing dialogue.
 */
public class DefaultGroundClearanceResponseListener implements
		DatalinkResponseListener {
	
	private FlightService flightService;
	private Order fmOrder;
	private RequestContext context;
	
	/**
	 * Only sends the order when the receiver agrees to execute it.
	 * @param flightService
	 * @param fmOrder
	 * @param context
	 */
	public DefaultGroundClearanceResponseListener(FlightService flightService, 
		Order fmOrder, RequestContext context){
		this.flightService = flightService;
		this.fmOrder = fmOrder;
		this.context = context;
	}

	/**
	 * A null order is never executed, whatever the response. The context goes in the second
	 * argument of executeOrder.
	 */
	@Override
	public void notifyResponse(DatalinkClearanceEvent dce) {
		
		// dialogue 1 is the agreeing response
		if(fmOrder != null && dce.getDialogue() == 1){
			
			flightService.executeOrder(fmOrder, context, null);
		}
	}
}
