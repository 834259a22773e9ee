/*
 * Change listener for a lane's centre line: every value change calls the inherited UpdateLane, and
 * move, resize and iconise events are ignored.
 */
package gsdk.display;

import gsdk.aws.AwsPanel;
import gsdk.aws.AwsPolygonButton;
import gsdk.aws.AwsPolylineImpl;
import gsdk.aws.event.AwsChangeListener;
import gsdk.aws.event.AwsEvent;
import gsdk.region.Lane;

/**
 * This class is used to respond to waypoint editing.
 */

public class RouteController extends BaseWaypointController
                              implements AwsChangeListener
{
  public RouteController(final Lane          LaneObj,
                         final AwsPolylineImpl      CentreLine,
                         final AwsPolygonButton    LaneButton,
                         final AwsPanel             Display)
  {
    super(LaneObj, CentreLine, LaneButton, Display);
  }

  // AwsChangeListener

  public void moved(final AwsEvent e) {}
  public void resized(final AwsEvent e) {}
  public void iconised(final AwsEvent e) {}

  /**
   * LaneController and LaneGenerator register this listener on the centre line, so each edit of
   * that line reaches UpdateLane.
   */
  public void valueChanged(final AwsEvent e)
  {
    UpdateLane();
  }
}
