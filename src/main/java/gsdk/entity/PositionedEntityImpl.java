package gsdk.entity;

import gsdk.geometry.Point2D;
import gsdk.geometry.Position;
import gsdk.geometry.Projector;
import gsdk.geometry.Vector2D;
import gsdk.utilities.Reporter;

/**
 * Implementation of an entity that has a 3D position on the projection plane. An entity may be
 * carried by another positioned entity, in which case it takes the position of its carrier.
 * 
 * @see Entity
 * @see MobileEntity
 * @see EntityList
 */

public abstract class PositionedEntityImpl extends EntityImpl
        implements PositionedEntity {
    /**
     * The current 3D position and heading of the entity.
     * 
     * @see Position
     */
    private Position currentPosition;

    /**
     * The high-level or parent carrier of this entity (if any). When set, the position of this
     * entity is that of its carrier.
     */
    private PositionedEntity Carrier;

    /**
     * A list of other entities that are being carried by this entity.
     */
    private EntityList CarriesList = new EntityList();

    /**
     * Default constructor.
     */
    public PositionedEntityImpl() {
        super();
    }

    /**
     * Deep-copies the current geometry attributes of the given (Original) entity, and creates new
     * attributes for the non-geometry state of the entity.
     * 
     * @param Original
     *            The entity that is to be copied.
     */
    public PositionedEntityImpl(PositionedEntity Original) {
        super(Original);
        // The position is duplicated. The carrier is shared, and the carried entities are added to
        // this entity as well, so both entities list the same carried objects.
        currentPosition = new Position(Original.getPosition());
        Carrier = Original.getCarrier();
        for (int c = 0; c < Original.getCarriesSize(); c++) {
            addCarriedEntity(Original.getCarriedEntity(c));
        }
    }

    /**
     * Creates a new entity that has a specified name. It is added to the given Entity Manager.
     * 
     * @param Name
     *            The name that uniquely identifies this Positioned entity
     * @param Manager
     *            The entity manager responsible for this entity
     */
    public PositionedEntityImpl(String Name, EntityManager Manager) {
        super(Name, Manager);
    }

    /**
     * Creates a new entity that has a specified name and position. The entity is added to the
     * given Entity Manager.
     * 
     * @param Name
     *            The name that uniquely identifies this Positioned entity
     * @param X
     *            The 2d position on the ground-projection plane
     * @param Y
     *            The 2d position on the ground-projection plane
     * @param Manager
     *            The entity manager responsible for this entity
     */
    public PositionedEntityImpl(String Name, int X, int Y, EntityManager Manager) {
        super(Name, Manager);
        currentPosition = new Position(X, Y);
    }

    /**
     * Records the update time and passes the current position to any associated object.
     *
     * @param timeNow
     *            The current time.
     */
    @Override
    public void update(double timeNow) {
        // Recorded first; getRatedX and getRatedY measure dead-reckoning time from this value.
        updateTime = timeNow;
        // Update the position of any associated object
        if (association != null) {
            if (currentPosition != null) {
                // The associated object is not updated while there is no position.
                association.updatePosition(currentPosition);
            }
        }
        super.update(timeNow);
    }

    /**
     * If transformer is set, returns the corresponding 2D position on the x-y real-world coordinate
     * plane.
     */
    public static Point2D toProjectedCoordinates(double u, double v, Projector transformer) {
        Point2D p;
        // With no transformer the coordinates pass through unchanged.
        if (transformer == null) {
            p = new Point2D(u, v);
        } else {
            p = transformer.toProjection(u, v);
        }
        return p;
    }

    /**
     * Initialises the basic (positioned) state information for this object based on an external
     * description.
     */
    @Override
    public void create(EntityDescription description) {
        super.create(description);
        if (description instanceof PositionedEntityDescription) {
            PositionedEntityDescription PED =
                    (PositionedEntityDescription) description;
            // Assigned even when the described position is null, and the associated object then
            // receives that null. updateState instead keeps the old position in that case.
            currentPosition = PED.currentPosition;
            if (association != null) // Entity has an associated object?
            {
                association.updatePosition(currentPosition); // Associated object updates its position
            }
        }
    }

    /**
     * Updates the current state & properties of a Positioned entity from a supplied object
     * description (eg. current position).
     */
    @Override
    public void updateState(EntityDescription description) {
        super.updateState(description);
        if (description instanceof PositionedEntityDescription) {
            PositionedEntityDescription PED =
                    (PositionedEntityDescription) description;
            if (PED.currentPosition != null) {
                // The position is stored by reference, so the in-place setPosition overloads also
                // change the description's Position object.
                currentPosition = PED.currentPosition;
                if (association != null) {
                    association.updatePosition(currentPosition);
                }
            }
        }
    }

    /**
     * Sets the carrier of this positioned entity.
     *
     * @param Carrier
     *            High-level parent container of entity.
     */
    public void setCarrier(PositionedEntity Carrier) {
        // Only this link is set. The carrier's carried list is not updated, so addCarriedEntity
        // must be called on the carrier separately.
        this.Carrier = Carrier;
    }

    /**
     * Gets the carrier of this entity.
     */
    public PositionedEntity getCarrier() {
        return Carrier;
    }

    /**
     * Adds an entity that is being carried by this entity to the list of carried entities.
     *
     * @param CarriedEntity
     *            A lower-level entity.
     */
    public void addCarriedEntity(PositionedEntity CarriedEntity) {
        CarriesList.addEntity(CarriedEntity);
    }

    /**
     * Removes a previously carried entity.
     *
     * @param CarriedEntity
     *            The entity to be removed.
     */
    public void removeCarriedEntity(PositionedEntity CarriedEntity) {
        CarriesList.removeEntity(CarriedEntity);
    }

    /**
     * Gets the number of entities being carried.
     *
     * @return The number of components in the carrier list.
     */
    public int getCarriesSize() {
        return CarriesList.getSize();
    }

    /**
     * Gets a specified entity that was previously added by this carrier entity.
     *
     * @param n
     *            The index of the required lower entity.
     * @return The component entity at the specified index.
     */
    public PositionedEntity getCarriedEntity(int n) {
        return (PositionedEntity) CarriesList.getEntity(n);
    }

    /**
     * Modifies the position of the entity.
     *
     * @param position
     *            The new position of the node (see Position).
     */
    public void setPosition(Position position) {
        // The given object is stored by reference, not copied.
        currentPosition = position;
        if (association != null) {
            association.updatePosition(currentPosition);
        }
        notifyChangeEvent(POSITION_CHANGED);
    }

    /**
     * Modifies the 2D position of the entity.
     *
     * @param x
     *            The new x position on the projection plane
     * @param y
     *            The new y position on the projection plane
     */
    public void setPosition(double x, double y) {
        if (currentPosition == null) {
            currentPosition = new Position(x, y);
        } else {
            currentPosition.x = x;
            currentPosition.y = y;
        }
        // The time stamp is the current simulation time, not a value supplied by the caller.
        currentPosition.t = getTime();
        if (association != null) {
            association.updatePosition(currentPosition);
        }
        // Only this overload and setPosition(Position) fire POSITION_CHANGED; the three- and
        // five-argument forms do not.
        notifyChangeEvent(POSITION_CHANGED);
    }

    /**
     * Modifies the 3D position of the entity.
     *
     * @param x
     *            The new x position on the projection plane
     * @param y
     *            The new y position on the projection plane
     * @param z
     *            The new z position on the projection plane
     */
    public void setPosition(double x, double y, double z) {
        // No POSITION_CHANGED event is fired.
        if (currentPosition == null) {
            currentPosition = new Position(x, y, z);
        } else {
            currentPosition.x = x;
            currentPosition.y = y;
            currentPosition.z = z;
        }
        currentPosition.t = getTime();
        if (association != null) {
            association.updatePosition(currentPosition);
        }
    }

    /**
     * Modifies the 3D position, time and distance of the entity.
     */
    public void setPosition(double x, double y, double z, double t, double s) {
        // Here t and s come from the caller rather than from getTime(). No POSITION_CHANGED event
        // is fired.
        if (currentPosition == null) {
            currentPosition = new Position(x, y, z, t, s);
        } else {
            currentPosition.x = x;
            currentPosition.y = y;
            currentPosition.z = z;
            currentPosition.t = t;
            currentPosition.s = s;
        }
        if (association != null) {
            association.updatePosition(currentPosition);
        }
    }

    /**
     * Returns the current position of the entity. If the entity is carried then the position
     * returned is that of the carrier.
     *
     * @return The most recent position of the entity.
     */
    public Position getPosition() {
        // While the entity is carried, its own stored position is ignored and the carrier's
        // position is returned, following the chain up through any carrier of the carrier.
        if (Carrier != null) {
            return Carrier.getPosition();
        }
        return currentPosition;
    }

    /**
     * Returns the x-coordinate of the entity position.
     *
     * @return The x-coordinate on the projection plane of the entity's current position.
     */
    public double getX() {
        // When there is no position, this returns 0 with a warning instead of throwing; getY,
        // getZ, getS and getT do the same.
        Position Pos = null;
        if (Carrier != null) {
            Pos = Carrier.getPosition();
        } else {
            Pos = currentPosition;
        }
        if (Pos == null) {
            Reporter.Warning("Entity.GetX - Attempt to return X from null position");
            return 0;
        }
        return Pos.x;
    }

    /**
     * Returns the y-coordinate of the entity position.
     *
     * @return The y-coordinate on the projection plane of the entity's current position.
     */
    public double getY() {
        Position Pos = null;
        if (Carrier != null) {
            Pos = Carrier.getPosition();
        } else {
            Pos = currentPosition;
        }
        if (Pos == null) {
            Reporter.Warning("Entity.GetY - Attempt to return Y from null position");
            return 0;
        }
        return Pos.y;
    }

    /**
     * Returns the z-coordinate of the entity position.
     *
     * @return The z-coordinate on the projection plane of the entity's current position.
     */
    public double getZ() {
        Position Pos = null;
        if (Carrier != null) {
            Pos = Carrier.getPosition();
        } else {
            Pos = currentPosition;
        }
        if (Pos == null) {
            Reporter.Warning("PositionedEntity.GetZ - Attempt to return Z from null position");
            return 0;
        }
        return Pos.z;
    }

    /**
     * Returns the distance ('s') attribute of the entity position.
     *
     * @return The value of the 's' parameter.
     */
    public double getS() {
        Position Pos = null;
        if (Carrier != null) {
            Pos = Carrier.getPosition();
        } else {
            Pos = currentPosition;
        }
        if (Pos == null) {
            Reporter.Warning("Entity.GetS - Attempt to return distance from null position");
            return 0;
        }
        return Pos.s;
    }

    /**
     * Returns the absolute simulation time that the position attribute pertains to.
     *
     * @return The Simulator time
     */
    public double getT() {
        Position Pos = null;
        if (Carrier != null) {
            Pos = Carrier.getPosition();
        } else {
            Pos = currentPosition;
        }
        if (Pos == null) {
            Reporter.Warning("Entity.GetT - Attempt to return time from null position");
            return 0;
        }
        return Pos.t;
    }

    /**
     * Returns the distance to the specified entity.
     */
    public double getRange(PositionedEntity e) {
        // Only x and y are used; z is ignored. Both positions must be non-null. Example: from (0,
        // 0) to (3, 4) the range is 5.
        Position ep = e.getPosition();
        Position p = getPosition();
        final double dx = ep.x - p.x;
        final double dy = ep.y - p.y;
        return (Math.sqrt(dx * dx + dy * dy));
    }

    /**
     * Returns the distance to the specified position.
     */
    public double getRange(double XPos, double YPos) {
        Position p = getPosition();
        final double dx = XPos - p.x;
        final double dy = YPos - p.y;
        return (Math.sqrt(dx * dx + dy * dy));
    }

    /**
     * Returns the direction vector to the entity specified.
     */
    public Vector2D getDirectionTo(PositionedEntity e) {
        // The vector is not normalised; its length equals the range, e.g. (3, 4) has length 5.
        return (new Vector2D(e.getX() - this.getX(), e.getY() - this.getY()));
    }

    /**
     * Returns the direction vector to a 2D position. Used for example to find a way-point.
     */
    public Vector2D getDirectionTo(Point2D position) {
        return (new Vector2D(position.x - this.getX(), position.y - this.getY()));
    }

    /**
     * {@inheritDoc}
     */
    public void writeDescription(EntityDescription Description) {
        super.writeDescription(Description);
        if (Description instanceof PositionedEntityDescription) {
            PositionedEntityDescription Details =
                    (PositionedEntityDescription) Description;
            // The description shares the current Position by reference.
            Details.currentPosition = currentPosition;
        }
    }

    /**
     * Converts an entity to a string suitable for labelling nodes in a display.
     */
    public String toString() {
        // Display labels are the entity name, so two entities with the same name show the same
        // label.
        return getName();
    }
}
