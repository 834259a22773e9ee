package torretec.ifpl.entity;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.SID;
import torretec.airspace.entity.STAR;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.trajectory.ConstraintList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * RoutePlan is a complete route description containing origin and destination
 * airports, SID, STAR, and a set of plan segments 
 * (<code>RouteSegment</code>s for example) that together comprise the planned flight 
 * path.  
 */
public class RoutePlan {
    
    private Airport origin;
    
    private SID sid;

    /**
     * Raw list of PlanSegment instances in flight order; expandBasicRoute, createDescription and
     * toString cast every element to PlanSegment.
     */
    private ArrayList planSegments = new ArrayList();

    private STAR star;
    
    private Airport destination;
    
    private EntityController controller;
    
    public RoutePlan() {
    }
    
    public RoutePlan(EntityController controller){
        this();
        this.controller = controller;
    }
    
    /**
     * The controller is set before initState because every reference is resolved through it.
     */
    public RoutePlan(RoutePlanDescription routePlanDescription,EntityController ec){
        this(ec);
        initState(routePlanDescription);
    }

    private void initState(RoutePlanDescription routePlanDescription){
        // All four references in the description must be non-null, or this throws
        // NullPointerException.
        origin = (Airport) routePlanDescription.origin.resolve(controller);
        sid = (SID) routePlanDescription.sid.resolve(controller);
        star = (STAR) routePlanDescription.star.resolve(controller);
        destination = (Airport) routePlanDescription.destination.resolve(controller);
        // instantiate, initialize and add plan segments from the description.
        ArrayList planSegDescs = routePlanDescription.planSegments;
        // The description's segment list must be non-null; any list this object held before is
        // replaced.
        planSegments = new ArrayList(planSegDescs.size());
        Iterator i = planSegDescs.iterator();
        while(i.hasNext())
        {
            Object element = i.next();
            // Elements that are not PlanSegmentDescription are skipped without notice.
            if (element instanceof PlanSegmentDescription) {
                PlanSegmentDescription planSegmentDescription=
                        (PlanSegmentDescription) element;
                PlanSegment planSegment = PlanSegmentFactory.createPlanSegment(
                        planSegmentDescription,controller);
                // When the factory fails it returns null, and that segment is skipped.
                if (planSegment != null) {
                    planSegments.add(planSegment);
                }
            }      
            
        }      
    }
    public RoutePlanDescription createDescription(){
        RoutePlanDescription rpd = new RoutePlanDescription();
        // Each field is wrapped in a Reference so that initState can resolve the description back
        // through a controller.
        rpd.origin = new Reference(origin);
        rpd.sid = new Reference(sid);
        rpd.star = new Reference(star);
        rpd.destination = new Reference(destination);
        //  generate descriptors for all of the plan segments.
        rpd.planSegments=
            new ArrayList(planSegments.size());
        Iterator i = planSegments.iterator();
        while (i.hasNext()) {
            PlanSegment ps = (PlanSegment) i.next();
            PlanSegmentDescription sd = ps.createDescription();
            rpd.planSegments.add(sd);
        }
        return rpd;
    }
    
    /**
     * Set the controller value.
     * @param controller the controller.
     */
    public void setController(EntityController controller) {
        this.controller = controller;
    }

    /**
     *  Get originAirport of this RoutePlan.
     * @return originAirport.
     */
    public Airport getOriginAirport() {
        return origin;
    }
    
    /**
     *  Set originAirport of this RoutePlan.
     * @param originAirport The originAirport to set.
     */
    public void setOriginAirport(Airport originAirport) {
        this.origin = originAirport;
    }
    /**
     *  Get destinationAirport of this RoutePlan.
     * @return destinationAirport.
     */
    public Airport getDestinationAirport() {
        return destination;
    }
    
    /**
     *  Set destinationAirport of this RoutePlan.
     * @param destinationAirport The destinationAirport set.
     */
    public void setDestinationAirport(Airport destinationAirport) {
        this.destination = destinationAirport;
    }
    
    /**
     *  Set SID of this RoutePlan.
     * @param SID  route to set.
     */
    public void setSID(SID SID) {
        this.sid = SID;
    }
    
    /**
     *  Get SID  of this RoutePlan.
     * @return SID.
     */
    public SID getSID() {
        return sid;
    }
    
    /**
     *  Set STAR of this RoutePlan.
     * @param STAR  route to set.
     */
    public void setSTAR(STAR STAR) {
        this.star = STAR;
    }
    
    /**
     *  Get STAR  of this RoutePlan.
     * @return STAR.
     */
    public STAR getSTAR() {
        return star;
    }
    
    public void addPlanSegment(PlanSegment planSegment) {
        planSegments.add(planSegment);
    }
    
    /** 
     * Sets the plan segment of this RoutePlan.
     * 
     * @param index position of the segment to replace.
     * @param planSegment The planSegment to set.
     */
    public void setPlanSegment(int index, PlanSegment planSegment){
          // The index must lie between 0 and size minus 1, or this throws
          // IndexOutOfBoundsException.
          planSegments.set(index, planSegment);
    }
    
    /** 
     * Sets the plan segments of this RoutePlan.
     * 
     * @param planSegments The planSegment list to set.
     */
    public void setPlanSegments(List planSegments){
          // Copies the given list, so later changes to the caller's list do not affect this route.
          this.planSegments = new ArrayList(planSegments);
    }
    
    
    /**
     * Convenience method to enquire number of PlanSegments in this route.
     * @return the number of plan segments.
     */ 
    public int getNumberOfPlanSegments(){
        return planSegments.size();
    }
    
    public List getPlanSegments() {
        // Returns the internal list itself, so changes made through it alter this route.
        return planSegments;
    }
    
    /**
     *  Create constraint list of the route described by this <code>RoutePlan</code>.
     * @return the complete ConstraintList for this RoutePlan.
     */
    public ConstraintList expandBasicRoute() {
        // The constraints are built in this order: SID points, then each segment in list order,
        // then STAR points; a null SID or STAR is left out.
        ConstraintList accumulatedList = new ConstraintList();
        if (sid!=null) {
            ConstraintList tempConstraintList = sid.expandBasicRoute();
            accumulatedList.addAll(tempConstraintList);
        }
        Iterator i = planSegments.iterator();
        while (i.hasNext()) {
            PlanSegment planSegment = (PlanSegment) i.next();
            ConstraintList tempConstraintList = planSegment.expandBasicRoute();
            //  If there are multiple plan segments, eliminate duplicate
            //  points where the segments meet.
            accumulatedList.addAll(tempConstraintList, 1);
        }
        if (star!=null) {
            ConstraintList tempConstraintList = this.star.expandBasicRoute();
            accumulatedList.addAll(tempConstraintList);
        }
        return accumulatedList;
    }
    
   /**
    * The labelled parts are joined with no separators between them.
    */
   public String toString() {
        StringBuffer temp = new StringBuffer();
        temp.append("origin " + origin);
        temp.append("SID " + sid);
        temp.append("STAR " + star);
        temp.append("destination " + destination);
        Iterator i = planSegments.iterator();
        while (i.hasNext()) {
            PlanSegment planSegment = (PlanSegment) i.next();
            temp.append(planSegment.toString());
        }
        return temp.toString();
    }
}
