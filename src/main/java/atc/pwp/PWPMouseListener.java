package atc.pwp;

import atc.pwp.events.ButtonPressedEvent;

import gsdk.events.EventScheduler;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Turns mouse button releases into PWP button events. A middle release backtracks, a right release
 * executes, and left releases are ignored.
 */
public class PWPMouseListener
extends MouseAdapter {

	private EventScheduler eventScheduler;

	public PWPMouseListener (EventScheduler eventScheduler) {
		super( );
		this.eventScheduler = eventScheduler;
	}

	/**
	 * Only releases trigger anything; presses and clicks keep the adapter's empty handling.
	 */
	public void mouseReleased (final MouseEvent e) {
	  checkMouse (e.getButton( ));
	}

  /**
   * The middle button of the mouse is considered to be a 'back' button,
   * the right button an 'execute' button
   * @param button - MouseEvent button press.
   */
  private void checkMouse (final int button) {
    if (button == MouseEvent.BUTTON2) {  // middle = BACK
      final ButtonPressedEvent bpe = new ButtonPressedEvent(ButtonPressedEvent.BACKTRACK);
      eventScheduler.scheduleNow(bpe);
    }
    else if (button == MouseEvent.BUTTON3) {  // right = EXECUTE
      final ButtonPressedEvent bpe = new ButtonPressedEvent(ButtonPressedEvent.EXECUTE);
      eventScheduler.scheduleNow(bpe);
    }
  }

}
