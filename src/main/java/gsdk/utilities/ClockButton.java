package gsdk.utilities;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsDefaults;
import gsdk.aws.AwsUI;
import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.awt.Color;

/**
 * Shows the time manager's time string, refreshed on every "TimeUpdate" event.
 */
public class ClockButton extends AwsButton {

  protected boolean useDays = false;
  
  /**
   * Package-visible so ClockIcon can reuse the background colour.
   */
  protected static final Color ClockForegroundCol = new Color (140,230,254),
                               ClockBackgroundCol = new Color (180,80,180);
  
  /** Time Manager from which the time can be obtained */
  protected TimeManager timer;
  
  public ClockButton () {
    super ();
    setName ("Clock Button");
    setShadow (false);
    setAutoFit (true);
  } // End constructor
  
  public ClockButton (AwsWindow WinParent) {
    super (WinParent, "Clock Button");
    setShadow (false);
    setAutoFit (true);
  } // End constructor
 
  /**
   * Does nothing before initialisation. Needs a time manager after that, since its time string is
   * read unguarded.
   */
  public void validate () {
    if(!isInitialised()) return;
    super.validate();
    timer = getTimeManager();
    AwsUI ui = AwsDefaults.getUI();
    setFont(ui.getClockFont());
    setForeground(ui.getClockForeground());
    setBackground(ui.getClockBackground());
    setLabel(timer.getTimeString());
    // Every validate turns the day count off again.
    useDays = false;
    setLocation(); 
    startClock();
  } // End validate
  
  /** Called to set the button to it's default position (top right of display)
   *  when the size of the button, display area or time update changes. */ 
  public void setLocation() {setLocation(getDisplay().getWidth() - 10 - getWidth(),
                             						 5);};
  
  /**
   * Takes effect only until the next validate, which resets it to false.
   */
  public void setUseDays (boolean UseDays) {
    useDays = UseDays;
  } // End setUseDays
  
  /** Returns true if the clock is displaying the day count */
  public boolean getUseDays () {return useDays;}
  
  /** Converts simulation time into HH:MM.SS format 
   *  Also converts to days if argument set to true
   *  Pass simulation time in seconds (i.e. GetTime) to get time in sensible 
   *  units
   *  @param CurrentTime Simulation time in seconds */
  public static String HMSTime (boolean UseDays, double CurrentTime) {
    // Count the days
    int Days=0;
    // Days, when used, are whole 86400 s periods, and only the remainder feeds the hours.
    String StrDays="";
    if (UseDays) {
      // e.g. 90061 s with days gives "1 01:01.01". Without days the 25 hours wrap to "01:01.01".
      Days = (int) (CurrentTime/(60*60*24));
      CurrentTime = CurrentTime % (60*60*24);
      StrDays = new StringBuilder().append(Integer.toString(Days)).toString();
    }
    // Count the hours
    int Hours= (int) (CurrentTime/(60*60));
    CurrentTime = CurrentTime % (60*60);
    // Without days, hours wrap into 0..23, so the clock rolls over at midnight.
    while (Hours >= 24) {
      Hours -= 24;
    }
    String StrHours;
    // If Hours between 9 and 0...
    if (Hours < 10 && Hours > 0) {   // Stick a leading zero in
      StrHours = new StringBuilder("0").append(Integer.toString(Hours)).toString();
    } else if (Hours == 0) {   // Leading zeros
      StrHours = "00";
    } else {   // Hours will be OK without leading zero
      StrHours = Integer.toString(Hours);
    } /* End if */

    // Count minutes    
    int Mins= (int) (CurrentTime/60);
    CurrentTime = CurrentTime % 60;
    while (Mins >= 60) {
      Mins -= 60;
    }
    String StrMins;
    // If Mins between 9 and 0...
    if (Mins < 10 && Mins > 0) {   // Stick a leading zero in
      StrMins = new StringBuilder("0").append(Integer.toString(Mins)).toString();
    } else if (Mins == 0) {       // Leading zeros
      StrMins = "00";
    } else {                      // Mins will be OK without leading zero
      StrMins = Integer.toString(Mins);
    } /* End if */

    // Count seconds    
    int Secs= (int) (CurrentTime);
    while (Secs >= 60) {
      Secs -= 60;
    }
    String StrSecs;
    // If Secs between 9 and 0...
    if (Secs < 10 && Secs > 0) {   // Stick a leading zero in
      StrSecs = new StringBuilder("0").append(Integer.toString(Secs)).toString();
    } else if (Secs == 0) {   // Leading zeros
      StrSecs = "00";
    } else {   // Secs will be OK without leading zero
      StrSecs = Integer.toString(Secs);
    } /* End if */
    
   // Build up the time string
   String HMSTime;
   if (UseDays) {
     // Minutes and seconds are separated by "." rather than ":".
     HMSTime = new StringBuilder(String.valueOf(StrDays)).append(" ").append(StrHours).append(":").append(StrMins).append(".").append(StrSecs).toString(); 
     
   } else {
     
     HMSTime = new StringBuilder(String.valueOf(StrHours)).append(":").append(StrMins).append(".").append(StrSecs).toString();
   }
    return HMSTime;
  } // End HMSTime
  
  private void startClock() {
    // From here on the label follows the time manager on each tick.
    timer.registerForTimeChangeEvent("TimeUpdate", new TimeTickListener());
  }
  
  public class TimeTickListener implements EventListener {
      public void notify(EventObject e) {
          String timestr = timer.getTimeString();
          setLabel(timestr);
      }
  }

} // End ClockButton
