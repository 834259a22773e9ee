/*
 * Passes scripted aircraft orders to a PMController taken from the discovered components, marking
 * each order as an aircraft trajectory first. The order methods inherited from AircraftOrderAgent
 * all end in executeOrder here.
 */
package atcx.scriptedevent.server.agents;

import atc.common.orders.desc.OrderDescription;
import atc.pm.server.PMController;

import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.ComponentDescriptionList;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * If only an AIR target is defined then this will do the scripted
 * order parsing.
 * 
 */
public class AirAgent extends AircraftOrderAgent
{
	private PMController pmController;
	
	public AirAgent()
	{
		
	}
	
	public AirAgent(Scenario scenario, PMController pmController)
	{
		super(scenario);
		
		this.pmController = pmController;
	}
	
	protected boolean initialiseControllers(ComponentDescriptionList components)
	{
		// The loop stops at the first PMController found; a controller given to the constructor
		// skips the search.
		for(int i = 0; i < components.size() && this.pmController == null; i++)
		{
			ComponentDescription desc = components.get(i);
			if(desc.mComponentController instanceof PMController)
			{
				this.pmController = (PMController)desc.mComponentController;
			}
		}
		// A false result keeps AgentResolver from loading this agent.
		if(this.pmController != null)
		{
			return true;
		}
		else
		{
			return false;
		}
		
	}
	
	protected void executeOrder(OrderDescription desc)
	{
		if(desc == null)
		{
			Reporter.Warning("AirAgent: Order was null");
			return;
		}
		// tag the order as an aircraft trajectory
		desc.trajectoryTag = "AIRCRAFT";
		try
		{
			pmController.executeOrder((desc), null);
		}
		catch(RemoteException re)
		{
			// The failed order is only logged, not retried.
			Reporter.Error("AirAgent: failed in executeOrder - " + re);
		}		
	}

}
