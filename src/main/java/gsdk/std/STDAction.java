/*
 * Callback contract taking a current state, a transition index and an event.
 */
package gsdk.std;

import gsdk.events.EventObject;

public interface STDAction {
	 public void action (int currentState, int transition, EventObject event);
}
