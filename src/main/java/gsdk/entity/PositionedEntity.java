package gsdk.entity;

import gsdk.geometry.Point2D;
import gsdk.geometry.Position;
import gsdk.geometry.Vector2D;

/**
 * An entity that has a 3D position on the projection plane. An entity may be carried by another
 * positioned entity, in which case it takes the position of its carrier.
 * 
 * @see Entity
 * @see MobileEntity
 * @see EntityList
 */
public interface PositionedEntity extends Entity {

    /**
     * Symbolic identifier for a position change event.
     */
    public static final String POSITION_CHANGED = "POSITION_CHANGED";

    // Carrier interface ----------------------------------------------------------------------

    /**
     * Updates the state of the entity at the specified (simulation) time.
     *
     * @param timeNow
     *            The current simulation clock time.
     */
    void update(double timeNow);

    /**
     * Sets the carrier of this positioned entity.
     */
    void setCarrier(PositionedEntity carrier);

    /**
     * Gets the carrier of this entity.
     */
    PositionedEntity getCarrier();

    /**
     * Adds an entity that is being carried by this entity.
     */
    void addCarriedEntity(PositionedEntity carriedEntity);

    /**
     * Removes a previously carried entity.
     */
    void removeCarriedEntity(PositionedEntity carriedEntity);

    /**
     * Gets the number of entities being carried.
     */
    int getCarriesSize();

    /**
     * Gets a specified entity that was previously added by this carrier entity.
     */
    PositionedEntity getCarriedEntity(int n);

    // Position attributes ---------------------------------------------------------------------

    /**
     * Updates the 3D position of the entity.
     */
    void setPosition(Position position);

    /**
     * Updates the 2D position of the entity.
     */
    void setPosition(double x, double y);

    /**
     * Updates the 3D position of the entity.
     */
    void setPosition(double x, double y, double z);

    /**
     * Updates the 3D position, time and distance of the entity.
     */
    void setPosition(double x, double y, double z, double t, double s);

    /**
     * Returns the current position of the entity. If the entity is carried then the position
     * returned is that of the carrier.
     *
     * @return The most recent position of the entity.
     */
    Position getPosition();

    /**
     * Returns the x-coordinate of the entity position.
     *
     * @return The x-coordinate on the projection plane of the entity's current position.
     */
    double getX();

    /**
     * Returns the y-coordinate of the entity position.
     *
     * @return The y-coordinate on the projection plane of the entity's current position.
     */
    double getY();

    /**
     * Returns the z-coordinate of the entity position.
     *
     * @return The z-coordinate on the projection plane of the entity's current position.
     */
    double getZ();

    /**
     * Returns the distance ('s') attribute of the entity position.
     *
     * @return The value of the 's' parameter associated with the current position.
     */
    double getS();

    /**
     * Returns the simulation time that the position attribute was most recently updated.
     *
     * @return The Simulator time that the position information pertains to.
     */
    double getT();

    // Position query methods ----------------------------------------------------------------

    /**
     * Returns the projected 2D distance of this entity relative to that supplied as a parameter.
     */
    double getRange(PositionedEntity e);

    /**
     * Returns the projected 2D distance of this entity to the specified position (eg. 2D earth
     * position projection coordinates).
     */
    double getRange(double XPos, double YPos);

    /**
     * Returns the direction vector from this entity relative to that supplied as a parameter.
     */
    Vector2D getDirectionTo(PositionedEntity e);

    /**
     * Returns the direction vector to a 2D position. Used for example to find a way-point.
     */
    Vector2D getDirectionTo(Point2D position);

    /**
     * Writes a description of this position entity's state into the specified EntityDescription
     * object.
     *
     * @param description
     *            The object description record to be populated with the state of this entity.
     */
    void writeDescription(EntityDescription description);
}
