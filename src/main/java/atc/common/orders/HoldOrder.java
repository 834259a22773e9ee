/*
 * Describes an order to fly a given hold for a duration, where a null hold means the hold is
 * cancelled. The constructor ties the application COP to the hold's fix. writeDescription and
 * updateState move the hold, as a reference, and the duration to and from a HoldOrderDescription.
 * updateClearance puts both into the flight's GROUND clearance.
 */
package atc.common.orders;

import atc.common.entity.FlightIdentity;
import atc.common.orders.desc.HoldOrderDescription;
import atc.common.orders.desc.OrderDescription;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Hold;
import torretec.airspace.entity.Unit;

import gsdk.entity.Reference;

/**
 * <P>Represent an instruction to fly a published hold. The hold and
 * the duration constitute the important data in this order. A null hold
 * cancels the hold.</P>
 *
 *
 */
public class HoldOrder extends Order
{
	public static final String HOLD_ORDER_TYPE = "Hold";
	private static final String CANCEL_HOLD_ORDER_TYPE = "Hold Cancel";
	private Hold hold;
	private int duration;

	public HoldOrder()
	{
	}

	public HoldOrder(FlightIdentity flight, Unit source, Hold hold, int duration)
	{
		super(flight, source);
		this.duration = duration;
		this.hold = hold;
		// A null hold marks a cancel order, so no COP is set; otherwise Order.setApplicationCOP
		// also moves the application point onto the fix's position.
		if (hold != null)
			setApplicationCOP(hold.getFix());
	}

	public Hold getHold()
	{
		return hold;
	}

	/**
	 * Unlike the constructor, replacing the hold here leaves the application COP and point
	 * unchanged.
	 */
	public void setHold(Hold hold)
	{
		this.hold = hold;
	}

	public double getDuration()
	{
		return duration;
	}

	public void setDuration(int duration)
	{
		this.duration = duration;
	}

	/**
	 * @see Order#writeDescription
	 */
	public void writeDescription(OrderDescription description)
	{
		super.writeDescription(description);
		if (description instanceof HoldOrderDescription)
		{
			HoldOrderDescription holdDescription = (HoldOrderDescription)description;
			holdDescription.duration = duration;
			holdDescription.hold = new Reference(hold);
		}
	}

	/**
	 * @see Order#updateState
	 */
	public void updateState(OrderDescription description, OrderAdapter adapter)
	{
		super.updateState(description, adapter);
		if (description instanceof HoldOrderDescription)
		{
			HoldOrderDescription holdDescription = (HoldOrderDescription)description;
			duration = holdDescription.duration;
			// The hold travels as a Reference and is resolved against the adapter's controller to
			// get the live Hold back.
			hold = (Hold)holdDescription.hold.resolve(adapter.getController());
		}
	}

	public boolean updateClearance()
	{
		Flight fmflight = (Flight)getFlight();
		fmflight.getSystemFlightPlan("GROUND").getClearance().setAssignedHold(hold, duration);
		return true;
	}

	/**
	 * @return true if this is a cancel hold order.
	 */
	public boolean isCancelHold()
	{
		if (hold == null) return true;
		else return false;
	}

	public String getOrderText()
	{
		// Duration is divided by 60 and rounded half up, so 90 shows as 2 and 300 as 5.
		return (hold != null ? hold.toString()+" for "+Math.round(duration/60.0) : "Hold not set");
	}

	public String getOrderType()
	{
		return (isCancelHold() ? CANCEL_HOLD_ORDER_TYPE : HOLD_ORDER_TYPE);
	}

	public String toString()
	{
		return super.toString() + " hold=" + hold + " duration=" + duration;
	}
}
