/*
 * Climb or descend order carrying a target level, a climb rate and a resume flag. All three pass
 * to and from a ClimbDescendOrderDescription in writeDescription and updateState, after the base
 * Order fields. The class has no setters, so after construction its state changes only through
 * updateState.
 */
package atc.common.orders;

import atc.common.entity.FlightIdentity;
import atc.common.orders.desc.ClimbDescendOrderDescription;
import atc.common.orders.desc.OrderDescription;

import torretec.airspace.entity.Unit;

public class ClimbDescendOrder
	extends Order
{
	public static final    String CLIMB_DESCEND_ORDER_TYPE = "ClimbDescend";

	private int level;
    private int climbRate;
    private boolean resume;


	public ClimbDescendOrder()
	{
	}

	public ClimbDescendOrder(FlightIdentity flight, Unit source, int level, int climbRate, boolean resume)
	{
		super(flight, source);
        this.level = level;
        this.climbRate = climbRate;
		this.resume = resume;
	}

	public int getLevel()
	{
		return level;
	}

	/**
	 * Accessor for the resume flag, named without an is or get prefix.
	 */
	public boolean resume()
	{
		return resume;
	}

    public int getClimbRate()
    {
        return climbRate;
    }

	public void writeDescription(OrderDescription AOD)
	{
		super.writeDescription(AOD);
		if (AOD instanceof ClimbDescendOrderDescription)
		{
			ClimbDescendOrderDescription COD = (ClimbDescendOrderDescription)AOD;
			COD.level = level;
            COD.climbRate = climbRate;
            COD.resume = resume;
		}
	}

	public void updateState(OrderDescription AOD, OrderAdapter adapter)
	{
		super.updateState(AOD, adapter);
		if (AOD instanceof ClimbDescendOrderDescription)
		{
			ClimbDescendOrderDescription COD = (ClimbDescendOrderDescription)AOD;
			level = COD.level;
            climbRate = COD.climbRate;
            resume = COD.resume;
		}
	}

	public String getOrderText()
	{
		return level + " @rate " + climbRate;
	}

	public String getOrderType()
	{
		return CLIMB_DESCEND_ORDER_TYPE;
	}


	public String toString()
	{
		return super.toString()+" to level "+level+" @rate "+climbRate;
	}
}
