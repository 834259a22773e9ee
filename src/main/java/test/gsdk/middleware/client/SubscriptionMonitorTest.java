package test.gsdk.middleware.client;

import gsdk.events.EventObject;
import gsdk.middleware.client.SubscriptionMonitor;

import test.gsdk.AbstractTest;

/**
 * Tests adding, matching and removing universal and filtered event subscriptions in
 * SubscriptionMonitor.
 */
public class SubscriptionMonitorTest extends AbstractTest
{ 
  // ***************************************************************************
  // * Members
  // ***************************************************************************

  private SubscriptionMonitor monitor; //!< class under test

  // ***************************************************************************
  // * Common methods
  // ***************************************************************************

  public void setUpTest()
  { 
    // A fresh monitor for each test, so subscriptions from one test cannot affect another.
    monitor = new SubscriptionMonitor();
  }

  public void tearDownTest()
  { 
    monitor = null;
  }

  public void tearDownTestHarness()
  { 
    monitor = null;
  }

  // ***************************************************************************
  // * Tests
  // ***************************************************************************

  public void testSet1()
  {
    header("Test simple addition of subscription");

    // define event to use as a subscription
    String event = EventObject.class.getName(); 
    // DUMMY is never added, so it must never match.
    String dummy = "DUMMY"; 

    // confirm there are no existing subscriptions
    verify(!monitor.isSubscribed(event), "Test for subscribed event " + event + " in empty list"); 

    // add the subscription
    monitor.addSubscription(event);

    // confirm the event is subscribed
    verify(monitor.isSubscribed(event), "Test for EventObject subscription"); 
    verify(!monitor.isSubscribed(dummy), "Test for none existent subscription to " + dummy); 

    // Each test clears the monitor itself as its last step.
    tearDownTest();
  }

  public void testSet2()
  {
    header("Test use of null (UNIVERSAL) subscription filter");

    // define event to use as a subscription
    String event = EventObject.class.getName(); 

    // confirm it is NOT subscribed
    verify(!monitor.isSubscribed(event), "Test for subscribed event " + event + " in empty list"); 

    // add the subscription with null filter string
    monitor.addSubscription(event, null);

    // confirm the event is subscribed with the UNIVERSAL filter 
    String key = "UNIVERSAL";
    // A null filter is expected to be stored as the universal subscription. It must then match
    // "UNIVERSAL", "ANY" and a null key alike.
    verify(monitor.isSubscribed(event, key), "Test for EventObject subscription with UNIVERSAL key"); 

    // confirm the same using the ANY filter string
    key = "ANY";
    verify(monitor.isSubscribed(event, key), "Test for EventObject subscription with " + key + " key"); 

    // confirm the same using NULL instead for the filter string
    key = null;
    verify(monitor.isSubscribed(event, key), "Test for EventObject subscription with " + key + " key"); 

    tearDownTest();
  }

  public void testSet3()
  {
    header("Test addition of multiple subscription filters");

    // define event to use as a subscription
    String event = EventObject.class.getName(); 

    // confirm there are no existing subscriptions
    verify(!monitor.isSubscribed(event), "Test for subscribed event " + event + " in empty list"); 

    // add the filter subscriptions
    String key[] = { "K0", "K1", "K2", "K3", "K4" };
    // Five distinct filters on the same event. Each must be matched on its own.
    for(int k=0; k<key.length; k++)
      monitor.addSubscription(event, key[k]);

    // confirm each key is subscribed
    for(int k=0; k<key.length; k++)
      verify(monitor.isSubscribed(event, key[k]), 
        "Test for EventObject subscription with key " + key[k]); 

    // a key never added - should fail
    String dummy = "DUMMY";
    // An unknown filter must not match, even while other filters exist for the event.
    verify(!monitor.isSubscribed(event, dummy), 
      "Test for EventObject subscription with key " + dummy); 

    tearDownTest();
  }

  public void testSet4()
  {
    header("Test removal of subscription filters");

    // define event to use as a subscription
    String event = EventObject.class.getName(); 

    // confirm there are no existing subscriptions
    verify(!monitor.isSubscribed(event), "Test for subscribed event " + event + " in empty list"); 

    // add some filter subscriptions
    String key[] = { "K0", "K1", "K2", "K3", "K4" };
    for(int k=0; k<key.length; k++)
      monitor.addSubscription(event, key[k]);

    // remove one of the filter subscriptions
    monitor.removeSubscription(event, key[2]);
    // Removing one filter must leave the other filters for the same event in place.
    verify(!monitor.isSubscribed(event, key[2]), 
      "Test for EventObject subscription with removed key " + key[2]); 

    // but one of the filter subscriptions should still exist
    verify(monitor.isSubscribed(event, key[1]), 
      "Test for EventObject subscription with existing key " + key[1]); 

    // confirm there is no unfiltered subscription
    verify(!monitor.isSubscribed(event), "Test for EventObject subscription with universal key"); 

    // remove the universal subscription
    monitor.removeSubscription(event);
    // isSubscribed(event) without a filter is true only for a universal subscription, and filtered
    // ones do not count. Removing a universal subscription that was never added must not remove
    // the filters.
    verify(!monitor.isSubscribed(event), "Test for EventObject subscription after removing universal key"); 

    // confirm filtered subscription still exists
    verify(monitor.isSubscribed(event, key[1]), 
      "Test for EventObject subscription with existing key " + key[1]); 

    tearDownTest();
  }

  public void testSet5()
  {
    header("Test add and remove of universal subscription to event");

    // define event to use as a subscription
    String event = EventObject.class.getName(); 

    // add a universal subscription
    monitor.addSubscription(event);
    // An add followed by a remove must leave the event unsubscribed.
    verify(monitor.isSubscribed(event), "Test whether event subscribed after add"); 

    // remove the subscription
    monitor.removeSubscription(event);
    verify(!monitor.isSubscribed(event), "Test whether event still subscribed"); 

    tearDownTest();
  }
  
  // ***************************************************************************
  // * Main to run the tests
  // ***************************************************************************

  public static void main(String[] args)
  {
    runTest(SubscriptionMonitorTest.class);
  } 
}
