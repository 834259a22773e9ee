/*
 * Shows a track's altitude as a label button that refreshes when the track reports a change. The
 * constructor sets the label once and then hooks a single listener to the track's "AFL" and "Mode"
 * change events. Both routes end in updateLabel, which reads the SSR mode and the aircraft
 * kinematics afresh each time.
 */
package mivitor.graphics.buttons.track;

import atc.cwp.server.CwpDefaults;
import atc.ias.entity.Track;

import torretec.utilities.FlightLevels;
import torretec.utilities.SSRMode;

import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

public class TrackAFLButton extends TrackButton
{
	//#########################################################################
    //# Private Data
    //#########################################################################
	private class AFLListener implements EventListener 
	{
		public void notify(EventObject e)
		{
			updateLabel();			
		}
	}
	
	protected Track track;
	public static final String BUTTON_NAME = "TRK.AFL";

    //#########################################################################
    //# Public methods
    //#########################################################################
    /**
     * Constructor taking a window as parameter
     *
     * @param parent the display window
     */
    public TrackAFLButton(AwsWindow parent, Track track)
    {
        super(parent, track, BUTTON_NAME);
        this.track = track;
        updateLabel();
        AFLListener listener = new AFLListener();
        // One listener serves both events, because a mode change alone can switch the label
        // between the placeholder and the level.
        track.registerForChangeEvent("AFL", listener);
        track.registerForChangeEvent("Mode", listener);
    }

    //#########################################################################
    //# Protected methods
    //#########################################################################

	/**
	 * Update the label
	 */
	protected void updateLabel()
	{
        // In SSR mode A the configured placeholder replaces the level; any other mode formats the
        // kinematic AFL as a flight level string.
        if (track.getSSRMode() == SSRMode.A)
            setLabel(CwpDefaults.aflDisplayModeA);
        else
            setLabel(FlightLevels.toFlightLevelAsString(track.getAircraftKinematics().getAFL()));

	}
}
