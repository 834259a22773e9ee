/*
 * Shows a flight's exit coordination point (COP) name in the aircraft label and opens a datalink
 * direct menu when it is clicked. The label is set in the constructor and refreshed whenever the
 * flight reports an EXIT_COP change. Handover, datalink and modification changes only re-evaluate
 * sensitivity, and the modification listener also recomputes canEdit through the optional
 * FlightModifier plugin. A click opens the menu only if ordersAllowed passes, and destroy releases
 * the subscriptions that validate made.
 */
package mivitor.echoes.aclabel.buttons;

import atc.fm.entity.Flight;
import atc.fm.server.FMDefaults;

import mivitor.echoes.menus.DatalinkDirectMenu;
import mivitor.graphics.buttons.listeners.AcLabelButtonListener;
import mivitor.graphics.label.FieldButton;
import mivitor.screenmanager.trajectorymodification.FlightModifier;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.resources.Resources;
import gsdk.utilities.ObjectFactory;

import java.rmi.RemoteException;

public class ExitWaypointButton extends FieldButton 
{
	private Flight flight;
	private FlightModifier flightModifier;
	
	/**
	 * Subscriptions made on the flight in validate, released in destroy.
	 */
	private SubscriptionID datalinkSubscription;
	private SubscriptionID handoverSubscription;
	private SubscriptionID modificationSubscription;
	private SubscriptionID exitCopSubscription;
	
	private static final String NULL_COP_NAME = FMDefaults.COP_ANONYMOUS_NAME;
	/**
	 * Read once per class load. When it is false, a flight with no exit COP shows an empty label
	 * instead of the anonymous COP name.
	 */
	private static final boolean showWhenNoCop = Resources
			.getBoolean("ACLABEL", "EXIT_WAYPOINT_BUTTON.SHOW_FOR_NULL_COP", false);
	
	/**
	 * Resource key naming an optional listener class that addButtonListeners creates for this
	 * button.
	 */
	public static final String FLIGHT_LEG_LISTENER_RESOURCE = "ACLABEL.FLIGHTLEG.LISTENER_CLASS";
		
	/**
	 * Button name
	 */
	private final static String BUTTON_NAME = "ACL.EXPT";
	
	/**
	 * Cached edit permission. It is false whenever the FlightModifier plugin is absent, and it is
	 * recomputed on each modification status change.
	 */
	private boolean canEdit;
	
	public ExitWaypointButton(AwsWindow parent, Flight flight)
	{
		super(parent, BUTTON_NAME);
		this.flight = flight;
				
		// The label is set before validate, so it can show before any subscription is made.
		setExitCopName(flight.getUnitCoordination().getExitCopName());
	}
	
	@Override
	public void validate() 
	{
		if(isInitialised())
		{
			super.validate();
			
			// get the flight modifier plugin, which may be unavailable
			flightModifier = (FlightModifier) getDisplay()
			.getContext().getPlugin(FlightModifier.class, null);
			
			if(flight.isDatalinkEquipped())
				datalinkSubscription = flight.registerForChangeEvent("DatalinkState", updateListener);
			
			handoverSubscription = flight.registerForChangeEvent("HANDOVER_STATE", updateListener);
			modificationSubscription = flight.registerForChangeEvent("ModificationStatus", modificationListener);
			exitCopSubscription = flight.registerForChangeEvent("EXIT_COP", exitCOPListener);
			
			// Must follow the plugin lookup above, because a missing plugin forces canEdit to
			// false.
			canEdit = flightModifier != null && flightModifier.canEdit(flight);
			setSensitivity();
			// add button listeners
			addButtonListeners();
		}
	}
	
	/**
	 * Unregisters from the flight events
	 */
	@Override
	public void destroy()
	{
		// A subscription stays null when validate ran before initialisation, or, for the
		// datalink one, when the flight is not datalink equipped.
		if(datalinkSubscription != null)
			flight.unregisterForEvent(datalinkSubscription);
		if(handoverSubscription != null)
			flight.unregisterForEvent(handoverSubscription);
		if(modificationSubscription != null)
			flight.unregisterForEvent(modificationSubscription);
		if(exitCopSubscription != null)
			flight.unregisterForEvent(exitCopSubscription);
		super.destroy();
	}
	
	private void setExitCopName(String exitCopName)
	{
		if(exitCopName != null)
		{
			setLabel(exitCopName);
		}
		else
		{
			setLabel(showWhenNoCop ? NULL_COP_NAME : "");
		}
	}
	
	private void setSensitivity()
	{
		// Enabled only for flights that are assumed or inbound. This does not check ordersAllowed,
		// which is tested again on each click.
		setSensitive(flight.getHandover().isAssumed() || flight.getHandover()
				.isInbound());
	}
	
	private boolean ordersAllowed()
	{
		// Orders are refused while a working trajectory exists that this display cannot edit, or
		// when the flight has no exit COP.
		if((flight.getRouteModification().hasWorkingTrajectory() && !canEdit))
		{
			return false;
		}
		else if(flight.getUnitCoordination().getExitCopName() == null)
		{
			return false;
		}
		
		return true;
	}

    //----------------------------------------------------------------------------
    // Listeners
    //----------------------------------------------------------------------------
	
	/**
	 * Listener for exit COP event
	 */
	private EventListener exitCOPListener = new EventListener()
	{
		public void notify(EventObject e)
		{
			EntityChangeEvent ECE = (EntityChangeEvent)e;
			// The label is read from the flight carried by the event rather than the field.
			Flight flight = (Flight)ECE.getSubject();
			
			setExitCopName(flight.getUnitCoordination().getExitCopName());
			
			requestUpdate();
		}
	};
	
	private AwsActionAdaptor exitWaypointActionAdaptor =
		new AwsActionAdaptor()
	{
		public void button1Action(AwsEvent e)
		{
			if(ordersAllowed())
			{
				DatalinkDirectMenu dm = new DatalinkDirectMenu(getDisplay().getScenario(), flight, getCursorPosition());
				getDisplay().addWidget(dm, "Menus"); 
				//add the affected field button listener
				dm.addValueChosenListener(fieldButtonListener);
			
			}
		}
	};
	
	protected void addButtonListeners()
	{
		addActionListener(exitWaypointActionAdaptor);
		String contextName = flight.getComponentName();
		
		// The factory looks up the listener class through the flight's component name and the
		// resource key above.
		ObjectFactory listenerFactory = new ObjectFactory(contextName,FLIGHT_LEG_LISTENER_RESOURCE,null);
		
        // A listener is created only when the factory is valid and its class implements
        // AcLabelButtonListener, so a missing or unsuitable resource just leaves no extra
        // listener.
        if(listenerFactory.isValid() &&
           AcLabelButtonListener.class.isAssignableFrom(listenerFactory.getGenerator()))
        {
            AcLabelButtonListener listener = (AcLabelButtonListener)listenerFactory.createObject();
            listener.initialise(this, 4, flight);
        }
	}
	
	/**
	 * Generic listener for update events
	 */
	private EventListener updateListener = new EventListener()
	{
		public void notify(EventObject e) throws RemoteException
		{				
			setSensitivity();
		}
	};
	
	private EventListener modificationListener = new EventListener()
	{
		public void notify(EventObject e) throws RemoteException
		{				
			EntityChangeEvent ece = (EntityChangeEvent) e;
			// Uses the flight from the event, and it needs the plugin to be present to give true.
			canEdit = flightModifier != null && flightModifier.canEdit((Flight) ece.getSubject());
			setSensitivity();
		}
	};
	
}
