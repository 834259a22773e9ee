package atcx.scriptedevent.server.agents;

import atc.common.orders.desc.OrderDescription;
import atc.fm.server.FMController;
import atc.pm.server.PMController;

import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.ComponentDescriptionList;
import gsdk.scenario.Scenario;

/**
 * If both AIR and GROUND types are defined, then orders for the aircraft are sent to it's
 * GroundAgent and AirAgent. This allows us to distinguish between orders that should
 * be performed by the Flight Management or Platform Management.
 * 
 */
public class AirAndGroundAgent extends AircraftOrderAgent
{
	/**
	 * Either sub-agent may be null when built through the protected constructor with a null name.
	 */
	GroundAgent fmServerAgent;
	AirAgent pmServerAgent;
	
	/**
	 * Default public constructor.
	 */
	public AirAndGroundAgent()
	{
		
	}
	
	/**
	 * Constructor for this agent containing references to the controllers.
	 * (For only one name specified we could only instanciate the child agent
	 * that relates to the one specified).
	 * 
	 * @param scenario Scenario to obtain data from.
	 * @param fmName Name of the Flight Management, can be null
	 * @param fmController	Controller for the FM
	 * @param pmName Name of the Platform Management, can be null
	 * @param pmController Controller for the PM
	 */
	protected AirAndGroundAgent(Scenario scenario, String fmName, FMController fmController, String pmName, PMController pmController)
	{
		super(scenario);
		// Only the name is tested; the controller is handed to the sub-agent as given.
		if(fmName != null)
		{		
			this.fmServerAgent = new GroundAgent(scenario, fmController);
		}
		if(pmName != null)
		{
			this.pmServerAgent = new AirAgent(scenario, pmController);
		}
	}
	
	/**
	 * Initialise the controllers we need.
	 * 
	 * @param components List of components to iterate over for/to lookup controllers.
	 * @return true if the controllers for the FM and PM are available.
	 */
	public boolean initialiseControllers(ComponentDescriptionList components)
	{
		// Stops once both sub-agents exist. Sub-agents built here get their controllers directly
		// rather than through their own initialiseControllers.
		for(int i = 0; i < components.size() && (this.fmServerAgent == null || this.pmServerAgent == null); i++)
		{
			ComponentDescription desc = components.get(i);
			if(desc.mComponentController instanceof PMController)
			{
				PMController pmController = (PMController)desc.mComponentController; 
				this.pmServerAgent = new AirAgent(super.getScenario(), pmController);
			}
			if(desc.mComponentController instanceof FMController)
			{
				FMController fmController = (FMController)desc.mComponentController; 				
				this.fmServerAgent = new GroundAgent(super.getScenario(), fmController);				
			}
		}
		// Both FM and PM must be present; otherwise AgentResolver leaves this agent out.
		if(this.fmServerAgent != null && this.pmServerAgent != null)
		{
			return true;
		}
		else
		{
			return false;
		}

	}
	
	/**
	 * The same description goes to the ground agent first and then to the air agent, which retags
	 * it AIRCRAFT.
	 */
	protected void executeOrder(OrderDescription desc)
	{
		if(this.fmServerAgent != null)
		{
			fmServerAgent.executeOrder(desc);
		}
		if(this.pmServerAgent != null)
		{
			pmServerAgent.executeOrder(desc);
		}
	}
}
