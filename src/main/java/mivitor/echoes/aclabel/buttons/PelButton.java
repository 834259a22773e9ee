/*
 * Shows a flight's planned entry level (PEL) in the aircraft label and opens a PEL menu for
 * inbound flights. The PEL listener shows the agreed PEL and clears the coordination flag. The
 * PEL_DIALOGUE listener shows a proposed level while a request dialogue is open, and sets the flag
 * when that request came from outside. The flag is shared with the drawing code, which fills the
 * background with the coordination colour and switches the text colour while it is set. Both
 * listeners call requestFormat after changing the label.
 */
package mivitor.echoes.aclabel.buttons;

import atc.coordination.client.flight.agreements.AgreementCoordination;
import atc.coordination.client.flight.handover.FlightHandover;
import atc.fm.entity.Flight;

import mivitor.graphics.colourfunctions.LabelColour;
import mivitor.graphics.label.FieldButton;
import mivitor.graphics.menus.FlightLevelMenu;
import mivitor.graphics.menus.PELMenu;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;

import java.awt.Color;
import java.awt.Graphics;
import java.rmi.RemoteException;

/**
 * PEL button. Either opens up a PEL menu or flashes indicating coordination
 *
 */
public class PelButton extends FieldButton
{
	private Flight flight;
	
	public static final String BUTTON_NAME = "PEL";

	/**
	 * Written only by the two event listeners and read by drawBackground and getForeground.
	 */
	private boolean incomingCoordination = false;
	
	/**
	 * Subscriptions made on the flight in validate, released in destroy.
	 */
	private SubscriptionID pelDialogueSubscription;
	private SubscriptionID pelSubscription;
	
	public PelButton(AwsWindow parent, Flight flight)
	{
		
		// The name is built from the parent window's name, so it depends on the label window that
		// contains the button.
		super(parent,parent.getName()+ PelButton.BUTTON_NAME);
	
		this.flight = flight;
        
        // The constructor shows the agreed PEL until the first PEL or PEL_DIALOGUE event arrives.
        int pel = flight.getUnitCoordination().getPel();
        setLabel(Integer.toString(pel));
	}

   @Override
   public void validate()
   {
     // Subscriptions and the click listener are added only after initialisation.
     if(isInitialised())
     {
       super.validate();
       	pelDialogueSubscription = flight.registerForChangeEvent("PEL_DIALOGUE", pelProposalListener);
       	pelSubscription = flight.registerForChangeEvent("PEL", pelListener);
       	addActionListener(pelActionAdaptor);
     }
   }

   /**
    * Unregisters from the flight events
    */
   @Override
   public void destroy()
   {
     // The subscriptions stay null when validate ran before initialisation.
     if(pelDialogueSubscription != null)
       flight.unregisterForEvent(pelDialogueSubscription);
     if(pelSubscription != null)
       flight.unregisterForEvent(pelSubscription);
     super.destroy();
   }

   // Overide drawbackground to flash p button when we receive coordination
   @Override
   public void drawBackground(Graphics g, int x, int y, int width, int height)
   {
	   // Flash the field on incoming coordination
	   if(incomingCoordination)
	   {
		   g.setColor(LabelColour.COORDINATION_COLOUR);
		   g.fillRect(x, y, width, height);
	   }
	   else
	   {
		   super.drawBackground(g, x, y, width, height);
	   }
   }
   
   /**
    * While incoming coordination is set, the text uses the track data block colour against the
    * coordination fill.
    */
   @Override
   public Color getForeground()
   {
	   // Show outline of flashing field if incoming coordination
	   return incomingCoordination ? LabelColour.getTrackDataBlockColour(flight) : super.getForeground();
   }

	//----------------------------------------------------------------------------
	// Listeners
	//----------------------------------------------------------------------------

	   /**
	    * Listener for affordance button
	    */
	public AwsActionAdaptor pelActionAdaptor =
	        new AwsActionAdaptor()
	   {
	      public void button1Action(AwsEvent e)
	      {
	    	 FlightHandover handover = flight.getHandover();
	    	 AgreementCoordination coordination = flight.getUnitCoordination();	    	 
	         
	    	 // Clicks do nothing for flights that are not inbound.
	    	 if(!handover.isInbound())
	    		 return;
	    	 
	    	 // A PEL dialogue that this side opened blocks the menu, so only remote proposals or
	    	 // the agreed PEL can be answered here.
	    	 if(coordination.hasOpenPelDialogue() && coordination.getPelDialogue().dialogueContext.isInitiatedLocally)
	    		 return;
	    	 
	    	 // The menu starts at the proposed level of an open dialogue, or at the agreed PEL
	    	 // otherwise. For example, with an agreed PEL of 300 and an open remote proposal of
	    	 // 320, it starts at 320.
	    	 int pel = coordination.hasOpenPelDialogue() ? coordination.getPelDialogue().getFlightLevel() : coordination.getPel();
	         
	    	 PELMenu pelMenu = new PELMenu(flight,pel,FlightLevelMenu.getAttitude(flight), flight.getUnitCoordination().getXfl(),getCursorPosition());
	         getDisplay().addWidget(pelMenu, "Menus");
	         pelMenu.addValueChosenListener(fieldButtonListener);
		}
		};
		
		/**
		 * Listener for PEL event
		 */
	   private EventListener pelListener = new EventListener()
	   {

		@Override
		public void notify(EventObject e) throws RemoteException
		{
			EntityChangeEvent ECE = (EntityChangeEvent) e;
			Flight flight = (Flight) ECE.getSubject();

			// set pel label
			setLabel(Integer.toString(flight.getUnitCoordination().getPel()));
			
			// An agreed PEL change ends any flashing.
			incomingCoordination = false;
			
			requestFormat();

		}
	   };
	   
		   /**
		    * Listener for PEL dialogue event
		    */
		   private EventListener pelProposalListener = new EventListener()
		   {

			@Override
			public void notify(EventObject e)
			{
				EntityChangeEvent ECE = (EntityChangeEvent) e;
				Flight flight = (Flight) ECE.getSubject();

				AgreementCoordination coordination = flight.getUnitCoordination();
							
				// Only an open dialogue that is a request changes the label to its proposed level.
				// The flag is set only when that request was initiated remotely.
				if (coordination.hasOpenPelDialogue() && coordination.getPelDialogue().isRequest())
				{
				// Set pel label
				setLabel(Integer.toString(coordination.getPelDialogue().getFlightLevel()));
				// Set the flashing rectangle boolean if this is a remote coordination
				incomingCoordination = coordination.getPelDialogue().dialogueContext.isInitiatedRemotely;
				}
				else
				{
					// With no open request, the label returns to the agreed PEL and the flag is
					// cleared.
					setLabel(Integer.toString(coordination.getPel()));
					
					incomingCoordination = false;
				}
				
				requestFormat();
				
			}
		   };
}
