/*
 * Holds the point a flight is ordered to fly direct to. The point can be set from a Fix, which is
 * wrapped in a new FlightPoint, or from a FlightPoint given as is. The order text shows the point
 * once one is chosen.
 */
package atc.pwp.events;

import atc.common.utilities.FlightPoint;
import atc.pm.entity.PilotedFlight;
import atc.pwp.ValueChosenEvent;

import torretec.airspace.entity.Fix;

public class DirectToChosenEvent
extends ValueChosenEvent
implements PlanBeaconSetter {

	private FlightPoint flightPoint;

	public DirectToChosenEvent (PilotedFlight pilotedFlight) {
		super(pilotedFlight);
	}

	public void setFix (Fix fix) {
		flightPoint = new FlightPoint(fix);
	}

	public void setFlightPoint (FlightPoint flightPoint) {
		this.flightPoint = flightPoint;
	}

	/**
	 * Throws NullPointerException if neither setFix nor setFlightPoint has been called yet.
	 */
	public Fix getFix () {
		return flightPoint.getFix();
	}

	public FlightPoint getTargetPoint () {
		return flightPoint;
	}

	/**
	 * With no point chosen the order reads just "DIRECT"; otherwise the point's string form
	 * follows "DIRECT TO ".
	 */
	public String toOrderFormat() {
		return (flightPoint != null
			? new StringBuilder("DIRECT TO ").append(flightPoint).toString( )
			: "DIRECT");
	}

	public String toString( ) {
		return new StringBuilder(String.valueOf(super.toString())).append(" fix ").append(flightPoint).toString( );
	}

}
