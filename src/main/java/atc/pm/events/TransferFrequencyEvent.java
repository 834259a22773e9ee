package atc.pm.events;

import atc.pm.entity.PilotedFlight;

import gsdk.events.EventObject;

/**
 * Event recording a flight's change from one frequency to another at a given time. It has no PWP
 * fields, unlike FrequencyTransferEvent.
 */
public class TransferFrequencyEvent extends EventObject {

	private PilotedFlight flight;
	private double fromFrequency;
	private double toFrequency;


	public TransferFrequencyEvent(PilotedFlight flight, double fromFrequency, double toFrequency, double time) {
		// Both frequencies are kept as given, with no check that they differ.
		super(time);
		this.flight = flight;
		this.fromFrequency = fromFrequency;
		this.toFrequency = toFrequency;
	}


	public PilotedFlight getFlight() {
		return flight;
	}


	public double getFromFrequency() {
		return fromFrequency;
	}


	public double getToFrequency() {
		return toFrequency;
	}


	public void process() {
	}

}
