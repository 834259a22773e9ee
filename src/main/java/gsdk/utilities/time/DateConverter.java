/*
 * Converts between Date values and dd/MM/yyyy@HH:mm:ss strings using one shared SimpleDateFormat
 * set to UTC. Each parse or format call replaces that formatter's pattern before using it. The
 * one-argument toDate fills a missing time with the current UTC time of day and a missing date
 * with today's date, then parses the combined text. The other methods format dates or put a date
 * in front of time strings and patterns.
 */
package gsdk.utilities.time;

import gsdk.utilities.Reporter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateConverter 
{
  private static final String DATE_FORMAT = "dd/MM/yyyy";
  private SimpleDateFormat sdf;
  
  public DateConverter()
  {
    sdf = new SimpleDateFormat();
    sdf.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
  }
  
  public Date toDate(String timeValue)
  {
    String timeString = timeValue;
    // A null input is replaced by the current time of day, with the fields taken from a calendar
    // in UTC, matching the time zone used for parsing.
    if (timeString == null)
    {
      Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("Etc/UTC"));
      timeString = setDigits(calendar.get(Calendar.HOUR_OF_DAY),2) + ":" +
                   setDigits(calendar.get(Calendar.MINUTE),2) + ":" +
                   setDigits(calendar.get(Calendar.SECOND),2);
    }
    // The test is on the original argument, so a null input always gets a date part. A non-null
    // string without '@', such as 12:30:00, gets the current day, month and year from a
    // default-zone calendar, giving dd/MM/yyyy@12:30:00 filled with today's values.
    if (timeValue == null || timeValue.indexOf('@') == -1)
    {
      Calendar calendar = timeValue == null ? new GregorianCalendar(TimeZone.getTimeZone("Etc/UTC"))
                                            : new GregorianCalendar();
      timeString = setDigits(calendar.get(Calendar.DAY_OF_MONTH),2) + "/" +
                   setDigits(calendar.get(Calendar.MONTH)+1,2) + "/" +
                   setDigits(calendar.get(Calendar.YEAR),2) + "@" +
                   timeString;
    }
    return toDate(timeString, DATE_FORMAT+"@HH:mm:ss");
  }
  
  public Date toDate(String timeString, String timeFormat)
  {
    sdf.applyPattern(timeFormat);
    try
    {
      return sdf.parse(timeString);
    }
    catch (ParseException ex)
    {
      Reporter.Error("Incorrect Time String "+timeString+", format = "+timeFormat);
      // Callers get null instead of an exception when the text does not match the pattern.
      return null;
    }
  }
  
  public String toTimeString(Date d)
  {
    return toTimeString(d,"HH:mm:ss");
  }
  
  public String toTimeString(Date d, String format)
  {
    sdf.applyPattern(format);
    return sdf.format(d);
  }
  
  public boolean dateInFormat(String format)
  {
    return format.startsWith(DATE_FORMAT);
  }
  
  public String addDateToTime(Date date, String timeString)
  {
    if (!timeString.contains("@"))
    {
      DateFormat df = new SimpleDateFormat(DATE_FORMAT);
      return df.format(date)+"@"+timeString;
    }
    else
    {
      // Date exists, presume format DATE_FORMAT@HH:mm:ss
      return timeString;
    }
  }
  
  public String addDateToFormat(String timeFormat)
  {
    if (!dateInFormat(timeFormat))
    {
      return DATE_FORMAT+"@"+timeFormat;
    }
    else
    {
      return timeFormat;
    }
  }
  
  /**
   * Left-pads with zeros to at least the given width and never truncates: setDigits(7,2) gives 07,
   * and setDigits(2024,2) stays 2024. The digit count uses the absolute value.
   */
  private String setDigits(int integer, int digits)
  {
    int size = 1;
    int value = integer;
    if (value < 0) value = -value;
    while (value > 9)
    {
      value /= 10;
      size++;
    }
    StringBuffer result = new StringBuffer(digits);
    for (int pad = size; pad < digits; pad++)
    {
      result.append('0');
    }
    result.append(Integer.toString(integer));
    return result.toString();
  }
  
}
