package test.gsdk.scriptedtest;

import java.util.Date;

import junit.framework.TestCase;

/**
 * Tolerance checks on minutes past the hour and on dates.
 */
public class TimeHelperTest extends TestCase
{
    /**
     * Minutes either side of the hour are close, and a difference equal to the tolerance passes.
     */
    public void testMinutesWithinToleranceAcrossTheHour()
    {
        assertTrue(TimeHelper.isWithinTolerance(59, 1, 2));
        assertTrue(TimeHelper.isWithinTolerance(12, 10, 2));
        assertFalse(TimeHelper.isWithinTolerance(13, 10, 2));
    }

    /**
     * Identical dates match with no tolerance; a difference equal to the tolerance passes.
     */
    public void testDatesWithinTolerance()
    {
        Date date = new Date(1000000L);
        assertTrue(TimeHelper.compareDatesWithinTolerance(date, new Date(1000000L), 0.0));
        assertTrue(TimeHelper.compareDatesWithinTolerance(date, new Date(1001500L), 1.5));
        assertFalse(TimeHelper.compareDatesWithinTolerance(date, new Date(1001501L), 1.5));
    }
}
