/*
 * Serializable form of an order: the target entity appears only by name.
 */
package torretec.airspace.orders.desc;

import java.io.Serializable;

public class AirspaceOrderDescription implements Serializable {

	public String airspaceEntity;
	
}
