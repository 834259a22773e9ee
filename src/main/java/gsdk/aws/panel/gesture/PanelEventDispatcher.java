package gsdk.aws.panel.gesture;

import gsdk.aws.gesture.AwsGesturePriority;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * PanelEventDispatcher extends PanelGesture to dispatch events to the panel associated with this gesture.
 * <p>
 * This gesture starts if the panel rubber band is not in use and performs the dispatch on start; it never updates or completes.
 */
public class PanelEventDispatcher extends AwsPanelGesture
{
	public PanelEventDispatcher()
	{
		priority = AwsGesturePriority.MEDIUM_PRIORITY.higher();
		setName("PanelEventDispatcher");

		addTrigger(new PanelEventDispatchTrigger());
	}

	@Override
	protected boolean onCompletion()
	{
		return false;
	}

	@Override
	protected boolean onStart()
	{
		// If both initiating events are set, the mouse event wins. With neither set, nothing is
		// dispatched and false is returned.
		if (initiatingMouseEvent != null)
		{
			return dispatchMouseEvent(initiatingMouseEvent);
		}
		else if (initiatingKeyEvent != null)
		{
			return dispatchKeyEvent(initiatingKeyEvent);
		}

		return false;
	}

	/**
	 * All work happens in onStart. Update and completion do nothing and report false.
	 */
	@Override
	protected boolean onUpdate()
	{
		return false;
	}

	/**
	 * Passes the key event to the panel.
	 * 
	 * @param ke KeyEvent
	 */
	protected boolean dispatchKeyEvent(final KeyEvent ke)
	{
		return getPanel().dispatchKeyEvent(ke);
	}

	/**
	 * Passes the mouse event to the panel.
	 * 
	 * @param me MouseEvent
	 */
	protected boolean dispatchMouseEvent(MouseEvent me)
	{
		return getPanel().dispatchEvent(me);
	}
}
