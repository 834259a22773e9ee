package atc.pwp.events;

import atc.common.utilities.AlternateRoute;
import atc.pm.entity.PilotedFlight;
import atc.pwp.ValueChosenEvent;

/** This specifes the chosen alternate route. This can be got hold of easily. */

public class RouteChosenEvent extends ValueChosenEvent {

	/** This is the new route chosen. */

	private AlternateRoute newRoute;



	//////////////////////////// Constructors ////////////////////////////////

	/**
	 * @param pilotedFlight to put on new route
	 * @param newRoute to put aircraft on
	 */
	public RouteChosenEvent(PilotedFlight pilotedFlight, AlternateRoute newRoute) {
		super(pilotedFlight);
		// Both toOrderFormat and toString call newRoute.toString(), so a null route here makes
		// them throw NullPointerException.
		this.newRoute = newRoute;
	}


	///////////////////////////// Get methods /////////////////////////////


	/**
	 * @return new route
	 */
	public AlternateRoute getRoute() {
		return newRoute;
	}


	//////////////////////// Output methods //////////////////////////


	/**
	 * Generates order to be sent to a PWP.
	 * @return order to be sent
	 */
	public String toOrderFormat() {
		// The order is the route text prefixed with "ROUTE: ".
		return "ROUTE: " + newRoute.toString();
	}


	/**
	 * @return String representation of this object
	 */
	public String toString() {
		return newRoute.toString();
	}


}
