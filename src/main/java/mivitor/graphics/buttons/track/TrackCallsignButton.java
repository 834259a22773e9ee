/*
 * Labels a track by its best available identity and flags short-term conflicts. Once the button is
 * initialised, validate sets the callsign label and the alert state, and on its first pass
 * subscribes to the track's "ShortTermConflicts", "DAPReport" and "SSRCode" events. Destroy
 * releases those subscriptions through the stored IDs. DAP and SSR code events relabel the button
 * through setLabel(Track), while conflict events recompute stcaAlert, drive the alert mode and
 * raise the parent window.
 */
package mivitor.graphics.buttons.track;

import atc.ias.entity.Track;
import atc.ias.entity.TrackSTCA;
import atc.ias.entity.dap.DAP;

import gsdk.aws.AwsPanel;
import gsdk.aws.widget.AwsWindow;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;

public class TrackCallsignButton extends TrackButton 
{
	//#########################################################################
    //# Class Data
    //#########################################################################
	public static final String BUTTON_NAME = "PVD.GENERIC_TRACKBUTTON_CALLSIGN";
	
	private class TrackListener implements EventListener 
	{
		public TrackListener()
		{			
		}
		
		public void notify(EventObject e)
		{
            // The border is cleared on every event, even when the button is not managed and the
            // label is left as it is.
            setBorder(false);
            
            if (isManaged())
            {
                EntityChangeEvent ECE = (EntityChangeEvent) e;

                // The label is rebuilt from the event's subject rather than from the stored track.
                Track track = (Track) ECE.getSubject();
                
                setLabel(track);            	
            }
		}
	}
    
	private class TrackSTCAListener implements EventListener
	{
		public TrackSTCAListener()
	    {
			
	    }
		
		public void notify(EventObject e)
		{
			if (e instanceof EntityChangeEvent)
	        {
				// The cast requires the track to also implement TrackSTCA; any other track type
				// throws ClassCastException here and in validate.
				stcaAlert = ((TrackSTCA) track).isInShortTermConflict();
				setAlertMode();
				if (stcaAlert)
				{
					AwsPanel panel = getDisplay();
					// A track entering conflict pulls its parent window to the top of the display
					// panel.
					panel.requestMoveToTop(getParent());
				}
	        }
		}
	}
	
	//#########################################################################
    //# Private Data
    //#########################################################################
	private Track track;
	/**
	 * Last conflict state read from the track; setAlertMode passes it on to the alert button.
	 */
	public boolean stcaAlert;
	private SubscriptionID stcaID, dapReportID, ssrCodeID;

    //#########################################################################
    //# Public methods
    //#########################################################################
    /**
     * Constructor taking a window as parameter
     *
     * @param parent the display window
     */
    public TrackCallsignButton(AwsWindow parent, Track track) 
 	{
        super(parent, track, BUTTON_NAME);

        this.track = track;
	}

    //#########################################################################
    //# Public methods
    //#########################################################################
	/**
	 * Validate the object
	 */
	public void validate() 
	{
		// The first call after initialisation registers three listeners on the track.
		if (isInitialised())
        {
			super.validate();
			setLabel(track.getCallsign());
			
			stcaAlert = ((TrackSTCA) track).isInShortTermConflict();
			setAlertMode();
			// A null ID marks the first pass, so repeated validation does not subscribe again.
			if (dapReportID == null)
			{
				registerForSTCAChangeEvents();
				
				dapReportID = track.registerForChangeEvent("DAPReport", new TrackListener());
				ssrCodeID = track.registerForChangeEvent("SSRCode", new TrackListener());
			}
		}
	}

	/**
	 * Set the alert mode, if necessary
	 */
	public void setAlertMode()
	{
		setAlertMode(stcaAlert);
	}

	/**
	 * Set the label, based on some fishing with the DAP and SSR Code
	 * @param track the Track to fish in
	 */
	public void setLabel(Track track)
	{
		// Precedence runs from a DAP with a callsign, to the SSR code, to the display ID. With a
		// DAP, the correlated flight's callsign wins over the DAP's own, and a DAP whose callsign
		// is null leaves the label unchanged rather than falling back. Without a DAP, SSR code 0
		// counts as absent, so a track with code 0 shows its display ID.
		if (track.hasDAP())
		{
			DAP dap = track.getDAP(); 
	
			if (dap.getCallsign() != null)
			{							
				if (track.getCorrelatedFlight() != null)
					setLabel(track.getCorrelatedFlight().getCallsign());
				else
					setLabel(dap.getCallsign());
			}
		}
		else if (track.getSSRCode() != 0)
			setLabel(String.valueOf(track.getSSRCode()));
		else
			setLabel(track.getDisplayID().toString());
	}

	/**
	 * Register for STCA changes
	 */
	protected void registerForSTCAChangeEvents()
	{
		TrackSTCAListener trackListener = new TrackSTCAListener();
        stcaID = track.registerForChangeEvent("ShortTermConflicts", trackListener);
	}

	/**
	 * Release the track listeners registered in validate.
	 */
	public void destroy()
	{
		// Each unregister is skipped when validate never subscribed, so destroy also works on a
		// button that never got past initialisation.
		if (stcaID != null) track.unregisterForEvent(stcaID);
		if (dapReportID != null) track.unregisterForEvent(dapReportID);
		if (ssrCodeID != null) track.unregisterForEvent(ssrCodeID);
		super.destroy();
	}

	public Track getTrack() 
	{		
		return track;
	}	
}
