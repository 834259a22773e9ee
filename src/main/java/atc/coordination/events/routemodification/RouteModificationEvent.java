/*
 * Event carrying a WorkingTrajectoryList that is fixed at construction. It also has a public
 * interruption field, which stays null until a holder sets it. process does nothing.
 */
package atc.coordination.events.routemodification;

import atc.coordination.common.routemodification.RouteModificationInterruption;
import atc.coordination.common.routemodification.WorkingTrajectoryList;

import gsdk.events.EventObject;

public class RouteModificationEvent extends EventObject
{
    public final WorkingTrajectoryList routeModificationList;
    public RouteModificationInterruption routeModificationInterruption = null;
    
    public RouteModificationEvent(WorkingTrajectoryList routeModificationList)
    {
        this.routeModificationList = routeModificationList;
    }
    
    public void process()
    {
    }

}
