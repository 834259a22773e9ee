package atcx.scriptedevent.server;

import torretec.ts.client.TimeService;
import torretec.ts.client.TimeServiceImpl;

import atcx.scriptedevent.entity.ScriptTarget;
import atcx.scriptedevent.entity.ScriptTargetFilter;
import atcx.scriptedevent.entity.ScriptedEvent;
import atcx.scriptedevent.entity.desc.ScriptedEventDescription;
import atcx.scriptedevent.server.agents.AgentResolver;
import atcx.scriptedevent.server.agents.ServerAgent;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityController;
import gsdk.entity.EntityDescriptionList;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Map;

/**
 * 
 *  Server component controller class for the Scripted Event service.
 *  Creates an instance of ServerAgent or a subclass and notifies
 *  ServerAgent when the ScriptedOrderEvents fire.
 */
public class ScriptedEventControllerImpl extends ComponentControllerImpl implements ScriptedEventController 
{
	/** Reference to the correct controller */
	private ScriptedEventController redirectProxy = (ScriptedEventController) getRedirectProxy();
	/** Reference to the time service.*/
	private TimeService timeService;
	/** Reference to the controller for entity manipulation e.g retrieving entity managers.*/
	private EntityController entityController;
	/** Reference to the entity manager containing all the Script targets.*/
	private EntityManager targetEntities;
	/** Reference to the Agent resolver.*/	
	private AgentResolver agentResolver;
	/** Handles reading and writing script files */
	private OrderReaderWriter orderReaderWriter;

	/**
	 * Construct the ScriptedEventControllerImpl.
	 * 
	 * @param context Application context provided by the middle ware.
	 * @throws RemoteException
	 */
	public ScriptedEventControllerImpl(ApplicationContext context) throws RemoteException 
	{
		super(context);
	}


	/**
	 * Allows the component to perform any initialization needed during the loading of 
	 * the scenario.
	 * 
	 * <p>The ScriptEventControllerImpl reads the EntityManager holding all the
	 * ScriptTarget objects and adds the possible commands for each. The possible commands
	 * are read from the loaded Agents.
	 * 
	 * <p>Also enables the time service and plays the script named in the properties, if any.
	 * 
	 */
	protected void initialiseComponent() 
	{
		super.initialiseComponent();		
		// Created and enabled before the script targets are built, so it is running before any
		// PLAYFILE script is scheduled below.
		this.timeService = new TimeServiceImpl("SE_TimeService", context.database);
		enableService(this.timeService);
		this.entityController = super.context.database.getController();
		this.targetEntities = entityController.getEntityManager("ScriptTarget");
		// The resolver is a singleton, so only the first caller's database is used; agents are
		// built and initialised on that first call.
		this.agentResolver = AgentResolver.getAgentResolver(super.context.database);
		// Only agents whose initialise succeeded are in this map, so each becomes one ScriptTarget
		// named by its registry key, e.g. "AIR".
		Map agents = agentResolver.getLoadedAgents();
		Iterator iter = agents.keySet().iterator();
		while(iter.hasNext())
		{
			String target = (String)iter.next();
			ServerAgent agent = (ServerAgent)agents.get(target);						
			// The target's commands are the alias keys of the agent's method map, e.g. CFL, SPEED,
			// HOLD for an aircraft agent.
			String[] commands = (String[])(agent.getMethodAliasMap().keySet()).toArray(new String[agent.getMethodAliasMap().size()]);
			ScriptTarget scriptTarget = new ScriptTarget(target, commands);
			// add the command class mapped to the command e.g CONTROL -> atcx.scriptedevent.entity.orders.console.ScriptedConsoleOrder 
			for(int i = 0; i < commands.length; i++)
			{
				scriptTarget.setCommandClass(commands[i], agent.getScriptedOrderClass(commands[i]));
			}
			targetEntities.addEntity(scriptTarget);
		}
	
		// Must be set before the PLAYFILE block, since playOrders(URL) reads through it.
		orderReaderWriter = OrderReaderWriter.getSingleton(super.context.database);
				
		// play script from properties file if specified
		String playFilename = Resources.getString ("SCRIPTING", "PLAYFILE", null);
		if (playFilename != null)
		{
			try {
        			// A name containing "file:" anywhere is parsed as a full URL; any other name
        			// is looked up on the class path, where a missing resource gives null and
        			// nothing is played.
        			URL url = playFilename.indexOf("file:") != -1 ? 
					new URL(playFilename) :
        					this.getClass().getClassLoader().getResource(playFilename);
        			if (url != null) {
					playOrders (url);
				}
			} 
			catch (Exception e) {
				// Any failure is only reported, so a bad PLAYFILE never stops the component from
				// loading.
				Reporter.Error("ScriptedEventControllerImpl: exception playing script: " + playFilename + " " + e);
			}
		}
	}


