/*
 * Coordination service whose callers set a flight's handover state directly.
 */
package atc.coordination.client;

import atc.fm.entity.Flight;

public interface ManualCoordinationService extends CoordinationServiceCommon
{
	public void setHandoverState(Flight flight, int handoverState);
}
