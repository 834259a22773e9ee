package atc.pwp.server;

import atc.pwp.ValueChosenEvent;

/** simple class to be put onto a stack with a state. */

public class TrailItem {


	///////////////////////////// MEMBERS /////////////////////////////


	/** The state. */

	private int state;

	/** The ValueChosenEvent is required. */

	private ValueChosenEvent vce;



	////////////////////////// CONSTRUCTORS ///////////////////////////


	/**
	 * @param state
	 * @param vce
	 */
	public TrailItem(int state, ValueChosenEvent vce) {
		// Both values are fixed at construction. vce is null for the initial-state items that
		// Trail creates.
		this.state = state;
		this.vce = vce;
	}



	/////////////////////// GET METHODS ////////////////////////


	/**
	 * @return the state
	 */
	public int getState() {
		return state;
	}

	/**
	 * @return the vce
	 */
	public ValueChosenEvent getValueChosenEvent() {
		return vce;
	}



}
