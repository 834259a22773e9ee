/*
 * Puts a fixed "XPT" label on a track and, when mouse button 3 is pressed on it, toggles the
 * "STANDARD" flight leg of the track's correlated flight. The handler reaches the flight-leg
 * manager by climbing from the display to its panel manager and screen manager. It then fetches
 * the PvdManager plugin by class name.
 */
package mivitor.graphics.buttons.track;

import atc.ias.entity.Track;

import mivitor.graphics.flightleg.flightlegmanager.FlightLegManager;
import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.displays.PvdManager;

import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;

public class TrackExitWaypointButton extends TrackButton
{
	//#########################################################################
    //# Private Data
    //#########################################################################
	private class ExitWaypointButtonAdaptor extends AwsButtonAdaptor
	{
		public void button3Pressed(AwsEvent e)
		{
			ScreenManager sm = (ScreenManager)getDisplay().getPanelManager().getScreenManager();
			// The lookup key is the plugin's class name, and the result is cast without a check,
			// so the plugin registered under that name must be a PvdManager.
			PvdManager pvdManager = (PvdManager)sm.getPlugin(PvdManager.class.getName());
			
			FlightLegManager flegManager = pvdManager.getFlightLegManager();
			
			flegManager.toggleFlightLeg(
				"STANDARD",
				track.getCorrelatedFlight(),
			        true
			);
		}
	}
	
	protected Track track;
	public static final String BUTTON_NAME = "TRK.XPT";
	public static final String DISPLAY = "XPT";
	
    //#########################################################################
    //# Public methods
    //#########################################################################
    /**
     * Constructor taking a window as parameter
     *
     * @param parent the display window
     */
    public TrackExitWaypointButton(AwsWindow parent, Track track)
    {
        super(parent, track, BUTTON_NAME);
        this.track = track;
        
        setLabel(DISPLAY);
        addButtonListener(new ExitWaypointButtonAdaptor());
    }
}
