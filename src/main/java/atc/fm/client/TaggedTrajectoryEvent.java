package atc.fm.client;

import atc.common.entity.FlightIdentity;

import gsdk.events.EventObject;

/**
 * This class is an EventObject which stores a flight and a tag.
 */
public class TaggedTrajectoryEvent extends EventObject {

	/**
	 * These fields are visible to the package and are set in the constructor. The flight is stored
	 * as given.
	 */
	FlightIdentity flight;

	String tag;

	public TaggedTrajectoryEvent(FlightIdentity flight, String tag) {
		this.flight = flight;
		this.tag = tag;
	}

	/**
	 * Returns the trajectory event tag.
	 * 
	 * @return the tag for the predictor concerned (the tag of the associated
	 *         predictor).
	 */
	public String getTag() {
		return tag;
	}

	/**
	 * Returns the associated flight of this event.
	 * 
	 * @return the flight object related to the trajectory.
	 */
	public FlightIdentity getFlight() {
		return flight;
	}

	/**
	 * Processing does nothing; listeners only read the flight and tag.
	 */
	public void process() {
	}

}
