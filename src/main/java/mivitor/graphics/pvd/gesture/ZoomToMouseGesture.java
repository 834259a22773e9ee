/*
 * Zooms about the clicked point through the shared zoom controller whenever its trigger reports an
 * update.
 */
package mivitor.graphics.pvd.gesture;

import gsdk.aws.gesture.AwsGesturePriority;
import gsdk.aws.panel.gesture.AwsPanelGesture;

import java.awt.event.MouseEvent;

public class ZoomToMouseGesture extends AwsPanelGesture
{
	public ZoomToMouseGesture()
	{
		super();
		setPriority(AwsGesturePriority.MEDIUM_PRIORITY);
		setName("AwsZoomToMouseGesture");
		this.addTrigger(new ZoomToMouseTrigger());
	}

	protected boolean onCompletion() {
		return false;
	}

	protected boolean onStart() {
		return false;
	}

	protected boolean onUpdate() {
		// The first button picks 2.0 and the third button 0.5. Any other button leaves 1.0, yet
		// zoomToPoint is still called with the event point.
		double scaleFactor = 1.0;
		if(initiatingMouseEvent.getButton() == MouseEvent.BUTTON1)
		{
			scaleFactor = 2.0;
		}
		else if(initiatingMouseEvent.getButton() == MouseEvent.BUTTON3)
		{
			scaleFactor = 0.5;
		}

		int x = initiatingMouseEvent.getX();
		int y = initiatingMouseEvent.getY();

        ((PVDGestureManager)getManager()).getZoomController().zoomToPoint(x, y, scaleFactor);
		return true;
	}

}
