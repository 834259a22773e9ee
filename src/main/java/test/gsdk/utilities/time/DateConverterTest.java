/*
 * Prints how SimpleDateFormat parses and formats times of day, first in the default zone and then
 * in UTC. It also prints what DateConverter.toTimeString gives for 60000 ms. There are no
 * assertions, only output.
 */
package test.gsdk.utilities.time;

import gsdk.utilities.time.DateConverter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class DateConverterTest {
  public DateConverterTest() {
  }

  public void testDateFormat(SimpleDateFormat sdf) {
    System.out.println("testDateFormat");

    try {
    // A time-only pattern parses to an instant on the epoch day in the formatter's zone; in UTC,
    // "00:02:55" gives 175 × 1000 = 175000 ms.
    sdf.applyPattern("HH:mm:ss");
    Date d1 = sdf.parse("00:02:55");
    long test1 = d1.getTime();
    System.out.println("test 00:02:55 = " + test1);


    System.out.println( );


    Date e = new Date(0);
    System.out.println("Time zone " + SimpleTimeZone.getDefault( ) );
    System.out.println("Time = " + e.getTime());
    System.out.println("Default locale = " + Locale.getDefault( ) );
    System.out.println();
    // In UTC, "01:00:00" parses to 3600000 ms. In other zones the zone offset shifts the result.
    long test3 = sdf.parse("01:00:00").getTime();
    System.out.println("test2 01:00:00 = " + test3);

    // Check Date Format
    Date f = new Date(30000);
    // In UTC, 30000 ms formats as 00:00:30.
    System.out.println("test3 " + sdf.format(f));

    } catch(Exception e) {
      // Parse failures are reduced to this single line, without the exception's message.
      System.out.println("exception ");
    }
    System.out.println( "\n\n");
  }

  public void testDateConverter() {
    DateConverter dateConverter = new DateConverter();

    System.out.println("testDateConverter");

    Date d = new Date(60000);
    System.out.println(d.getTime());

    System.out.println("60seconds = " +  dateConverter.toTimeString(d));


  }
  public static void main(String[] args)
  {
   DateConverterTest tester = new DateConverterTest();

   SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
   tester.testDateFormat(sdf);

   // The same formatter is reused, so this zone change applies to the whole second run of
   // testDateFormat.
   sdf.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
   tester.testDateFormat(sdf);
   tester.testDateConverter();

   System.out.println("finished!");
  }

}
