/*
 * Base class for the values a PWP user picks for one piloted flight; each subclass adds its own
 * fields and order text.
 */
package atc.pwp;

import atc.pm.entity.PilotedFlight;

public class ValueChosenEvent {

	private PilotedFlight pilotedFlight;

	public ValueChosenEvent (PilotedFlight pilotedFlight) {
		this.pilotedFlight = pilotedFlight;
	}

	public PilotedFlight getPilotedFlight () {
		return pilotedFlight;
	}

	/**
	 * Subclasses override this to return the order text; the base class returns null.
	 */
	public String toOrderFormat () {
  return null;
	}

	public String toString () {
		return pilotedFlight.getCallsign();
	}
}
