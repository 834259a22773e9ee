/*
 * External event carrying a description of a flight's working trajectory list, together with the
 * route modification interruption that goes with it.
 */
package atc.coordination.server.routemodification.messages;

import atc.coordination.common.routemodification.RouteModificationInterruption;
import atc.coordination.common.routemodification.WorkingTrajectoryListDescription;

import gsdk.middleware.events.ExternalEvent;

public class RouteModificationMessage extends ExternalEvent
{
  public final WorkingTrajectoryListDescription trajectoryListDescription;
  public final RouteModificationInterruption routeModificationInterruption;

  /**
   * Both fields are final and assigned only here, so a message cannot be altered after it is
   * built.
   */
  public RouteModificationMessage(WorkingTrajectoryListDescription trajectoryListDescription, RouteModificationInterruption routeModificationInterruption)
  {
    super(0.0);
    this.trajectoryListDescription = trajectoryListDescription;
    this.routeModificationInterruption = routeModificationInterruption;
  }
}
