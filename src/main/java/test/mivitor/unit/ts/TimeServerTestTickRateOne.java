package test.mivitor.unit.ts;

import torretec.ts.server.TSController;

import gsdk.utilities.TimeManager;

import java.rmi.RemoteException;

import test.mivitor.unit.ts.helper.TimeServerTestHelper;

//
// Tests ability of system to run for normal, twice and paused time tick rates.
//
public class TimeServerTestTickRateOne extends TimeServerTestHelper {

   // short name for simulation speed rate value
   private static final int SIMULATION_RATE_DOUBLE = 2;

   // short name for simulation speed rate value
   private static final int SIMULATION_RATE_REAL_TIME = 1;

   /**
    * Seconds of console time still accepted after the clock is paused.
    */
   private static final double TIME_TICK_TOLERANCE = 0.1;

   private static final double COMPONENT_CLOCK_TOLERANCE = 0.1;

   /**
    * Interval and first time are passed to registerForTimeServerEvents, and the wakeup checks
    * below reuse the same values.
    */
   private static final int WAKEUP_EVENT_TIME_INTERVAL = 4;

   private static final int FIRST_WAKEUP_EVENT_TIME = 10;

   private TimeManager consoleClock;

   double systemTimeInSeconds;

   double consoleTimeInSeconds;

   int timeTicksCounted;

   double timeRate = 0;

   boolean wakeupEventsStatus;

   double startTimeForWakeupTest = 0;

   /**
    * prepareLaunch must come before launchSimulation so the "TestLaunch" configuration is
    * registered when launch runs.
    */
   protected void setUp() throws Exception {
      super.setUp();
      prepareLaunch("ralmeno/resources/componenttests/ts/basicTests.gsdk");
      launchSimulation();
      initialiseSimulationComponentNames();
   }

