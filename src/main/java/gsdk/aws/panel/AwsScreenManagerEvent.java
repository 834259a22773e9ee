package gsdk.aws.panel;

import gsdk.events.EventObject;

/**
 * class AwsScreenManagerEvent
 * This is a class that is used to send messages to the Aws screen manager.
 * It is based on a normal gsdk event with a topic to identify it.
 */
public abstract class AwsScreenManagerEvent
  extends EventObject
  {

    /**
     * Constructor that calls the super class
     */
  public AwsScreenManagerEvent()
    {
    super();
    }

    /**
     * Constructor that calls the super class with a time
     */
  public AwsScreenManagerEvent(double time)
    {
    // The time is passed straight to EventObject; this class adds no state, so any message data
    // belongs to subclasses.
    super(time);
    }

    /**
     * Constructor that calls the super class with a time and a topic
     */
  public AwsScreenManagerEvent(double time, String topic)
    {
    super(time, topic);
    }

  } // class AwsScreenManagerEvent
