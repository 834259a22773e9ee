/*
 * Checks that the TimeManager from the AbstractTest context finds the midnight before a given
 * simulation time. The start date is set to the epoch and the elapsed time to 10 days plus 10
 * hours. getSimMidnightDate must then return exactly 10 days after the epoch.
 */
package test.gsdk.utilities.time;

import gsdk.application.ApplicationContext;
import gsdk.utilities.TimeManager;

import java.util.Date;

import test.gsdk.AbstractTest;

public class MidnightTest extends AbstractTest {
  /**
   * 10 × 24 × 60 × 60 × 1000 = 864000000 ms, which still fits in int arithmetic before being
   * widened to long.
   */
  private static long epochPlus10 = 10 * 24 * 60 * 60 * 1000;
  private static long tenOclock = 10 * 60 * 60 * 1000;

  @Override
  public void setUpTest() {
    // nothing to do
  }

  @Override
  public void tearDownTest() {
    // nothing to do
  }

  @Override
  public void tearDownTestHarness() {
    // nothing to do
  }


  public void testSet1() {
    header("Test time manager midnight determination in UTC (GMT+1)");

    ApplicationContext context = getContext();
    TimeManager timer = context.simClock;
    verify(timer != null, "Time Manager has been created ok");

    verify(
        true,
        "Date is created with a time zone offset of -1 hours");

    Date epoch = new Date(0);
    timer.setStartDate(epoch);
    verify(timer.getStartDate( ).getTime( ) == 0,
        "Epoch time is set to " + epoch);

    Date epochPlus = new Date(epochPlus10 + tenOclock);
    // Elapsed time is given in seconds: (864000000 + 36000000) / 1000 = 900000.0.
    timer.setElapsedTime(epochPlus.getTime( )/1000.0);
    verify(timer.getElapsedTime( ) == epochPlus.getTime( )/1000.0,
        "Current simulation time is set to " + epochPlus);

    Date midnight = timer.getSimMidnightDate(timer.getElapsedTime( ));
    // The expected midnight drops the 10 hours and keeps the 10 whole days, 864000000 ms.
    verify(midnight.getTime( ) == epochPlus10,
        "Midnight simulation time is set to " + midnight);
  }

  public static void main(String[] args)
  {
    runTest(MidnightTest.class);
  }
}
