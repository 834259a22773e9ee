package torretec.ifpl.entity;

import gsdk.entity.EntityController;
import gsdk.trajectory.ConstraintList;

/**
 * The route of a flight comprises one or more abstract segment types.
 * Implementors of this interface return the expanded representation of the
 * segment (constraintList) when asked to expand their basic route.
 */
public interface PlanSegment {
    /**
     * Returns this segment's points as constraints, which RoutePlan joins in list order.
     */
    public ConstraintList expandBasicRoute();

    /**
     * The description must let PlanSegmentFactory rebuild an equivalent segment of the same class.
     */
    public PlanSegmentDescription createDescription();

    /**
     * PlanSegmentFactory calls this on a fresh no-argument instance to resolve the description's
     * references through the controller.
     */
    public void updateState(PlanSegmentDescription planSegmentDescription,
	    EntityController entityController);
}
