/*
 * Star creation event that behaves the same as the base entity creation event.
 */
package solar.ssd.entity;

import gsdk.entity.EntityCreationEvent;

public class StarCreationEvent extends EntityCreationEvent
{
}
