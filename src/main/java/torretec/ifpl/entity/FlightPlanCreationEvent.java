package torretec.ifpl.entity;

import gsdk.entity.EntityCreationEvent;

/**
 * This class represents the event raised on the
 * creation of a FlightPlan.
 */
public class FlightPlanCreationEvent
	extends EntityCreationEvent
{

}
