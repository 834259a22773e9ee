package test.gsdk.scriptedtest;

import java.util.Date;

/**
 * Simple model to wrap the string representation of a time, optionally
 * relative to a start date. This allows a command or assertion to be
 * scheduled at a given time in a test script.
 */
public class Time
{
  private static final String NOW = "Now";
  /**
   * startDate is taken when the class loads, but convertToAbsoluteTime ignores it and returns 0
   * for this time.
   */
  public static final Time IMMEDIATELY = new Time(new Date(),NOW);
  /**
   * The start date that the time string is relative from. If this is set to
   * null the time string is taken relative to the simulation's midnight date.
   */
  private Date startDate;
  /**
   * A time string to which this time refers. The time string is always
   * relative to a single day.
   */
  private String timeString;

  public Time(Date startDate, String timeString)
  {
    super();
    this.startDate = startDate;
    this.timeString = timeString;
  }

  /**
   * Leaves startDate null, so conversion uses the simulation's midnight date.
   */
  public Time(String timeString)
  {
    super();
    this.timeString = timeString;
  }

  /**
   * @return Returns the startDate.
   */
  public Date getStartDate()
  {
    return startDate;
  }

  /**
   * @param startDate The startDate to set.
   */
  public void setStartDate(Date startDate)
  {
    this.startDate = startDate;
  }

  /**
   * @return Returns the timeString.
   */
  public String getTimeString()
  {
    return timeString;
  }

  /**
   * @param timeString The timeString to set.
   */
  public void setTimeString(String timeString)
  {
    this.timeString = timeString;
  }

  public boolean isNow()
  {
    // Compared by reference against the NOW constant held by IMMEDIATELY.
    if(timeString == NOW)
    {
      return true;
    }
    
    return false;
  }
  
  public String toString()
  {
    if(startDate != null)
    {
      // No separator is placed between the date and the time string.
      return startDate.toString() +  timeString;
    }
    else
    {
      return timeString;
    }
  }
}
