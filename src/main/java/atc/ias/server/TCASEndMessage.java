package atc.ias.server;

import atc.common.entity.TCASAdvisory;

import gsdk.middleware.events.ExternalEvent;

/**
 * TCASEndMessage indicates the status of a given TCAS threat to the aircraft
 * meant to execute the advisory.
 */
public class TCASEndMessage extends ExternalEvent
{
	/**
	 * Advisory detailing vertical speed to climb or descend at maximum rate
	 */
	private TCASAdvisory advisory;

	/**
	 * Constructs a <code>TCASEndMessage</code> containing the 
	 * specified advisory issued by an agent.
	 * 
	 * @param advisory - advisory detailing vertical speed to climb or descend at maximum rate
	 * @param timeNow - current simulation time
	 */
	public TCASEndMessage(TCASAdvisory advisory, double timeNow)
	{
		super(timeNow);
		this.advisory = advisory;
	}

	public TCASAdvisory getAdvisory()
	{
		return this.advisory;
	}
	
	/**
	 * The callsign comes from the advisory. The constructor accepts null, so a null advisory only
	 * fails when this is called.
	 */
	public String getCallsign() 
	{
		return advisory.getCallsign();
	}
}
