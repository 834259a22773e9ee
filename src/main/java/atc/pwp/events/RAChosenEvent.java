package atc.pwp.events;

import atc.pm.entity.PilotedFlight;
import atc.pwp.ValueChosenEvent;

/** Any event to represent the choice of a Resolution Advisory should be of this
 *  type.
 */

public class RAChosenEvent extends ValueChosenEvent {

	/** This is the advisory that is chosen. */

	private String advisory;

	/** This can be set to the callsign of the involved aircraft. */

	private String involvedAc;



	/////////////// Initialisation Methods ///////////////


	/**
	 * @param pilotedFlight
	 */
	public RAChosenEvent(PilotedFlight pilotedFlight) {
		super(pilotedFlight);
	}

	/////////// Advisory Methods ///////////////

	/**
	 * @param advisory to set
	 */
	public void setAdvisory(String advisory) {

		// No check is made here, so any string or null is accepted.
		this.advisory = advisory;
	}

	/**
	 * @return advisory
	 */
	public String getAdvisory() {

		return advisory;
	}



	/////////// Involved A/C Methods ///////////////


	/**
	 * @param involvedAc call sign of involved aircraft
	 */
	public void setInvolvedAc(String involvedAc) {

		this.involvedAc = involvedAc;
	}

	/**
	 * @return call sign of involved aircraft
	 */
	public String getInvolvedAc() {

		return involvedAc;
	}


	///////////////////// Generation of output /////////////////////

	public String toOrderFormat()
	{
		// Either part may be null and is then left out. With advisory "CLIMB" and involved
		// aircraft "XYZ1" the order reads "Resolution Advisory CLIMB - involved a/c XYZ1".
		StringBuffer result = new StringBuffer("Resolution Advisory ");
		if(advisory != null)
			result.append(advisory);

		if(involvedAc != null)
			result.append(" - involved a/c " + involvedAc);

		return result.toString();
	}

}
