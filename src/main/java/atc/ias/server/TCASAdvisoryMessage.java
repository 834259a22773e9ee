package atc.ias.server;

import atc.common.entity.TCASAdvisory;

import gsdk.middleware.events.ExternalEvent;

/**
 * External event carrying a TCAS advisory, stamped with the simulation time at which it was
 * issued.
 */
public class TCASAdvisoryMessage
	extends ExternalEvent
{
	/**
	 * Advisory detailing vertical speed to climb or descend at maximum rate
	 */
	private TCASAdvisory advisory;

	/**
	 * Constructs a <code>TCASAdvisoryMessage</code> containing the specified advisory issued by an
	 * agent.
	 * 
	 * @param advisory
	 *            advisory detailing vertical speed to climb or descend at maximum rate
	 * 
	 * @param timeNow -
	 *            current simulation time
	 */
	public TCASAdvisoryMessage(TCASAdvisory advisory, double timeNow)
	{
		super(timeNow);
		this.advisory = advisory;
	}

	public TCASAdvisory getAdvisory()
	{
		return this.advisory;
	}

	/**
	 * Reads through the stored advisory, so a null advisory fails here, not at construction.
	 */
	public String getCallsign() 
	{
		return advisory.getCallsign();
	}
}
