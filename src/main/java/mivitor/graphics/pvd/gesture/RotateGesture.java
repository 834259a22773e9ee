/*
 * Rotates the map by a fixed step per Ctrl-wheel event. RotateTrigger reports only updates, and
 * only when neither forced recentre mode nor an active rubber band is present. onUpdate then turns
 * the converter and requests a full repaint.
 */
package mivitor.graphics.pvd.gesture;

import gsdk.aws.gesture.AwsGesturePriority;
import gsdk.aws.panel.gesture.AwsPanelGesture;
import gsdk.geometry.Converter;
import gsdk.resources.Resources;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

public class RotateGesture extends AwsPanelGesture
{
    private static double WHEEL_ROTATE_STEP = Resources.getReal( "GSDK", "AWS.WHEEL_ROTATE_STEP", 10.0 );

    public RotateGesture()
    {
		setName("AwsDefaultWheelRotate");
		addTrigger(new RotateTrigger(MouseEvent.NOBUTTON));
		priority = AwsGesturePriority.HIGH_PRIORITY;
    }

    protected boolean onStart()
    {
        return false;
    }
    
    protected boolean onUpdate()
    {
        MouseWheelEvent initiatingWheelEvent = (MouseWheelEvent) initiatingMouseEvent;

		Converter con = getPanel().getConverter();
		if(con == null)
			return false;
		// Only the sign counts: with the default step, a rotation of -3 adds 10 to theta and +1
		// subtracts 10.
		con.addToTheta(initiatingWheelEvent.getWheelRotation() < 0? WHEEL_ROTATE_STEP : -WHEEL_ROTATE_STEP);
		getPanel().requestFullUpdate();
		
		// Events whose source is the panel itself are dispatched to it again, and the layer
		// manager then exits its current widget.
		if(initiatingMouseEvent.getComponent() == getPanel())
		{
			getPanel().dispatchEvent(initiatingMouseEvent);
			getPanel().getLayerManager().exitCurrentWidget();
		}
        return true;
    }

    protected boolean onCompletion()
    {
        return false;
    }

}
