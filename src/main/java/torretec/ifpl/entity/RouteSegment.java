package torretec.ifpl.entity;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.FixList;
import torretec.airspace.entity.Route;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.trajectory.ConstraintList;
import gsdk.utilities.Reporter;

/**
 * This class is a specialisation of PlanSegment, and models a set of points
 * that define a sub-route along a fixed airways route.
 */
public class RouteSegment implements PlanSegment {
    
    /* Route corresponding to this RouteSegment */
    private Route route;

    /* Fix at which this RouteSegment connects to the previous PlanSegment */
    private Fix entryFix;

    /* Fix at which this RouteSegment connects to the next PlanSegment */
    private Fix exitFix;

    /**
     * Used to resolve references; the copy constructor shares it with the copy.
     */
    private EntityController controller;
    /**
     * Instantiate a new RouteSegment instance, primarily as a Java Bean.
     *
     */
    public RouteSegment() {
    }
    
    public RouteSegment(EntityController controller){
        this.controller = controller;
    }
    /**
     * All three references in the description must be non-null, or this throws
     * NullPointerException.
     */
    public RouteSegment(RouteSegmentDescription routeSegmentDescription,
            EntityController controller) {
        this(controller);
        entryFix = (Fix) routeSegmentDescription.entryFix.resolve(controller);
        exitFix = (Fix) routeSegmentDescription.exitFix.resolve(controller);
        route = (Route)routeSegmentDescription.route.resolve(controller);
    }
    
    /**
     * Shallow copy: the route, fixes and controller are shared with the source object, not
     * duplicated.
     */
    public RouteSegment(RouteSegment routeSegment) {
       this.controller = routeSegment.controller;
       this.entryFix = routeSegment.entryFix;
       this.exitFix  = routeSegment.exitFix;
       this.route    = routeSegment.route;
     }

    /**
     * Setter for Entry Fix.
     * @param entryFix
     */
    public void setEntryFix(Fix entryFix){
        this.entryFix = entryFix;
    }
    
    /**
     * Setter for ExitFix.
     * @param exitFix
     */
    public void setExitFix(Fix exitFix){
        this.exitFix = exitFix;
    }
    
    /**
     * Setter for route.
     * @param route
     */
    public void setRoute(Route route){
        this.route = route;
    }
    
    public FixList getFixes() {
        // Requires route to be set; there is no null check here, unlike the fix-name getters.
        return route.getFixes();
    }
    

    /**
     * Return a route that describes the segment.
     * The result is returned as a constraint list.
     * @return Route, generated from the segment information 
     */
    public ConstraintList expandBasicRoute() {
            // Requires route to be set; the sub-route runs from entryFix to exitFix.
            FixList subList = route.getSubRoute(entryFix, exitFix);
         return subList.expandBasicRoute();
    }

    public PlanSegmentDescription createDescription() {
        RouteSegmentDescription routeSegmentDescription=new
        RouteSegmentDescription(this.getClass());
        routeSegmentDescription.entryFix = new Reference(entryFix);
        routeSegmentDescription.exitFix = new Reference(exitFix);
        routeSegmentDescription.route = new Reference(route);
        return routeSegmentDescription;
    }

    public void updateState(PlanSegmentDescription planSegmentDescription,
            EntityController entityController) {
        // The controller is stored even when the description type is wrong; in that case the fixes
        // and route are left unchanged.
        controller = entityController;
        if (planSegmentDescription instanceof RouteSegmentDescription){
            RouteSegmentDescription routeSegmentDescription = 
                (RouteSegmentDescription) planSegmentDescription;
            entryFix = (Fix) routeSegmentDescription.entryFix.resolve(entityController);
            exitFix  = (Fix) routeSegmentDescription.exitFix.resolve(entityController);
            route    = (Route) routeSegmentDescription.route.resolve(entityController);
            
        } else {
            // A wrong description type is only logged, so the factory still returns this segment.
            Reporter.Error("Issues during deserialisation of RouteSegments");
        }
    }

    public String toString() {
        return route + " " + entryFix + " " + exitFix;
    }

    /**
     * Throws NullPointerException when no route is set, whereas the fix-name getters return null.
     */
    public String getRouteName() {
        return route.getName();
    }

    public String getEntryFixName() {
        // An unset fix gives a null name rather than throwing.
        if(entryFix == null) return null;
        return entryFix.getName();
    }

    public String getExitFixName() {
        if(exitFix == null) return null;
        return exitFix.getName();
    }
}
