package gsdk.aws.event;

import gsdk.aws.widget.AwsWidget;

import java.awt.Component;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

/**
 * Encapsulate a mouse event and its associated AwsWidget
 */
public class AwsEvent extends MouseEvent {
	public final static int AWS_WINDOW_MOVED = 10001;
	public final static int AWS_WINDOW_RESIZED = 10002;
	public final static int AWS_WINDOW_ICONISED = 10003;
	public final static int AWS_WINDOW_CHANGED = 10004;
	public final static int AUTO_REPEAT_BUTTON1 = 10011;
	public final static int AUTO_REPEAT_BUTTON2 = 10012;
	public final static int AUTO_REPEAT_BUTTON3 = 10013;
	public final static int AWS_KEY_EVENT = 10021;
	public final static int AWS_WHEEL_MOVED = 10022;
	public final static int AWS_PRESS_AND_HOLD = 10031;
	private AwsWidget widget; // AwsWidget attached to this event
	private int value; // value of keypress or wheel rotation
	private int type; // type of event
	private char key; // character from keypress
	
	/**
	 * Create AWS mouse event from a parent MouseEvent and a window.
	 * 
	 * @param widget - AwsWidget
	 * @param e - MouseEvent
	 */
    public AwsEvent(AwsWidget widget, MouseEvent e) {
	  super(e.getComponent(),e.getID(),e.getWhen(),e.getModifiers(),
			e.getX(),e.getY(),e.getClickCount(),e.isPopupTrigger());
	  this.widget = widget;
	  if (e instanceof MouseWheelEvent) {
		  type = AWS_WHEEL_MOVED;
		  value = ((MouseWheelEvent) e).getWheelRotation();
	  }
    }
    
	/**
	 * Create AWS mouse event from a parent MouseEvent and a window
	 * and an override mouse event ID.
	 * 
	 * @param widget - AwsWidget
	 * @param e - MouseEvent
	 * @param ID - mouse event ID which overrides parent
	 */
    public AwsEvent(AwsWidget widget, MouseEvent e, int ID) {
      super(e.getComponent(),ID,e.getWhen(),e.getModifiers(),
		e.getX(),e.getY(),e.getClickCount(),e.isPopupTrigger(),e.getButton());
      this.widget = widget;
    }
      
	public AwsEvent(AwsWidget widget, Component source, int id, long when,
			int modifiers, int X, int Y, int clickCount,
			boolean popupTrigger) {
		super(source, id, when, modifiers, X, Y, clickCount, popupTrigger);
		this.widget = widget;
  }
        

	/**
	 * Wrapper around a keyboard event. The AwsEvent comes through with
	 * null for the window as the connection is to the frame or applet.
	 * 
	 * @param e - KeyEvent
	 */
	public AwsEvent(KeyEvent e) {
	  super(e.getComponent(),e.getID(),e.getWhen(),e.getModifiers(),0,0,0,false);
	  value = e.getKeyCode();
	  key = e.getKeyChar();
	  setType(AwsEvent.AWS_KEY_EVENT);
	}
	
    /**
     * Shallow-wrapper around a ComponentEvent.
     */
    public AwsEvent(ComponentEvent e) {
      super(e.getComponent(),e.getID(),0,0,0,0,0,false);
    }   
    
    /**
     * Clone the AwsEvent
     * 
     * @param e - AwsEvent to clone
     */    
    public AwsEvent(AwsEvent e) {
        super(e.getComponent(),e.getID(),e.getWhen(),e.getModifiers(),
                e.getX(),e.getY(),e.getClickCount(),e.isPopupTrigger());
        widget = (AwsWidget) e.getWindow();
        type = e.type;
        value = e.value;
        key = e.key;
      }
    
    /**
     * Get the AwsWidget associated with this event
     * 
     * @return AwsWidget associated with event 
     */                    
    public AwsWidget getWindow() { return (AwsWidget) widget; }   
    
    public void setType(int t) { type = t; }
   
    public char getKey() {
    	if (type!=AWS_KEY_EVENT) return '\u0000'; else return key;
    }
    
    public int getKeyCode() { 
    	if (type!=AWS_KEY_EVENT) return 0; else return value;
    }
    
    public int getWheelRotation() {
    	if (type!=AWS_WHEEL_MOVED) return 0; else return value;
    }
    
    /**
     * Get the action associated with this event for those
     * GenericButtons and ListItems which this has been set
     * up for.
     * 
     * @return String giving button's action
     */
    public String getAction() {
    	return widget.getAction();
    }
    
    /**
     * Override the button method in MouseEvent as the AwsEvent
     * works more to the aws.getButton constants than the button
     * mask defined by events.
     * 
     * @return int giving button number
     */   
	public int getButton() {
		int buttonNo = 0;
		int modifiers = this.getModifiers();
		if ((modifiers&InputEvent.BUTTON1_MASK) != 0) {
		    buttonNo = 1;
		} else if ((modifiers&InputEvent.BUTTON2_MASK) != 0) {
		        buttonNo = 2;
		    } else if ((modifiers&InputEvent.BUTTON3_MASK) != 0) {
		            buttonNo = 3;
		        }
		return buttonNo;	
	}
       
}
