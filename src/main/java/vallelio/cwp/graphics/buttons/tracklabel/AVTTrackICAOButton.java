/*
 * Shows the ICAO address from the track's DAP on a track label button, or "----" when it cannot be
 * read, and refreshes it on each DAPReport change of the track.
 */
package vallelio.cwp.graphics.buttons.tracklabel;

import atc.ias.entity.Track;

import mivitor.graphics.buttons.track.TrackButton;

import gsdk.aws.widget.AwsWindow;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

public class AVTTrackICAOButton extends TrackButton
{
  public static final String ICAO_BUTTON = "PVD.ICAO_BUTTON";
  public static final String INVALID_ICAO = "----";
  /**
   * @param parent
   * @param track
   */
  public AVTTrackICAOButton(AwsWindow parent, Track track)
  {
    super(parent, track, ICAO_BUTTON);
    setTrack(track);
    
    DAPListener dapListener = new DAPListener();
    track.registerForChangeEvent("DAPReport", dapListener);
  }

  public void setTrack( Track track )
  {
    // Any exception raised while reading the DAP's ICAO address is caught and shown as
    // INVALID_ICAO, so it never reaches the constructor or the listener.
    try
    {
      setLabel( track.getDAP().getIcaoAddress() );
    }
    catch (Exception e)
    {
      setLabel( INVALID_ICAO );
    }
  }
  
  private class DAPListener implements EventListener
  {
    public void notify(EventObject m)
    {
      EntityChangeEvent ECE = (EntityChangeEvent) m;
      Track track = (Track) ECE.getSubject();
      setTrack(track);
    }
  }
}
