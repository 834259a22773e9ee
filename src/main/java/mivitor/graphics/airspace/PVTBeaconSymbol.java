package mivitor.graphics.airspace;

import mivitor.graphics.pvt.PVTDefaults;

import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsMotionListener;

/**
 * PVT extension of beacon symbol to show name when entered
 */

public class PVTBeaconSymbol extends BeaconSymbol {

  /**
   * Shows the beacon name while the mouse is over the symbol.
   */
  private final class BeaconListener implements AwsMotionListener {
    /**
     * when mouse entered component
     * @param e the event
     */
    public void entered(AwsEvent e) {
      // Insensitive symbols ignore hover. Entering shows the name in the PVT beacon colour.
      if (isSensitive()){
        showBeaconName(PVTDefaults.BEACON_COLOR);
      }
    }
    /**
     * when mouse exited component
     * @param e the event
     */
    public void exited(AwsEvent e) {
      // Hover hiding is also limited to sensitive symbols.
      if( isSensitive()){
        hideBeaconName();
      }
    }
    /**
     * when mouse moved.
     * @param e the event
     */
    public void moved(AwsEvent e) {
    }
    /**
     * when mouse dragged.
     * @param e the event
     */
    public void dragged(AwsEvent e) {
    }
  }

  /**
   * Set up how to respond to motion events
   */
  protected void setDefaultAction() {
    // One listener is added each time this runs.
    addMotionListener(new BeaconListener());

  }
}
