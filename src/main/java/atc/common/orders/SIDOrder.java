/*
 * Holds a standard instrument departure assigned to a flight and shows its name as the order text.
 * It copies the departure to and from a SIDOrderDescription and ignores other description types.
 */
package atc.common.orders;

import atc.common.entity.FlightIdentity;
import atc.common.orders.desc.OrderDescription;
import atc.common.orders.desc.SIDOrderDescription;

import torretec.airspace.entity.SID;
import torretec.airspace.entity.Unit;

public class SIDOrder extends atc.common.orders.Order {
	private SID sid;

	public SIDOrder() {
		super();
	}
	/**
	 * @param atcUnit Unit
	 */
	public SIDOrder(FlightIdentity flight, Unit atcUnit, SID sid) {
		super(flight, atcUnit);
		this.sid = sid;
	}
	/**
	 * Returns the SID.
	 * @return  SID
	 */
	public SID getSID() {
		return sid;
	}
	public String getOrderText() {
		// Needs sid to be set, either by the three-argument constructor or by updateState; after
		// the no-argument constructor alone it is null.
		return sid.getName();
	}
    public String getOrderType() {
        return SID_ORDER_TYPE;
    }
	/**
	 * @see #updateState
	 */
	public void writeDescription(OrderDescription description) {
		super.writeDescription(description);
		
		if (description instanceof SIDOrderDescription) {
			SIDOrderDescription sidOrderDescription = (SIDOrderDescription)description;
			
			sidOrderDescription.sid = sid;
		}
	}
	/**
	 * @see #writeDescription
	 */
	public void updateState(OrderDescription description, OrderAdapter adapter) {
		super.updateState(description, adapter);
		
		// The departure is read back only from a SIDOrderDescription, matching what
		// writeDescription stores.
		if (description instanceof SIDOrderDescription) {
			SIDOrderDescription sidOrderDescription = (SIDOrderDescription)description;
			
			sid = sidOrderDescription.sid;
		}
	}
	
	public static final String SID_ORDER_TYPE = "SID";
}
