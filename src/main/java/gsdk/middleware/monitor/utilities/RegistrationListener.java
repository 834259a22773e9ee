/*
 * Reacts to discovery events delivered through the scheduler. On REGISTER it builds a node with a
 * placeholder child, lets the controller's addComponent choose servers or clients, appends the
 * node there and queues a reload of that category on the Swing event thread. On DEREGISTER it
 * removes the first child matching the component's name from each category, then calls clean.
 * Every event ends with a frame refresh once the frame exists.
 */
package gsdk.middleware.monitor.utilities;

import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryEvent;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.middleware.monitor.graphics.ComponentTreeNode;
import gsdk.middleware.monitor.graphics.MonitorFrame;
import gsdk.middleware.monitor.server.MonitorControllerImpl;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

import javax.swing.SwingUtilities;

/**
 * EventListener for discovery register and deregister events that keeps the
 * Monitor Controller's component tree up to date.
 */
public class RegistrationListener extends RemoteListenerAdapter
{
	/**
	 * Local copy of the Monitor Controller
	 */
	private MonitorControllerImpl	monitorController;

	/** Label of the placeholder child of a not yet expanded node */
	private static final String		EXPANDING	= "expanding...";

	/**
	 * @throws RemoteException
	 */
	public RegistrationListener(MonitorControllerImpl Controller, EventScheduler Scheduler, String Name)
			throws RemoteException
	{
		super(Scheduler, Name);

		if(Controller == null)
			Reporter.Debug("Error in RegistrationListener - Constructor");

		monitorController = Controller;
	}

	/**
	 * Adds registered components to, and removes deregistered components
	 * from, the tree, then refreshes the Monitor frame.
	 */
	@Override
	public void internalNotify(EventObject EventObject)
	{
		DiscoveryEvent discoveryEvent = (DiscoveryEvent) EventObject;

		// Any other topic changes no tree node and only leads to the refresh below.
		if(discoveryEvent.getTopic().equals("REGISTER"))
		{
			ComponentDescription componentDescription = discoveryEvent.getComponentDescription();

			ComponentTreeNode dtn = new ComponentTreeNode(componentDescription);
			
			ComponentTreeNode dummyNode = new ComponentTreeNode(EXPANDING);
			
			dtn.add(dummyNode);
			
			if(monitorController.addComponent(componentDescription))
			{
				monitorController.typesOfFiles[0].add(dtn);
				
				SwingUtilities.invokeLater(new TreeUpdateMessage(monitorController.typesOfFiles[0], monitorController.tree));
			}
			else
			{
				monitorController.typesOfFiles[1].add(dtn);
				
				SwingUtilities.invokeLater(new TreeUpdateMessage(monitorController.typesOfFiles[1], monitorController.tree));
			}
		}
		else if(discoveryEvent.getTopic().equals("DEREGISTER"))
		{		
			ComponentDescription componentDescription = discoveryEvent.getComponentDescription();
			
			boolean found = false;

			ComponentTreeNode dtn = monitorController.typesOfFiles[0];
		
			// The loop stops after the first match, so index shifts caused by remove do not
			// matter; a second child with the same name stays.
			for(int i = 0;i < dtn.getChildCount() && !found;i++)
			{
				// Matches the node's string form against the component name.
				if( dtn.getChildAt(i).toString().equals(componentDescription.mComponentName))
				{
					dtn.remove(i);
					
					found = true;
				}
			}
			
			// Reset so the clients category is still searched after a server match.
			found = false;

			dtn = monitorController.typesOfFiles[1];
			
			for(int i = 0;i < dtn.getChildCount() && !found;i++)
			{
				if( dtn.getChildAt(i).toString().equals(componentDescription.mComponentName))
				{
					dtn.remove(i);
					
					found = true;
				}
			}
			
			clean();
		}

		// This is null when an event arrives before startComponent has created the frame.
		MonitorFrame monitorFrame = monitorController.monitorFrame;

		if(monitorFrame != null)
		{
			monitorFrame.refresh();
		}
	}
}
