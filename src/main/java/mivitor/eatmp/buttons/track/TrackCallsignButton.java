package mivitor.eatmp.buttons.track;

import atc.ias.entity.Track;

import mivitor.graphics.buttons.track.TrackButton;

import gsdk.aws.widget.AwsWindow;

public class TrackCallsignButton extends TrackButton
{
    private static final String BUTTON_NAME = "TRK.CSN";
    /**
     * ParentWindow is the window wherein the button resides.
     *
     * @param parentWindow AwsWindow
     * @param track Track
     */
    public TrackCallsignButton(AwsWindow parentWindow, Track track)
    {
        // The callsign is appended directly to the prefix, so callsign ABC123 gives the name
        // TRK.CSNABC123.
        super(parentWindow, track, new StringBuilder(BUTTON_NAME).append(track.getCallsign()).toString());
        // The label shows the track name, not the callsign used in the button name.
        setLabel(track.getName());
    }
}
