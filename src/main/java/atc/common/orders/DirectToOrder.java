/*
 * Direct-to order that holds its target as a FlightPoint, either built from a Fix or given
 * ready-made. The target crosses the description boundary as a FlightPointDescription. updateState
 * rebuilds the point using the adapter's controller, and updateClearance writes it as the
 * direct-to of the GROUND-tagged flight plan's clearance.
 */
package atc.common.orders;

import atc.common.entity.FlightIdentity;
import atc.common.orders.desc.DirectToOrderDescription;
import atc.common.orders.desc.OrderDescription;
import atc.common.utilities.FlightPoint;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Unit;

public class DirectToOrder
	extends Order
{
	// Class constants
	
	public static final    String DIRECT_ORDER_TYPE = "DirectTo";

	// Instance variables
	
	private FlightPoint    flightPoint;
	
	
	public DirectToOrder()
	{
	}
	
	public DirectToOrder(FlightIdentity flight, Unit source, Fix fix)
	{
		super(flight, source);
		flightPoint = new FlightPoint(fix);
	}
	
	public DirectToOrder(FlightIdentity flight, Unit source, FlightPoint flightPoint)
	{
		super(flight, source);
		this.flightPoint = flightPoint;
	}
	
	public void setTargetFlightPoint(FlightPoint flightPoint)
	{
		this.flightPoint = flightPoint;
	}
	
	public FlightPoint getTargetFlightPoint()
	{
		return flightPoint;
	}
	
	public void writeDescription(OrderDescription AOD)
	{
		super.writeDescription(AOD);
		if (AOD instanceof DirectToOrderDescription)
		{
			DirectToOrderDescription DTOD = (DirectToOrderDescription)AOD;
			// A null point is carried as a null description, so the round trip keeps the no-point
			// state instead of failing.
			DTOD.flightPointDescription = (flightPoint != null ? flightPoint.getDescription() : null);
		}
	}
	
	public void updateState(OrderDescription AOD, OrderAdapter adapter)
	{
		super.updateState(AOD, adapter);
		if (AOD instanceof DirectToOrderDescription)
		{
			DirectToOrderDescription DTOD = (DirectToOrderDescription)AOD;
			// Rebuilding calls adapter.getController(), so a non-null adapter is needed whenever
			// the description holds a point.
			flightPoint = (DTOD.flightPointDescription != null ? new FlightPoint(DTOD.flightPointDescription, adapter.getController()) : null);
		}
	}
	
	/**
	 * Update the Clearance with the Order information
	 *
	 * @return true if anything is updated, false otherwise.
	 */
	public boolean updateClearance()
	{
		// This uses the same cast and GROUND-plan lookup as CFLOrder. A null flightPoint is passed
		// to setDirectTo as-is, and the method reports true on every call.
		Flight fmflight = (Flight) getFlight();
		fmflight.getSystemFlightPlan(FlightIdentity.GROUND_TAG).getClearance().setDirectTo(flightPoint);
		return true;
	}
	
	public String getOrderText()
	{
		// A null target reads "No Point Set", and toString shows that same text after "to fix".
		return (flightPoint != null ? flightPoint.getName() : "No Point Set");
	}
	
	public String getOrderType()
	{
		return DIRECT_ORDER_TYPE;
	}
	
	
	public String toString()
	{
		return super.toString()+" to fix "+getOrderText();
	}
}
