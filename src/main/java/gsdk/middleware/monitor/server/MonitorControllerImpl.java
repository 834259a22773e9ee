/*
 * Builds and keeps the Monitor's component tree. The constructor fetches the component and
 * subscription entity managers and creates the two category nodes, with servers at index 0 and
 * clients at index 1. startComponent makes the tree model, fills both categories from a discovery
 * lookup, registers for discovery register and deregister events, then hangs the categories under
 * the root and opens the frame. addComponent decides a component's category and hooks a monitor
 * listener onto it. It is public because RegistrationListener calls it for each newly registered
 * component, and that listener also reads typesOfFiles, tree and monitorFrame directly.
 */
package gsdk.middleware.monitor.server;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.ComponentDescriptionList;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.middleware.monitor.graphics.ComponentTreeNode;
import gsdk.middleware.monitor.graphics.MonitorFrame;
import gsdk.middleware.monitor.utilities.MonitorListenerImpl;
import gsdk.middleware.monitor.utilities.RegistrationListener;
import gsdk.middleware.server.ComponentController;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.utilities.TimeManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.swing.tree.DefaultTreeModel;

/**
 * Controller of the Monitor component. Discovers the other components,
 * registers a monitor listener with those offering subscriptions and shows
 * them in a tree split into servers and clients.
 */
public class MonitorControllerImpl extends ComponentControllerImpl implements MonitorController
{
	/**
	 * Holds Component Manager
	 */
	protected EntityManager	componentManager;

	/**
	 * Holds Subscription Manager
	 */
	protected EntityManager	subscriptionManager;

	/**
	 * Shared by all instances and created at most once, so later calls to
	 * registerForDiscoveryEvents reuse it.
	 */
	private static RegistrationListener registrationListener = null;

	private MonitorDatabase			monitorData;

	private TimeManager		localClock;

	public ComponentTreeNode[]	typesOfFiles;

	public MonitorFrame			monitorFrame;

	public DefaultTreeModel		tree;

	private static final String	EXPANDING	= "expanding...";

	private static final String	SUBSCRIBE	= "subscribe";

	private static final String	SERVERS		= "Servers";

	private static final String	CLIENTS		= "Clients";

	/**
	 * Creates controller for Monitor
	 * 
	 * @param Cxt
	 */
	public MonitorControllerImpl(ApplicationContext Cxt) throws RemoteException
	{
		super(Cxt);

		componentManager = Cxt.database.getEntityManager("ComponentServer");
		subscriptionManager = Cxt.database.getEntityManager("ServerSubscription");

		typesOfFiles = new ComponentTreeNode[2];
		typesOfFiles[0] = new ComponentTreeNode(SERVERS);
		typesOfFiles[1] = new ComponentTreeNode(CLIENTS);

		// The cast requires the context's database to be a MonitorDatabase; any other scenario
		// throws ClassCastException here.
		monitorData = (MonitorDatabase) Cxt.database;

		localClock = monitorData.getTimeManager();
	}

	private void processComponentDescriptions()
	{
		ComponentDescriptionList cdl = DiscoveryService.lookup();

		for(int index = 0;index < cdl.size();index++)
		{
			boolean server = addComponent(cdl.get(index));

			ComponentTreeNode Node = new ComponentTreeNode(cdl.get(index));
			ComponentTreeNode dummyNode = new ComponentTreeNode(EXPANDING);

			// Giving the node a child keeps it from being a leaf, so the tree can draw it as
			// expandable.
			Node.add(dummyNode);

			if(server)
				typesOfFiles[0].add(Node);
			else
				typesOfFiles[1].add(Node);
		}
	}

	private void registerForDiscoveryEvents()
	{
		if(registrationListener == null)
			try
			{
				registrationListener = new RegistrationListener(this, scheduler, getName());
			}
			catch(RemoteException e)
			{
				e.printStackTrace();
			}

		DiscoveryService.registerForRegisterEvent(registrationListener);
		DiscoveryService.registerForDeregisterEvent(registrationListener);
	}

	public void initialiseComponent()
	{

	}

	protected void startComponent()
	{
		ComponentTreeNode root = new ComponentTreeNode("Root");
		tree = new DefaultTreeModel(root);

		// Discovery registration comes after the initial lookup but before the frame exists, so an
		// early event sees a null monitorFrame, which RegistrationListener checks for.
		processComponentDescriptions();
		registerForDiscoveryEvents();

		root.add(typesOfFiles[0]);
		root.add(typesOfFiles[1]);

		monitorFrame = new MonitorFrame(tree, subscriptionManager, scheduler, typesOfFiles, localClock, getName());
	}

	private ComponentController getComponentControllerFromComponentDescription(ComponentDescription cd)
	{
		try
		{
			ComponentDescription description = cd;

			Class ClassName = description.getClass();

			// Reads the public field mComponentController reflectively; any failure, such as a
			// missing field, is printed and yields null.
			Field x = ClassName.getField("mComponentController");

			ComponentController Value = (ComponentController) x.get(description);

			return Value;
		}
		catch(Exception e)
		{
			e.printStackTrace();

			return null;
		}
	}

	public boolean addComponent(ComponentDescription cd)
	{
		boolean hasSubscriptions = false;

		MonitorListenerImpl componentListener = null;

		ComponentController systemComponent = getComponentControllerFromComponentDescription(cd);

		Class controller = systemComponent.getClass();

		// The Monitor skips itself by name, so it is always placed among the clients.
		if(!getName().equals(cd.mComponentName))
		{
			// Only methods declared directly on the controller's runtime class are checked, not
			// inherited ones. For example, a class declaring subscribeA and subscribeB gets one
			// listener, registered once, and the result is true.
			Method[] methods = controller.getDeclaredMethods();

			for(int index=0; index<methods.length; index++)
			{
				String methodName = methods[index].getName();

				if(methodName.startsWith(SUBSCRIBE))
				{
					try
					{
						// The listener is created on the first matching method only. A failed
						// remote registration is printed but still counts toward the server
						// result.
						if(componentListener == null)
						{
							componentListener = new MonitorListenerImpl(systemComponent, subscriptionManager, scheduler);

							systemComponent.registerMonitor(componentListener);
						}
					}
					catch(RemoteException e)
					{
						e.printStackTrace();
					}

					hasSubscriptions = true;
				}
			}

			return hasSubscriptions;
		}

		return false;
	}
}
