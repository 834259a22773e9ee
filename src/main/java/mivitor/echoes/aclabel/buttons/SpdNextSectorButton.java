/*
 * Next sector label field for datalink handovers: a click opens the datalink handover menu. Its
 * border outlines the field while the datalink transfer dialogue is in a given state. Once
 * initialised, DatalinkState and HANDOVER_STATE changes both go to one listener, which recomputes
 * the border from the flight in the event. destroy releases both subscriptions.
 */
package mivitor.echoes.aclabel.buttons;

import atc.datalink.server.DatalinkDefaults;
import atc.fm.entity.Flight;

import mivitor.graphics.buttons.NextSectorButton;
import mivitor.graphics.colourfunctions.LabelColour;
import mivitor.graphics.dl.menus.DatalinkHandoverMenu;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;

/**
 * Next sector button that opens the datalink handover menu and
 * outlines the field while a datalink transfer is pending.
 */
public class SpdNextSectorButton extends NextSectorButton
{
	private SubscriptionID acmSubscription;
	private SubscriptionID handoverSubscription;
	
	public SpdNextSectorButton(AwsWindow parent, Flight flight)
    {
    	super(parent, flight);
    }

    /**
	 * validate override
	 */
	@Override
	public void validate()
	{
		if (isInitialised())
		{
			super.validate();
			
			// The DatalinkState subscription exists only when datalink is enabled globally, so
			// acmSubscription can stay null.
			if(DatalinkDefaults.DATALINK_ENABLED)
				acmSubscription = flight.registerForChangeEvent("DatalinkState", acmStateListener);
			
			// Handover changes use the same listener, so the border is recomputed on either kind
			// of event.
			handoverSubscription =  flight.registerForChangeEvent("HANDOVER_STATE", acmStateListener);
		}
	}
	
	/**
	 * Replaces the inherited click handling with the datalink handover menu.
	 */
	protected void setSectorButtonActionAdapter()
	{
		addActionListener(unitActionAdaptor);
	}
	
	@Override
	public void destroy()
	{
		if (acmSubscription != null)
		{
			flight.unregisterForEvent(acmSubscription);
		}
		
		if (handoverSubscription != null)
		{
			flight.unregisterForEvent(handoverSubscription);
		}
		
		super.destroy();
	}
	
	// Listener Objects
	//---------------------------------------------------------------------------

	  /**
     * Listener for Unit Action Event
     */
    protected AwsActionAdaptor unitActionAdaptor =
        new AwsActionAdaptor()
    {
		public void button1Action(AwsEvent e)
		{
			DatalinkHandoverMenu hm =  new DatalinkHandoverMenu(flight, getCursorPosition());    	
	        getDisplay().addWidget(hm, "Menus");
	        hm.addValueChosenListener(fieldButtonListener);
		}
    };
    
	private EventListener acmStateListener = new EventListener()
	{
		@Override
		public void notify(EventObject e)
		{
			EntityChangeEvent ECE = (EntityChangeEvent) e;
			Flight flight = (Flight) ECE.getSubject(); 
			
			// The transfer dialogue state is read from the flight carried in the event.
			int acmHandoverState = flight.getGroundDatalink().getTransferDialaogueState();
			
			// The border shows only when the flight is transferred out, datalink equipped and in
			// transfer dialogue state 2. The colour is the track data block colour. In any other
			// case the border is removed, and no update is requested here.
			if(flight.getHandover().isTransferredOut() && flight.isDatalinkEquipped() && acmHandoverState == 2)
			{
				setBorderColour(LabelColour.getTrackDataBlockColour(flight));
				setBorder(true);
			}
			else
				setBorder(false);
		}
	};
}
