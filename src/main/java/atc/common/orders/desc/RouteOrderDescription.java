package atc.common.orders.desc;

import atc.common.utilities.AlternateRouteDescription;

/**
 * Describes an RouteOrder order for a flight
 *
 */
public class RouteOrderDescription extends OrderDescription {

	/**
	 * the alternate route description
	 */
	public AlternateRouteDescription alternateRouteDescription;
}
