package atc.pwp.server;

import atc.pwp.events.ButtonPressedEvent;

import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;
import gsdk.std.STD;

/** This STD is used for the moving between different
 *  panels.
 *  It is named in a resources file.
 */

public class PanelSTD extends STD {


	///////////////////////////// Members ////////////////////////////

	private final static int AIRCRAFTSELECTION__DATA_ENTRY = 0;
	/**
	 * These are state indices. State 1 is the only one showing detailed flight data, and both 0
	 * and 1 hide the order under construction.
	 */
	private final static int ORDERGROUP__DATA_ENTRY = 1;

	private String[] stateNames;
	static final String DELIMITER = "__";

	////////////////////////////////// Constructors //////////////////////////////////


	public PanelSTD(String name, ButtonPressedEvent bpe) {
		super(name, bpe);
	}


	//////////////////////////////// Get methods //////////////////////////////////


	/** This uses the resources to get hold of the state names.
	 *  Each state name consists of the names of two panels,
	 *  specifying the child of the left hand panel and the child of the right
	 *  hand panel.
	 */


	public String[] getStateNames() {
		// init the state names
		if(stateNames == null) {
			//init state names from resources file
			ResourceIterator statesIterator = Resources.getIterator(null, "PWPHMIPANELS.STATES");


			// The names are read once and cached. The loop assumes the iterator yields exactly
			// getSize elements.
			stateNames = new String[statesIterator.getSize()];
			int index = 0;
			while(!statesIterator.isEmpty()) {

				stateNames[index] = statesIterator.nextStringElement();
				index++;
			}
		}

		// return state names
		return stateNames;
	}


	/** To extract the name of the LHP from a state name. */

	String getLeftHandPanel(int state) {
		String stateName = getStateName(state);
		// Splits at the first "__", so "A__B" gives "A". A name without the delimiter makes
		// substring throw StringIndexOutOfBoundsException.
		int i = stateName.indexOf(DELIMITER);
		String lhp = stateName.substring(0, i);
		return lhp;
	}


	/** To extract the name of the RHP from a state name. */

	String getRightHandPanel(int state) {
		String stateName = getStateName(state);
		int i = stateName.indexOf(DELIMITER);
		// For "A__B" this gives "B", everything after the first delimiter.
		String rhp = stateName.substring(i+DELIMITER.length(), stateName.length());
		return rhp;
	}



	public boolean displayDetailedFlightData(int state)
	{
		if(state == ORDERGROUP__DATA_ENTRY)
			return true;
		else
			return false;

	}

	public boolean displayOrderUnderConstruction(int state)
	{
		if(state == ORDERGROUP__DATA_ENTRY || state == AIRCRAFTSELECTION__DATA_ENTRY)
			return false;
		else
			return true;

	}

}
