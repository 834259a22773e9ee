/*
 * A basic flight that gains its handover coordinator only when it is resolved.
 */
package atc.coordination.server.flight;

import atc.fm.entity.BasicFlightImpl;

public class CoordinatedFlightSvImpl extends BasicFlightImpl implements CoordinatedFlightSv {

	private HandoverCoordinator handoverCoordinator;

	@Override
	public void setResolved() {
		
		super.setResolved();
		
		// Before setResolved runs, getHandoverCoordinator returns null; each later call replaces
		// the coordinator with a new one.
		this.handoverCoordinator = new HandoverCoordinatorImpl(this);
	}
	
	@Override
	public HandoverCoordinator getHandoverCoordinator() {
		return this.handoverCoordinator;
	}
}
