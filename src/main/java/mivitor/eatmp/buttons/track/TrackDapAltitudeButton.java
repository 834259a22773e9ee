/*
 * Shows the altitude from a track's DAP report as the button label and keeps it current. The
 * constructor registers a listener for the track's "DAPReport" change event and sets the label
 * once, and each later notification reruns setLabel.
 */
package mivitor.eatmp.buttons.track;

import atc.ias.entity.Track;

import mivitor.graphics.buttons.track.TrackButton;

import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

public class TrackDapAltitudeButton extends TrackButton
{
    private static final String BUTTON_NAME = "TRK.DAPCSN";

    private class DapListener implements EventListener
    {
        public void notify(EventObject e)
        {
            setLabel();
        }
    }
    /**
     * ParentWindow is the window wherein the button resides.
     *
     * @param parentWindow AwsWindow
     * @param track Track
     */
    public TrackDapAltitudeButton(AwsWindow parentWindow, Track track)
    {
        super(parentWindow, track, BUTTON_NAME);
        track.registerForChangeEvent("DAPReport", new DapListener());
        setLabel();
    }
    public void setLabel()
    {
        // Without a DAP report the label is not touched, so the last altitude shown stays in
        // place.
        if(track.getDAP() != null)
        super.setLabel(String.valueOf(track.getDAP().getAltitude()));
    }

}
