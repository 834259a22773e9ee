/*
 * Carries a cleared alternate route for a flight and copies it to and from a
 * RouteOrderDescription.
 */
package atc.common.orders;

import atc.common.entity.FlightIdentity;
import atc.common.orders.desc.OrderDescription;
import atc.common.orders.desc.RouteOrderDescription;
import atc.common.utilities.AlternateRoute;

import torretec.airspace.entity.Unit;

public class RouteOrder extends atc.common.orders.Order {
	public AlternateRoute clearedRoute;

	public RouteOrder() {
		super();
	}
	
	public RouteOrder(FlightIdentity flight, Unit unit, AlternateRoute route) {
		super(flight, unit);
		clearedRoute = route;
	}
	public void writeDescription(OrderDescription description) {
		super.writeDescription(description);
		
		// No type check is made, so the description must be a RouteOrderDescription or the cast
		// throws ClassCastException. clearedRoute must also be non-null here.
		RouteOrderDescription routeOrderDescription = (RouteOrderDescription)description;
		routeOrderDescription.alternateRouteDescription = clearedRoute.getDescription();
	}
	public void updateState(OrderDescription description, OrderAdapter adapter) {
		super.updateState(description, adapter);
		
		// A new AlternateRoute is built from the description on each call, replacing the previous
		// route object.
		clearedRoute = new AlternateRoute(
				((RouteOrderDescription)description).
				alternateRouteDescription);
	}
	public String getOrderText() {
		// A null route reads "No route".
		return clearedRoute != null ? clearedRoute.toString() : "No route";
	}
    public String getOrderType() {
        return ROUTE_ORDER_TYPE;
    }
    
	public static final String ROUTE_ORDER_TYPE = "Route";

}
