/*
 * A prepared clearance to resume the planned route at a fix. It mirrors PreparedDirectClearance,
 * sharing its DirectToOrder and description handling, but its text comes from
 * getResumeClearanceText.
 */
package atc.common.clearances;

import atc.common.clearances.desc.PreparedClearanceDescription;
import atc.common.clearances.desc.PreparedResumePlanClearanceDescription;
import atc.common.orders.DirectToOrder;
import atc.common.orders.Order;
import atc.common.utilities.FlightPoint;
import atc.fpm.entity.MonitoredFlight;

public class PreparedResumePlanClearance extends PreparedClearance
{
	private FlightPoint flightPoint;
	
	/**
	 * Leaves the fix null; updateState must supply it before text or an order is requested.
	 */
	public PreparedResumePlanClearance()
	{
		super();
		flightPoint = null;
	}
	public PreparedResumePlanClearance (MonitoredFlight flight, double time, FlightPoint flightPoint)
	{
		super (flight, time);
		
		this.flightPoint = flightPoint;
	}
	
	public String getClearanceText()
	{
		return pacMessages.getResumeClearanceText (flightPoint.getName());
	}
	
	public Order createOrder()
	{
		// The order sends the flight direct to the resume fix, the same order type a direct
		// clearance produces.
		return new DirectToOrder (getFlight(), null, flightPoint);
	}	
	public FlightPoint getResumePoint()
	{
		return flightPoint;	
	}	
	
	public void writeDescription (PreparedClearanceDescription PCD)
	{
		super.writeDescription (PCD);
		
		if (PCD instanceof PreparedResumePlanClearanceDescription)
		{
			PreparedResumePlanClearanceDescription PRCD = (PreparedResumePlanClearanceDescription)PCD;
			PRCD.flightPointDescription = flightPoint.getDescription();
		}
	}
	public void updateState (PreparedClearanceDescription PCD, PreparedClearanceAdapter adapter)
	{
		super.updateState (PCD, adapter);

		if (PCD instanceof PreparedResumePlanClearanceDescription)
		{
			PreparedResumePlanClearanceDescription PRCD = (PreparedResumePlanClearanceDescription)PCD;

			// The fix is rebuilt from its description with the adapter's controller; other
			// description types leave it unchanged.
			flightPoint = new FlightPoint (PRCD.flightPointDescription, adapter.getController());
		}
	}	
}
