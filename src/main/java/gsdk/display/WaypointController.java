/*
 * A mouse-button listener for a lane's waypoints that passes the lane, its centre line, the lane
 * button and the display to BaseWaypointController. Of its nine handlers, only the button-1
 * release has a body, which calls UpdateLane from the base controller; every other press, hold and
 * release is ignored.
 */
package gsdk.display;

import gsdk.aws.AwsPanel;
import gsdk.aws.AwsPolygonButton;
import gsdk.aws.AwsPolylineImpl;
import gsdk.aws.event.AwsButtonListener;
import gsdk.aws.event.AwsEvent;
import gsdk.region.Lane;

public class WaypointController extends BaseWaypointController implements AwsButtonListener
{
	public WaypointController(Lane LaneObj, AwsPolylineImpl CentreLine, AwsPolygonButton LaneButton, AwsPanel Display)
	{
		super(LaneObj, CentreLine, LaneButton, Display);
	}

	public void button1Pressed(AwsEvent e)
	{
	}

	public void button2Pressed(AwsEvent e)
	{
	}

	public void button3Pressed(AwsEvent e)
	{
	}

	public void button1PressedAndHeld(AwsEvent e)
	{
	}

	public void button2PressedAndHeld(AwsEvent e)
	{
	}

	public void button3PressedAndHeld(AwsEvent e)
	{
	}

	public void button1Released(AwsEvent e)
	{
		UpdateLane();
	}

	public void button2Released(AwsEvent e)
	{
	}

	public void button3Released(AwsEvent e)
	{
	}
}
