/*
 * Holds a TCAS advisory order for a flight and copies it to and from its description form.
 * writeDescription and updateState call the base class first. They then move the advisory and the
 * end flag only when the description is an RAOrderDescription, so other description types carry
 * just the base fields.
 */
package atc.common.orders;

import atc.common.entity.FlightIdentity;
import atc.common.entity.TCASAdvisory;
import atc.common.orders.desc.OrderDescription;
import atc.common.orders.desc.RAOrderDescription;

import torretec.airspace.entity.Unit;

public class RAOrder extends atc.common.orders.Order {

	private TCASAdvisory        advisory;
	private boolean             endAdvisory;

	public RAOrder() {
		super();
	}
	/**
	 * @param atcUnit Unit
	 * @param advisory TCASAdvisory
	 */
	public RAOrder(FlightIdentity flight, Unit atcUnit, TCASAdvisory advisory, boolean clearedAdvisory) {

		super(flight, atcUnit);
		
		this.advisory = advisory;
		// The clearedAdvisory argument is stored as the end flag that isEndAdvisory reports.
		this.endAdvisory = clearedAdvisory;
	}
	/**
	 * Returns the advisory.
	 * @return TCASAdvisory
	 */
	public TCASAdvisory getAdvisory() {
		return advisory;
	}
	/**
	 * @see #updateState
	 */
	public void writeDescription(OrderDescription description) {
		super.writeDescription(description);
		
		// Fields are written only when the description is an RAOrderDescription; updateState reads
		// the same two fields back, so the two methods must stay in step.
		if (description instanceof RAOrderDescription) {
			RAOrderDescription tcasOrderDescription = (RAOrderDescription)description;
			
			tcasOrderDescription.advisory = advisory;
			tcasOrderDescription.endAdvisory = endAdvisory;
		}
	}
	/**
	 * @see #writeDescription
	 */
	public void updateState(OrderDescription description, OrderAdapter adapter) {
		super.updateState(description, adapter);
		
		if (description instanceof RAOrderDescription) {
			RAOrderDescription tcasOrderDescription = (RAOrderDescription)description;
			
			this.advisory = tcasOrderDescription.advisory;
			this.endAdvisory = tcasOrderDescription.endAdvisory;
		}
	}
	
	public boolean isEndAdvisory() {
		return endAdvisory;
	}
	
	public String getOrderText() {
		// A null advisory is shown as the text "Advisory Cleared".
		return advisory != null ? advisory.toString() : "Advisory Cleared";
	}
    public String getOrderType() {
         return RA_ORDER_TYPE;
    }
	
	public String toString() {
		return super.toString() + " advisory " + advisory;
	}
	
	public static final String RA_ORDER_TYPE = "RA";
}
