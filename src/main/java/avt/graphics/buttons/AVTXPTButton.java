/*
 * Puts a fixed "XPT" button on a track label. Pressing mouse button 3 goes from the button's
 * display to its screen manager, fetches the PvdManager plugin and asks its FlightLegManager to
 * toggle the STANDARD leg of the track's correlated flight. AVTTrackLabel pairs this button with
 * AVTXPTFieldDisplayer, which shows it only while a correlated flight exists.
 */
package avt.graphics.buttons;

import atc.ias.entity.Track;

import mivitor.graphics.buttons.track.TrackButton;
import mivitor.graphics.flightleg.flightlegmanager.FlightLegManager;
import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.displays.PvdManager;

import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;

public class AVTXPTButton extends TrackButton {

	protected Track track;
	
	public static final String BUTTON_NAME = "TRK.XPT";

	public static final String DISPLAY = "XPT";
	
	
	private class ExitWaypointButtonAdaptor extends AwsButtonAdaptor {
		 public void button3Pressed (AwsEvent evt){
				ScreenManager sm = (ScreenManager)AVTXPTButton.this.getDisplay().getPanelManager().getScreenManager();
				PvdManager pvdmanager = (PvdManager)sm.getPlugin(PvdManager.class.getName());
				FlightLegManager flegManager = pvdmanager.getFlightLegManager();
				// The correlated flight is read when the button is pressed, not when it is built.
				flegManager.toggleFlightLeg("STANDARD",track.getCorrelatedFlight(),true);

		 }
	}
	
	public AVTXPTButton(AwsWindow parent, Track trk) {
		super(parent, trk, AVTXPTButton.BUTTON_NAME);
		track = trk;
		setLabel(AVTXPTButton.DISPLAY);
		addButtonListener(new ExitWaypointButtonAdaptor());
		trk.addAssociation(this);
	}
	

}
