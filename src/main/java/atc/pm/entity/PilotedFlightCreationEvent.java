package atc.pm.entity;

import gsdk.entity.EntityCreationEvent;

/**
 * Creates an entity.
 */
public class PilotedFlightCreationEvent extends EntityCreationEvent
{
}
