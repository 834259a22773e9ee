/*
 * Tests registering and unregistering listeners on a SubscribeableImpl subclass. Its reset
 * notifies subscribers of TOPIC, with an entity from the context's "TEST" entity manager as the
 * source. Two listeners record the topic they receive in separate fields. testSet1 registers one
 * listener and then both, then unregisters each in turn, calling reset after each step. The fields
 * are cleared before each reset, so a stale value cannot satisfy a check.
 */
package test.gsdk.events;

import gsdk.entity.Entity;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscribeableImpl;
import gsdk.events.SubscriptionID;

import test.gsdk.AbstractTest;

/**
 * Tests the Subscribeable interface.
 */

public class SubscribeableInterfaceTest
       extends   AbstractTest {

  /**
   * The checks compare with ==, so they pass only if listeners receive this same String instance.
   */
  private static String TOPIC = "PAELEANTOLOGY";
  private TestSubscribeable testSubscribeable;
  private EntityManager     manager;
  private Entity            entity;
  private String            notifiedTopic;
  private String            notifiedTopic2;

/**
 * A subscribeable that notifies its subscribers when reset.
 */

  private class TestSubscribeable
                   extends   SubscribeableImpl {

    public TestSubscribeable() {
      super(TestEvent.class);
    }

    /**
     * Each call is one round of notifications for TOPIC, and the tests trigger one after every
     * change to the subscriptions.
     */
    public void reset() {
      notifySubscribers(entity,TOPIC);
    }
  }

/**
 * A listener waiting to hear from the susbcribeable.
 */

  private class TestListener
                   implements   EventListener {

    public void notify(EventObject e) {
      notifiedTopic = e.getTopic();
    }
  }

/**
 * A listener waiting to hear from the susbcribeable.
 */

  private class TestListener2
                   implements   EventListener {

    public void notify(EventObject e) {
      notifiedTopic2 = e.getTopic();
    }
  }

  public void setUpTest() {
    testSubscribeable = new TestSubscribeable();

	  // The entity created here is the source object passed with every notification.
	  manager = getContext().database.getEntityManager("TEST");
    entity = manager.createEntity("MyEntity");

  }

  public void tearDownTest() {

  }

  public void tearDownTestHarness() {

  }

  public void testSet1() {
    TestListener            listener;
    TestListener2           listener2;
    SubscriptionID          subscription;
    SubscriptionID          subscription2;

    header("Check Subscriber Notification Mechanism: Register and Unregister");
    listener = new TestListener();
    listener2 = new TestListener2();
    subscription = testSubscribeable.registerForEvent(TOPIC,listener);
    // Cleared first so that a non-null value after reset proves the listener was called this
    // round.
    notifiedTopic = null;
    testSubscribeable.reset();
    verify(notifiedTopic == TOPIC,"Notify subscribed listener through subscribeable.");
    subscription2 = testSubscribeable.registerForEvent(TOPIC,listener2);
    notifiedTopic = null;
    notifiedTopic2  = null;
    testSubscribeable.reset();
    verify(notifiedTopic == TOPIC && notifiedTopic2 == TOPIC,"Notify second subscribed listener through subscribeable.");
    notifiedTopic = null;
    notifiedTopic2  = null;
    // Unregistering uses the SubscriptionID returned at registration; the second listener must
    // keep receiving.
    testSubscribeable.unregisterForEvent(subscription);
    testSubscribeable.reset();
    verify(notifiedTopic == null && notifiedTopic2 == TOPIC,"Unregistered listener provides no response through subscribeable.");
    notifiedTopic = null;
    notifiedTopic2  = null;
    testSubscribeable.unregisterForEvent(subscription2);
    testSubscribeable.reset();
    verify(notifiedTopic == null && notifiedTopic2 == null,"Unregistered both listeners no response through subscribeable.");
  }

  public void testSet2() {

  }

  public static void main(String args[]) {
    runTest(SubscribeableInterfaceTest.class);
  }
}
