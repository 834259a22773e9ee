package atcx.scriptedevent.server.agents;

import torretec.console.server.ConsoleController;

import atcx.scriptedevent.entity.orders.console.ScriptedConsoleOrder;

import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.ComponentDescriptionList;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * The console agent diverts control orders to the ConsoleController.
 * 
 * The simulation stop/play orders can also be used. 
 * When sendCommand() is called it will be with one of the ScripedConsoleOrders (e.g. PLAY)
 */
public class ConsoleAgent extends ServerAgent
{
	/**
	 * Null until initialiseControllers finds a ConsoleController.
	 */
	private ConsoleController console;

	/** Map the allowed events to their required method alias definition */
	private static final MethodAliasDefinition[] methodAliasDefinitions = new MethodAliasDefinition[]
    {
        new MethodAliasDefinition("sendCommand", "CONTROL", ScriptedConsoleOrder.class)
    };

	/**
	 * Initialise the controllers we need.
	 * 
	 * @param components List of components to iterate over for/to lookup controllers.
	 * @return true if the console controller is available.
	 */
	public boolean initialiseControllers (ComponentDescriptionList components)
	{
		// The first ConsoleController found is used.
		for (int i = 0; i < components.size() && console == null; i++)
		{
			ComponentDescription desc = components.get(i);
			if (desc.mComponentController instanceof ConsoleController)
			{
				console = (ConsoleController)desc.mComponentController; 
			}
		}

		if (console != null)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Returns the array of MethodAliasDefinitions containing the aliases and 
	 * ScriptedOrder class this method can handle. This will be provided to 
	 * ServerAgent to construct a method lookup map.
	 * 
	 * @return MethodAliasDefinition[] containing the aliases and ScriptedOrder 
	 * class used by the method
	 */
	protected MethodAliasDefinition[] getMethodAliasDefinitions()
	{
		return methodAliasDefinitions;
	}

	public void sendCommand (ScriptedConsoleOrder consoleOrder)
	{
		// getConsoleCommandIndex must lie within CONTROL_TYPES; an index outside it throws before
		// the try block.
		String command = ScriptedConsoleOrder.CONTROL_TYPES[consoleOrder.getConsoleCommandIndex()];
		
		try
		{
			// Only PLAY, STOP and FAST_FORWARD reach the console; any other command is ignored
			// without a report.
			if (command.equals ("PLAY"))
			{
				console.playSimulation ();
			}
			else if (command.equals ("STOP"))
			{
				console.stopSimulation ();
			}
			else if (command.equals ("FAST_FORWARD"))
			{
				console.fastForwardSimulation ();
			}
		}
		catch (RemoteException re)
		{
			// A remote failure is only reported, and the simulation state stays as it was.
			Reporter.Error ("ConsoleAgent: Error calling ConsoleController execute "+command+"command");
		}
	}
}
