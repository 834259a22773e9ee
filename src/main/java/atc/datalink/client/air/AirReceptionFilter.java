/*
 * Accepts an event only when it is a DatalinkMessage whose initiating node has a frequency
 * matching the pwp frequencies given to the constructor; anything else is rejected.
 */
package atc.datalink.client.air;

import atc.datalink.client.DatalinkClientFilter;
import atc.datalink.messages.DatalinkMessage;

import gsdk.events.EventObject;

public class AirReceptionFilter extends DatalinkClientFilter
{

	public AirReceptionFilter(double[] pwpFrequencies)
	{
		super(1, pwpFrequencies);
	}

	public boolean matches(EventObject e)
	{
		if (!(e instanceof DatalinkMessage))
		{
			return false;
		}
		
		DatalinkMessage dm = (DatalinkMessage) e;

		return this.hasFrequencyMatch(dm.initiatorDatalinkNode.frequencies);
	}
	

}
