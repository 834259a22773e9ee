/*
 * Bundles a VAW request, an ELW request and a callsign, set once in the constructor and returned
 * as given by the getters.
 */
package mivitor.eatmp.vaw;

import mivitor.eatmp.extendedlabel.ELWRequestEvent;

import gsdk.aws.panel.AwsScreenManagerEvent;

/** This event contains information about a VAW and ELW request.
 *
 */
public class VAWandELWRequestEvent extends AwsScreenManagerEvent
{
	private VAWRequestEvent vawRequest;
	private ELWRequestEvent elwRequest;
	private String callsign;
	

	public VAWandELWRequestEvent(VAWRequestEvent vawRequest, ELWRequestEvent elwRequest, String callsign)
	{
		this.vawRequest = vawRequest;
		this.elwRequest = elwRequest;
		this.callsign = callsign;
	}

	@Override
	public void process()
	{
	}

	public ELWRequestEvent getELWRequest()
	{
		return elwRequest;
	}

	public String getCallsign()
	{
		return callsign;
	}
	
	public VAWRequestEvent getVAWRequest()
	{
		return vawRequest;
	}

}
