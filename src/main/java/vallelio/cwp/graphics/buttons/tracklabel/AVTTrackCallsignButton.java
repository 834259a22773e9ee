/*
 * Track label button, registered as PVD.AVTTRACKBUTTON_CALLSIGN, whose label is set once from the
 * track's name; no listener updates it afterwards.
 */
package vallelio.cwp.graphics.buttons.tracklabel;

import atc.ias.entity.Track;

import mivitor.graphics.buttons.track.TrackButton;

import gsdk.aws.widget.AwsWindow;

public class AVTTrackCallsignButton extends TrackButton
{
  public static final String BUTTON_NAME = "PVD.AVTTRACKBUTTON_CALLSIGN";
  /**
   * @param parent
   * @param track
   */
  public AVTTrackCallsignButton(AwsWindow parent, Track track)
  {
    super( parent, track, BUTTON_NAME );
    setLabel( track.getName() );
  }
}
