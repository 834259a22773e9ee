package atc.pwp.events;

import atc.pm.entity.PilotedFlight;
import atc.pwp.ValueChosenEvent;

/** This should only be set to one of the RA* values. There are also methods to set/get this information. */

public class ResolutionAdvisoryChosenEvent extends ValueChosenEvent {

	////////////////////////////// Members ////////////////////////

	/** Can be a "climb", "descend", "resume" or "level off". */

	public static final String CLIMB     = "CLIMB";
	/**
	 * The order carries the string value, not the constant name, so choosing DESCEND produces
	 * "RESOLUTION DESC".
	 */
	public static final String DESCEND   = "DESC";
	public static final String RESUME    = "RESUME";
	public static final String LEVEL_OFF = "LEVEL_OFF";

	private String resolutionAdvisoryChosen;



	/////////////////////////// Constructors ///////////////////////////


	/**
	 * @param pilotedFlight
	 */
	public ResolutionAdvisoryChosenEvent(PilotedFlight pilotedFlight) {
		super(pilotedFlight);
	}


	///////////////// Set and Get methods //////////////////////


	/**
	 * @param chosenResolutionAdvisory to be set
	 */
	public void setChosenResolutionAdvisory(String chosenResolutionAdvisory)
	{
		// The value is not checked against the constants above. Null leaves only the word
		// "RESOLUTION" in the order.
		resolutionAdvisoryChosen = chosenResolutionAdvisory;
	}


	/**
	 * @return chosen resolution advisory
	 */
	public String getChosenResolutionAdvisory()
	{
		return resolutionAdvisoryChosen;
	}


	///////////////////////////// Utility methods //////////////////////////////


	/**
	 * Returns order to be sent.
	 * @return order to send
	 */
	public String toOrderFormat()
	{
		StringBuffer sb = new StringBuffer("RESOLUTION");

		if(resolutionAdvisoryChosen != null)
			sb.append(" " + resolutionAdvisoryChosen);

		return sb.toString();
	}


	/**
	 * @return String representation of this object
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer(super.toString());
		// Appended directly after the superclass text with no separator.
		sb.append("chosen advisory " + resolutionAdvisoryChosen);
		return sb.toString();
	}


}
