package avt.graphics.buttons;

import atc.ias.entity.Track;

import mivitor.graphics.buttons.track.TrackButton;

import gsdk.aws.widget.AwsWindow;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

public class AVTCallsignButton extends TrackButton {

	/**
	 * Callsign button static name that is used to indentify within a particular
	 * application.  The name can be utilised by plugins to configure buttons.
	 */
	public static final String BUTTON_NAME = "PVD.AVTTRACKBUTTON_CALLSIGN";

	
    /**
     * Handles changes to the attached track.
     *
     */
    private class TrackListener implements EventListener {

		/**
		 * Updates the label from the changed track while the button is managed.
		 *
		 * @param evt  the change event
		 */
		public void notify (EventObject evt) {
			// The border is cleared on every change event, even while the button is not managed.
			setBorder(false);
			if (isManaged()) {
				// The event must be an EntityChangeEvent whose subject is a Track.
				EntityChangeEvent ECE = (EntityChangeEvent)evt;
				Track track = (Track)ECE.getSubject();
				setLabel(track);
			}
		}
    }
    
    /**
     * Constructor for the AVTCallsignButton object.
     *
     * @param parent   the parent window
     * @param trk      the track
     */
    public AVTCallsignButton(AwsWindow parent, Track trk) {
		super(parent,trk,AVTCallsignButton.BUTTON_NAME);
		// Starts with the callsign for a correlated track, otherwise with the display ID.
		setLabel(trk);
		trk.registerForChangeEvent("DAPReport",new TrackListener());
		trk.registerForChangeEvent("DispayID",new TrackListener());
		trk.addAssociation(this);
	}
	
	public void setLabel (Track trk) {
        // A correlated flight's callsign takes precedence over the display ID.
        if (trk.hasCorrelatedFlight()) {
	    	setLabel(trk.getCorrelatedFlight().getCallsign());
		}
	    else {
	    	setLabel(trk.getDisplayID().toString());
	    }	
	}
}
