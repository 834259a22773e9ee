/*
 * Unit tests for TimeManager: each test builds a fresh manager, sets a start date, elapsed seconds
 * or the CLOCK.STARTTIME property through Resources, and checks the seconds, dates and formatted
 * strings it reports. The expected values tie elapsed seconds to the start date, so parsing a
 * clock time yields seconds after the start, and formatting adds elapsed seconds back onto it. An
 * inner listener copies the time of each TimeChangeEvent into the shared time field, which the
 * registration test reads back after changing the elapsed time.
 */
package test.gsdk.unit.utilities;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.resources.Resources;
import gsdk.utilities.TimeManager;
import gsdk.utilities.time.TimeChangeEvent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import junit.framework.TestCase;

public class TimeManagerTest extends TestCase
{
	/**
	 * Last time seen by TimeChangeHandler; testGetTime declares a local of the same name, so only
	 * the registration test reads this field.
	 */
	double time;
	
	class TimeChangeHandler implements EventListener
	{
		@Override
		public void notify(EventObject e)
		{
			// Other event types are ignored and leave time unchanged.
			if(e instanceof TimeChangeEvent) {
				TimeChangeEvent tce = (TimeChangeEvent)e;
				time = tce.getTime();
			}			
		}		
	}
	
	/**
	 * JUnit 3 calls this name-taking constructor to build one instance per test method when the
	 * class is added with addTestSuite.
	 */
	public TimeManagerTest(String name)
	{
		super(name);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see junit.framework.TestCase#setUp()
	 */
	@Override
	protected void setUp() throws Exception
	{
		super.setUp();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see junit.framework.TestCase#tearDown()
	 */
	@Override
	protected void tearDown() throws Exception
	{
		super.tearDown();
	}

	public void testTimeManager()
	{
		TimeManager timeManager = new TimeManager();
		assertEquals(Double.valueOf(timeManager.getElapsedTime()), Double
				.valueOf(0.0));
		// Before any start date is set, a fresh manager reports a date of 0.
		assertEquals(timeManager.getDate(), 0);
	}

	public void testSetTimeServiceUpdating()
	{
		TimeManager timeManager = new TimeManager();
		assertEquals(false, timeManager.isTimeServiceUpdating());
		timeManager.setTimeServiceUpdating(true);
		assertEquals(true, timeManager.isTimeServiceUpdating());
	}

	public void testGetElapsedTime()
	{
		TimeManager timeManager = new TimeManager();
		
		// check defaultValue of 0.0
		assertEquals(Double.valueOf(0.0), Double.valueOf(timeManager.
				getElapsedTime()));
		
		// check it actually keeps its value
		timeManager.setElapsedTime(45.0);
		assertEquals(Double.valueOf(45.0), Double.valueOf(timeManager.
				getElapsedTime()));
		
		// check it can handle large values
		timeManager.setElapsedTime(3456789.4);
		assertEquals(Double.valueOf(3456789.4), Double.valueOf(timeManager.
				getElapsedTime()));
	}

	public void testGetTime()
	{
		TimeManager timeManager = new TimeManager();
		
		// default elapsed time...
		double time = timeManager.getTime("00:00:00","HH:mm:ss");
		assertEquals(Double.valueOf(time),Double.valueOf(0.0));
		
		// elapsed time since 00:00:00
		time = timeManager.getTime("20:10:05","HH:mm:ss");
		// 20:10:05 is 20*3600 + 10*60 + 5 = 72605 seconds after the default start.
		assertEquals(Double.valueOf(time),Double.valueOf(72605));
		
		// elapsed time can exceed a day
		time = timeManager.getTime("11/01/1970@20:10:05",
			"dd/MM/yyyy@HH:mm:ss");
		// Ten whole days after 1 January 1970 add 864000 seconds to 72605, giving 936605.
		assertEquals(Double.valueOf(time), Double.valueOf(936605));
		
		// elapsed time is measured from the configured start time
		Resources.addProperty("CLOCK.STARTTIME", "24/12/2008@01:40:00");
		// The manager is rebuilt after the property is set, as the test expects the start time to
		// be taken when the manager is constructed.
		timeManager = new TimeManager();
		// Only a clock time is given, so it is read on the configured start day: 01:55:10 minus
		// 01:40:00 is 15*60 + 10 = 910 seconds.
		time = timeManager.getTime("01:55:10","HH:mm:ss");
		assertEquals(Double.valueOf(time),Double.valueOf(910.0));
	}

	public void testGetStartDate()
	{
		TimeManager timeManager = new TimeManager();
		Date now = new Date();
		timeManager.setStartDate(now);
		Date date = timeManager.getStartDate();
		// Compared as milliseconds since the epoch, so the check holds whether or not the manager
		// returns the same Date object.
		assertEquals(date.getTime(),now.getTime());
	}

	public void testGetDate()
	{
		Date now = new Date();
		TimeManager timeManager = new TimeManager();
		timeManager.setStartDate(now);
		
		assertEquals(Double.valueOf(timeManager.getElapsedTime()),Double.valueOf(0.0));
		// With zero elapsed time, the reported date equals the start in milliseconds.
		assertEquals(timeManager.getDate(),now.getTime());
	}

	public void testToElapsedTime()
	{
		TimeManager timeManager = new TimeManager();
		double time = timeManager.getElapsedTime();
		assertEquals(Double.valueOf(time),Double.valueOf(0.0));
		timeManager.setElapsedTime(345.0);
		assertEquals(Double.valueOf(timeManager.getElapsedTime()),Double.valueOf(345.0));
	}

	public void testSetStartDate()
	{
		String startStr = "24/12/2008@19:00:00";
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy@HH:mm:ss");
		try {
			Date start = df.parse(startStr);
			TimeManager timeManager = new TimeManager();
			// The string is passed rather than the parsed Date, so the manager must read the same
			// dd/MM/yyyy@HH:mm:ss layout for getDate to match start.
			timeManager.setStartDate(startStr);
			
			assertEquals(timeManager.getDate(),start.getTime());
			// Setting a start date is expected to leave elapsed time at zero.
			assertEquals(Double.valueOf(timeManager.getElapsedTime()),Double.valueOf(0));
		}
		catch (ParseException e) {
			fail("Parse Exception detected");
		}
	}

	public void testSetCurrentSimTime()
	{

	}

	public void testSetPredictionTime()
	{

	}

	public void testUnsetPredictionTime()
	{

	}

	public void testPredictionMode()
	{

	}

	public void testGetTimeString()
	{
		try {
			
			// formats to use for checking the Start Date and elapsed times.
			DateFormat df = new SimpleDateFormat("dd/MM/yyyy@HH:mm:ss");
			DateFormat dft = new SimpleDateFormat("HH:mm:ss");
			DateFormat dfd = new SimpleDateFormat("dd/MM/yyyy");

			// zero elapsed time from the configured start time
			Resources.addProperty("CLOCK.STARTTIME", "24/12/2008@01:40:00");
			TimeManager timeManager = new TimeManager();
			Date now = df.parse("24/12/2008@01:40:00");
			Date start = timeManager.getStartDate();
			// Confirms that CLOCK.STARTTIME became the start date before the formatting checks
			// rely on it.
			assertEquals(start.getTime(),now.getTime());
			
			// tests base getTimeString, and getTimeString with explicit
			// elapsed times
			String timeStr = timeManager.getTimeString();
			assertEquals(timeStr,dft.format(now));
			// Zero elapsed seconds must match the no-argument form, which uses the current elapsed
			// time; that is zero on a new manager.
			String timeStr0 = timeManager.getTimeString(0.0);
			assertEquals(timeStr0,timeStr);
			timeStr0 = timeManager.getTimeString(120.0);
			// 120 seconds after 01:40:00 gives 01:42:00.
			assertEquals(timeStr0, "01:42:00");
			
			// tests getTimeString with different format strings
			String timeStr1 = timeManager.getTimeString("HH:mm:ss");
			assertEquals(timeStr1, dft.format(now));
			String timeStr2 = timeManager.getTimeString("dd/MM/yyyy");
			assertEquals(timeStr2,dfd.format(now));
			String timeStr3 = timeManager.getTimeString("dd/MM/yyyy@HH:mm:ss");
			assertEquals(timeStr3,df.format(now));
			
			// tests getTimeString with explicit elapsed times and format strings
			timeStr1 = timeManager.getTimeString(0.0,"HH:mm:ss");
			assertEquals(timeStr1, dft.format(now));
			timeStr2 = timeManager.getTimeString(0.0,"dd/MM/yyyy");
			assertEquals(timeStr2, dfd.format(now));
			timeStr3 = timeManager.getTimeString(0.0,"dd/MM/yyyy@HH:mm:ss");
			assertEquals(timeStr3, df.format(now));
			
			// check it can handle dates greater than a day
			Resources.addProperty("CLOCK.STARTTIME", "24/12/2008@01:40:00");
			timeManager = new TimeManager();
			now = df.parse("24/12/2008@01:40:00");
			start = timeManager.getStartDate();
			assertEquals(start.getTime(),now.getTime());
			// now moves four days on but keeps 01:40:00.
			now = df.parse("28/12/2008@01:40:00");
			timeStr1 = timeManager.getTimeString("HH:mm:ss");
			// The manager's elapsed time is still zero, so both sides format as 01:40:00.
			assertEquals(timeStr1, dft.format(now));
		}
		catch (ParseException e) {
			fail("Failed to parse date from test");
		}

	}

	public void testGetTimeFromStringString()
	{
		Resources.addProperty("CLOCK.STARTTIME", "24/12/2008@01:00:00");
		TimeManager timeManager = new TimeManager();
		// 90000 seconds is 25 hours, which moves the current time past the first day to 02:00:00
		// on the next day.
		timeManager.setElapsedTime(90000);
		
		// tests that getTimeFromString handles times greater than a day
		double time = timeManager.getTime("01:40:00", "HH:mm:ss");
		// The expected 2400 is the 40 minutes from the 01:00:00 start to 01:40:00 on the start
		// day, unaffected by elapsed time beyond a day.
		assertEquals(Double.valueOf(time),Double.valueOf(2400));
	}

	public void testGetSimDate()
	{
		
	}
	public void testGetPreviousMidnight()
	{
		String startStr = "24/12/2008@09:10:27";
		String midnightStr = "24/12/2008@00:00:00";
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy@HH:mm:ss");
		try {
			Date start = df.parse(startStr);
			Date midnight = df.parse(midnightStr);
			
			// The midnight before 09:10:27 is 00:00:00 on the same day, 24/12/2008.
			Date prevMidnight = new Date(TimeManager.getPreviousMidnight(start.getTime()));
			
			assertEquals(midnight.getTime(),prevMidnight.getTime());
			
			long seconds = TimeManager.toSecondsSinceMidnight(start.getTime());
			// 9*3600 + 10*60 + 27 = 33027 seconds since midnight.
			assertEquals(seconds,33027L);
		}
		catch (ParseException e) {
			fail("Failed to parse date string");
		}
	}

	public void testRegisterForTimeChangeEventStringEventListener()
	{
		
		TimeManager timeManager = new TimeManager();
		// Registered under the TimeUpdate name; the handler only needs the event to be a
		// TimeChangeEvent.
		timeManager.registerForTimeChangeEvent("TimeUpdate",
    			new TimeChangeHandler());
		// The listener is expected to be notified before this call returns, since time is read
		// straight afterwards.
		timeManager.setElapsedTime(121);
		
		assertEquals(Double.valueOf(121.0),Double.valueOf(time));
	}
}
