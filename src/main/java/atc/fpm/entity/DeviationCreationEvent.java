package atc.fpm.entity;

import gsdk.entity.EntityCreationEvent;

/**
 * Basic entity creation event for Deviations.
 */
public class DeviationCreationEvent extends EntityCreationEvent {
}
