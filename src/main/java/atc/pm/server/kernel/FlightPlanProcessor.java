package atc.pm.server.kernel;

import torretec.ifpl.entity.FlightPlan;
import torretec.ifpl.events.FlightPlanEvent;

import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerKernel;
import gsdk.middleware.server.ComponentEventProcessor;
import gsdk.utilities.Reporter;

/**
 * On flight plan events, hands the event's flight plan to the kernel for activation.
 */
public class FlightPlanProcessor implements ComponentEventProcessor {

	protected PMKernel kernel;

	/**
	 * Creates the FlightPlanProcessor
	 */
	public FlightPlanProcessor() { }

	/**
	 * Required interface to ComponentEventProcessor...
	 * - i.e. we keep a pointer to the component controller (in this case a PMKernel) that 
	 *   instantiated us, within which all of our associated information is stored...
	 */
	public void initialise( ComponentControllerKernel kernel ) 
	{
		// The cast requires the owning kernel to be a PMKernel.
		this.kernel = (PMKernel) kernel;
	}

	/**
	 * Required interface for EventNotifier (i.e. ComponentControllerKernel) registration...
	 * - i.e. this function is how we are notified that an event we want occurred
	 * - all notifications for all our subscribed events come through this function
	 * 
	 * @param e - EventObject (the event we expect to handle notification of)
	 */
	public void notify( EventObject e )
	{

		FlightPlanEvent FPE = (FlightPlanEvent) e;
		
		FlightPlan flightPlan = FPE.getFlightPlan();
		
		// Events carrying no flight plan are logged and ignored, and the kernel is not called.
		if (flightPlan == null)
		{
			Reporter.Error("Null flight plan");
			return;
		}

		kernel.activateFlightplan(flightPlan);
	}
}
