package gsdk.entity;

import gsdk.geometry.Point4D;
import gsdk.geometry.Vector2D;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;

/**
 * Implements a moving object whose motion is necessarily tracked (for visualisation etc). The
 * entity has a predefined route plan; updating its associated position trajectory may correspond to
 * a hypothetical alternative future route.
 * 
 * @see Trajectory
 * @see PositionedEntity
 * @see MilitaryEntity
 * @see EntityList
 */
public interface MobileEntity extends PositionedEntity {
    /**
     * Symbolic identifier for a route plan update change event.
     */
    public static final String ROUTE_PLAN = "ROUTE_PLAN";

    /**
     * Symbolic identifier for a way-point passed change event.
     */
    public static final String WAYPOINT_PASSED = "WAYPOINT_PASSED";

    /**
     * Sets the motion model for this entity.
     */
    void setMotion(EntityMotion motion);

    /**
     * Returns the projected route plan of this entity.
     */
    Trajectory getRoutePlan();

    /**
     * Gets the plan way-point (if any) that was passed at the current simulation time.
     */
    Waypoint getPassedPlanPoint();

    /**
     * Sets the most recent plan way-point that was passed (i.e. at the current simulation time).
     */
    void setPassedPlanPoint(Waypoint waypoint);

    /**
     * Gets the previous plan way-point (if any) that was passed (prior to the current simulation
     * time).
     */
    Waypoint getPreviousPassedPlanPoint();

    /**
     * Updates the projected route plan of the entity (mainly for path planning).
     */
    void setRoutePlan(Trajectory routePlan);

    /**
     * Gets the projected 4D position of the entity (i.e. at the current simulation time).
     */
    Point4D getPosition4D();

    /**
     * Returns the position of this entity after dead-reckoning its motion (straight-line
     * extrapolation from the most recent position update time).
     */
    double getRatedX();

    /**
     * Returns the position of this entity after dead-reckoning its motion (straight-line
     * extrapolation from the most recent position update time).
     */
    double getRatedY();

    /**
     * Gets the ground-plane velocity of the entity.
     */
    double getVelocity();

    /**
     * Gets the vertical velocity of the entity.
     */
    double getVelocityZ();

    /**
     * Gets the 2D unit vector in the direction of ground-plane entity heading.
     */
    Vector2D getHeading();

    /**
     * Gets the 2D unit vector aligned with the capability orientation of this entity. For a ground
     * vehicle, for instance, this may denote the facing direction of a weapon mounted on a
     * turret.
     */
    Vector2D getOrientation();

    /**
     * Returns the predicted distance to the specified "target" entity after dead-reckoning.
     */
    double getRatedRange(MobileEntity target);
}
