package atc.ias.events;

import atc.fm.entity.Flight;

import gsdk.events.EventObject;

/**
 * Used to signal creation of a new Flight object located in a different 
 * model (or outside of the model) that the IAS needs to know about.
 */
public class CreateFlightEvent extends EventObject {

	/** The created flight. */
	private Flight flight;

	/** No argument constructor for serialization only. */
	public CreateFlightEvent() {
		// getFlight returns null on an instance built this way.
		super();
	}
	
	/**
     * Default constructor for CreateFlightEvent.
     * @param flight the Flight object that corresponds to the created flight.
     */
    public CreateFlightEvent(Flight flight) {
		// The event is scheduled at the flight's own time; a null flight throws here.
		super(flight.getTime());
		this.flight = flight;
	}

    /** Returns the created flight. */
	public Flight getFlight() {
		return flight;
	}

    /**
     * {@inheritDoc}
     */
	public void process() {
		// Do nothing. Sub classes or external processors will determine processing.
	}

}
