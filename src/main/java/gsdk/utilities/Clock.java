/*
 * Keeps simulated time that advances only through Update tick lengths after Start, not with the
 * wall clock. Start records the wall time, and GetTimeOfDay reads ZeroTime plus elapsed Time
 * through a calendar. GetTime reports seconds, using the prediction time instead while one is set.
 */
package gsdk.utilities;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;

public class Clock {
    
  long Time;            // Milliseconds since clock started
  long ZeroTime;        // original System clock time when clock was started
  
  // Milliseconds since midnight when the clock was started
  long ZeroTimeOfDay;   
  
  long PredictionTime;

  boolean Started = false;
  boolean PredictionTimeSet = false;

  /**
   * The constructor adds daylight-saving rules to this zero-offset zone, so time of day follows
   * them.
   */
  SimpleTimeZone BST = new SimpleTimeZone(0,"GMT");
  GregorianCalendar Today;

  public Clock() {
      Time = 0;
      ZeroTime = 0;
      ZeroTimeOfDay = 0;
      BST.setStartRule(Calendar.MARCH,-2,Calendar.SUNDAY,3600000);
      BST.setEndRule(Calendar.OCTOBER,-1,Calendar.SUNDAY,3600000);
      Today = new GregorianCalendar(BST);
  }

  public void Start() {
    Time = 0;
    ZeroTime = System.currentTimeMillis();
    // GetTimeOfDay returns seconds since midnight, so this is milliseconds: 10:30:15 gives
    // 37,815,000.
    ZeroTimeOfDay = GetTimeOfDay()*1000;
    Started = true;
  } // End Start
  
  public void SetPredictionTime(long PredictionTime) {
    this.PredictionTime = PredictionTime;
    PredictionTimeSet = true;
  } // End SetPredictionTime

  public void UnsetPredictionTime() {
    PredictionTimeSet = false;
  } // End UnsetPredictionTime

  public boolean PredictionMode() {
    return PredictionTimeSet;
  }

  public void Update(long TickLength) {
      // Ticks before Start are dropped.
      if(Started) {
      Time += TickLength;
    }
  }
  
  public long GetMilliSeconds() {
    return Time;
  } // End GetMilliSeconds
  
  public double GetTime() {
    long ClockTime;

    if(PredictionTimeSet) ClockTime = PredictionTime;
    else ClockTime = Time;

    // 1500 ms gives 1.5 seconds.
    return (double) ClockTime/1000.0;
  } // End GetTime
  
  public long GetStartTimeOfDay() {
    return ZeroTimeOfDay;
  }

  public long GetTimeOfDay() {
    Date TodaysDate;
    TodaysDate = new Date(ZeroTime+Time);
    Today.setTime(TodaysDate);
    // 10:30:15 gives (10*60+30)*60+15 = 37815 seconds.
    long tod = (Today.get(GregorianCalendar.HOUR_OF_DAY)*60 + Today.get(GregorianCalendar.MINUTE))*60 + Today.get(GregorianCalendar.SECOND);
    return tod;
  }

  public int GetDay() {
    // Reads the calendar as last set by GetTimeOfDay, or at construction if it has not run.
    return Today.get(GregorianCalendar.DAY_OF_MONTH);
  }

} // End Clock
