/*
 * Order telling a flight to change radio frequency. It carries one double through the description
 * round trip, and the base Order fields are copied before it.
 */
package atc.common.orders;

import atc.common.entity.FlightIdentity;
import atc.common.orders.desc.ChangeFrequencyOrderDescription;
import atc.common.orders.desc.OrderDescription;

import torretec.airspace.entity.Unit;

public class ChangeFrequencyOrder
	extends Order
{
	public static final    String CHANGE_FREQUENCY_ORDER_TYPE = "Frequency";

	private double frequency;



	/**
	 * An order built this way has frequency 0.0. The NULL_FREQUENCY and DEFAULT_FREQUENCY markers
	 * from FlightIdentity are not applied here.
	 */
	public ChangeFrequencyOrder()
	{
	}


	public ChangeFrequencyOrder(FlightIdentity flight, Unit source, double frequency)
	{
		super(flight, source);
		this.frequency = frequency;
	}


	public double getFrequency()
	{
		return frequency;
	}


	public void setFrequency(double frequency)
	{
		this.frequency = frequency;
	}


	public void writeDescription(OrderDescription AOD)
	{
		super.writeDescription(AOD);
		// Only a ChangeFrequencyOrderDescription receives the frequency; other description types
		// get just the base fields.
		if (AOD instanceof ChangeFrequencyOrderDescription)
		{
			ChangeFrequencyOrderDescription CFOD = (ChangeFrequencyOrderDescription)AOD;
			CFOD.frequency = frequency;
		}
	}


	public void updateState(OrderDescription AOD, OrderAdapter adapter)
	{
		super.updateState(AOD, adapter);
		if (AOD instanceof ChangeFrequencyOrderDescription)
		{
			ChangeFrequencyOrderDescription CFOD = (ChangeFrequencyOrderDescription)AOD;
			frequency = CFOD.frequency;
		}
	}


	public String getOrderText()
	{
		// Double.toString is used, so 121.5 reads "121.5" and a whole value such as 118 reads
		// "118.0".
		return Double.toString(frequency);
	}


	public String getOrderType()
	{
		return CHANGE_FREQUENCY_ORDER_TYPE;
	}


	public String toString()
	{
		return super.toString()+" to frequency "+frequency;
	}
}