   public void testTimeServerForOneTimeTickPerSecond() {

      TSController ts = getTimeService();

      consoleClock = getConsoleClock();

      // verify that the time server is running
      try {
         assertTrue(ts.isRunning());
      } catch (RemoteException e2) {
         fail("Time service not running");
      }

      // register for time server events
      registerForTimeServerEvents(ts, 1.0,
                                  FIRST_WAKEUP_EVENT_TIME,
                                  WAKEUP_EVENT_TIME_INTERVAL);

      // start the time server after a delay to allow registration for TOD events
      try {
         // The flag is cleared before startClock so only an event from this start can set it. The
         // one-second sleep gives it time to arrive before the assert.
         timeControlEventGenerated = false;
         ts.startClock();
         Thread.sleep(1000);
      } catch (RemoteException e) {
         fail("Failed to start time server clock");
      } catch (InterruptedException e) {
         fail("Failed to sleep after starting time server");
      }

      assertTrue("Failed to generate clock start time event",
                 timeControlEventGenerated);

      // check time server is counting time ticks at correct rate
      systemTimeInSeconds = getSystemTimeTakenForNumberTimeTicks(10);
      // The tolerance is 1 second on 10, that is 10%.
      assertTrue("At standard speed time ticks should be at time tick rate, " +
                 "expected time for 10 ticks is 10 seconds, actual is " + systemTimeInSeconds,
                 Math.abs(systemTimeInSeconds - 10.0) <= 1.0);

      // check remote clock for time tick rate
      consoleTimeInSeconds = getConsoleTimeChange(consoleClock, 10);
      assertTrue("At standard speed remote console should be in step " +
                 "with system time, system time is 10 secods, remote time is " + consoleTimeInSeconds,
                 Math.abs(consoleTimeInSeconds - 10.0) <= 1.0);

      // wakeup events are only requested at clock start so
      boolean wakeupEventsStatus = checkInitialWakeupEventsGenerated(FIRST_WAKEUP_EVENT_TIME, 1);
      assertTrue("Wakeup events haven't been generated", wakeupEventsStatus);
      // Wakeups are counted over the window from simulation start to now.
      wakeupEventsStatus =
        checkWakeupEventsGenerated(WAKEUP_EVENT_TIME_INTERVAL, 1, systemTimeAtStartSim,
                                   System.currentTimeMillis());
      assertTrue("Wakeup events haven't been generated", wakeupEventsStatus);

      // now vary the time rate of the time server
      try {
         // Same reset-then-sleep pattern as at clock start, this time for the acceleration event.
         timeAcceleratedEventGenerated = false;
         ts.setTimeRate(SIMULATION_RATE_DOUBLE);
         Thread.sleep(1000);
      } catch (RemoteException e1) {
         fail("Failed to increase simulation speed");
      } catch (InterruptedException e) {
         fail("Failed to sleep after increasing simulation rate");
      }
      // Taken after the rate change has settled, so the rate-2 wakeup check counts only from here.
      startTimeForWakeupTest = System.currentTimeMillis();

      assertTrue("Failed to generate simulation speed increase event",
                 timeAcceleratedEventGenerated);

      // check simulation speed
      systemTimeInSeconds = getSystemTimeTakenForNumberTimeTicks(20);
      // At rate 2, 20 ticks should take about 20 / 2 = 10 wall-clock seconds, plus or minus 1.
      assertTrue("At twice simulation rate, time ticks should be double, " +
                 "expected time for 20 ticks is 20 seconds, " +
                 "actual is " + systemTimeInSeconds,
                 Math.abs(systemTimeInSeconds - 10.0) <= 1.0);

      // check remote console is twice correct time
      consoleTimeInSeconds = getConsoleTimeChange(consoleClock, 10);
      // The tolerance scales with the expected value: 2 seconds on 20.
      assertTrue("Elapsed console time shoud be twice actual time, " +
                 "expected is 20 seconds, actual is consoleTimeInSeconds",
                 Math.abs(consoleTimeInSeconds - 20.0) <= 2.0);

      // check correct number of wakeups sent based on initially requested times
      wakeupEventsStatus =
        checkWakeupEventsGenerated(WAKEUP_EVENT_TIME_INTERVAL, 2, startTimeForWakeupTest,
                                   System.currentTimeMillis());
      // The value 2 matches the doubled rate set above.
      assertTrue("Wakeup events haven't been generated", wakeupEventsStatus);

      // now pause the system
      try {
         ts.setPaused(true);
         Thread.sleep(1000);
      } catch (RemoteException e) {
         fail("Failed to pause time server");
      } catch (InterruptedException e) {
         fail("Failed to sleep after pasuing time server");
      }

      // check no time ticks are made
      timeTicksCounted = getNumberOfTimeTicksForTimePeriod(10);
      // While paused, no tick may arrive in the 10-second window.
      assertEquals("Time ticks counted when system is paused should be 0, " +
                   "actual is " + timeTicksCounted, 0, timeTicksCounted);

      // check console time has not changed
      consoleTimeInSeconds = getConsoleTimeChange(consoleClock, 10);
      assertTrue("Console elapsed time should be 0, actual is " + consoleTimeInSeconds,
                 consoleTimeInSeconds <= TIME_TICK_TOLERANCE);

      // now restart system time
      try {
         ts.setPaused(false);
      } catch (RemoteException e) {
         fail("Failed to restart time server");
      }

      // read the current time rate
      try {
         timeRate = ts.getTimeRate();
      } catch (RemoteException e) {
         fail("Failed to get time rate from time server");
      }

      // now stop the time server
      try {
         ts.shutdown();
         // Two seconds pass after shutdown before the zero-tick count starts.
         Thread.sleep(2000);
      } catch (RemoteException e1) {
         fail("Failed to stop time server");
      } catch (InterruptedException e) {
         fail("Failed to sleep thread after shutdown");
      }

      // check no time ticks are made
      timeTicksCounted = getNumberOfTimeTicksForTimePeriod(10);
      assertEquals("Time ticks expected when system is stopped is 0, " +
                   "actual is " + timeTicksCounted, 0, timeTicksCounted);
   }

}
