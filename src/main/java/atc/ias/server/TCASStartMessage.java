package atc.ias.server;

import atc.common.entity.TCASAdvisory;

import gsdk.middleware.events.ExternalEvent;

/**
 * TCASStartMessage indicates the TCAS advisory to climb or descend
 */
public class TCASStartMessage extends ExternalEvent
{
	/**
	 * Advisory detailing vertical speed to climb or descend at maximum rate
	 */
	private TCASAdvisory advisory;

	/**
	 * Constructs a <code>TCASStartMessage</code> containing the 
	 * specified advisory issued by an agent.
	 * 
	 * @param advisory - advisory detailing vertical speed to climb or descend at maximum rate
	 * @param timeNow - current simulation time
	 */
	public TCASStartMessage(TCASAdvisory advisory, double timeNow)
	{
		super(timeNow);
		this.advisory = advisory;
	}
	
	/**
	 * Reads through the stored advisory; a null advisory passes the constructor but makes this
	 * getter throw.
	 */
	public String getCallsign() 
	{
		return advisory.getCallsign();
	}

	public TCASAdvisory getAdvisory()
	{
		return this.advisory;
	}
}
