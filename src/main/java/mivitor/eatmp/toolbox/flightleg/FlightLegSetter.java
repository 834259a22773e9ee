/*
 * Forwards a flight-leg kind picked from a menu to the configurer, as the mapping for one fixed
 * action origin and the action currently held. The owning row calls setHmiAction whenever its
 * action changes, so later picks apply to the new action.
 */
package mivitor.eatmp.toolbox.flightleg;

import mivitor.graphics.flightleg.configurer.FlightLegConfigurer;
import mivitor.graphics.label.ValueChosenEvent;
import mivitor.graphics.label.ValueChosenListener;

public class FlightLegSetter implements ValueChosenListener {
	
	private FlightLegConfigurer flightLegConfigurer;
	private final int hmiActionOrigin;
	private int hmiAction;
	
	public FlightLegSetter(
			final FlightLegConfigurer flightLegConfigurer,
			final int hmiActionOrigin,
			final int hmiAction) {
		this.flightLegConfigurer = flightLegConfigurer;
		this.hmiActionOrigin = hmiActionOrigin;
		this.hmiAction = hmiAction;
	}
	
	public void setHmiAction(int hmiAction) {
		this.hmiAction = hmiAction;
	}

	@Override
	public void valueChosen(ValueChosenEvent valueChosenEvent) {
		// The cast throws ClassCastException if any other event type arrives.
		FlightLegChosenEvent flce = (FlightLegChosenEvent) valueChosenEvent;
		// XXX - could perform valueChosenEvent instanceof FlightLegChosenEvent to guard against duff class error
		flightLegConfigurer.setFlightLegKind(
				hmiActionOrigin,
				hmiAction,
				flce.flightLegKind,
				null);
	}

}
