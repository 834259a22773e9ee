/*
 * Holds only the flight and issuing unit from Order; its text is the flight's callsign, or "None"
 * when no flight is set, and it never updates the clearance.
 */
package atc.common.orders;

import atc.common.entity.FlightIdentity;

import torretec.airspace.entity.Unit;

/**
 * <P>Represents an instruction to remove a flight from the simulation.</P>
 *
 *
 */
public class KillFlightOrder extends Order
{
	public final static String KILL_FLIGHT_ORDER_TYPE = "KillFlight";

	public KillFlightOrder()
	{
	}

	public KillFlightOrder(FlightIdentity flight,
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
		return KILL_FLIGHT_ORDER_TYPE;
	}
}
