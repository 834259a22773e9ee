/*
 * Stores the working trajectory list handed in through the updater and reports on it. It keeps no
 * reference to the flight, so initialise has nothing to do.
 */
package atc.coordination.client.flight.routemodification;

import atc.coordination.common.routemodification.WorkingTrajectoryList;
import atc.fm.entity.Flight;

import gsdk.application.ApplicationContext;

public class RouteModificationImpl implements
RouteModification, RouteModificationUpdater {
	/** the working trajectory list */
	protected WorkingTrajectoryList workingTrajectoryList = null;

	@Override
	public void initialise(ApplicationContext context, Flight flight) {
		// do nothing
	}

	@Override
	public boolean hasWorkingTrajectory() {
		// A null list, null records or an empty records list all count as no working trajectory.
		if (workingTrajectoryList != null
				&& workingTrajectoryList.getRecords() != null
				&& workingTrajectoryList.getRecords().size() > 0)
			return true;
		return false;
	}

	@Override
	public void setWorkingTrajectoryList(WorkingTrajectoryList workingTrajectoryList) {
		// Passing null clears the held list.
		this.workingTrajectoryList = workingTrajectoryList;		
	}

	@Override
	public WorkingTrajectoryList getWorkingTrajectoryList() {
		return workingTrajectoryList;
	}

}
