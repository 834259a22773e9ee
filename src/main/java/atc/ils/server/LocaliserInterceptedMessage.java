/*
 * Remote message carrying the callsign and runway reference of a localiser interception; the
 * client receiver reads its public fields directly.
 */
package atc.ils.server;

import gsdk.entity.Reference;
import gsdk.middleware.events.ExternalEvent;

public class LocaliserInterceptedMessage extends ExternalEvent
{
	public String callsign;
	public Reference runway;
	
	public LocaliserInterceptedMessage( 
			double time,
			String callsign,
			Reference runway)
	{
		super( time );
		this.callsign = callsign;
		this.runway = runway;
	}
}
