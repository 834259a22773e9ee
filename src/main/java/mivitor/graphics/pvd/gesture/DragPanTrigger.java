package mivitor.graphics.pvd.gesture;

import gsdk.aws.panel.gesture.AwsPanelGestureTrigger;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * The user initiates a pan by dragging with the middle button down.
 * 
 */
public class DragPanTrigger extends AwsPanelGestureTrigger {
	
	/** Flags that the pan gesture has been initiated by this trigger. */
	private boolean panStarted = false;
	
	protected DragPanTrigger(int triggerButton) {
		super(triggerButton);
	}

	protected boolean isStarting(MouseEvent me, KeyEvent ke, int gestureType) {
		// Pan starts when user presses the trigger button and no other
		// gesture is in progress.
		boolean started =
			!panStarted &&
			me.getButton() == getTriggerButton() &&
			gestureType == 1 &&
			!getGesture().getManager().hasGestureInProgress();
		
		// The flag blocks a second start until release and gates the updates.
		if (started)
			panStarted = true;
		
		return started;
	}
	
	protected boolean isUpdating(MouseEvent me, KeyEvent ke, int gestureType) {
		// Pan updates as long as the user keeps dragging.
		if (panStarted && gestureType == 8)
			return true;
		else return false;
	}
	
	protected boolean isCompleting(MouseEvent me, KeyEvent ke, int gestureType) {
		// Pan quits as soon as the user releases the mouse button.
		if (
			me.getButton() == getTriggerButton() &&
			panStarted == true &&
			gestureType == 2
			) {
				// Clearing both flags lets this or another gesture start on the next press.
				panStarted = !panStarted;
				getGesture().getManager().setGestureInProgress(false);
				return true;
			}
		else return false;
	}
	
	
}
