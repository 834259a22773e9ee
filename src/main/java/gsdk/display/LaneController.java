/*
 * Handles clicks on a lane's button. Button 1 toggles an editable centre line drawn from the
 * lane's route, and button 3 deletes the lane. While the centre line is shown, it passes marker
 * clicks to a WaypointController and edits to a RouteController. Both controllers share the lane,
 * line, button and display held here.
 */
package gsdk.display;

import gsdk.aws.AwsPanel;
import gsdk.aws.AwsPolygonButton;
import gsdk.aws.AwsPolylineImpl;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.region.Lane;
import gsdk.region.LaneOverlay;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;

public class LaneController extends AwsActionAdaptor
{
  Lane             laneObj;
  LaneOverlay    overlayObj;
  /**
   * Null while no centre line is shown; button1Action checks this to choose between creating and
   * destroying the line.
   */
  AwsPolylineImpl   centreLine;
  AwsPolygonButton laneButton;
  AwsPanel          display;

  public LaneController(final Lane laneObj,
                        final LaneOverlay overlayObj,
                        final AwsPolylineImpl centreLine,
                        final AwsPolygonButton laneButton,
                        final AwsPanel display)
  {
    this.laneObj    = laneObj;
    this.overlayObj = overlayObj;
    this.centreLine = centreLine;
    this.laneButton = laneButton;
    this.display    = display;
  }

  public void button1Action(final AwsEvent e)
  {
    if(centreLine == null)
    {
      CreateCentreLine();
    }
    else
    {
      centreLine.destroy();
      // Cleared so that the next button-1 click builds a fresh line from the lane's current route.
      centreLine = null;
    }
  }

  public void button3Action(final AwsEvent e)
  {
    // Remove lane definition, etc.

    if(centreLine != null)
    {
      centreLine.destroy();
    }
    laneObj.destroy();
    laneButton.destroy();

    // A full update redraws the display after the lane and its button are removed.
    display.requestFullUpdate();
  }

  public void CreateCentreLine()
  {
    centreLine = new AwsPolylineImpl();
    centreLine.setName("Lane");
    Trajectory LaneRoute = laneObj.getRoutePlan();

    centreLine.setMarkerPoints(true);
    centreLine.setUseWorldCoordinates(true);
    // The points take the display's converter, so the line goes on the display first.
    display.addWidget(centreLine);

    // Set up Centre Line from the route

    for(int p = 0; p < LaneRoute.getSize(); p++)
    {
      // Each waypoint's X and Y become one point of the line, in route order; for example, a
      // three-waypoint route gives a three-point polyline.
      Waypoint WayP = LaneRoute.getWaypoint(p);
      centreLine.addPoint(WayP.getX(), WayP.getY());
    }

    WaypointController WaypointCtrl = new WaypointController(laneObj,
                                                             centreLine,
                                                             laneButton,
                                                             display);

    RouteController RouteCtrl = new RouteController(laneObj,
                                                    centreLine,
                                                    laneButton,
                                                    display);

    // Marker clicks go to the waypoint controller, and any change to the line's points goes to the
    // route controller.
    centreLine.setMarkerAction(WaypointCtrl);

    centreLine.addChangeListener(RouteCtrl);
  }
}
