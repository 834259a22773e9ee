/*
 * Zooms about the view centre by one fixed step per update that its trigger reports, through the
 * shared zoom controller. The initiating event is cast to MouseWheelEvent, so only wheel events
 * may reach onUpdate.
 */
package mivitor.graphics.pvd.gesture;

import gsdk.aws.gesture.AwsGesturePriority;
import gsdk.aws.panel.gesture.AwsPanelGesture;
import gsdk.resources.Resources;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

public class ZoomGesture extends AwsPanelGesture
{
    protected static double WHEEL_ZOOM_STEP = Resources.getReal( "GSDK", "AWS.WHEEL_ZOOM_STEP", 0.1 );
    private static final String ZOOM = "AwsDefaultZoom";

    public ZoomGesture()
	{
	    setName( ZOOM );
		addTrigger(new ZoomTrigger(MouseEvent.NOBUTTON));
		priority = AwsGesturePriority.HIGH_PRIORITY;
	}

	protected boolean onStart() {
		return false;
	}

	protected boolean onUpdate() {
		MouseWheelEvent initiatingWheelEvent = (MouseWheelEvent) initiatingMouseEvent;
        // Only the sign counts: with the default step 0.1, any negative rotation gives factor 1.1
        // and any positive one gives 0.9, whatever the notch count.
        double factor = 1+(initiatingWheelEvent.getWheelRotation() < 0? WHEEL_ZOOM_STEP : -WHEEL_ZOOM_STEP);
        ((PVDGestureManager)getManager()).getZoomController().zoomToCentre(factor);
        return false;
	}

    protected boolean onCompletion()
    {
        return false;
    }

}
