/*
 * Holds only the flight and issuing unit from Order, so it adds no description fields and leaves
 * the clearance alone; its text is the callsign, or "None" without a flight.
 */
package atc.common.orders;

import atc.common.entity.FlightIdentity;

import torretec.airspace.entity.Unit;

/**
 * <P>Represents an instruction to intercept the localiser.</P>
 *
 */
public class InterceptLocaliserOrder extends Order
{
	public final static String INTERCEPT_LOCALISER_ORDER_TYPE = "InterceptLocaliser";

	public InterceptLocaliserOrder()
	{
	}

	public InterceptLocaliserOrder(FlightIdentity flight,
					Unit source)
	{
		super(flight, source);
	}

	public String getOrderText()
	{
		return (getFlight() != null ? getFlight().getCallsign() : "None");
	}

	public String getOrderType()
	{
		return INTERCEPT_LOCALISER_ORDER_TYPE;
	}
}
