package torretec.ifpl.entity;

import java.io.Serializable;

/**
 * PlanSegmentDescription is used with FlightPlanDescription to create a
 * PlanSegment as a set of properties to be populated by a Java Bean.
 */
public class PlanSegmentDescription implements Serializable {
	
    /**
     * PlanSegmentFactory instantiates this class; it must implement PlanSegment and have an
     * accessible no-argument constructor, or creation yields null.
     */
    private Class segmentClass;

    /**
     * Creates a description for the given segment class.
     * 
     * @param segClass
     *            e.g., RouteSegment.class
     */
    public PlanSegmentDescription(Class segClass) {
	segmentClass = segClass;
    }

    /**
     * Get segmentClass of this PlanSegmentDescription.
     * 
     * @return segmentClass.
     */
    public Class getSegmentClass() {
	return segmentClass;
    }
}
