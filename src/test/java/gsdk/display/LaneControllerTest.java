package gsdk.display;

import gsdk.aws.AwsPolygonButton;
import gsdk.aws.AwsPolylineImpl;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.entity.EntityImpl;
import gsdk.region.Lane;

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

        assertEquals(EntityImpl.DESTROYED, lane.getState());
    }
}
