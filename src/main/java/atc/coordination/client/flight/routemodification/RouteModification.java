/*
 * Read access to whether a flight has a working trajectory list, and to that list itself.
 */
package atc.coordination.client.flight.routemodification;

import atc.coordination.common.routemodification.WorkingTrajectoryList;
import atc.fm.entity.Flight;

import gsdk.application.ApplicationContext;

public interface RouteModification {

	public void initialise(ApplicationContext context, Flight flight);

	public boolean hasWorkingTrajectory();

	public WorkingTrajectoryList getWorkingTrajectoryList();

}
