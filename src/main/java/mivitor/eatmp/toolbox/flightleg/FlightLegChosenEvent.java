/*
 * Event carrying a chosen flight-leg kind number to value-chosen listeners; the base event is
 * given null.
 */
package mivitor.eatmp.toolbox.flightleg;

import mivitor.graphics.label.ValueChosenEvent;

public class FlightLegChosenEvent extends ValueChosenEvent {
	
	public final int flightLegKind;
	
	public FlightLegChosenEvent(final int flightLegKind) {
		super(null);
		// XXX - could check flightLegKind for validity
		this.flightLegKind = flightLegKind;
	}
	
}
