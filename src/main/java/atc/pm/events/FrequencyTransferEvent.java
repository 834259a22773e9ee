/*
 * Event recording a flight's move from one PWP and frequency to another at a given time. All five
 * values are fixed at construction, and process does nothing.
 */
package atc.pm.events;

import atc.pm.entity.PilotedFlight;

import gsdk.events.EventObject;

public class FrequencyTransferEvent extends EventObject {

	private PilotedFlight flight;
	private String fromPWP;
	private double fromFrequency;
	private String toPWP;
	private double toFrequency;


	public FrequencyTransferEvent(PilotedFlight flight, String fromPWP, double fromFrequency, String toPWP,
									double toFrequency, double time) {
		// The values are stored as given, with no check that the frequencies differ or that the
		// PWPs are non-null.
		super(time);
		this.flight = flight;
		this.fromPWP = fromPWP;
		this.fromFrequency = fromFrequency;
		this.toPWP = toPWP;
		this.toFrequency = toFrequency;
	}



	public PilotedFlight getFlight() {
		return flight;
	}



	public String getFromPWP() {
		return fromPWP;
	}


	public double getFromFrequency() {
		return fromFrequency;
	}



	public String getToPWP() {
		return toPWP;
	}


	public double getToFrequency() {
		return toFrequency;
	}

	
	public void process() {
	}

}
