/*
 * Decides whether a track's exit-waypoint field may be drawn, using the track captured at
 * construction and read afresh on every call.
 */
package mivitor.graphics.buttons.track;

import atc.ias.entity.Track;

import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

public class TrackExitWaypointFieldDisplayer implements AwsFieldDisplayer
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
	public TrackExitWaypointFieldDisplayer(AwsLabel parent, Track track)
	{
		this.track = track;
	}

    //#########################################################################
    //# Display
    //#########################################################################
	public boolean canDisplay(AwsGenericButton field, boolean Opaque)
	{
	    // Only a track with a correlated flight shows the field; this is the same flight the
	    // exit-waypoint button passes to the flight-leg toggle.
	    if(track.getCorrelatedFlight() != null)
	        return true;
	    else
	        return false;
	}
}
