package vallelio.cwp.graphics.buttons.tracklabel;

import atc.ias.entity.Track;
import atc.ias.entity.dap.DAP;

import mivitor.graphics.buttons.track.TrackButton;

import gsdk.aws.widget.AwsWindow;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

/**
 * Displays the callsign. If the callsign is not available, shows "----".
 * 
 */
public class AVTTrackTargetIdButton extends TrackButton
{

  public static final String TARGETID_BUTTON = "PVD.AVT_TARGETID_BUTTON";

  public static final String NO_CALLSIGN = "----";

  /**
   * @param parent
   * @param track
   */
  public AVTTrackTargetIdButton(AwsWindow parent, Track track)
  {
    super(parent, track, TARGETID_BUTTON);
    // Called directly so the label is filled before the first DAP report, whether or not the
    // button is managed.
    setTrack(track);

    DAPListener dapListener = new DAPListener();
    track.registerForChangeEvent("DAPReport", dapListener);
  }

  /**
   * Sets the label to the callsign from the track's DAP.
   */
  public void setTrack(Track track)
  {
    // Falls back to "----" when the track has no DAP or the DAP carries no callsign.
    String displayCallsign = NO_CALLSIGN;
    if (track.hasDAP())
    {
      DAP dap = track.getDAP();
      if (dap.getCallsign() != null)
      {
        displayCallsign = dap.getCallsign();
      }
    }
    setLabel(displayCallsign);
  }

  private class DAPListener implements EventListener
  {
    public void notify(EventObject m)
    {
      // The border is cleared on every report. The label is refreshed only for the managing ATCO
      // with a DAP present; otherwise the last callsign shown is kept.
      setBorder(false);

      if (!isManaged()) // Only set if we are the managing ATCO.
      {
        return;
      }
      EntityChangeEvent ECE = (EntityChangeEvent) m;
      Track track = (Track) ECE.getSubject();
      if (track.hasDAP())
      {
        setBorder(true);
        setBorderColour(getForegroundFunction().getColour());
        setTrack(track);
      }

    }
  }
}
