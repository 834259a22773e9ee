/*
 * Runs timeouts for datalink dialogues on a shared event scheduler. setTimeout creates an event
 * due at the flight's current time plus the listener's timeout delay and keeps it pending.
 * setStandby moves the deadline by the standby delay, and unsetTimeout cancels it. Both look
 * events up by dialogue serial number, so they only act after setTimeout.
 */
package atc.datalink.client;

import atc.datalink.client.events.DatalinkEvent;

import gsdk.events.EventObject;
import gsdk.events.EventScheduler;

import java.util.ArrayList;

public class MessageTimeoutHandler
{

  private final EventScheduler scheduler;
  /**
   * Holds events not yet fired or unset, in creation order; for a repeated serial number, lookups
   * find the earliest.
   */
  private ArrayList pendingEvents = new ArrayList();
  
  private class TimeOutEvent extends EventObject
  {
    private final MessageTimeoutListener timeoutListener;
    private final DatalinkEvent dlEvent;
  
    
    public TimeOutEvent(DatalinkEvent dlEvent, MessageTimeoutListener timeoutListener)
    {
      super();      
      this.dlEvent = dlEvent;
      this.timeoutListener = timeoutListener;
      // The deadline comes from the flight clock: time 100 with a delay of 30 fires at 130. The
      // event schedules itself as soon as it is built.
      setTime( dlEvent.flight.getTime() + timeoutListener.getTimeOutDelay() );
      scheduler.schedule(this);    
    }
  
  
    public void standby()
    {
      if(!this.hasFired())
        scheduler.cancel(this);// cancel
      // Standby counts from the current flight time, not from the old deadline.
      setTime( dlEvent.flight.getTime() + timeoutListener.getStandbyDelay() );
      scheduler.schedule(this);      
    }
    
  
    public void process()
    { 
      // mark the dialogue as timed out
      dlEvent.setDialogue(6);
      timeoutListener.timeout(dlEvent);
      // Dropped once fired, so later standby or unset calls for this dialogue find nothing and do
      // nothing.
      pendingEvents.remove(this);
    }
  }
  
  
  public MessageTimeoutHandler(EventScheduler scheduler)
  {
    this.scheduler = scheduler;
  }
  
  
  public void setTimeout(DatalinkEvent dlEvent, MessageTimeoutListener timeoutListener)
  {    
    TimeOutEvent te = new TimeOutEvent(dlEvent, timeoutListener);
    pendingEvents.add(te);  
  }
  
  
  
  public void setStandby(DatalinkEvent dlEvent)
  {    
    TimeOutEvent te = getTimeoutEvent(dlEvent.dialogueSerialNumber);
    if(te != null)
    {
      te.standby();
    }
  }

  
  public void unsetTimeout(DatalinkEvent dlEvent)
  {
    TimeOutEvent te = getTimeoutEvent(dlEvent.dialogueSerialNumber);
    if(te != null)
    {
      if(!te.hasFired())
        scheduler.cancel(te);// cancel
      pendingEvents.remove(te);
    }
  }
  

  
  private TimeOutEvent getTimeoutEvent(int serialNumber)
  {
    for(int i=0; i<pendingEvents.size(); i++)
    {
      TimeOutEvent te = (TimeOutEvent)pendingEvents.get(i);
      if(serialNumber == te.dlEvent.dialogueSerialNumber)
      {
        return te;
      }
    }
    return null;
  }
  
  
}
