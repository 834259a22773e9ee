/*
 * Callback for a dialogue timeout that also gives the timeout and standby delays.
 */
package atc.datalink.client;

import atc.datalink.client.events.DatalinkEvent;

public interface MessageTimeoutListener
{ 
  public void timeout(DatalinkEvent datalinkEvent);

  
  public double getTimeOutDelay();

  
  public double getStandbyDelay();
}
