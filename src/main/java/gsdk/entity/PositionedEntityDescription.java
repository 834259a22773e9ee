package gsdk.entity;

import gsdk.geometry.Position;

import java.io.Serializable;

/**
 * Used to encapsulate the information that defines a positioned entity, such as its current
 * position.
 */
public class PositionedEntityDescription extends EntityDescription
        implements Serializable {
    /**
     * The current position and heading of the positioned entity.
     * 
     * @see Position
     */
    public Position currentPosition;

    /**
     * Default constructor.
     */
    public PositionedEntityDescription() {
        super();
    }

    /**
     * Creates an object description for the given positioned entity.
     */
    public PositionedEntityDescription(Entity entity) {
        super(entity);
        // The entity must be a PositionedEntity. The position is shared by reference, not copied.
        currentPosition = ((PositionedEntity) entity).getPosition();
    }

    /**
     * Returns a deep copy of the given details.
     */
    public EntityDescription copy(EntityDescription Details) {
        // The base fields are filled into Details, and Details itself is what this method returns.
        super.copy(Details);
        if (Details instanceof PositionedEntityDescription) {
            PositionedEntityDescription PositionedDetails =
                (PositionedEntityDescription) Details;
            // A new Position is made so that later changes to this description do not reach the
            // copy. A target of another description type gets only the base fields.
            PositionedDetails.currentPosition = (currentPosition == null ? null :
                    new Position(currentPosition));
        }
        return Details;
    }

    /**
     * Gets the entity description's position (may be null).
     */
    public Position getPosition() {
        return currentPosition;
    }
}
