/*
 * Local scheduler event naming a flight and the runway whose localiser it intercepted. It carries
 * data only, and process() does nothing.
 */
package atc.ils.events;

import gsdk.events.EventObject;

public class LocaliserInterceptedEvent 
	extends EventObject
{
	private String callsign;
	private String runwayName;
	
	public LocaliserInterceptedEvent(double time, String callsign, String runwayName) 
	{
		super(time);
		this.callsign = callsign;
		this.runwayName = runwayName;
	}
	
	public String getCallsign()
	{
		return this.callsign;
	}

	
	public void process() 
	{
		
	}

	public String getRunwayName()
	{
		return runwayName;
	}

}
