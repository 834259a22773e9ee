/*
 * A prepared speed clearance holding a target speed, which may be null, and whether it is a Mach
 * speed. The text compares the target with the flight's speed on the GROUND trajectory at the
 * clearance time, createOrder issues a SpeedOrder, and the description methods copy both fields.
 */
package atc.common.clearances;

import atc.common.clearances.desc.PreparedClearanceDescription;
import atc.common.clearances.desc.PreparedSpeedClearanceDescription;
import atc.common.orders.Order;
import atc.common.orders.SpeedOrder;
import atc.fpm.entity.MonitoredFlight;

import torretec.utilities.Speed;

public class PreparedSpeedClearance extends PreparedClearance
{
	private Speed speed;
	private boolean mach;
	
	public PreparedSpeedClearance()
	{
		super();
	}
	public PreparedSpeedClearance (MonitoredFlight flight, double time, Speed speed)
	{
		super (flight, time);
		
		this.speed = speed;
		
		// mach is true only for speed type 1; with a null speed it stays false.
		if (speed != null) mach = (speed.getSpeedType() == 1);
	}
	
	public String getClearanceText()
	{
		// The current speed is the trajectory velocity at the clearance time, wrapped with speed
		// type 2.
		Speed currentSpeed = new Speed (getFlight().getSystemFlightPlan ("GROUND").getTrajectory().getPosition (getTime()).v, 2);
		
		return pacMessages.getSpeedClearanceText (speed, currentSpeed, mach);
	}
	
	public Order createOrder()
	{
		return new SpeedOrder (getFlight(), null, speed);
	}
	public Speed getSpeed()
	{
		return speed;	
	}	
	public boolean isMach()
	{
		return mach;
	}
	
	public void writeDescription (PreparedClearanceDescription PCD)
	{
		super.writeDescription (PCD);
		
		if (PCD instanceof PreparedSpeedClearanceDescription)
		{
			PreparedSpeedClearanceDescription PSCD = (PreparedSpeedClearanceDescription)PCD;
			
			PSCD.speed = speed;
			PSCD.mach = mach;
		}
	}
	public void updateState (PreparedClearanceDescription PCD, PreparedClearanceAdapter adapter)
	{
		super.updateState (PCD, adapter);

		if (PCD instanceof PreparedSpeedClearanceDescription)
		{
			PreparedSpeedClearanceDescription PSCD = (PreparedSpeedClearanceDescription)PCD;
			
			speed = PSCD.speed;
			mach = PSCD.mach;
		}
	}
}
