/*
 * A prepared clearance sending the flight direct to a fix. Its text comes from pacMessages using
 * the fix name, and createOrder turns it into a DirectToOrder. writeDescription and updateState
 * copy the fix to and from a description so the clearance can be rebuilt elsewhere.
 */
package atc.common.clearances;

import atc.common.clearances.desc.PreparedClearanceDescription;
import atc.common.clearances.desc.PreparedDirectClearanceDescription;
import atc.common.orders.DirectToOrder;
import atc.common.orders.Order;
import atc.common.utilities.FlightPoint;
import atc.fpm.entity.MonitoredFlight;

public class PreparedDirectClearance extends PreparedClearance
{
	private FlightPoint flightPoint;
	
	/**
	 * Leaves the fix null, so updateState must run before getClearanceText or createOrder.
	 */
	public PreparedDirectClearance()
	{
		super();
		flightPoint = null;
	}
	public PreparedDirectClearance (MonitoredFlight flight, double time, FlightPoint flightPoint)
	{
		super (flight, time);
		this.flightPoint = flightPoint;
	}
	
	public String getClearanceText()
	{
		return pacMessages.getDirectClearanceText (flightPoint.getName());
	}
	
	public Order createOrder()
	{
		return new DirectToOrder (getFlight(), null, flightPoint);
	}
	public FlightPoint getDirectToPoint()
	{
		return flightPoint;
	}
	
	public void writeDescription (PreparedClearanceDescription PCD)
	{
		super.writeDescription (PCD);
		
		if (PCD instanceof PreparedDirectClearanceDescription)
		{
			PreparedDirectClearanceDescription PDCD = (PreparedDirectClearanceDescription)PCD;
			PDCD.flightPointDescription = flightPoint.getDescription();
		}
	}
	public void updateState (PreparedClearanceDescription PCD, PreparedClearanceAdapter adapter)
	{
		super.updateState (PCD, adapter);

		if (PCD instanceof PreparedDirectClearanceDescription)
		{
			PreparedDirectClearanceDescription PDCD = (PreparedDirectClearanceDescription)PCD;

			// The fix is rebuilt from its description with the adapter's controller; a description
			// of another subclass leaves the fix unchanged.
			flightPoint = new FlightPoint (PDCD.flightPointDescription, adapter.getController());
		}
	}
}
