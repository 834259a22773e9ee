package atc.common.orders;

import atc.common.entity.FlightIdentity;
import atc.common.orders.desc.OrderDescription;
import atc.common.orders.desc.SSRCodeOrderDescription;

import torretec.airspace.entity.Unit;

public class SSRCodeOrder  extends atc.common.orders.Order {
	private int ssrCode=0; // default to ssr code of 0000

public SSRCodeOrder() {
	super();
}
/**
 * @param atcUnit Unit
 * @param codeDigits the four digits of the code, most significant first
 */
public SSRCodeOrder(FlightIdentity flight, Unit atcUnit, int [] codeDigits) {	
	super(flight, atcUnit);
	// Digits are combined in base ten. {1,2,3,4} gives 1234, and {0,0,4,2} gives 42; getOrderText
	// restores the leading zeros. At least four elements are needed, and digits are not
	// range-checked.
	this.ssrCode = 1000 * codeDigits[0]
					  + 100  * codeDigits[1]
					  +  10  * codeDigits[2]
					  + codeDigits[3];
	
}
	public int getSSRCode() {
		return ssrCode;
	}
	public void writeDescription(OrderDescription description) {
		super.writeDescription(description);
		
		if(description instanceof SSRCodeOrderDescription) {
			SSRCodeOrderDescription ssrCodeOrderDescription = (SSRCodeOrderDescription)description;
			ssrCodeOrderDescription.ssrCode = ssrCode;
		}
	}
	public void updateState(OrderDescription description, OrderAdapter adapter) {
		super.updateState(description, adapter);
		
		if(description instanceof SSRCodeOrderDescription) {
			SSRCodeOrderDescription ssrCodeOrderDescription = (SSRCodeOrderDescription)description;
			
			ssrCode = ssrCodeOrderDescription.ssrCode;
		}
	}
	public String getOrderText() {
		return String.format("%04d", ssrCode);
	}
    public String getOrderType() {
        return SSRCODE_ORDER_TYPE;
    }
	public String toString() {
		return super.toString() + " to SSR code " + ssrCode;
	}
	
	public static final String SSRCODE_ORDER_TYPE = "SSRCode";
}
