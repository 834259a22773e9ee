package atc.ias.events;

import atc.fm.entity.Flight;

import gsdk.events.EventObject;

/**
 * Used to signal deletion of a Flight object in a different model world.
 * Typically used to signal deletion of the flight by FME to other models 
 * (such as IAS).
 */
public class DeleteFlightEvent extends EventObject {

	/** The deleted flight. */
	private Flight flight;
    
    /** No argument constructor for serialization only. */
    public DeleteFlightEvent() {
        // getFlight returns null on an instance built this way.
        super();
    }
    
    /**
     * Default constructor for DeleteFlightEvent.
     * @param flight the Flight object that corresponds to the deleted flight.
     */
    public DeleteFlightEvent(Flight flight) {
        // Scheduled at the flight's own time, so a null flight throws here.
        super(flight.getTime());
        this.flight = flight;
    }

    /** Returns the deleted flight. */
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
