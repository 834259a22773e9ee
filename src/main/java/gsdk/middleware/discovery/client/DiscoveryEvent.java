package gsdk.middleware.discovery.client;

import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.events.ExternalEvent;

/*
 * Description:
 * Java bean type object that wraps event data 
 * 
 * Topic is used to specify event type
 * 
 */ 
public class DiscoveryEvent extends ExternalEvent
{
  public static final String REGISTRATION = "REGISTER";
  /**
   * Subscribers match on the topic value "DEREGISTER". The constant name is used as spelled
   * throughout.
   */
  public static final String DEREGISRATION = "DEREGISTER";
  
  private final ComponentDescription componentDescription;
  
  /**
   * discoveryType becomes the event topic, so subscribers registered for REGISTRATION or
   * DEREGISRATION receive only their kind.
   */
  public DiscoveryEvent(ComponentDescription cd, String discoveryType)
  {
    super(0.0);
    componentDescription = cd;
    setTopic(discoveryType);
  }
  
  public ComponentDescription getComponentDescription()
  { 
    return componentDescription;
  }
}
