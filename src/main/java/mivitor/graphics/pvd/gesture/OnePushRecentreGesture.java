/*
 * Moves the map centre to the point of a Ctrl-middle-button event reported by
 * OnePushRecentreTrigger, which only ever reports completion.
 */
package mivitor.graphics.pvd.gesture;

import gsdk.aws.gesture.AwsGesturePriority;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.panel.gesture.AwsPanelGesture;

import java.awt.event.MouseEvent;

/**
 * Map Recentre gesture.
 * 
 * One push and the map centre is moved to that position
 */
public class OnePushRecentreGesture extends AwsPanelGesture
{
	public OnePushRecentreGesture()
	{
		setName("OnePushRecentre");
		addTrigger(new OnePushRecentreTrigger(MouseEvent.BUTTON2));
		// Priority is LOW_PRIORITY.lower(), while the drag-pan gesture on the same middle button
		// uses LOW_PRIORITY.
		priority = AwsGesturePriority.LOW_PRIORITY.lower();
	}

	protected boolean onStart() {
		getManager().setGestureInProgress(true);
		return true;
	}

	protected boolean onUpdate() {
		return false;
	}

	protected boolean onCompletion() {
        AwsPanelImpl display = (AwsPanelImpl) getPanel();
		display.setMapScreenCentre(this.initiatingMouseEvent.getX(), this.initiatingMouseEvent.getY());
		// Clears the in-progress flag that OnePushRecentreTrigger checks, so the next push is not
		// blocked.
		getManager().setGestureInProgress(false);
		return true;
	}
}
