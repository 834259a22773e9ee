/*
 * Sets the handover state directly instead of deriving it from unit sequences.
 */
package atc.coordination.client.flight.handover;

public interface ManualHandoverUpdater {
	
	public void setHandoverState(int handoverState);

}
