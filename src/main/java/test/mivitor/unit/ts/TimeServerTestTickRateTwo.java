/*
 * Runs one time-server session end to end against a launched scenario at two ticks per second. The
 * test checks that the server is up and registers for its events, then starts the clock, doubles
 * the rate, pauses, resumes and shuts down. After each step it asserts tick timing, console clock
 * change and event flags. The event flags are inherited fields that the test clears before each
 * remote call and checks after a one-second sleep. Each check depends on the state left by the
 * step before it, so the steps cannot be reordered or run alone.
 */
package test.mivitor.unit.ts;

import torretec.ts.server.TSController;

import gsdk.utilities.TimeManager;

import java.rmi.RemoteException;

import test.mivitor.unit.ts.helper.TimeServerTestHelper;

//
// Tests ability of system to run for normal, twice and paused time tick rates.
//
public class TimeServerTestTickRateTwo extends TimeServerTestHelper {

   // short name for simulation speed rate values
   private static final int SIMULATION_RATE_REAL_TIME = 1;

   private static final int SIMULATION_RATE_DOUBLE = 2;

   private static final double TIME_TICK_TOLERANCE = 0.1;

   private static final double COMPONENT_CLOCK_TOLERANCE = 0.1;

   /**
    * Wakeup interval and first wakeup time are passed both to the event registration and to the
    * later wakeup checks, so the two must stay in step.
    */
   private static final int WAKEUP_EVENT_TIME_INTERVAL = 5;

   private static final int FIRST_WAKEUP_EVENT_TIME = 12;

   private TimeManager consoleClock;

   double systemTimeInSeconds;

   double consoleTimeInSeconds;

   int timeTicksCounted;

   boolean wakeupEventsStatus;

   /**
    * The order matters: the scenario is registered first, the simulation is launched from it, and
    * component names are mapped only after the launch.
    */
   protected void setUp() throws Exception {
      super.setUp();
      prepareLaunch("ralmeno/resources/componenttests/ts/basicTests.gsdk");
      launchSimulation();
      initialiseSimulationComponentNames();
   }

