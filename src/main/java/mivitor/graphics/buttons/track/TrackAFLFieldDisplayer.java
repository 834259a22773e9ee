/*
 * Decides whether a track's AFL field may be drawn by checking the track's kinematic AFL at the
 * moment the label asks. The track is captured in the constructor and read on every call.
 */
package mivitor.graphics.buttons.track;

import atc.ias.entity.Track;

import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

public class TrackAFLFieldDisplayer implements AwsFieldDisplayer
{
	//#########################################################################
	//# Instance Data
	//#########################################################################
    private Track track;

    //#########################################################################
    //# Constructors
    //#########################################################################
	/**
	 * Constructor
	 */
	public TrackAFLFieldDisplayer(AwsLabel parent, Track track)
	{
		this.track = track;
	}

    //#########################################################################
    //# Display
    //#########################################################################
	public boolean canDisplay(AwsGenericButton field, boolean Opaque)
	{
	    // An AFL of exactly zero hides the field; every other value, negatives included, lets it
	    // show.
	    if(track.getAircraftKinematics().getAFL() != 0)
	        return true;
	    else
	        return false;
	}
}
