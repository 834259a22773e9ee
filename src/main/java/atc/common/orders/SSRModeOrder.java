/*
 * Orders a flight's transponder mode C on or off. It copies that flag to and from an
 * SSRModeOrderDescription and leaves other description types with only the base fields.
 */
package atc.common.orders;

import atc.common.entity.FlightIdentity;
import atc.common.orders.desc.OrderDescription;
import atc.common.orders.desc.SSRModeOrderDescription;

import torretec.airspace.entity.Unit;

public class SSRModeOrder  extends atc.common.orders.Order {
	private boolean modeCOn; // if false, we are to turn mode c off
	
public SSRModeOrder() {
	super();
}

public SSRModeOrder(FlightIdentity flight, Unit atcUnit, boolean modeCOn) {
	
	super(flight, atcUnit);
	
	this.modeCOn = modeCOn;
}
	public boolean isModeCOn() {
		return modeCOn;
	}
	public void writeDescription(OrderDescription description) {
		super.writeDescription(description);
		
		// Only an SSRModeOrderDescription receives the flag; updateState reads it back from the
		// same type.
		if(description instanceof SSRModeOrderDescription) {
			SSRModeOrderDescription ssrModeOrderDescription = (SSRModeOrderDescription)description;
			ssrModeOrderDescription.modeCOn = modeCOn;
		}
	}
	public void updateState(OrderDescription description, OrderAdapter adapter) {
		super.updateState(description, adapter);
		
		if(description instanceof SSRModeOrderDescription) {
			SSRModeOrderDescription ssrModeOrderDescription = (SSRModeOrderDescription)description;
			modeCOn = ssrModeOrderDescription.modeCOn;
		}
	}
	public String getOrderText() {
		// The text is "C" when mode C is on and "A" when it is off; for example, new
		// SSRModeOrder(f, u, false) shows "A".
		return modeCOn ? "C" : "A";
	}
    
    public String getOrderType() {
        return SSRMODE_ORDER_TYPE;
    }
	
	public String toString() {
		// Unlike getOrderText, the debug string shows the raw boolean, such as "to SSR mode C
		// true".
		return super.toString() + " to SSR mode C " + modeCOn;
	}
	
	public static final String SSRMODE_ORDER_TYPE = "SSRMode";
}