   public void testTimeServerForTwoTimeTickPerSecond() {

      TSController ts = getTimeService();

      consoleClock = getConsoleClock();

      // verify that the time server is running
      try {
         assertTrue(ts.isRunning());
      } catch (RemoteException e2) {
         fail("Time service not running");
      }

      // register for time server events
      registerForTimeServerEvents(ts,2.0,
                                  FIRST_WAKEUP_EVENT_TIME,
                                  WAKEUP_EVENT_TIME_INTERVAL);

      // start the time server after a delay to allow registration for TOD events
      try {
         // The flag is cleared before startClock so the assertion below only passes if a
         // clock-start event arrives afterwards; the one-second sleep gives it time to land.
         timeControlEventGenerated = false;
         ts.startClock();
         Thread.sleep(1000);
      } catch (RemoteException e) {
         fail("Failed to start time server clock");
      } catch (InterruptedException e) {
         fail("Failed to sleep after starting time server clock");
      }

      assertTrue("Failed to generate clock start time event",
                 timeControlEventGenerated);

      // check time server is counting time ticks at correct rate
      systemTimeInSeconds = getSystemTimeTakenForNumberTimeTicks(10);
      // With registration at 2.0, ten ticks are expected to span 20 seconds, and anything from 18
      // to 22 seconds passes.
      assertTrue("At standard speed time ticks should be at time " +
                 "tick rate, expected time for 10 ticks is 20 seconds, " +
                 "actual is " + systemTimeInSeconds,
                 Math.abs(systemTimeInSeconds - 20.0) <= 2.0);

      // check remote clock for time tick rate
      consoleTimeInSeconds = getConsoleTimeChange(consoleClock, 10);
      // The console clock must still advance about 10 seconds, so 9 to 11 is accepted, whatever
      // tick rate was registered.
      assertTrue("At standard speed remote console should be in step " +
                 "with system time, system time is 10 seconds, " +
                 "remote time is " + consoleTimeInSeconds,
                 Math.abs(consoleTimeInSeconds - 10.0) <= 1.0);

      // wakeup events are only requested at clock start so
      wakeupEventsStatus =
        checkInitialWakeupEventsGenerated(FIRST_WAKEUP_EVENT_TIME, 1);
      assertTrue("Wakeup events haven't been generated", wakeupEventsStatus);
      // The interval check measures from the inherited systemTimeAtStartSim up to the current
      // wall-clock time, using an interval of 5.
      wakeupEventsStatus =
        checkWakeupEventsGenerated(WAKEUP_EVENT_TIME_INTERVAL, 1, systemTimeAtStartSim,
                                   System.currentTimeMillis());
      assertTrue("Wakeup events haven't been generated", wakeupEventsStatus);

      try {
         // This follows the same clear, call, sleep and assert pattern as the clock start, here
         // for the rate-change event.
         timeAcceleratedEventGenerated = false;
         ts.setTimeRate(SIMULATION_RATE_DOUBLE);
         Thread.sleep(1000);
      } catch (RemoteException e1) {
         fail("Failed to increase simulation speed");
      } catch (InterruptedException e) {
         fail("Failed to sleep after setting time rate");
      }

      assertTrue("Failed to generate simulation speed increase event",
                 timeAcceleratedEventGenerated);

      // check simulation speed
      systemTimeInSeconds = getSystemTimeTakenForNumberTimeTicks(10);
      // After doubling, the same 10 ticks should take about 10 seconds, and 9 to 11 is accepted.
      assertTrue("At twice simulation rate, time ticks should be double, " +
                 "expected time for 20 ticks is 20 seconds, " +
                 "actual is " + systemTimeInSeconds,
                 Math.abs(systemTimeInSeconds - 10.0) <= 1.0);

      consoleTimeInSeconds = getConsoleTimeChange(consoleClock, 10);
      // Console change over the same 10-unit window should now read about 20 seconds, within 2, so
      // 18 to 22 passes.
      assertTrue("Elapsed console time shoud be twice actual time, " +
                 "expected is 20 seconds, actual is consoleTimeInSeconds",
                 Math.abs(consoleTimeInSeconds - 20.0) <= 2.0);

      // now pause the system
      try {
         // The one-second sleep lets the pause take effect before the tick count over the next
         // period starts.
         ts.setPaused(true);
         Thread.sleep(1000);
      } catch (RemoteException e) {
         fail("Failed to pause time server");
      } catch (InterruptedException e) {
         fail("failed to sleep after pausing system");
      }

      // check no time ticks are made
      timeTicksCounted = getNumberOfTimeTicksForTimePeriod(10);
      assertEquals("Time ticks counted when system is paused should be 0, " +
                   "actual is " + timeTicksCounted, 0, timeTicksCounted);

      // check console time has not changed
      consoleTimeInSeconds = getConsoleTimeChange(consoleClock, 10);
      // While paused, console change of at most TIME_TICK_TOLERANCE, 0.1, is allowed.
      assertTrue("Console elapsed time should be 0, actual is " + consoleTimeInSeconds,
                 consoleTimeInSeconds <= TIME_TICK_TOLERANCE);

      // now restart system time
      try {
         // The server is resumed before shutdown, so the shutdown starts from a running clock
         // rather than a paused one.
         ts.setPaused(false);
         Thread.sleep(1000);
      } catch (RemoteException e) {
         fail("Failed to restart time server");
      } catch (InterruptedException e) {
         fail("Failed to sleep after restarting system");
      }

      // now stop the time server
      try {
         ts.shutdown();
         // This waits two seconds after shutdown, longer than the other steps, before requiring
         // zero ticks over the next counting period.
         Thread.sleep(2000);
      } catch (RemoteException e1) {
         fail("Failed to stop time server");
      } catch (InterruptedException e) {
         fail("Failed to sleep after stopping time server");
      }

      // check no time ticks are made
      timeTicksCounted = getNumberOfTimeTicksForTimePeriod(10);
      assertEquals("Time ticks expected when system is stopped equals 0, " +
                   "actual is " + timeTicksCounted, 0, timeTicksCounted);
   }

   /**
    * Adds nothing beyond the parent's teardown.
    */
   protected void tearDown() throws Exception {
      super.tearDown();
   }

}
