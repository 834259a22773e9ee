package gsdk.aws.widget;

import gsdk.aws.event.AwsEvent;
import gsdk.events.EventObject;

import java.awt.event.MouseEvent;

/**
   A class to process press and hold events for a Widget after a timeout period after a 
   button has been pressed.
*/
public class AwsPressAndHoldTimeout extends EventObject
   {
   /** The widget target of the timeout */
   private AwsWidget  widget;
   /** The press mouse event that causes the timeout */
   private MouseEvent press;

   
      
  /**
   *  the constructor
   */
   public AwsPressAndHoldTimeout (AwsWidget widget, MouseEvent press)
      { 
      // The press is kept so the event dispatched on timeout refers back to the mouse event that
      // started the hold.
      this.widget  = widget;
      this.press   = press;
      }
         
     
  /**
   *  Process the event by calling the dispatchPressAndHoldEvent method on the widget.
   *  This effectively dispatches a press and hold event to the widget that is the 
   *  target of this timeout.
   */
   @Override
   public void process()
   	{
   	// The press is passed through unchanged to the widget's press-and-hold handling.
   	widget.dispatchPressAndHoldEvent (new AwsEvent (widget, press, 10031));
   	} 
   	
  /**
   *  Returns the press mouse event that caused the timeout.
   */
   public MouseEvent getPressEvent () { return press; }	
     
   
   }
