package gsdk.entity;

import gsdk.trajectory.Trajectory;

import java.io.Serializable;

/**
 * Used to encapsulate parameters that can define an entity with position and motion.
 */
public class MobileEntityDescription extends PositionedEntityDescription
        implements Serializable {
    /**
     * The route plan (planned way-points) that is used for updating the current position.
     * 
     * @see Trajectory
     */
    public Trajectory routePlan;

    /**
     * Default constructor.
     */
    public MobileEntityDescription() {
        super();
    }

    /**
     * Creates an object description for the given mobile entity.
     */
    public MobileEntityDescription(Entity entity) {
        super(entity);
        // The entity must be a MobileEntity or the cast throws. The route plan is shared by
        // reference; Copy makes the independent copy.
        routePlan = ((MobileEntity) entity).getRoutePlan();
    }

    /**
     * Returns a deep copy of the given details.
     */
    public MobileEntityDescription Copy(
            MobileEntityDescription NewMobileEntity) {
        // The superclass copy fills in and returns the same object it was given, so the cast holds
        // whenever a MobileEntityDescription is passed.
        NewMobileEntity = (MobileEntityDescription) super.copy(NewMobileEntity);
        NewMobileEntity.routePlan = (routePlan == null ? null :
            routePlan.copy());
        return NewMobileEntity;
    }
}
