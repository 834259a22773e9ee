package torretec.ifpl.entity;

import gsdk.entity.EntityController;
import gsdk.utilities.Reporter;

/**
 * Factory to return an implementation of 'PlanSegment' type from a 
 * PlanSegmentDescription.
 * 
 * The factory uses class reflection to build and populates the entity from the 
 * segment type specified by the segment description.
 */
public class PlanSegmentFactory {
    
    /**
     * Returns a new instance of PlanSegment from a matching PlanSegmentDescription
     * using reflection.
     * @param segmentDescription  segment description describing a 
     *    concrete implementation of the PlanSegment interface.
     * @param controller controller for correct resolution.
     * @return the built segment, or null on failure.
     */
    public static PlanSegment createPlanSegment(
            PlanSegmentDescription segmentDescription,EntityController controller){
        PlanSegment newSegment = null;
        try {
            Class planSegmentClass = segmentDescription.getSegmentClass();
            // Needs an accessible no-argument constructor; a class that does not implement
            // PlanSegment fails the cast here.
            newSegment = (PlanSegment) planSegmentClass.newInstance();
            newSegment.updateState(segmentDescription, controller);
        } catch (Exception e) {
            // Every failure is logged and turned into a null result rather than propagated,
            // including a null description or class, or an exception from updateState.
            Reporter.Error("Reflection Error creating PlanSegment instance",e);
            return null;
        }
        return newSegment;
    }
}
