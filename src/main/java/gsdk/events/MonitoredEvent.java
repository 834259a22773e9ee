package gsdk.events;

/**
 * This class provides an abstract base for a class for events with associated monitoring
 * to capture whether the event has been processed, notified to subscribers or cancelled.
 */
public abstract class MonitoredEvent extends EventObject {

	private MonitoredEventListener monitor;

	/**
	 * Leaves time at NULL_TIME and no monitor; a null monitor makes every callback a no-op.
	 */
	public MonitoredEvent ()
	{
		// Default constructor for inheriting classes that do not have anything underneath this in the constructors.
	}
	
	public MonitoredEvent (MonitoredEventListener monitor)
	{
		setMonitor (monitor);
	}

	
	public MonitoredEvent (double time, MonitoredEventListener monitor)
	{
		super(time);
		setMonitor (monitor);
		
	}
    
	public MonitoredEvent (double time, String topic, MonitoredEventListener monitor)
	{
		super(time, topic);
		setMonitor (monitor);
  }
	
	public void process ()
	{
		// dummy implementation here so its easy to use in subclasses
	}
	
	public void setMonitor (MonitoredEventListener monitor)
	{
		this.monitor = monitor;
	}
	
	/**
	 * Package-private so only code in this package, such as EventSchedulerImpl, fires the
	 * callbacks.
	 */
	void notifyProcessed ()
	{
		if (monitor != null)
			monitor.eventProcessed (this);
	}
	
	void notifyNotified ()
	{
		if (monitor != null)
			monitor.eventNotified (this);
	}
	
	void notifyCancelled ()
	{
		if (monitor != null)
			monitor.eventCancelled (this);
	}


}
