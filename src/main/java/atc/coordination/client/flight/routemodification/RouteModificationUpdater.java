/*
 * Write side of route modification, which replaces the held working trajectory list.
 */
package atc.coordination.client.flight.routemodification;

import atc.coordination.common.routemodification.WorkingTrajectoryList;

public interface RouteModificationUpdater {

	public void setWorkingTrajectoryList(
			WorkingTrajectoryList workingTrajectoryList);

}
