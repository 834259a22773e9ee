/*
 * Carries one Agreement together with an int status that callers compare against CREATED, UPDATED
 * or DELETED; the constructor stores whatever int it is given without checking it.
 */
package torretec.airspace.events;

import torretec.airspace.entity.Agreement;

import gsdk.events.EventObject;

public class AgreementChangeEvent extends EventObject {

	public static final int CREATED = 1;
	public static final int UPDATED = 2;
	public static final int DELETED = 3;	
	
	private Agreement agreement;
	private int status;
	
	public AgreementChangeEvent(Agreement agreement,int status) {
		this.agreement = agreement;
		this.status = status;
	}
	
	public Agreement getAgreement() {
		return (agreement);
	}
	
	public int getStatus() {
		return (status);
	}
	
	public void process() {
		
	}
}
