package test.gsdk.events;

import gsdk.entity.EntityEvent;

/**
 * Basic event class example.
 * <p>
 */
public class TestEvent 
       extends EntityEvent {
  
  /**
   * Basic constructor.
   */
  public TestEvent() {
    // process is empty, so scheduling this event has no effects of its own.
    super();
   
  }
  
  /**
   * Basic process method.
   */
  public void process() {
  }
}
