/*
 * Rebuilds a lane from its centre line and refreshes the widgets that show it. UpdateLane turns
 * each polyline point, in order, into a waypoint of a new trajectory. It hands that trajectory to
 * the lane, copies the lane's first polygon onto the button, and then redraws the panel.
 */
package gsdk.display;

import gsdk.aws.AwsPanel;
import gsdk.aws.AwsPolygonButton;
import gsdk.aws.AwsPolyline;
import gsdk.geometry.Point2D;
import gsdk.region.Lane;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.TrajectoryImpl;

/*
 * This class exists to manage the creation of the Lanes
 */

class BaseWaypointController
{
    Lane LaneObj;
    AwsPolyline CentreLine;
    AwsPolygonButton LaneButton;
    AwsPanel display;

    public BaseWaypointController(Lane LaneObj, AwsPolyline CentreLine, AwsPolygonButton LaneButton, AwsPanel Display )
    {
        this.LaneObj = LaneObj;
        this.CentreLine = CentreLine;
        this.LaneButton = LaneButton;
        display = Display;
    }

    public void UpdateLane()
    {
        /*
         * Add each of the route waypoints to the waypoint queue
         */

        Trajectory LaneRoute = new TrajectoryImpl();
        for (int p = 0 ; p < CentreLine.getSize() ; ++p)
        {
            Point2D WorldPoint = CentreLine.getPoint( p );
            // Waypoints are named by index, so the third point becomes "P2"; each gets the same
            // two fixed trailing values.
            LaneRoute.addWaypoint( "P" + p, WorldPoint.x, WorldPoint.y, 0.0, 1.0 );
        }

        LaneObj.update( LaneRoute );
        // Read after update so the button shows the rebuilt shape.
        LaneButton.setPolygon( LaneObj.getPolygon(0), true );
        display.requestFullUpdate();
    }
}
