package gsdk.entity;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriberFilter;
import gsdk.geometry.Point4D;
import gsdk.geometry.Position;
import gsdk.geometry.Vector2D;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Reporter;

/**
 * Implements a moving object whose motion is necessarily tracked (for visualisation etc). The
 * entity has a predefined route plan for extrapolating its position; updating the position however
 * does not preclude an alternative - perhaps diverging - allowable future route. The items of
 * information include the entity's actual motion, its planned route, and internal dead-reckoning
 * motion information based on the current position, heading and velocity.
 * <p>
 * This default class is applicable to entity models in which it is assumed that the position
 * updates can be driven by an actual route plan (although the route may change in the future).
 * Subclasses might be made to override this simple, fundamental behaviour.
 * 
 * @see Trajectory
 * @see PositionedEntity
 * @see EntityList
 */
public abstract class MobileEntityImpl extends PositionedEntityImpl
        implements MobileEntity {
    /**
     * The projected plan of this entity as a series of ordered way-points.
     */
    protected Trajectory routePlan;

    /**
     * Optional attribute that can be used to store a motion model, or other means of updating the
     * entity state at any given simulation time.
     */
    private EntityMotion motion;

    /**
     * The plan way-point (if any) that was reached most recently (based on the route plan dynamics
     * and current simulation time).
     */
    private Waypoint passedPlanPoint;

    /**
     * A previously recorded way-point in the plan trajectory (if any).
     */
    private Waypoint previousPassedPlanPoint;

    /**
     * Default constructor.
     */
    public MobileEntityImpl() {
        super();
    }

    /**
     * Deep-copies the current geometry attributes of the given (Original) entity, and creates new
     * attributes for the non-geometry state of the entity.
     * 
     * @param Original
     *            The entity that is to be copied.
     */
    public MobileEntityImpl(MobileEntity Original) {
        super(Original);
        // Original must have a route plan, since copy() is called on it without a null check.
        routePlan = Original.getRoutePlan().copy();
    }

    /**
     * Creates a new entity with given name, position and route plan. The entity will be added to
     * the specified EntityManager.
     * 
     * @param Name
     *            The name that uniquely identifies this entity
     * @param position
     *            The position of the entity on the projection plane at the start of the flight
     *            (see Position).
     * @param RoutePlan
     *            The route plan for this entity.
     * @param Manager
     *            The entity manager in which to store this entity.
     */
    public MobileEntityImpl(String Name, Position position, Trajectory RoutePlan,
            EntityManager Manager) {
        super(Name, Manager);
        // This already fires POSITION_CHANGED during construction.
        setPosition(position);
        routePlan = RoutePlan;
        // With local update off, update() neither steps the motion model nor the route plan; the
        // position changes only through descriptions or setPosition until local update is switched
        // on.
        setLocalUpdate(false);
    }

    /**
     * Sets the motion model for this entity.
     */
    public void setMotion(EntityMotion Motion) {
        motion = Motion;
    }

    /**
     * Creates a mobile entity from the given description.
     */
    @Override
    public void create(EntityDescription Description) {
        super.create(Description);
        if (Description instanceof MobileEntityDescription) {
            MobileEntityDescription ED = (MobileEntityDescription) Description;
            // updateState runs the positioned-entity update again, so a non-null described
            // position is applied a second time before the route plan is taken.
            updateState(ED); // Update the position and route plan of the mobile
                             // entity
        }
    }

    /**
     * Updates the current state of a movable entity from a supplied object description (eg. current
     * position).
     */
    @Override
    public void updateState(EntityDescription description) {
        super.updateState(description); // Update the state & properties of a
                                        // positioned entity
        if (description instanceof MobileEntityDescription) {
            MobileEntityDescription details = (MobileEntityDescription) description;
            // The plan is replaced even when the description's plan is null. No ROUTE_PLAN event
            // is fired, unlike setRoutePlan.
            routePlan = details.routePlan; // Reference to the described route plan
        }
    }

    /**
     * Updates the position and status of the Moving Entity. The position update is based on the
     * entity's motion model if one is set, or else on the route plan trajectory.
     *
     * @param timeNow
     *            The current simulation time
     */
    @Override
    public void update(double timeNow) {
        if (isLocalUpdate()) {
            Position newPos = null;
            if (motion != null) {
                // A motion model takes precedence; the route plan is then not advanced and the
                // passed way-points are not tracked.
                newPos = motion.update(timeNow, this);
            } else if (routePlan != null) {
                // Trajectory has its own internal state representing last
                // way-point passed as determined by previous updates
                if ((newPos == null) && (timeNow < routePlan.getStartTime())) {
                    // Returning here also skips super.update, so updateTime keeps its previous
                    // value before the plan starts.
                    return; // Route plan hasn't started yet
                }

                newPos = routePlan.updatePosition(timeNow);
                Waypoint passedWaypoint = routePlan.getPrevPassedWaypoint();
                // This is a reference comparison, so WAYPOINT_PASSED fires only when the
                // trajectory reports a different way-point object; the old one moves to
                // previousPassedPlanPoint.
                if (passedWaypoint != passedPlanPoint) {
                    previousPassedPlanPoint = passedPlanPoint;
                    passedPlanPoint = passedWaypoint; // Record most recent
                                                        // way-point reached
                    notifyChangeEvent(WAYPOINT_PASSED); // WAYPOINT PASSED event
                }
            }
            if (newPos != null) {
                setPosition(newPos);
            } else {
                // A null result keeps the previous position and fires no POSITION_CHANGED event.
                Reporter.Debug("Null position in entity update");
            }
        }
        // Runs after the new position is stored, so updateTime and the associated object reflect
        // this step.
        super.update(timeNow);
    }

    /**
     * Gets the latest plan way-point reached (if any) at the most recent simulation time.
     *
     * @return The most recent plan way-point reached.
     */
    public Waypoint getPassedPlanPoint() {
        return passedPlanPoint;
    }

    /**
     * Gets the previous plan way-point (if any) that was passed (prior to the current simulation
     * time).
     */
    public Waypoint getPreviousPassedPlanPoint() {
        return previousPassedPlanPoint;
    }

    /**
     * Gets the projected route plan of the entity.
     *
     * @return The route plan of the entity.
     */
    public Trajectory getRoutePlan() {
        return routePlan;
    }

    /**
     * Sets the latest way-point reached (perhaps as the result of a manual replan, or else as
     * defined externally).
     *
     * @param waypoint
     *            The current waypoint to be associated with this entity.
     */
    public void setPassedPlanPoint(Waypoint waypoint) {
        // The shift and the WAYPOINT_PASSED event happen even when the same way-point is set
        // again.
        previousPassedPlanPoint = passedPlanPoint;
        passedPlanPoint = waypoint;
        notifyChangeEvent(WAYPOINT_PASSED);
    }

    /**
     * Updates the current route plan of the entity. This can be used for example by path planning
     * software to offer a `better' route plan.
     *
     * @param NewRoute
     *            The new route plan for the entity.
     */
    public void setRoutePlan(Trajectory NewRoute) {
        // The trajectory is stored by reference, and ROUTE_PLAN fires even if the same plan is set
        // again.
        routePlan = NewRoute;
        notifyChangeEvent(ROUTE_PLAN); // Entity's route plan changed event
    }

    /**
     * Returns the 4D position of this entity (same as GetPosition but returns a 4D type position).
     */
    public Point4D getPosition4D() {
        // Uses the current simulation time, not the time stamped on the stored position.
        double TimeNow = getTime();
        Position P;
        if (routePlan != null) {
            // Interpolate the 4D position as per the current route plan
            P = routePlan.getPosition(TimeNow);
            if (P == null) {
                P = getPosition(); // Return current position if the route
                                   // plan gives none
            }
        } else {
            P = getPosition(); // Return current position
        }
        // When the route plan gives no position, getPosition() must be non-null or this
        // dereference throws.
        return new Point4D(P.x, P.y, P.z, TimeNow);
    }

    /**
     * Returns the position of this entity after dead-reckoning its motion (straight-line
     * extrapolation from the most recent position update time).
     */
    public double getRatedX() {
        double RatedX = getPosition().x;
        // Example: x = 100, v = 10, h = (0.6, 0.8) and dt = 2 give RatedX = 100 + 10 * 0.6 * 2 =
        // 112, and RatedY is y + 16.
        double dt = (getTime() - updateTime); // Time since last update
        // Without a heading no extrapolation is applied and the stored coordinate is returned.
        if (getPosition().h != null) {
            RatedX += (getPosition().v * getPosition().h.getX() * dt);
        }
        return RatedX;
    }

    /**
     * Returns the position of this entity after dead-reckoning its motion (straight-line
     * extrapolation from the most recent position update time).
     */
    public double getRatedY() {
        double RatedY = getPosition().y;
        double dt = (getTime() - updateTime); // Time since last update
        if (getPosition().h != null) {
            RatedY += (getPosition().v * getPosition().h.getY() * dt);
        }
        return RatedY;
    }

    /**
     * Returns the speed of the entity (ground-plane motion).
     */
    public double getVelocity() {
        Position pos = getPosition();
        if (pos == null) {
            return 0;
        }
        return pos.v;
    }

    /**
     * Returns the vertical speed of the entity.
     */
    public double getVelocityZ() {
        Position pos = getPosition();
        if (pos == null) {
            return 0;
        }
        return pos.cr;
    }

    /**
     * Returns the ground-plane unit-vector direction of the entity.
     */
    public Vector2D getHeading() {
        Position pos = getPosition();
        if (pos == null) {
            // With no position, the default heading is (0, 1). A position whose heading is null
            // still returns null.
            return new Vector2D(0, 1);
        }
        return pos.h;
    }

    /**
     * Returns the unit vector aligned with the capability orientation of this entity. For a ground
     * vehicle, for instance, this may denote the facing direction of a weapon mounted on top of the
     * vehicle.
     */
    public Vector2D getOrientation() {
        Position pos = getPosition();
        if (pos == null) {
            // Unlike getHeading, there is no default here; a missing position gives null.
            return null;
        }
        return pos.orientation;
    }

    /**
     * Called to handle an event generated by this or some other entity.
     */
    public void handleEvent(EventObject e) {
        Reporter.Message("Entity.HandleEvent called");
    }

    /**
     * Returns the predicted distance to the specified "target" entity after dead-reckoning.
     */
    public double getRatedRange(MobileEntity e) {
        // Both entities are dead-reckoned, each using its own last update time.
        double dx = e.getRatedX() - this.getRatedX();
        double dy = e.getRatedY() - this.getRatedY();
        return (Math.sqrt(dx * dx + dy * dy));
    }

    /**
     * Writes a description of this mobile entity's state to the specified EntityDescription object.
     */
    @Override
    public void writeDescription(EntityDescription description) {
        super.writeDescription(description);
        if (description instanceof MobileEntityDescription) {
            MobileEntityDescription details = (MobileEntityDescription) description;
            // The description shares the route plan by reference.
            details.routePlan = routePlan;
        }
    }

    /**
     * Registers for a change event to be notified upon changes to the projected route plan for
     * this entity.
     */
    public void registerForRoutePlanChangeEvent(EventListener action) {
        registerForChangeEvent(ROUTE_PLAN, action, null);
    }

    /**
     * Registers for a change event to be notified upon changes to the projected route plan for
     * this entity.
     */
    public void registerForRoutePlanChangeEvent(EventListener action,
            SubscriberFilter filter) {
        registerForChangeEvent(ROUTE_PLAN, action, filter);
    }
}
