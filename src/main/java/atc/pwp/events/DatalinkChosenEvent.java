/*
 * Carries a datalink event for a flight whose datalink messages are being handled from the PWP,
 * along with an integer pilot action code. The flight is kept through the ValueChosenEvent base
 * class.
 */
package atc.pwp.events;

import atc.datalink.client.events.DatalinkEvent;
import atc.datalink.entity.PilotedFlightDatalink;
import atc.pm.entity.PilotedFlight;
import atc.pwp.ValueChosenEvent;

public class DatalinkChosenEvent extends ValueChosenEvent {

	private DatalinkEvent datalinkEvent;

	private int pilotAction;

	/** Creates a new DatalinkChosenEvent object. */
	public DatalinkChosenEvent ( final PilotedFlightDatalink pilotedFlight, final DatalinkEvent event ) {

		// This cast throws ClassCastException if the datalink flight is not also a PilotedFlight.
		super((PilotedFlight) pilotedFlight);
		this.datalinkEvent = event;
	}

	public void setPilotAction ( final int pilotAction ) {
		this.pilotAction = pilotAction;
	}

	/**
	 * Returns 0 until setPilotAction is called.
	 */
	public int getPilotAction ( ) {
		return pilotAction;
	}

	public DatalinkEvent getDatalinkEvent () {
		return datalinkEvent;
	}

	/**
	 * Gives the same text as the base class, which is the flight callsign.
	 */
	public String toString () {

		StringBuffer temp = new StringBuffer( );

		temp.append(super.toString());

		return temp.toString( );
	}

}
