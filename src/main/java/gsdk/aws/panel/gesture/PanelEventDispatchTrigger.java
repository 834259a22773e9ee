package gsdk.aws.panel.gesture;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * A gesture trigger which dispatches events to widgets. It starts on any gesture type other than 4 while neither the scale rubber band nor another gesture is
 * active, and never updates or completes.
 */
public class PanelEventDispatchTrigger extends AwsPanelGestureTrigger
{
	/**
	 * Create a new trigger. This trigger does not respond to any buttons or keys. It relies on external organisation.
	 */
	public PanelEventDispatchTrigger()
	{
		// Button 0 means no button is tied to this trigger. Starting is decided entirely by
		// isStarting.
		super(0);
	}

	@Override
	protected boolean isCompleting(MouseEvent me, KeyEvent ke, int gestureType)
	{
		return false;
	}

	@Override
	protected boolean isStarting(MouseEvent me, KeyEvent ke, int gestureType)
	{
		AwsPanelGestureManager manager = (AwsPanelGestureManager) getGesture().getManager();
		boolean scaleRubberBandActive = manager.getScaleRubberBand().isActive();
		boolean gestureInProgress = manager.hasGestureInProgress();

		// Dispatch is held back while the scale rubber band is active or any other gesture is in
		// progress, so each event has a single consumer. Gesture type 4 is never dispatched.
		if (gestureType != 4 && !scaleRubberBandActive && !gestureInProgress)
			return true;
		return false;
	}

	@Override
	protected boolean isUpdating(MouseEvent me, KeyEvent ke, int gestureType)
	{
		return false;
	}

}
