/*
 * Holds one state's index and its outgoing transitions as an unordered list of transition and
 * next-state pairs, searched linearly.
 */
package gsdk.std;

import java.util.ArrayList;

public class State {
	int state;
	
	private ArrayList transitions;
	
	public State (String name, int state)	{
		this.state = state;
		transitions = new ArrayList();
	}
	
	public void addTransition(int transition, int nextState) {
		transitions.add(new StateTransition(transition,nextState));
	}
	
	/**
	 * If a transition was added more than once, the first pair wins. With no match, the current
	 * state is returned unchanged, so an unhandled transition acts as a self-loop.
	 */
	public int getNextState (int currentState, int transition) {
		for (int st = 0; st < transitions.size(); st++) {
			StateTransition stateTransition = (StateTransition) transitions.get(st);
			if (stateTransition.transition == transition)
				return stateTransition.nextState;
		}
		return currentState ;
	}
	 
	public boolean isValidTransition ( int transition) {
		for (int st = 0; st < transitions.size(); st++) {
			StateTransition stateTransition = (StateTransition) transitions.get(st);
			if (stateTransition.transition == transition) {
				return true ;
			}
		}
		return false;
	}
}
