/*
 * Sends one-push recentre straight into completion for a Ctrl-held event of the trigger button
 * with gesture type 4. Starting and updating are never reported.
 */
package mivitor.graphics.pvd.gesture;

import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.panel.AwsRubberBand;
import gsdk.aws.panel.gesture.AwsPanelGestureTrigger;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class OnePushRecentreTrigger extends AwsPanelGestureTrigger 
{
	protected OnePushRecentreTrigger(int triggerButton)
	{
		super(triggerButton);
	}
	protected boolean isStarting( MouseEvent me, KeyEvent ke, int gestureType ) {
		return false;
	}

	protected boolean isUpdating( MouseEvent me, KeyEvent ke, int gestureType) {
		return false;
	}

	protected boolean isCompleting( MouseEvent me, KeyEvent ke, int gestureType ) {

        AwsPanelImpl display = (AwsPanelImpl) getPanel();
		AwsRubberBand band = ((PVDGestureManager)getGesture().getManager()).getScaleRubberBand();
        // An active rubber band, forced recentre mode or any gesture in progress blocks the
        // recentre, and a null band counts as inactive. The in-progress check keeps it from firing
        // during a drag pan, which sets that flag on each update.
        boolean actionsInProgress =
			(band != null && band.isActive()) ||
			display.isForceMapRecentreEnabled() ||
			getGesture().getManager().hasGestureInProgress();
			
        if (
			!actionsInProgress &&
			me.getButton() == getTriggerButton() &&
			me.isControlDown() == true &&
			gestureType == 4
			)
            return true;
        else return false;
	}
}
