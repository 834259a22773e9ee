/*
 * Checks that a monitored event reports to its listener. Processing an event due at time 1.0
 * should set the processed and notified flags, while cancelling it before the clock reaches it
 * should set only the cancelled flag. setUpTest gives each test a fresh clock, scheduler and
 * cleared flags. The monitor inner class writes straight into this test's fields, which verify
 * then reads.
 */
package test.gsdk.events;

import gsdk.events.EventScheduler;
import gsdk.events.EventSchedulerImpl;
import gsdk.events.MonitoredEvent;
import gsdk.events.MonitoredEventListener;
import gsdk.utilities.TimeManager;

import test.gsdk.AbstractTest;

/**
 * Tests the interface to monitored events.
 */

public class MonitoredEventTest
       extends   AbstractTest {
  private TimeManager       timer;
  private EventScheduler    events;
  /**
   * Set only by TestMonitor callbacks, and reset to false before and after each test so one test's
   * calls cannot leak into the next.
   */
  private boolean           processed;
  private boolean           notified;
  private boolean           cancelled;

/**
 * An empty event used in testing monitored events.
 */

  private class TestEvent
                extends MonitoredEvent {

    public void process() {}
  }

/**
 * A monitor setup to check the monitored event works correctly.
 */

  private class TestMonitor
                  implements MonitoredEventListener {
    public void eventProcessed(MonitoredEvent e) {
      processed = true;
    }

    public void eventNotified(MonitoredEvent e) {
      notified = true;
    }

    public void eventCancelled(MonitoredEvent e) {
      cancelled = true;
    }
  }

  public void setUpTest() {
    timer     = new TimeManager();
    // The scheduler shares this timer, so events become due only when the test moves the clock
    // forward.
    events    = new EventSchedulerImpl("",timer);
    processed = false;
    notified  = false;
    cancelled = false;
  }

  public void tearDownTest() {
    timer     = null;
    events    = null;
    processed = false;
    notified  = false;
    cancelled = false;
  }

  public void tearDownTestHarness() {}

  public void testSet1() {
    TestEvent       event;

    header("Check Monitor Is Called After Processing");
    event = new TestEvent();
    event.setTime(1.0);
    event.setMonitor(new TestMonitor());
    events.schedule(event);
    // The clock is moved to the event's time before processEvents, so the event counts as due.
    timer.setCurrentSimTime(1.0,0);
    events.processEvents();
    verify(processed,"Processed method invoked in monitor");
    verify(notified,"Notified method invoked in monitor");
  }

  public void testSet2() {
    TestEvent         event;
    header("Check Monitor Cancel is Called After Cancellation");
    event = new TestEvent();
    event.setTime(1.0);
    event.setMonitor(new TestMonitor());
    events.schedule(event);
    // The cancelled flag is checked right after cancel, before any processing happens.
    events.cancel(event);
    verify(cancelled,"Cancelled method called after event cancellation");
    // Advancing the clock afterwards shows that a cancelled event is not processed even once its
    // time comes.
    timer.setCurrentSimTime(1.0,0);
    events.processEvents();
    verify(!processed,"Processed method not invoked in monitor after time due");
    verify(!notified,"Notified method not invoked in monitor after time due");
  }

  public static void main(String args[]) {
    runTest(MonitoredEventTest.class);
  }
}
