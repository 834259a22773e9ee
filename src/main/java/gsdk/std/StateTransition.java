/*
 * Plain pair of a transition index and the state it leads to.
 */
package gsdk.std;

public class StateTransition {
    public int transition ;
    public int nextState ;
    
    public StateTransition (int transition, int nextState) {
    	this.transition = transition ;
    	this.nextState  = nextState ;
    }
}
