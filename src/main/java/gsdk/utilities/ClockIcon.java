package gsdk.utilities;

import gsdk.aws.AwsFrame;
import gsdk.aws.AwsIcon;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

/**
 *  <p>This is the in-game clock icon.</p>
 */

public class ClockIcon extends AwsIcon {
	
  /**
   * Shown whenever no time manager is available.
   */
  private String NO_TIME = "NO:TI:ME";
	
  private TimeManager timer;
	
  public ClockIcon (AwsFrame WinParent) {
    super (WinParent, "Clock Button");
    setShadow (true);
    setAutoFit (true);
  } // End constructor
	
  /**
   * Unlike ClockButton, this works without a time manager and simply shows NO_TIME.
   */
  public void validate () {
    if(!isInitialised()) return;
    super.validate();
    timer = getTimeManager ();
    setBackground(ClockButton.ClockBackgroundCol);
    setLabel (timer == null ? NO_TIME : timer.getTimeString ());
    setLocation ();
    startClock ();
  } // End validate
	
  /** Called to set the button to it's default position (top right of display)
   *  when the size of the button, display area or time update changes. */
  public void setLocation () {
	// Keeps the icon 10 pixels in from the display's right edge and 5 from the top.
	setLocation (getDisplay().getWidth () -
      						10 - getWidth (), 5);
  }; // End setLocation
	
  private void startClock () {
    // without a time manager the icon keeps showing NO_TIME
    if (timer != null)
      timer.registerForTimeChangeEvent ("TimeUpdate", new TimeTickListener());
  } // End startClock
	
  public class TimeTickListener implements EventListener {
    public void notify (EventObject e) {
      // Checked again because the time manager can be missing at each tick.
      if (timer != null)
        setLabel(timer.getTimeString ());
      else
        setLabel (NO_TIME);
    }
  } // End TimeTickListener
} // End ClockIcon
