package atc.pwp.events;

import atc.common.utilities.FlightPoint;

/** Interface that can be implemented by any event which can be used to
 *  set the next exit plan.
 */


public interface PlanBeaconSetter  {

	/** To set the flightpoint of the new exit plan.
	 *  Modular airspace is aware that this is likely to be a beacon, but
	 *  it can not be guaranteed that it will be one.
	 */

	public void setFlightPoint(FlightPoint flightPoint);

}
