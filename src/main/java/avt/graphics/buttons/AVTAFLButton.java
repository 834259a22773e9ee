/*
 * Shows a track's actual flight level on a label button named TRK.AFL. One listener, registered
 * for both the "AFL" and "Mode" change events, recomputes the text, so the label follows altitude
 * and SSR mode. In mode A the configured aflDisplayModeA text replaces the level.
 */
package avt.graphics.buttons;

import atc.cwp.server.CwpDefaults;
import atc.ias.entity.Track;

import torretec.utilities.FlightLevels;
import torretec.utilities.SSRMode;

import mivitor.graphics.buttons.track.TrackButton;

import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

public class AVTAFLButton extends TrackButton {
	
	protected Track track;

	public static final String BUTTON_NAME = "TRK.AFL";

	/**
	 * AFLListener implements EventListener and updates the label
	 * when the track's AFL or mode changes.
	 */
	private class AFLListener implements EventListener {
		/**
		 * Implementation of EventListener interface.
		 *
		 * @param e eventObject
		 */
		public void notify (EventObject e) {
			updateLabel ();
		}
	}
	
	public AVTAFLButton(AwsWindow parent, Track trk) {
		super(parent,trk,AVTAFLButton.BUTTON_NAME);
		track = trk;
		// The label is filled here so the button has text before any change event arrives.
		updateLabel();
		AFLListener listener  = new AFLListener();
		trk.registerForChangeEvent("AFL",listener);
		trk.registerForChangeEvent("Mode",listener);
		trk.addAssociation(this);
	}
	
	protected void updateLabel (){
		 if (track.getSSRMode() == SSRMode.A) {
			 setLabel(CwpDefaults.aflDisplayModeA);
		 }
		 else {
			 // All other modes show getAFL() formatted by FlightLevels.
			 setLabel(FlightLevels.toFlightLevelAsString(track.getAircraftKinematics().getAFL()));
		 }
	}
	
	
}
