/*
 * Adds the runway state string to the serializable order form.
 */
package torretec.airspace.orders.desc;

public class RunwayStateOrderDescription extends AirspaceOrderDescription {

	public String runwayState;
}
