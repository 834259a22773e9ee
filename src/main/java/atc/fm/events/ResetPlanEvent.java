package atc.fm.events;

import atc.fm.entity.Flight;

import gsdk.middleware.client.ComponentServiceRequest;

/**
 * Request to reset the plan of a flight
 * 
 *
 */
public class ResetPlanEvent extends ComponentServiceRequest {

	private Flight flight;
	
	private String tag;

	/**
	 * Construct the event
	 * @param flight
	 * @param tag
	 */
	public ResetPlanEvent(Flight flight, String tag) {
		// The request takes the flight's current time, so a null flight throws
		// NullPointerException here before anything is stored.
		super(flight.getTime());
		// Keeps the reference, so getFlight returns the same Flight object.
		this.flight = flight;
		this.tag = tag;
	}

	/**
	 * Get the tag
	 * 
	 * @return String
	 */
	public String getTag()
	{
		return tag;
	}

	/**
	 * Get the flight to reset
	 * @return flight
	 */
	public Flight getFlight() {
		return flight;
	}

	/*
	 * The process does not do anything
	 * 
	 * @see gsdk.middleware.client.ComponentServiceRequest#process()
	 */
	@Override
	public void process() {
		//Nothing to do here
	}

	
}
