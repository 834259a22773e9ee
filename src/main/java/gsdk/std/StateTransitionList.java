/*
 * Stores State objects in a list whose positions double as state indexes.
 */
package gsdk.std;

import java.util.ArrayList;
import java.util.List;

public class StateTransitionList {
	List states;
	
	public StateTransitionList() {
		states = new ArrayList();
	}
	
	public int addState(String stateName, int stateIndex) {
		State state = new State(stateName, stateIndex);
		states.add(state);
		return stateIndex;
	}
	
	public void addStateTransition(int current,int transition, int next) {
		State currentState = getState(current);
		currentState.addTransition(transition, next) ;
	}
	
	public State getState(int stateIndex) {
		// States must be added in index order from 0. An index past the list end throws
		// IndexOutOfBoundsException, and a mismatched stored index returns null.
		State state = (State)states.get(stateIndex);
		if (state.state == stateIndex)
			return state;
		
		return null;
	}
}
