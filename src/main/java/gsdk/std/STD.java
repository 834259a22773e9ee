/*
 * Builds a state transition table from a named resource: the first string entry names the initial
 * state, and each following list entry is a (current state, transition, next state) triple. State
 * names are resolved through the subclass's getStateNames and transition names through the given
 * StateTransitionEvent. Each state is registered under its position in the names array, and
 * StateTransitionList looks states up by that position. Construction stops at the first malformed
 * or unresolved entry, reporting an error and keeping the transitions already added. The query
 * methods treat UNKNOWN_STATE as a state with no transitions.
 */
package gsdk.std;

import gsdk.events.StateTransitionEvent;
import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;

public abstract class STD {
	 public static final int UNKNOWN_STATE = -2 ;
	 public static final int UNKNOWN_TRANSITION = -3 ;
	 
	 private int initialState;
	 StateTransitionList stateTransitions = new StateTransitionList();
	 
	 
	 public STD (String STDname, StateTransitionEvent transitionEvent) {
		String[] stateNames = getStateNames();
		
		for (int sn = 0; sn < stateNames.length; sn++) {
			// The index passed here must equal the array position, because
			// StateTransitionList.getState fetches by list position and checks it against this
			// index.
			stateTransitions.addState(stateNames[sn],sn);
		}
	 	
	 	initialState = UNKNOWN_STATE;
		ResourceIterator statesIterator = Resources.getIterator(null, STDname);
	 	
		if (statesIterator.isStringNext()) {
			// An unrecognised first name leaves initialState as UNKNOWN_STATE, while parsing of
			// the triples continues.
			initialState = getState(statesIterator.nextStringElement()) ;
			
			while (!statesIterator.isEmpty()) {
				if (statesIterator.isListNext()) {

					// Each list entry is read as three strings in a fixed order: current,
					// transition, next.
					ResourceIterator trans = statesIterator.nextListElement();
					String currentStr = trans.nextStringElement();
					String transStr   = trans.nextStringElement();
					String nextStr    = trans.nextStringElement();
					
					String report = " in STD entry (" + currentStr + ", " + transStr + ", " + nextStr +")";
					
					int currentState = getState(currentStr);
					int transition   = transitionEvent.getTransition(transStr);
					int nextState    = getState(nextStr);
					if (currentState == UNKNOWN_STATE) {
						Reporter.Error("Found unknown current state " + currentStr + report);
						return;
					}
					
					if (transition == UNKNOWN_TRANSITION) {
						Reporter.Error("Found unknown transition " + transStr + report);
						return;
					}
					
					if (nextState == UNKNOWN_STATE) {
						Reporter.Error("Found unknown next state " + nextStr + report);
						return;
					}
					
					stateTransitions.addStateTransition(currentState,transition, nextState);
				} else {
					Reporter.Error("Expected a list state transition for STD " + STDname);
					return;
				}
				
			}
		} else {
			Reporter.Error("Expected a string for first state of STD " + STDname);
		}
	 }

	 /**
	  * An unregistered current state yields UNKNOWN_STATE. A known state with no entry for the
	  * transition returns the current state itself, so state 1 receiving an unhandled transition 4
	  * stays in 1.
	  */
	 public int getNextState(int current, int transition) {
	 	
	 	 int nextState = UNKNOWN_STATE ;
	 	 
	 	 if (current == UNKNOWN_STATE)
	 	 	return nextState;
	 	 	
	 	 State currentState = stateTransitions.getState(current);
	 	 
	 	 if (currentState != null)
			nextState = currentState.getNextState(current,transition);
		
		 return nextState;
	 }
	 
 	 
 	 public boolean isValidTransition ( int current,  int transition) {
	 	 if (current == UNKNOWN_STATE)
	 	 	return false;
	 	 
	 	 State currentState = stateTransitions.getState(current);
		 if (currentState != null)
		 	return currentState.isValidTransition(transition);
		 	
		 return false;
	 }
	
 	 public int getInitialState() { 
 	 	return initialState; 
	}
	 	 
 	 public boolean isInitialState(int state) {
 	 	if (state == initialState) return true ; 
 	 	return false;
 	 }
	 
	public abstract String[] getStateNames();
	
	/**
	 * Any index outside the names array, including UNKNOWN_STATE (-2), returns the literal text
	 * "UNKNOWN_STATE".
	 */
	public String getStateName(int stateIndex) {
		String[] stateNames = this.getStateNames();
		if (stateIndex >= 0 && stateIndex < stateNames.length)
			return stateNames[stateIndex];
		
		// index out of range
		return "UNKNOWN_STATE";
	}
	
	/**
	 * Linear search over the names, so the first duplicate name wins; stateName must not be null.
	 */
	public int getState(String stateName)	{
		String[] stateNames = getStateNames();
		
		for (int s = 0; s < stateNames.length; s++)	{
			if (stateName.equals(stateNames[s]))
				return s;
		}
		
		return UNKNOWN_STATE;
	}
}
