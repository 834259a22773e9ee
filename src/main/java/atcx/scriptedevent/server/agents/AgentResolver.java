package atcx.scriptedevent.server.agents;

import gsdk.middleware.discovery.ComponentDescriptionList;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Generic agent resolver.
 * 
 * Holds the ServerAgent associated with each ScriptTarget name: the built-in
 * agents plus any client agents listed in the properties.
 */
public final class AgentResolver 
{
	/**
	 * Target names and keys of the loaded-agent map; scripts refer to agents by these strings.
	 */
	public static final String GROUND = "GROUND";	
	public static final String AIR = "AIR";
	public static final String AIR_AND_GROUND = "AIR_AND_GROUND";
	public static final String COORDINATION = "COORDINATION";		
	public static final String IAS = "IAS";		
	public static final String CONSOLE = "CONSOLE";		

	/** The scenario to lookup the database.*/
	private Scenario scenario;	
	/** Hash map containing loaded agents by name */
	private HashMap loadedAgents;
	/** Singleton reference to this item.*/
	private static AgentResolver singleton = null;
	/** Description of the components available.*/			
	private ComponentDescriptionList components;
		
	/**
	 * Static method to get a singleton reference to the Agent Resolver.
	 * 
	 * @param scenario Scenario to use to find the database.
	 * @return AgentResolver that holds references to the Agents to use.
	 */
	public static AgentResolver getAgentResolver(Scenario scenario)
	{
		// Built lazily once; later calls return the first instance whatever scenario they pass.
		if(singleton == null)
		{
			singleton = new AgentResolver(scenario);
		}
		return singleton;
	}

	/**
	 * Private constructor for singleton pattern
	 * 
	 * @param scenario Scenario to use to look in for the database.
	 */
	private AgentResolver(Scenario scenario)
	{
		this.scenario = scenario;
		this.loadedAgents = new HashMap();
		// Components are looked up once here, so agents only see components that are discoverable
		// at construction.
		this.components = DiscoveryService.lookup();
		addStandardAgents();
		// Client agents are added after the standard ones, so a client entry under the same key
		// replaces the standard agent once it initialises.
		addClientAgents();
	}

	/**
	 * Returns the server agent for a target name.
	 * 
	 * @param targetName Name of the target to use.
	 * @return ServerAgent associated with the target.
	 */
	public ServerAgent getServerAgent(String targetName)
	{
		// Returns null for an unknown target or one whose agent failed to load.
		return (ServerAgent)loadedAgents.get(targetName);
	}
	
	/**
	 * Returns the agent list containing all the agents that have loaded successfully.
	 * 
	 * @return HashMap containing the list of agents that have loaded.
	 */
	public Map getLoadedAgents()
	{
		// The live map is returned, so changes made by a caller affect this resolver.
		return this.loadedAgents;
	}
		
	/**
	 * Adds the built-in agents.
	 */
	private void addStandardAgents()
	{
		addAgent(GROUND, GroundAgent.class);
		addAgent(AIR, AirAgent.class);		
		addAgent(AIR_AND_GROUND, AirAndGroundAgent.class);
		addAgent(COORDINATION, CoordinationAgent.class);		
		addAgent(IAS, IasAgent.class);
		addAgent(CONSOLE, ConsoleAgent.class);		
	}
	
	/**
	 * Add client desired agents not already loaded
	 */
	private void addClientAgents()
	{
		// SCRIPTING.CLIENT_AGENTS should hold a list of the following format:
		// e.g.
		//	( 
		//		(AGENT_NAME, atcx.scriptedevent.server.agents.AgentClassName),
		//		(AGENT_NAME, atcx.scriptedevent.server.agents.AgentClassName),
		//			...etc.
		//	)
		ResourceIterator entryIter = Resources.getIterator (
			"SCRIPTING",
			"CLIENT_AGENTS");
	
		while (entryIter != null && !entryIter.isEmpty())
		{
			if (!entryIter.isListNext())
			{
				Reporter.Error ("AgentResolver: bad entry for SCRIPTING.CLIENT_AGENTS");
				break;	// corrupt record, cannot step past it, stop reading
			}
			
			ResourceIterator fieldIter = entryIter.nextListElement();
			// Each entry must be a two-element list of agent name and class name; other sizes are
			// reported and skipped.
			if (fieldIter.getSize() != 2)
			{
				Reporter.Error ("AgentResolver: bad entry for SCRIPTING.CLIENT_AGENTS");
				continue;	// corrupt record, bung next
			}
			
			// expecting name and class as strings
			String key = fieldIter.nextStringElement();
			
			String agentClassName = fieldIter.nextStringElement();
			try
			{
				// A class name that cannot be loaded is reported, and the remaining entries are
				// still processed.
				Class agentClass = Class.forName(agentClassName);
				addAgent(key, agentClass);
			}
			catch(Exception e)
			{
				Reporter.Error("AgentResolver: Couldn't create agent - " + agentClassName);
			}
		}
	}
	
	/**
	 * add agent if can instantiate (i.e. has right controller)
	 */
	private void addAgent(String key, Class agentClass)
	{
		try
		{
			// Needs a public no-argument constructor. An agent whose initialise returns false is
			// left out without any report.
			ServerAgent agent = (ServerAgent)agentClass.newInstance();
			if (agent.initialise(scenario, components))
			{
				loadedAgents.put(key, agent);
			}
		}
		catch (Exception e)
		{
			Reporter.Error("AgentResolver: Couldn't create agent - " + agentClass.getName());
		}
	}
}
