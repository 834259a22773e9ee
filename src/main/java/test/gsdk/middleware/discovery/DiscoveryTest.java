/*
 * Exercises discovery within one process: it starts a discovery server, initialises the client
 * service, registers four component descriptions and prints the list returned by lookup. It then
 * subscribes a listener for register events and registers three more descriptions, so the listener
 * can only report those later ones. main builds the test and then exits the JVM.
 */
package test.gsdk.middleware.discovery;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.ComponentDescriptionList;
import gsdk.middleware.discovery.client.DiscoveryEvent;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.middleware.discovery.server.DiscoveryServer;

public class DiscoveryTest {
	/**
	 * Prints the component name from each register event; the cast assumes only DiscoveryEvent
	 * objects are delivered.
	 */
	class RegistrationListener implements EventListener {
		public void notify(EventObject event) {
			DiscoveryEvent de = (DiscoveryEvent) event;
			System.out.println(de.getComponentDescription().mComponentName);
		}
	}
	
	public DiscoveryTest() {
		RegistrationListener listener = new RegistrationListener();
		
		// Each description carries only a name; the other two constructor arguments are null.
		ComponentDescription testComponentDescription1 = new ComponentDescription("Comp 1", null, null);
		ComponentDescription testComponentDescription2 = new ComponentDescription("Comp 2", null, null);
		ComponentDescription testComponentDescription3 = new ComponentDescription("Comp 3", null, null);
		ComponentDescription testComponentDescription4 = new ComponentDescription("Comp 4", null, null);
		ComponentDescription testComponentDescription5 = new ComponentDescription("Comp 5", null, null);
		ComponentDescription testComponentDescription6 = new ComponentDescription("Comp 6", null, null);
		ComponentDescription testComponentDescription7 = new ComponentDescription("Comp 7", null, null);
		
		// The server is started in-process with null arguments, before the client service is
		// initialised.
		DiscoveryServer.main(null);
	
		// initialise runs before any register or lookup call on the service.
		DiscoveryService.initialise(null);
		DiscoveryService.register(testComponentDescription1);
		DiscoveryService.register(testComponentDescription2);
		DiscoveryService.register(testComponentDescription3);
		DiscoveryService.register(testComponentDescription4);
		
		// The lookup comes after the first four registrations, so the printed list reflects what
		// the server held at that point.
		ComponentDescriptionList cdl = DiscoveryService.lookup();
		PrintComponentDescriptionList(cdl);
		
		// Comps 1 to 4 were registered before this subscription, so only registrations from here
		// on can reach the listener.
		DiscoveryService.registerForRegisterEvent(listener);
		DiscoveryService.register(testComponentDescription5);
		DiscoveryService.register(testComponentDescription6);
		DiscoveryService.register(testComponentDescription7);
	}
	
	/**
	 * Prints the count, then each name by index; an empty list prints a total of 0 followed
	 * directly by the end line.
	 */
	private void PrintComponentDescriptionList(ComponentDescriptionList cdl) {
		System.out.println("Found a total of " + cdl.size() + " components:");
		for (int index=0; index<cdl.size(); index++) 
			System.out.println(cdl.get(index).mComponentName);
		
		System.out.println("End of extracted components.");
	}
	
	public static void main(String args[]) {
        new DiscoveryTest();
        // System.exit ends the JVM as soon as the constructor returns, including any threads the
        // server or service started.
        System.exit(0);
	}
}
