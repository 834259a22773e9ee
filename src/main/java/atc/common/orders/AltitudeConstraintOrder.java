/*
 * Order that constrains a flight to a level at a given fix. The constructor records the fix as the
 * order's application point. The level then moves through the description round trip:
 * writeDescription copies it out and updateState copies it back, each after the base Order has
 * handled the common fields.
 */
package atc.common.orders;

import atc.common.entity.FlightIdentity;
import atc.common.orders.desc.AltitudeConstraintOrderDescription;
import atc.common.orders.desc.OrderDescription;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Unit;

public class AltitudeConstraintOrder
	extends Order
{
	// Class constants

	public static final    String ORDER_TYPE = "ALTITUDE_CONSTRAINT";

	// Instance variables

	private int    flightLevel;


	/**
	 * Create a new empty AltitudeConstraintOrder
	 */
	public AltitudeConstraintOrder()
	{
	}


	public AltitudeConstraintOrder(FlightIdentity flight, Unit source, Fix fix, int flightLevel)
	{
		super(flight, source);
		this.flightLevel = flightLevel;
		setApplicationCOP(fix);
	}


	public int getFlightLevel()
	{
		return flightLevel;
	}


	public void setFlightLevel(int flightLevel)
	{
		this.flightLevel = flightLevel;
	}


	public void updateState(OrderDescription OD, OrderAdapter adapter)
	{
		super.updateState(OD, adapter);
		// Only a matching description subtype carries the level. Any other description leaves
		// flightLevel unchanged after the base update.
		if (OD instanceof AltitudeConstraintOrderDescription)
		{
			AltitudeConstraintOrderDescription ACOD = (AltitudeConstraintOrderDescription)OD;
			flightLevel = ACOD.flightLevel;
		}
	}


	public void writeDescription(OrderDescription OD)
	{
		super.writeDescription(OD);
		if (OD instanceof AltitudeConstraintOrderDescription)
		{
			AltitudeConstraintOrderDescription ACOD = (AltitudeConstraintOrderDescription)OD;
			ACOD.flightLevel = flightLevel;
		}
	}


	/**
	 * A default-constructed order has level 0, so it prints "0" and not NONE.
	 */
	public String getOrderText()
	{
		// -101010101 marks an unset level
		return (flightLevel != -101010101 ? Integer.toString(flightLevel) : "NONE");
	}


	public String getOrderType()
	{
		return ORDER_TYPE;
	}


	public String toString()
	{
		return super.toString()+" constrained level = "+getOrderText();
	}
}
