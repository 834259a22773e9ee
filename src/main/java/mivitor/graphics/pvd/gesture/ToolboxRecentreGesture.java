/*
 * Recentres the map on each plain left click while forced recentre mode is on. The trigger reports
 * only completion, and onCompletion moves the map centre to the event point.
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
public class ToolboxRecentreGesture extends AwsPanelGesture
{
	public ToolboxRecentreGesture()
	{
		setName("RadarToolboxRecentre");

		addTrigger(new ToolboxRecentreTrigger(MouseEvent.BUTTON1));
		priority = AwsGesturePriority.LOW_PRIORITY;
	}

	protected boolean onStart() {
		return false;
	}

	protected boolean onUpdate() {
		return false;
	}

	protected boolean onCompletion()
	{
        AwsPanelImpl display = (AwsPanelImpl) getPanel();
        // The mode is left on, so further clicks keep recentring until CancelRecentreGesture turns
        // it off.
        display.setMapScreenCentre(this.initiatingMouseEvent.getX(), this.initiatingMouseEvent.getY());
		return true;
	}
}
