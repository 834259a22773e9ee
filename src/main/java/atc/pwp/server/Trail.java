package atc.pwp.server;

import atc.pwp.ValueChosenEvent;
import atc.pwp.events.ButtonPressedEvent;

import gsdk.utilities.Reporter;

import java.util.Iterator;
import java.util.Stack;

/** This stores the trail followed by the "pilot" through the
 *  items stored on the STD.
 */

public class Trail {


	////////////////////////// MEMBERS ////////////////////////////


	/** This is the trail being followed. */

	private Stack trail = new Stack();

	/** This is used to return the unknown state. */

	public final static int UNKNOWN_STATE = -2;

	/** This is the STD for the PWP. */

	private final static PanelSTD panelSTD =
	new PanelSTD(
		"PWPHMIPANELS.STD",
		new ButtonPressedEvent()
	);


	//////////////////// CONSTRUCTOR //////////////////////////


	/**
	 * Creates a trail starting in the initial state.
	 */
	public Trail() {

		// The bottom of the stack is always the initial state. The constructor, cancel and
		// backtrack all restore it, so peek always has an item. All trails share one static
		// PanelSTD.
		trail.push(new TrailItem(panelSTD.getInitialState(), null));

	}

	public void cancel() {

		// clear the trail
		trail.clear();

		// push initial state onto stack - now, we are in initial state!
		trail.push(new TrailItem(panelSTD.getInitialState(), null));
	}

	public TrailItem backtrack() {

		// pop the current state off the top of the
		// stack - this has been executed and must go
		// back to a previous one
		TrailItem ti = (TrailItem)trail.pop();
		// A trail [I, A, B] loses B and A, then A is pushed back as a new item and returned,
		// leaving [I, A]. From [I, A] or [I], the initial item is returned and the trail is reset
		// to [I].
		if(!trail.empty()) // could be that initial state has been reached
			ti = (TrailItem)trail.pop();

		int nextState = ti.getState();
		ValueChosenEvent vce = ti.getValueChosenEvent();

		if(panelSTD.isInitialState(nextState)) {
			trail.clear();
			// if initial state has been reached, reset the trail to it
			trail.push(new TrailItem(panelSTD.getInitialState(), null));
		}
		else {
			trail.push(new TrailItem(nextState, vce));
		}
		return ti;
	}


	/**
	 * @return true iff the current state is the initial state of the underlying STD
	 */
	public boolean isInitialState() {
		boolean isInitialState = false;
		// Returns false for an empty trail rather than throwing.
		if(!trail.empty()) {
			TrailItem ti = (TrailItem) trail.peek();
			isInitialState = ti.getState() == panelSTD.getInitialState();
		}
		return isInitialState;
	}


	/**
	 * @return initial state of underlying STD
	 */
	public int getInitialState() {
		return panelSTD.getInitialState();
	}


	/**
	 * @param state to get name of lefthand panel from
	 * @return lhp name
	 */
	public String getLeftHandPanel(int state) {
		return panelSTD.getLeftHandPanel(state);
	}


	/**
	 * @param state to get name of righthand panel from
	 * @return rhp name
	 */
	public String getRightHandPanel(int state) {
		return panelSTD.getRightHandPanel(state);
	}


	/**
	 * Executes the given transition from the current state. On success
	 * the trail is reset to the initial state and the item for the
	 * next state is returned.
	 * @param transition to execute
	 * @return item for the next state, or null if the transition does not change the state
	 */
	public TrailItem execute(int transition) {

		TrailItem ti = (TrailItem)trail.peek();

		// determine where the current state and the next state - nS might be the same as cS, anyway
		int currentState = ti.getState();
		int nextState = panelSTD.getNextState(currentState, transition);
		TrailItem nti = null;
		// On success the new item is returned but not pushed, so the trail is left holding only
		// the initial state. The new item keeps the event of the item it leaves.
		if(currentState != nextState) {
			// this can be done - the only way is is to go back to
			// start state and then switch state.
			// remove everything that has been done so far from the trail
			trail.clear();

			// push initial state onto stack
			trail.push(new TrailItem(panelSTD.getInitialState(), null));

			// now create the item for the new state
			nti = new TrailItem(nextState, ti.getValueChosenEvent());
		}
		else {
			Reporter.Warning("Invalid transition. Cannot execute from this state!");
		}

		// return item of next state
		return nti;
	}

	/**
	 * To transit to a new value. This must be done even if
	 * no vce is generated.
	 * @param transition to do
	 * @param vce to tell us what value has been chosen
	 */
	public int transit(int transition, ValueChosenEvent vce) {

		TrailItem ti = (TrailItem)trail.peek();
		int currentState = ti.getState();
		int nextState;

		// Unlike execute, a valid transition here pushes the new state and deepens the trail. vce
		// may be null.
		if(panelSTD.isValidTransition(currentState, transition)) {
			// new values must be pushed on to the trail
			nextState = panelSTD.getNextState(currentState, transition);
			trail.push(new TrailItem(nextState, vce));
		}
		else {
			Reporter.Warning("Invalid transition!");
			// UNKNOWN_STATE (-2) is returned and the trail is left unchanged.
			nextState = UNKNOWN_STATE;
		}
		// return next state
		return nextState;
	}

	/**
	 * To get current state.
	 * @return current state
	 */
	public int getCurrentState() {

		TrailItem ti = (TrailItem)trail.peek();

		return ti.getState();
	}


	/**
	 * To determine if detailed flight data shall be displayed.
	 * @return true iff it shall
	 */
	public boolean displayDetailedFlightData(int state)
	{
		return panelSTD.displayDetailedFlightData(state);
	}

	/**
	 * To determine if current order under construction shall be
	 * displayed.
	 * @return true iff it shall
	 */
	public boolean displayOrderUnderConstruction(int state)
	{
		return panelSTD.displayOrderUnderConstruction(state);
	}

	/**
	 * @return string representation of content of this
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		if(!trail.empty()) {
			// A Stack iterates from bottom to top, so the initial state is printed first and the
			// current state last.
			Iterator i = trail.iterator();
			while(i.hasNext()) {
				TrailItem ti = (TrailItem)i.next();
				sb.append(panelSTD.getStateName(ti.getState())+"\n");
			}
		}
		else
			sb.append("empty");

		return sb.toString();
	}


}
