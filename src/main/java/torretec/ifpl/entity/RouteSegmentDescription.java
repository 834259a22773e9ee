package torretec.ifpl.entity;

import gsdk.entity.Reference;

/**
 * RouteSegmentDescription is used with FlightPlanDescription to create RouteSegments as a 
 * set of properties to be populated by a Java Bean.
 */
public class RouteSegmentDescription extends PlanSegmentDescription {
   
    public Reference route;
    
    public Reference entryFix;
    
    public Reference exitFix;
     
    /**
     * segClass should be RouteSegment or a subclass, since RouteSegment.updateState accepts only
     * this description type.
     */
    public RouteSegmentDescription(Class segClass) {
        super(segClass);
    }
}
