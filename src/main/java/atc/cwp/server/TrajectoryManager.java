/*
 * Listens for trajectory update requests and passes each request's id and constraints to the
 * flight service, labelled "GROUND" and with null as the last argument.
 */
package atc.cwp.server;

import atc.fm.client.FlightService;
import atc.hips.TrajectoryUpdateRequestEvent;

import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.utilities.Reporter;

public class TrajectoryManager implements EventListener
{
    FlightService FMservices;
    EntityManager Manager;
    
	public TrajectoryManager(EntityManager Manager, FlightService FMservices)
	{
		this.FMservices=FMservices;
		this.Manager=Manager;
		
	}
	
	public void notify(EventObject e)
	{
		// Every event delivered here must be a TrajectoryUpdateRequestEvent; any other event type
		// makes this cast throw ClassCastException.
		TrajectoryUpdateRequestEvent TURE=(TrajectoryUpdateRequestEvent)e;
		
		// Every proposal is submitted to the flight manager without filtering.

		FMservices.submitConstraints(TURE.GetId(), "GROUND", TURE.GetConstraints(), null);
		Reporter.Debug("Submitted proposal to FM");
	}
}
