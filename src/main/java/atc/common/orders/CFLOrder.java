/*
 * Cleared flight level order with a level and an optional climb rate. Both values move to and from
 * a CFL description through writeDescription and updateState, after the base Order fields.
 * updateClearance pushes both values into the clearance of the flight's GROUND-tagged system
 * flight plan.
 */
package atc.common.orders;

import atc.common.entity.FlightIdentity;
import atc.common.orders.desc.CFLOrderDescription;
import atc.common.orders.desc.OrderDescription;
import atc.fm.entity.Clearance;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;

public class CFLOrder
	extends Order
{
	public static final    String CFL_ORDER_TYPE = "CFL";

	private int    level;
	private int    climbRate;



	public CFLOrder()
	{
	}

	public CFLOrder(FlightIdentity flight, Unit source, int level)
	{
		// -101010101 marks an unspecified climb rate
		this(flight, source, level, -101010101);
	}
	
	public CFLOrder(FlightIdentity flight, Unit source, int level, int climbRate)
	{
		super(flight, source);
		this.level = level;
		this.climbRate = climbRate;
	}

	public int getLevel()
	{
		return level;
	}

	public void setLevel(int level)
	{
		this.level = level;
	}

	public int getClimbRate()
	{
		return climbRate;
	}

	public void setClimbRate(int climbRate)
	{
		this.climbRate = climbRate;
	}

	public void writeDescription(OrderDescription AOD)
	{
		super.writeDescription(AOD);
		if (AOD instanceof CFLOrderDescription)
		{
			CFLOrderDescription COD = (CFLOrderDescription)AOD;
			COD.level = level;
			COD.climbRate = climbRate;
		}
	}

	public void updateState(OrderDescription AOD, OrderAdapter adapter)
	{
		super.updateState(AOD, adapter);
		if (AOD instanceof CFLOrderDescription)
		{
			CFLOrderDescription COD = (CFLOrderDescription)AOD;
			level = COD.level;
			climbRate = COD.climbRate;
		}
	}

	/**
	 * Update the Clearance with the Order information
	 *
	 * @return true if anything is updated, false otherwise.
	 */
	public boolean updateClearance()
	{
		// The cast assumes the flight is an fm Flight, and any other FlightIdentity throws
		// ClassCastException. The GROUND-tagged plan and its clearance must also exist.
		Flight fmflight = (Flight) getFlight();
		Clearance clearance = fmflight.getSystemFlightPlan(FlightIdentity.GROUND_TAG).getClearance();
		clearance.setCFL(level);
		// The unspecified-rate marker is passed through unchanged, so the clearance receives
		// -101010101 when no rate was given.
		clearance.setAssignedRateOfClimb(climbRate);
		// This reports an update on every call, even when the clearance already held these values.
		return true;
	}

	public String getOrderText()
	{
	  // For example, level 350 with rate 1500 gives "350 @ rate 1500", and level 350 with the
	  // marker gives "350 rate not specified".
	  if (climbRate != -101010101)
	    return level + " @ rate " + climbRate;
    else
      return level + " rate not specified";
	}

	public String getOrderType()
	{
		return CFL_ORDER_TYPE;
	}


	public String toString()
	{
		// Unlike getOrderText, this prints the raw climbRate, including the marker.
		return super.toString()+" to level "+level+" @rate "+climbRate;
	}
}
