/*
 * Sends the toolbox recentre gesture straight into completion, since starting and updating are
 * never reported.
 */
package mivitor.graphics.pvd.gesture;

import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.panel.AwsRubberBand;
import gsdk.aws.panel.gesture.AwsPanelGestureTrigger;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class ToolboxRecentreTrigger extends AwsPanelGestureTrigger 
{
	protected ToolboxRecentreTrigger(int triggerButton)
	{
		super(triggerButton);
	}
	public boolean isStarting( MouseEvent me, KeyEvent ke, int gestureType ) {
		return false;
	}

	public boolean isCompleting( MouseEvent me, KeyEvent ke, int gestureType ) {
        AwsPanelImpl display = (AwsPanelImpl) getPanel();
        AwsRubberBand band = ((PVDGestureManager)getGesture().getManager()).getScaleRubberBand();
        boolean rubberBandAction =
			(band != null && band.isActive());
        // Needs the trigger button, gesture type 1 and Ctrl released, so a click with Ctrl held is
        // not taken here.
        boolean mouseConditions = 
			me.getButton() == this.getTriggerButton() &&
			!me.isControlDown() &&
			gestureType == 1;
        // Forced recentre mode must be on and any rubber band inactive; a missing band counts as
        // inactive.
        if (display.isForceMapRecentreEnabled() && !rubberBandAction && mouseConditions)
            return true;
        else return false;
	}
	protected boolean isUpdating(MouseEvent me, KeyEvent ke, int gestureType)
	{
		return false;
	}
}
