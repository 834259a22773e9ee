package mivitor.graphics.buttons;

import atc.coordination.client.flight.handover.FlightHandover;
import atc.fm.entity.Flight;

import mivitor.graphics.menus.CallsignMenu;

import gsdk.aws.AwsPanel;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;

import java.rmi.RemoteException;

public class CallsignButton extends AlertButton 
{

	private static final String BUTTON_NAME = "ACL.CSN";
	
	/**
	 * The flight.
	 */
	protected Flight flight;
	
	/**
	 * Alert flag.
	 * true iff currently in alert mode for short term conflict.
	 */
	private boolean stcaAlert = false;
	
	/**
	 * Alert flag.
	 * true iff currently in alert mode for area proximity
	 */
	private boolean apwAlert = false;
	
	/**
	 * The ID for the area proximity events. 
	 * Need to be kept so we can unregister if the track is removed.
	 */
	protected SubscriptionID areaProximityID;
	protected SubscriptionID stcaID;	
	private SubscriptionID handoverID;
	
	
	/**
	 * Parameter-less constructor.
	 */
	public CallsignButton()
	{
	}


	/**
	 * Constructor
	 * 
	 * @param parent the parent for the button
	 * @param flight the flight to be associated with the label
	 */
	public CallsignButton(AwsWindow parent, Flight flight)
	{
		// The blind label includes the callsign, giving each flight's button its own name.
		super(parent, CallsignButton.BUTTON_NAME + flight.getCallsign());
		this.flight = flight;
		
		// The label prefers the assigned callsign and falls back to the plain callsign.
		String callsign = flight.getAssignedCallsign();
		if(callsign == null)
		{
			callsign = flight.getCallsign();
		}
		setLabel(callsign);		

		stcaAlert = flight.isInShortTermConflict();
		apwAlert = flight.hasAPW(); 
		setAlertMode();
	}



	public void validate()
	{
		if(isInitialised())
		{
			super.validate();
			// A flight is required here: after the parameter-less constructor, setFlight must run
			// before validation.
			setLabel(flight.getAssignedCallsign() != null ? flight.getAssignedCallsign() : flight.getCallsign());
			stcaAlert = flight.isInShortTermConflict();
			apwAlert = flight.hasAPW(); 
			setSensitivity();
			setAlertMode();			
			registerForSTCAEvents();			
			setButtonListeners();
			// handoverListener is a field initialiser, so it already exists when validate
			// registers it.
			handoverID = flight.registerForChangeEvent("HANDOVER_STATE", handoverListener);
		}
	}
	
	
	/**
	 * Set the button listeners for the button.
	 * We always want to add the callsign menu action for the main button.
	 */
	protected void setButtonListeners()
	{
		addActionListener(new CFLActionAdaptor());
	}



	/**
	 * Allows the callsign button's flight reference to be changed.
	 * 
	 * @param flight   The new flight.
	 */
	public void setFlight(Flight flight)
	{
		this.flight = flight;
		setLabel(flight.getName());
		stcaAlert = flight.isInShortTermConflict();
		apwAlert = flight.hasAPW();
		setAlertMode();	
	}	
	
	
	/**
	 * Register for Short Term Conflect events for the flight. 
	 */
	public void registerForSTCAEvents()
	{
		// Register with flight
		areaProximityID = flight.registerForChangeEvent("AreaProximityWarning", new APWListener());

		FlightSTCAListener trackListener = new FlightSTCAListener();
		stcaID = flight.registerForChangeEvent("ShortTermConflicts", trackListener);
		
	}		


	/**
	 * Puts the button into alert mode iff there is a short term conflict
	 * or area proximity alert.
	 */
	private void setAlertMode()
	{
		// Either alert keeps the button in alert mode; it leaves alert mode only when both flags
		// are false.
		setAlertMode(stcaAlert || apwAlert);
	}
	
	
	/**
	 * Listener on a flight.
	 * Used for listening to algorithm entity events.
	 */
	private class FlightSTCAListener implements EventListener
	{
		/**
		 * Called when there is STCA event on the flight that the button
		 * is associated to.
		 * Updates the appearance of the button.
		 * 
		 * @param e The short term conflict event that has been raised.
		 */
		public void notify(EventObject e)
		{
			// Keep status identical with the track status
			stcaAlert = flight.isInShortTermConflict();
			setAlertMode();
			if (stcaAlert)
			{
				// Raise the label to the top when alerted
				AwsPanel panel = getDisplay();
				// When a conflict is reported, the parent label is moved to the top of the
				// display.
				panel.requestMoveToTop(getParent());
			}
		}		
	}


	/**
	 * Listener on a flight.
	 * Used for listening to area proximity warning events.
	 */
	private class APWListener implements EventListener
	{
		/**
		 * Constructor
		 */
		public APWListener()
		{
			// The constructor syncs the APW flag at once, so the state is correct before any event
			// arrives.
			highLight();
		}

		/* (non Javadoc)
		 * @see gsdk.events.EventListener#notify(gsdk.events.EventObject)
		 */
		public void notify(EventObject e)
		{
			// Events from any flight other than the current one are ignored, including a flight
			// replaced by setFlight.
			EntityChangeEvent event = (EntityChangeEvent)e;
			
			// Prevent updating after the flight dies
			if (event.getSubject() != flight) return;

			highLight();
		}


		/**
		 * Action buttons to highlight that there is a new incoming warning
		 */
		private void highLight()
		{			
			if (flight.hasAPW())
			{
				apwAlert = true;
			}
			else
			{
				apwAlert = false;
			}
			setAlertMode();
		}	
	}

	/**
	 * Class to handle button press action events.
	 */
	public class CFLActionAdaptor extends AwsActionAdaptor
	{
			
		/**
		 * Button 1 was selected - bring up the callsign menu
		 */
		public void button1Action(AwsEvent e)
		{
			CallsignMenu cflMenu = new CallsignMenu(flight,getCursorPosition());
			getDisplay().addWidget(cflMenu,"Menus");
			cflMenu.addValueChosenListener(fieldButtonListener);
		}
	}

	
    /**
     * React to a change in handover state.
     */
    private EventListener handoverListener = new EventListener()
    {
		public void notify(EventObject e) throws RemoteException
        {
            setSensitivity();
            // Alert mode is re-applied from the stored flags after each handover change.
            setAlertMode(); 
        }
    };


    /**
     * Sets the sensitivity of the button.
     * Disable the button for flights whose handover is "Not ATC Concerned".
     */
    private void setSensitivity()
    {
        FlightHandover handover = flight.getHandover();
        // A missing handover leaves the button sensitive; only Not ATC Concerned disables it.
        setSensitive(handover == null || !handover.isNotAtcConcerned());       
    }

    
    /**
     * Tidy up any subscriptions.
     */
    public void destroy()
    {
    	// Each subscription is released only if its ID was recorded; a null ID is skipped.
    	if (areaProximityID != null)
    	{
    		flight.unregisterForEvent(areaProximityID);
    	}
    	if (stcaID != null)
    	{
    		flight.unregisterForEvent(stcaID);
    	}
    	if (handoverID != null)
    	{
    		flight.unregisterForEvent(handoverID);
    	}
        super.destroy();
    }
}
