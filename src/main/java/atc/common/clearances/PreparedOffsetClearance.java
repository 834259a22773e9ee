/*
 * A prepared lateral offset clearance storing the offset magnitude and side. Its text reports the
 * magnitude in whole nautical miles, createOrder issues an OffsetOrder, and the description
 * methods copy both fields.
 */
package atc.common.clearances;

import atc.common.clearances.desc.PreparedClearanceDescription;
import atc.common.clearances.desc.PreparedOffsetClearanceDescription;
import atc.common.orders.OffsetOrder;
import atc.common.orders.Order;
import atc.fpm.entity.MonitoredFlight;

import torretec.utilities.Offset;

import gsdk.utilities.Constants;

public class PreparedOffsetClearance extends PreparedClearance
{
	private int offset;
	private boolean left;
	
	public PreparedOffsetClearance()
	{
		super();
	}
	public PreparedOffsetClearance (MonitoredFlight flight, double time, Offset offset)
	{
		super (flight, time);
		
		this.offset = offset.getMagnitude();
		// Direction 0 is read as left and any other value as right; createOrder turns left back
		// into 0 and right into 1.
		left = (offset.getDirection() == 0);
	}

	public String getClearanceText()
	{
		// Adding 0.5 before the int cast rounds to the nearest mile: a converted 4.6 becomes 5.1
		// and then 5, while 4.4 becomes 4.
		int offsetNM = (int)(Constants.convertMetresToNauticalMiles (offset) + 0.5);
		
		return pacMessages.getOffsetClearanceText (offsetNM, left);
	}
	
	public Order createOrder()
	{
		int direction = (left) ? 0 : 1;
		
		return new OffsetOrder (getFlight(), null, new Offset (offset, direction));
	}

	public int getOffset()
	{
		return offset;	
	}	
	public boolean isLeft()
	{
		return left;
	}
	
	public void writeDescription (PreparedClearanceDescription PCD)
	{
		super.writeDescription (PCD);
		
		if (PCD instanceof PreparedOffsetClearanceDescription)
		{
			PreparedOffsetClearanceDescription POCD = (PreparedOffsetClearanceDescription)PCD;
			
			POCD.offset = offset;			
			POCD.left = left;
		}
	}
	public void updateState (PreparedClearanceDescription PCD, PreparedClearanceAdapter adapter)
	{
		super.updateState (PCD, adapter);

		if (PCD instanceof PreparedOffsetClearanceDescription)
		{
			PreparedOffsetClearanceDescription POCD = (PreparedOffsetClearanceDescription)PCD;
			
			offset = POCD.offset;
			left = POCD.left;
		}
	}
}