	/**
	 * Returns an entity list containing lists of how to configure the scripted orders.
	 * 
	 * @return An entity list for use in configuration of script files.
	 */
	public EntityDescriptionList getScriptTargets() throws RemoteException
	{
		// When another controller owns the service, every call is forwarded through the proxy and
		// nothing runs locally.
		if(redirectNeeded())
		{
			return redirectProxy.getScriptTargets();
		}
		EntityDescriptionList scripTargetList = new EntityDescriptionList();
		// Before initialiseComponent has run, targetEntities is null and an empty list is
		// returned.
		for(int i = 0; targetEntities != null && i < targetEntities.getEntityCount(); i++)
		{
			scripTargetList.add(((ScriptTarget)targetEntities.getEntity(i)).getDescription());
		}
		return scripTargetList;
		
	}
	
	/**
	 * Register a listener for ScriptDirectoryUpdateMessage events, causing
	 * an immediatae ScriptDirectoryUpdateMessage to notified.
	 * 
	 * @param remoteListener Listener for notifications of updates.
	 */
	public void subscribeScriptDirectoryUpdateMessage(EventListener remoteListener) throws RemoteException
	{
		if (redirectNeeded())
            	{
            		redirectProxy.subscribeScriptDirectoryUpdateMessage(remoteListener);
            	}
        	else
            	{
			// Registered first and then sent the current directory, so a new subscriber has the
			// script list without waiting for the next change.
			registerFor(ScriptDirectoryUpdateMessage.class.getName(), remoteListener);
					
			// notify immediately
			sendScriptDirectoryUpdateMessage(remoteListener);
        	}
	}
	
	/**
	 * Save script.
	 * 
	 * @param scriptName		name of script to save
	 * @param orderEventList entities defining the script
	 * @param targetNames	List of target names to include in the script.
	 */
	public void saveOrders(String scriptName, EntityDescriptionList orderEventList, String targetNames ) throws RemoteException
	{
		if (redirectNeeded())
            	{
            		redirectProxy.saveOrders(scriptName, orderEventList, targetNames);
            	}
        	else
            	{
			// A null targetNames means no filter, so every target in the list is written.
			ScriptTargetFilter filter = 
				(targetNames == null ? null : new TargetFilter(targetNames));
        		orderReaderWriter.write(scriptName, orderEventList, filter);
			// Every subscriber is told of the change, so their script lists include the newly
			// saved name.
			sendScriptDirectoryUpdateMessage(null);
        	}
	}
	
	/**
	 * Play scripted events immediately.
	 * 
	 * @param scriptedEventDescription description of scripted event
	 */
	public void playOrderNow(ScriptedEventDescription scriptedEventDescription) throws RemoteException
	{
		if (redirectNeeded())
		{
			redirectProxy.playOrderNow(scriptedEventDescription);
			return;
		}
		ScriptedEvent event = new ScriptedEvent(scriptedEventDescription, this.agentResolver);
		QueuedScriptedEvent newEvent = new QueuedScriptedEvent(event);
		// Uses scheduleNow, whereas scripts played from files go through schedule.
		scheduler.scheduleNow(newEvent);

	}
	
	/**
	 * Play script here.
	 * 
	 * @param scriptUrl	Location of script file.
	 */
	private void playOrders(URL scriptUrl) 
	{
		// Read with no filter, so all targets in the file are played; an unreadable script returns
		// null and nothing is scheduled.
		EntityDescriptionList list = orderReaderWriter.read(scriptUrl, null);
        	if (list != null)
		{
			playOrders(list);
		}
	}	
	
