package atc.fm.events;

import atc.fm.client.TaggedTrajectoryEvent;
import atc.fm.entity.Flight;

/**
 * This event is fired when the SFPL is deleted
 * 
 *
 */
public class SFPLDeletedEvent extends TaggedTrajectoryEvent {

	
	/**
	 * Construct an event using a flight and a tag
	 * @param flight
	 * @param tag
	 */
	public SFPLDeletedEvent(Flight flight, String tag) {
		super(flight, tag);
	}

	/**
	 * Processing does nothing; flight and tag go only to the TaggedTrajectoryEvent constructor.
	 */
	@Override
	public void process() {
		//Nothing to process
	}

	
	
}
