package atc.pm.entity;

import gsdk.entity.EntityDestructionEvent;

/**
 * Destroys an entity.
 */
public class PilotedFlightDestructionEvent extends EntityDestructionEvent
{
}
