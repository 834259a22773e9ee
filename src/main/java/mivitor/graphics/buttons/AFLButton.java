package mivitor.graphics.buttons;

import atc.cwp.server.CwpDefaults;
import atc.fm.entity.Flight;
import atc.ias.entity.Track;

import torretec.utilities.FlightLevels;
import torretec.utilities.SSRMode;

import mivitor.graphics.label.FieldButton;

import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

public class AFLButton extends FieldButton
{

	/**
	 * The flight
	 */
	protected Flight aircraft;
	
	/**
	 * The track
	 */
	protected Track track;
	
	/**
	 * The name of the button
	 */
	public static final String BUTTON_NAME = "ACL.AFL";
	
	/**
	 * Update listener for AFL and SSR mode changes.
	 */
	private class AFLListener implements EventListener
	{
		public void notify(final EventObject e) 
		{
			//update the field
			updateLabel();
		}
	}
	
	
	/**
	 * This button displays the AFL of the aircraft.
	 * 
	 * @param parent -  the window which the button sits in
	 * @param aircraft - the flight
	 */
	public AFLButton(AwsWindow parent, Flight aircraft)
	{
		super(parent, AFLButton.BUTTON_NAME);
		this.aircraft = aircraft;
		this.track = aircraft.getTrack();
		// Without a track the label stays unset and no listeners are registered; updateLabel
		// relies on track being non-null.
		if (track != null)
		{
			updateLabel();
			// One listener serves both the AFL and the SSR mode events, because a mode change
			// switches the label between the level and the Mode A text.
			AFLListener listener = new AFLListener();
			track.registerForChangeEvent("AFL",listener);
			track.registerForChangeEvent("Mode", listener);			
		}
	}
	
	/**
	 * Updates the label
	 */
	protected void updateLabel()
	{
		if (track.getSSRMode()==SSRMode.A)
		{
			setLabel(CwpDefaults.aflDisplayModeA);
		}
		else
		{			
			// Format the AFL taken from the aircraft kinematics
			setLabel(FlightLevels.toFlightLevelAsString( track.getAircraftKinematics().getAFL() ));
		}
	}
}
