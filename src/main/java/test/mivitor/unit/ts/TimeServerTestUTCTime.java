package test.mivitor.unit.ts;

import torretec.ts.server.TSController;
import torretec.ts.server.TSDefaults;

import gsdk.utilities.TimeManager;

import java.rmi.RemoteException;

import test.mivitor.unit.ts.helper.TimeServerTestHelper;

//
// This test tests that UTC time ticks are generated at the correct time
//
public class TimeServerTestUTCTime extends TimeServerTestHelper {

   // short name for simulation speed rate value
   private static final int SIMULATION_RATE_DOUBLE = 2;

   private static final double TIME_TICK_TOLERANCE = 0.1;

   private static final double COMPONENT_CLOCK_TOLERANCE = 0.1;

   private static final int WAKEUP_EVENT_TIME_INTERVAL = 4;

   private static final int FIRST_WAKEUP_EVENT_TIME = 10;

   private TimeManager consoleClock;

   double systemTimeInSeconds;

   double consoleTimeInSeconds;

   int timeTicksCounted;

   protected void setUp() throws Exception {
      super.setUp();
      // Uses the UTC scenario resource instead of the basic one.
      prepareLaunch("ralmeno/resources/componenttests/ts/basicTestsUTC.gsdk");
      launchSimulation();
      initialiseSimulationComponentNames();
   }

   public void testTimeServerForUTCTime() {

      TSController ts = getTimeService();

      consoleClock = getConsoleClock();

      // verify that the time server is running
      try {
         assertTrue(ts.isRunning());
      } catch (RemoteException e2) {
         fail("Time service not running");
      }

      // check UTC is selected for time server mode
      assertTrue("Is UTC synchronised", TSDefaults.isUTCSynchronized());

      // register for time tick event
      registerForTimeServerEvents(ts, 1.0,
                                  FIRST_WAKEUP_EVENT_TIME,
                                  WAKEUP_EVENT_TIME_INTERVAL);

      // check time server is counting time ticks at correct rate
      systemTimeInSeconds = getSystemTimeTakenForNumberTimeTicks(10);
      // startClock is never called in this test; in UTC mode ticks are expected without it.
      assertTrue("At standard speed time ticks should be at time tick rate, " +
                 "expected time for 10 ticks is 10 seconds, actual is " + systemTimeInSeconds,
                 Math.abs(systemTimeInSeconds - 10.0) <= 1.0);

      // check remote clock for time tick rate
      consoleTimeInSeconds = getConsoleTimeChange(consoleClock, 10);
      assertTrue("At standard speed remote console should be in step " +
                 "with system time, system time is 10 secods, remote time is " + consoleTimeInSeconds,
                 Math.abs(consoleTimeInSeconds - 10.0) <= 1.0);

      // vary the time rate of the time server - this is not allowed in UTC server so no event should be received
      try {
         // In UTC mode the rate change is expected to be refused, so the flag must stay false.
         timeAcceleratedEventGenerated = false;
         ts.setTimeRate(SIMULATION_RATE_DOUBLE);
      } catch (RemoteException e1) {
         fail("Failed to increase simulation speed");
      }

      assertFalse("Generated simulation speed increase event", timeAcceleratedEventGenerated);

      // check simulation speed is at normal rate
      systemTimeInSeconds = getSystemTimeTakenForNumberTimeTicks(10);
      // This check uses a strict "<" where the others use "<=".
      assertTrue("Time ticks should be at normal rate, " +
                 "expected time for 10 ticks is 10 seconds, actual is " + systemTimeInSeconds,
                 Math.abs(systemTimeInSeconds - 10.0) < 1.0);

      // check remote console is correct time
      consoleTimeInSeconds = getConsoleTimeChange(consoleClock, 10);
      assertTrue("Elapsed console time shoud be actual time, expected is 10 seconds, " +
                 "actual is consoleTimeInSeconds", Math.abs(consoleTimeInSeconds - 10.0) <= 1.0);

      // now pause the system
      try {
         // In UTC mode pausing is expected to leave ticks running.
         ts.setPaused(true);
      } catch (RemoteException e) {
         fail("Failed to pause time server");
      }

      // check time ticks are made
      timeTicksCounted = getNumberOfTimeTicksForTimePeriod(10);
      // Exactly 10 ticks must arrive in 10 seconds even while paused.
      assertEquals("Time ticks should be 10, actual is " + timeTicksCounted, 10, timeTicksCounted);

      // check console time has changed - for now assume pause has no effect so remote console still updates
      consoleTimeInSeconds = getConsoleTimeChange(consoleClock, 10);
      assertTrue("Console elapsed time should be 10 seconds, actual is " + consoleTimeInSeconds,
                 Math.abs(consoleTimeInSeconds - 10.0) <= 1.0);

      // now restart system time
      try {
         ts.setPaused(false);
      } catch (RemoteException e) {
         fail("Failed to restart time server");
      }

      // now stop the time server
      try {
         ts.shutdown();
      } catch (RemoteException e1) {
         fail("Failed to stop time server");
      }

      // check no time ticks are made
      timeTicksCounted = getNumberOfTimeTicksForTimePeriod(10);
      // No wait follows shutdown before this count, unlike the tick-rate tests.
      assertEquals("Time ticks expected when system is stopped is 0, " +
                   "actual is " + timeTicksCounted, 0, timeTicksCounted);
   }

   protected void tearDown() throws Exception {
      super.tearDown();
   }

}
