/*
 * Models an order to offset a flight sideways, where a null Offset clears any offset. The Offset
 * object is passed as is into and out of an OffsetOrderDescription. updateClearance writes it,
 * null included, into the flight's GROUND clearance.
 */
package atc.common.orders;

import atc.common.entity.FlightIdentity;
import atc.common.orders.desc.OffsetOrderDescription;
import atc.common.orders.desc.OrderDescription;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;
import torretec.utilities.Offset;

/**
 * <P>Represents an instruction to offset the flight to the left or right.</P>
 *
 */
public class OffsetOrder extends Order
{
	public final static String OFFSET_ORDER_TYPE = "Offset";
	private Offset offset;

	public OffsetOrder()
	{
	}

	public OffsetOrder(FlightIdentity flight,
					Unit source,
					Offset offset)
	{
		super(flight, source);
		this.offset = offset;
	}

	public void setOffset(Offset offset)
	{
		this.offset = offset;
	}

	public Offset getOffset()
	{
		return offset;
	}

	/**
	 * @see Order#writeDescription
	 */
	public void writeDescription(OrderDescription description)
	{
		super.writeDescription(description);
		if (description instanceof OffsetOrderDescription)
		{
			OffsetOrderDescription offsetDescription = (OffsetOrderDescription)description;
			offsetDescription.offset = offset;
		}
	}

	/**
	 * @see Order#updateState
	 */
	public void updateState(OrderDescription description, OrderAdapter adapter)
	{
		super.updateState(description, adapter);
		if (description instanceof OffsetOrderDescription)
		{
			OffsetOrderDescription offsetDescription = (OffsetOrderDescription)description;
			offset = offsetDescription.offset;
		}
	}

	public boolean updateClearance()
	{
		Flight fmflight = (Flight)getFlight();
		// The flight must be an fm Flight for this cast to work; returning true marks this order
		// type as one that updates the clearance.
		fmflight.getSystemFlightPlan("GROUND").getClearance().setAssignedOffset(offset);
		return true;
	}

	public String getOrderText()
	{
		// A null offset shows as "Offset Cleared" instead of calling toString on null.
		return (offset != null ? offset.toString() : "Offset Cleared");
	}

	public String getOrderType()
	{
		return OFFSET_ORDER_TYPE;
	}

	public String toString()
	{
		return super.toString() + " offset " + offset;
	}
}
