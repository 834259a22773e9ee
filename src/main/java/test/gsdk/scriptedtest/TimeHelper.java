package test.gsdk.scriptedtest;

import gsdk.utilities.TimeManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Utility class to help calculate time of events in a simulation and hence also offer
 * convenience methods when setting up assertions and testing.
 */
public class TimeHelper
{
  //Time manager of the simulation under test
  private static TimeManager timeManager;

  /**
   * Every method that reads timeManager needs setTimeManager first; otherwise it throws
   * NullPointerException.
   */
  public static int toMinutesPastSimulationHour(double time)
  {
    Date startDate = timeManager.getStartDate();
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(startDate);

    // The cast drops fractional seconds. Example: start 10:50:00 plus 900 s gives 11:05, so 5 is
    // returned.
    calendar.add(Calendar.SECOND, (int)time);
    
    return calendar.get(Calendar.MINUTE);
  }

  /**
   * Checks to see if two minutes past hour are sufficiently close to each other
   * to be considered a match.
   *
   * @param actualMinutesPastHour
   * @param expectedMinutesPastHour
   * @param toleranceInMinutes
   * @return true if the test passes, false otherwise
   */
  public static boolean isWithinTolerance(int actualMinutesPastHour,
                                          int expectedMinutesPastHour,
                                          int toleranceInMinutes)
  {
    // Inclusive comparison: 12 against 10 with tolerance 2 passes. Minutes wrap at the hour, so
    // 59 and 1 differ by 2.
    int difference = Math.abs(actualMinutesPastHour - expectedMinutesPastHour) % 60;
    if (Math.min(difference, 60 - difference) <=
        toleranceInMinutes)
    {
      return true;
    }
    return false;
  }
  
  public static void setTimeManager(TimeManager manager)
  {
    timeManager = manager;
  }

  public static TimeManager getTimeManager()
  {
    return timeManager;
  }

  /**
   * @return the current date of the simulation time manager
   */
  public static long getCurrentSimTime()
  {
    return timeManager.getDate();
  }

  protected static Date getSimMidnightDate()
  {
    return timeManager.getSimMidnightDate(timeManager.getElapsedTime());
  }
  
  public static Date getStartDate()
  {
    return timeManager.getStartDate();
  }

  protected static Date getDayAfter(Date date)
  {
    Calendar calendar = Calendar.getInstance(); //Uses current time set to default timezone.
    calendar.setTime(date);
    calendar.add(Calendar.DATE, 1);
    return calendar.getTime();
  }

  

  /**
   * Utility method to convert a relative time to a time relative to 1970ms
   * @param atTime
   */
  public static long convertToAbsoluteTime(Time atTime)
      throws ParseException
  {
    if(atTime.isNow())
    {
      // Time.IMMEDIATELY maps to 0, earlier than any real time.
      return 0;
    }
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
    //Set the calendar to the simulation's midnight date unless a start date is given
    if(atTime.getStartDate()==null)
    {
      // Only the base instant is used; the calendar's zone does not affect getTimeInMillis.
      calendar.setTime(getSimMidnightDate());
    }
    else
    {
      calendar.setTime(atTime.getStartDate());
    }
    
    // Parsing HH:mm:ss in UTC gives the offset within a day: "01:30:00" is 5,400,000 ms. Parsing
    // is lenient, so "25:00:00" gives 90,000,000 and rolls into the next day. A malformed string
    // throws ParseException.
    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
    format.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
    Date dateRelative1970 = format.parse(atTime.getTimeString()); //parse the time string and set date
    long timeRelative1970 = dateRelative1970.getTime();

    return (calendar.getTimeInMillis() + timeRelative1970);
  }
  /**
   * Converts a time relative to a date e.g. 11:23:00 to a Date object.
   * @param startDate
   * @param time
   */
  public static Date getDateFromString(Date startDate,String time)
  {
    //need to parse the time string and hence obtain the hours, minutes and seconds
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT")); //Uses current time in GMT.
    calendar.setTime(startDate);

    //extract the hours, minutes and seconds from the time string
    calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
    calendar.set(Calendar.MINUTE, Integer.parseInt(time.substring(3, 5)));
    calendar.set(Calendar.SECOND, Integer.parseInt(time.substring(6, 8)));

    return calendar.getTime();
  }
  
  /** @return A string representation of the start date advanced by the given
   * number of seconds.
   */
  public static String toTimeInSimulationString(Date startDate, double time)
  {
    // The result is rendered by Date.toString in the default time zone.
    Calendar calendar = Calendar.getInstance(); //Uses current time set to default timezone.
    calendar.setTime(startDate);

    calendar.add(Calendar.SECOND, (int) time);

    return calendar.getTime().toString();
  }
  
  /**
   * @param startDate
   * @param time number of seconds to add to the start date
   * @return the start date advanced by the given number of seconds
   */
  public static Date getIncrementedDate(Date startDate, double time)
  {
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT")); //Uses current time in GMT.
    calendar.setTime(startDate);
    // The cast drops fractional seconds, so 90.9 adds 90.
    calendar.add(Calendar.SECOND, (int) time);

    return calendar.getTime();
  }
  
  /**
   * @return the elapsed number of seconds between the simulation start date
   * and the provided date.
   *
   * @param simulationDate
   */
  public static double toElapsedTimeInSeconds(Date simulationDate)
  {
    // Fractional result: 90,500 ms after the start gives 90.5.
    return (simulationDate.getTime() - timeManager.getStartDate().getTime()) / 1000.0d;
  }
  
  /**
   * Compares that a date is within an expected tolerance of another date.
   * @param actualDate
   * @param expectedDate
   * @param toleranceInSeconds
   * @return true if the date are with in tolerance of each other
   */
  public static boolean compareDatesWithinTolerance(Date actualDate, 
                                                    Date expectedDate,
                                                    double toleranceInSeconds)
  {
    // Tolerance is converted to milliseconds, e.g. 1.5 s is 1500 ms. A difference exactly equal to
    // it passes.
    if (Math.abs(actualDate.getTime() - expectedDate.getTime()) <=
        (toleranceInSeconds * 1000.0d))
    {
      return true;
    }
    return false;
  }
  
}
