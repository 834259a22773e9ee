/*
 * Holds a lateral offset order for one flight, as a direction and a distance in miles stored in an
 * Offset, or a rejoin-route choice marked by a null offset.
 */
package atc.pwp.events;

import atc.pm.entity.PilotedFlight;
import atc.pwp.ValueChosenEvent;

import torretec.utilities.Offset;

public class OffsetChosenEvent
extends ValueChosenEvent {

	private Offset offset = new Offset();

	public OffsetChosenEvent (PilotedFlight pilotedFlight) {
		super(pilotedFlight);
	}

	public void setOffsetDirection (int direction) {
		offset.setOffsetDirection(direction);
	}

	public void setOffsetMagnitude (int miles) {			
		offset.setOffsetMagnitude(miles);
	}

	public Offset getOffset () {		
		return offset;
	}

	/**
	 * After this call, getOffset returns null, and setOffsetDirection or setOffsetMagnitude throws
	 * NullPointerException.
	 */
	public void setResume () {		
		offset = null;
	}

	public String toOrderFormat () {
		
		if (offset == null) 
			return "REJOIN ROUTE";

		// -2 = no direction chosen, 1 = right, -1887 = no magnitude chosen
		if (offset.getDirection() != -2) {
			final StringBuffer sb;
			// Any direction other than 1 and the -2 default reads as LEFT; for example, direction
			// 1 with magnitude 5 gives "OFFSET RIGHT 5".
			if (offset.getDirection() == 1)
				sb = new StringBuffer("OFFSET RIGHT");
			else
				sb = new StringBuffer("OFFSET LEFT");
			if (offset.getMagnitude() != -1887)
				sb.append(new StringBuilder(" ").append(offset.getMagnitude()).toString( ));
			return sb.toString( );
		}
		else {
			// With no direction chosen, the order shows the new-route prompt.
			return "NEW ROUTE VIA";
		}
	}

	public String toString() {

		final StringBuffer sb = new StringBuffer(super.toString());
		sb.append(new StringBuilder("offset ").append(offset).toString( ));
		return sb.toString( );
	}

}
