package atc.fpm.server.dap;

import atc.fpm.events.dap.PilotConformanceAlertEvent;

import gsdk.middleware.events.ExternalEvent;

/**
 * <p>	ExternalEvent for sending non conformance alerts to the
 * 		Java clients of FPM.</p>
 * 
 */
public class PilotConformanceAlertMessage extends ExternalEvent
{
	///////////////////////////
	//		ATTRIBUTES		 //
	///////////////////////////

	public final PilotConformanceAlertEvent pilotConformanceAlertEvent;

	///////////////////////////
	//		  INIT			 //
	///////////////////////////

	public PilotConformanceAlertMessage(PilotConformanceAlertEvent pConformanceEvent, double time)
	{
		// Wraps the alert event for sending to Java clients. The time is passed unchanged to
		// ExternalEvent.
		super(time);
		pilotConformanceAlertEvent = pConformanceEvent;
	}
}
