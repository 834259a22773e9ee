/*
 * Asks a flight to squawk ident and holds no data of its own beyond the base order. Its text is
 * the flight's callsign, or "Unknown Ident" when no flight is set.
 */
package atc.common.orders;

import atc.common.entity.FlightIdentity;

import torretec.airspace.entity.Unit;

public class SquawkIdentOrder extends atc.common.orders.Order {

	public SquawkIdentOrder() {
	}
		
	public SquawkIdentOrder(FlightIdentity flight, Unit atcUnit) {
		super(flight, atcUnit);
	}

	public String getOrderText() {
		return (getFlight() != null) ? getFlight().getCallsign() : "Unknown Ident";
	}
		
    public String getOrderType() {
        return SQUAWK_ORDER_TYPE;
    }
    
	public static final String SQUAWK_ORDER_TYPE = "SquawkIdent";
}
