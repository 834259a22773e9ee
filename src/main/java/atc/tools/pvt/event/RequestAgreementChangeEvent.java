/*
 * Event carrying an agreement and a status code, with CREATED, UPDATED and DELETED defined for it.
 * The constructor accepts any int without checking it.
 */
package atc.tools.pvt.event;

import torretec.airspace.entity.Agreement;

import gsdk.events.EventObject;

public class RequestAgreementChangeEvent extends EventObject
{
	public final static int CREATED = 1;
	public final static int UPDATED = 2;
	public final static int DELETED = 3;
	private Agreement _agreement;
	private int _status;
	
	public RequestAgreementChangeEvent(Agreement agreement, int status)
	{
		super();
		_agreement = agreement;
		_status = status;
	}
	
	public Agreement getAgreement()
	{
		return _agreement;
	}

	public int getStatus()
	{
		return _status;
	}

	public void process()
	{
	}
}
