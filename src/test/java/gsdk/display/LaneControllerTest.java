/*
 * Drives a LaneController directly through its button actions, passing null events, with the
 * centre line and button already added to a panel. One test checks that button 3 destroys the lane
 * after button 1 has been pressed once. The other checks that two presses of button 1 leave a
 * managed centre line with one point per waypoint of the lane's route.
 */
package gsdk.display;

import gsdk.aws.AwsPolygonButton;
import gsdk.aws.AwsPolylineImpl;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.entity.EntityImpl;
import gsdk.geometry.converter.BasicConverter;
import gsdk.region.Lane;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.TrajectoryImpl;

import junit.framework.TestCase;

/**
 * Button clicks on a lane's button.
 */
public class LaneControllerTest extends TestCase
{
    /**
     * Button 3 removes the lane even after button 1 has hidden its centre line.
     */
    public void testButton3RemovesLaneWithCentreLineHidden()
    {
        AwsPanelImpl panel = new AwsPanelImpl();
        Lane lane = new Lane();
        AwsPolylineImpl centreLine = new AwsPolylineImpl();
        AwsPolygonButton button = new AwsPolygonButton();
        panel.addWidget(centreLine);
        panel.addWidget(button);
        LaneController controller = new LaneController(lane, null, centreLine, button, panel);

        controller.button1Action(null);
        controller.button3Action(null);

        // A DESTROYED state on the lane shows button 3 still reached it after the centre line was
        // hidden.
        assertEquals(EntityImpl.DESTROYED, lane.getState());
    }

    /**
     * Button 1 pressed twice hides the centre line and then shows it again on the display.
     */
    public void testButton1ShowsCentreLineAgain()
    {
        AwsPanelImpl panel = new AwsPanelImpl();
        // Unlike the first test, this one gives the panel a converter and the lane a two-waypoint
        // route, which the centre line is then checked against.
        panel.setConverter(new BasicConverter());
        Lane lane = new Lane();
        Trajectory route = new TrajectoryImpl();
        route.addWaypoint("P0", 0.0, 0.0, 0.0, 1.0);
        route.addWaypoint("P1", 1000.0, 1000.0, 0.0, 1.0);
        lane.setRoutePlan(route);
        AwsPolylineImpl centreLine = new AwsPolylineImpl();
        AwsPolygonButton button = new AwsPolygonButton();
        panel.addWidget(centreLine);
        panel.addWidget(button);
        LaneController controller = new LaneController(lane, null, centreLine, button, panel);

        controller.button1Action(null);
        controller.button1Action(null);

        assertNotNull(controller.centreLine);
        assertTrue(controller.centreLine.isManaged());
        // Two points, one for each of the waypoints P0 and P1 set above.
        assertEquals(2, controller.centreLine.getSize());
    }
}
