package avt.graphics.tracksourcemenu;

import torretec.airspace.entity.TrackSource;

import gsdk.events.EventObject;

/**
 * Signals that the display of a track source has been switched on or off.
 */
public class TrackSourceMenuSwitchEvent extends EventObject
{
    private TrackSource trackSource;
    private boolean onoff;
    
    /**
     * @param trackSource
     * @param onoff
     */
    public TrackSourceMenuSwitchEvent( TrackSource trackSource, boolean onoff )
    {
        this.trackSource = trackSource;
        this.onoff = onoff;
    }
    
    /**
     * The event only carries the track source and its on/off state.
     */
    public void process()
    {
        // Does nothing
    }

    /**
     * @return Returns the trackSource.
     */
    public TrackSource getTrackSource()
    {
        return trackSource;
    }
    
    /**
     * True when the track source's display was switched on.
     */
    public boolean getSwitch()
    {
        return onoff;
    }
}
