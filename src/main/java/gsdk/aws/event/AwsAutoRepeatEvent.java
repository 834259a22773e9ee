package gsdk.aws.event;

import gsdk.aws.widget.AwsWidget;
import gsdk.events.EventObject;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;

/**
 * When a press and hold event is invoked, a repeating event is replayed.
 * In order to ensure automatic cancellation, the active widget of the
 * widget manager is checked and the event only triggers if it is the
 * widget which requested the event.
 */
public class AwsAutoRepeatEvent extends EventObject {    

    /**
     * The widget whose active status gates the replay.
     */
    private AwsWidget widget; // widget to which event belongs
    private AwsEvent event; // event to replay
    
    /**
     * Constructor
     * 
     * @param widget - AwsWidget to which event applies
     * @param event - AwsEvent to replay
     */
	public AwsAutoRepeatEvent(AwsWidget widget, AwsEvent event) {
		super();
		this.widget = widget;
		this.event = event;
	}
	
    /**
     * Process the event by replaying it on the widget if appropriate
     */
    public void process() {
    	// Are there any mouse released messages in the
    	// system queue? If so, then don't retrigger event
    	// if button has been released.
    	EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
    	// Peeking leaves a queued release in place for normal dispatch; while one is pending no
    	// repeat fires.
    	AWTEvent awtevent = queue.peekEvent(MouseEvent.MOUSE_RELEASED);
    	if (awtevent==null) {
    		// A widget that is no longer active cancels the repeat, so nothing has to withdraw
    		// this event.
    		if (widget.getWidgetManager().isActiveWidget(widget)==true) {
    			widget.handleEvent(event);
    		}
    	}
    }
	
}