	/**
	 * Play script from script directory.
	 * 
	 * @param scriptName		name of script to play
	 * @param targetNames	A list of targets to include from the script. 
	 * (If null all targets are included)
	 */
	public void playOrders(String scriptName, String targetNames) throws RemoteException
	{
		if (redirectNeeded())
            	{
            		redirectProxy.playOrders(scriptName, targetNames);
            	}
        	else
            	{
            		EntityDescriptionList orderDescList = getOrders(scriptName, targetNames);
			if (orderDescList != null)
			{
				playOrders (orderDescList);
			}
        	}
	}

	/**
	 *  Retrieve the orders of a script.
	 *	
	 * @param scriptName	Name of script.
	 * @param targetNames	List of targets that to be included.
	 */
	public EntityDescriptionList getOrders(String scriptName, String targetNames) throws RemoteException
	{
        	if (redirectNeeded())
            	{
            		return redirectProxy.getOrders(scriptName, targetNames);
            	}
        	else
            	{
			ScriptTargetFilter filter = 
				(targetNames == null ? null : new TargetFilter(targetNames));
        		// A null result means the script could not be read, for example because it no
        		// longer exists.
        		EntityDescriptionList list = orderReaderWriter.read(scriptName, filter);
			// someone tried to read a bad (non-existent) script, whilst it failed an update will fix any GUI probs.
			if (list == null)
			{
				// Broadcasting the current directory lets clients drop a script name that is no
				// longer available.
				sendScriptDirectoryUpdateMessage(null);
			}
			return list;
        	}
        }
	
	/**
	 * Deletes the named script
	 * 
	 * @param name Name of script.
	 */
	public void deleteOrders(String name) throws RemoteException
	{
		if (redirectNeeded())
            	{
            		redirectProxy.deleteOrders(name);
            	}
        	else
            	{
        		orderReaderWriter.delete(name);
			// Sent after the delete, so listeners receive a list without the removed script.
			sendScriptDirectoryUpdateMessage(null);
        	}
	}
	
	/** 
	 * Play a script (list of entities).  The parameter's entities must have been filtered down to
	 * those required.  i.e. should only contain entities with known targets.
	 * 
	 * @param orderDescList	List of descriptions required to define the orders.
	 */
	private void playOrders(EntityDescriptionList orderDescList) 
	{
		// NOTE: This code is generic, it gets everything from the entities.
		
		for (int i = 0; i < orderDescList.getSize(); i++)
		{
			// Every entry must be a ScriptedEventDescription; any other type throws
			// ClassCastException and the remaining entries are not scheduled.
			ScriptedEventDescription desc = (ScriptedEventDescription)orderDescList.getDescription(i);
			ScriptedEvent event = new ScriptedEvent(desc, this.agentResolver);
			QueuedScriptedEvent newEvent = new QueuedScriptedEvent(event);
			// Events are scheduled one at a time, in list order.
			scheduler.schedule(newEvent);
		}	
	}			
		
	/**
	 * Private inner class to filter the list based on targetname values
	 */
	private class TargetFilter implements ScriptTargetFilter
	{
		/**
		 * Target names exactly as split from the comma list; null means accept every target.
		 */
		String[] targets;
		
		public TargetFilter(String targetsCommaSeparated)
		{
			// Entries are not trimmed, so "AIR, GROUND" holds " GROUND", which matches "GROUND"
			// only if the target name also has the leading space.
			targets = targetsCommaSeparated == null ? null : targetsCommaSeparated.split(",");
		}
		
		public boolean acceptTarget(String target)
		{
			if (targets == null)
			{
				return true;
			}
			
			// check each allowed target in turn
			for (int i = 0; i < targets.length; i++)
			{
				// Case is ignored, so "air" accepts the target "AIR".
				if (targets[i].equalsIgnoreCase(target))
				{
					return true;
				}
			}
			return false;
		}
	}
	
	/**
	 * Notify one or all listeners of a ScriptDirectoryUpdateMessage event.
	 * 
	 * @param listener  If null, send to all listeners (registered previously).
	 */
	private void sendScriptDirectoryUpdateMessage(EventListener listener) throws RemoteException
	{
		// create msg, run thru filter to discover which script files are available currently
		ScriptDirectoryUpdateMessage msg = 
			new ScriptDirectoryUpdateMessage (context.simClock.getElapsedTime(), orderReaderWriter.getAvailableScripts());
		
		if (listener != null)
		{
			listener.notify(msg);	// that one listener
		}
		else
		{
			notifySubscribers(msg);	// all listeners
		}
	}
}
