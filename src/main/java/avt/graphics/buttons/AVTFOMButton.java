package avt.graphics.buttons;

import atc.ias.entity.Track;

import mivitor.graphics.buttons.track.TrackButton;

import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

public class AVTFOMButton extends TrackButton {
	
	protected Track track;

	public static final String BUTTON_NAME = "TRK.FOM";

	/**
	 * FOMListener implements EventListener and updates the label
	 * when the track's position accuracy changes.
	 */
	private class FOMListener implements EventListener {
		/**
		 * Implementation of EventListener interface.
		 *
		 * @param e eventObject
		 */
		public void notify (EventObject e) {
			updateLabel ();
		}
	}
	
	public AVTFOMButton(AwsWindow parent, Track trk) {
		super(parent,trk,AVTFOMButton.BUTTON_NAME);
		track = trk;
		// track is set before this call because updateLabel reads it. The label then follows each
		// "fomPa" change.
		updateLabel();
		FOMListener listener  = new FOMListener();
		trk.registerForChangeEvent("fomPa",listener);
		trk.addAssociation(this);
	}
	
	protected void updateLabel (){
        setLabel(String.valueOf(track.getFigureOfMeritPositionAccuracy()));	
	}
	
	
}
