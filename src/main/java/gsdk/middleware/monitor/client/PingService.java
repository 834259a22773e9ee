package gsdk.middleware.monitor.client;

import gsdk.events.EventListener;
import gsdk.middleware.client.AsynchronousRemoteCall;
import gsdk.middleware.client.ComponentServiceImpl;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.ComponentDescriptionList;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.middleware.server.ComponentController;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;

/**
 *  Monitor feature that allows the user to check whether a particular component
 is still in existence. 
 *<p>
 * Uses a {@link gsdk.middleware.client.ComponentServiceImpl ComponentServiceImpl}.
 *<p>
 * The time-out period for component lookups can be configured through the resources.
 *
 */
public class PingService extends ComponentServiceImpl
{
	/**
	 * Read once when the class loads and used as the time-out for every DiscoveryService lookup
	 * made by ping; 3000 applies when the resource is absent.
	 */
	private static final int TIMEOUT_PERIOD = Resources.getInteger
											  ("GSDK", "MIDDLEWARE.MONITOR.TIMEOUT_PERIOD", 3000);

	public PingService ()
	{
		// nothing needed here
	}

	public void start ()
	{
	}

	public void initialise (Scenario database)
	{
		// The service name is the context name with "Ping_Service" appended and no separator, so a
		// context named "Sim" gives "SimPing_Service".
		initialise (database.getApplicationContext().name + "Ping_Service",
					"Ping",
					database.getApplicationContext());
	}

	/**
	 * Method to send details of a ping request to a {@link gsdk.middleware.server.ComponentController ComponentController}.
	 *<p>
	 * @param controller - the controller to ping
	 * @param callback - The callback to use if anything is returned
	 */
	private void ping (ComponentController controller, EventListener callback)
	{
		// Copied into a final local so the anonymous call below can capture it.
		final ComponentController pingController = controller;
		AsynchronousRemoteCall arc = new AsynchronousRemoteCall()
		{
			protected Object makeRemoteCall() throws Exception
			{
				return pingController.ping ();
			}
		};
		// The listener is attached before the call is handed to dispatchCall.
		arc.setEventListener (callback);
		dispatchCall (arc);
	}

	/**
	 * Sends a ping to the named {@link gsdk.middleware.server.ComponentController ComponentController}.
	 *
	 * @param controllerName - The name of the {@link gsdk.middleware.server.ComponentController ComponentController}
	 * @param callback - The callback to use if anything is returned
	 * @return <code>true</code> if the call was made, <code>false</code> if the component could not be
	 * found through the {@link gsdk.middleware.discovery.client.DiscoveryService DiscoveryService}.
	 */
	public boolean ping (String controllerName, EventListener callback)
	{
		// Waits up to TIMEOUT_PERIOD for the component. A null result means it was not found, and
		// then no call is dispatched.
		ComponentDescription cd = DiscoveryService.lookup (controllerName,
						TIMEOUT_PERIOD);
		if (cd == null)
		{
			return false;
		}

		ping (cd.mComponentController, callback);

		// A true result means only that the call was dispatched, not that the component has
		// answered.
		return true;
	}
	
	/**
	 * @return a list of {@link gsdk.middleware.discovery.ComponentDescription ComponentDescription} 
	 * objects describing all components known to the {@link gsdk.middleware.discovery.client.DiscoveryService DiscoveryService}
	 * at the time of the request.
	 */
	public ComponentDescriptionList getComponents ()
	{
		// This list reflects the components known at this moment and is not kept up to date.
		return DiscoveryService.lookup ();
	}

}
