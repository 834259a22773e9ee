/*
 * Holds the radio frequency a flight is to be transferred to; -1 means that none has been chosen
 * yet.
 */
package atc.pwp.events;

import atc.pm.entity.PilotedFlight;
import atc.pwp.ValueChosenEvent;

public class FrequencyChosenEvent
extends ValueChosenEvent {

	private double frequency = -1;

	public FrequencyChosenEvent (PilotedFlight pilotedFlight) {
		super(pilotedFlight);
	}

	public void setFrequency (double frequency) {
		this.frequency = frequency;
	}

	public double getFrequency () {
		return frequency;
	}

	/**
	 * For example, setFrequency(128.5) gives "TFR TO 128.5", while the default -1 leaves just "TFR
	 * TO".
	 */
	public String toOrderFormat() {
		return (frequency != -1
		? new StringBuilder("TFR TO ").append(frequency).toString( )
  	: "TFR TO");
	}

	public String toString( ) {
		return new StringBuilder(String.valueOf(super.toString())).append(" frequency ").append(frequency).toString( );
	}

}
