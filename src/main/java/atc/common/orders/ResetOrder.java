/*
 * Wraps another order and carries it inside its own description. writeDescription converts the
 * wrapped order into a nested description. updateState turns it back into an order with the
 * adapter it is given, so the wrapped order survives a round trip.
 */
package atc.common.orders;

import atc.common.entity.FlightIdentity;
import atc.common.orders.desc.OrderDescription;
import atc.common.orders.desc.ResetOrderDescription;

import torretec.airspace.entity.Unit;

public class ResetOrder extends Order {
    /**
     * The wrapped order stays null after the no-argument constructor until updateState sets it,
     * and getOrderText needs it to be non-null.
     */
    private Order pac;
    
	public ResetOrder() {
	}
	
	public ResetOrder(FlightIdentity flight, Unit atcUnit, Order pac) {
		super(flight, atcUnit);
		this.pac = pac;
	}

	public Order getPACOrder() {
		return pac;
	}

	public void writeDescription(OrderDescription description) {
		super.writeDescription(description);
		
		if(description instanceof ResetOrderDescription) {
			ResetOrderDescription resetOrderDescription = (ResetOrderDescription)description;
			FlightIdentity flight = getFlight();
			// writeDescription receives no adapter, so one is built here from the flight's
			// controller and manager.
			OrderAdapter adapter = new OrderAdapter(flight.getController(), flight.getManager());
			resetOrderDescription.pac = adapter.toDescription(pac);
		}
	}

	public void updateState(OrderDescription description, OrderAdapter adapter) {
		super.updateState(description, adapter);
		
		if (description instanceof ResetOrderDescription) {
			ResetOrderDescription resetOrderDescription = (ResetOrderDescription)description;
			
			pac = adapter.toOrder(resetOrderDescription.pac);
		}
	}

	public String getOrderText() {
		return pac.getOrderText();
	}

	public String getOrderType() {
		return RESET_ORDER_TYPE;
	}
	
	public static final String RESET_ORDER_TYPE = "Reset";

}
