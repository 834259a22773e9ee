package gsdk.aws.panel;

import gsdk.aws.AwsPanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Clicks, drags and motion fall through to the empty MouseAdapter defaults; only press, release,
 * enter and exit reach the panel.
 */
public class AwsDefaultMouseActionHandler extends MouseAdapter {

	protected AwsPanel display;
	protected int mask;

	public AwsDefaultMouseActionHandler(AwsPanel display) {
		this(display, 0);
	}

	/**
	 * Pass an AWT modifiers mask to the handler; press and release events
	 * carrying any of the masked modifiers are not dispatched to the display.
	 * 
	 * @param display
	 * @param mask
	 *            modifiers mask defined in java.awt.event.InputEvent
	 */
	public AwsDefaultMouseActionHandler(AwsPanel display, int mask) {
		this.display = display;
		this.mask = mask;
	}

	public void mouseEntered(MouseEvent e) {
		display.notifySubscribers("Window Entered Event");
	}

	public void mouseExited(MouseEvent e) {
		// The current widget is exited before subscribers hear of the exit, so they see the state
		// after it.
		display.getLayerManager().exitCurrentWidget();
		display.notifySubscribers("Window Exited Event");
	}

	public void mousePressed(MouseEvent e) {
		// A mask of 0 never matches, so every press is dispatched; with a shift mask, a
		// shift-press is dropped.
		if ((mask & e.getModifiers()) == 0) {
			display.dispatchEvent(e);
		}
	}

	public void mouseReleased(MouseEvent e) {
		if ((mask & e.getModifiers()) == 0) {
			display.dispatchEvent(e);
		}
	}
}
