/*
 * Carries a speed assigned to a flight, copies it to and from a SpeedOrderDescription, and can
 * write it back into the flight's clearance. The speed may be null, which the clearance converters
 * pass when resuming; in that case updateClearance stores null as the assigned speed.
 */
package atc.common.orders;

import atc.common.entity.FlightIdentity;
import atc.common.orders.desc.OrderDescription;
import atc.common.orders.desc.SpeedOrderDescription;
import atc.fm.entity.Clearance;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;
import torretec.utilities.Speed;

public class SpeedOrder extends atc.common.orders.Order {

	private Speed               speed;

	public SpeedOrder() {
		super();
	}
	/**
	 * @param atcUnit Unit
	 * @param speed
	 */
	public SpeedOrder(FlightIdentity flight, Unit atcUnit, Speed speed) {
		
		super(flight, atcUnit);
		
		this.speed = speed;
	}
	/**
	 * Returns the speed.
	 * @return Speed
	 */
	public Speed getSpeed() {
		return speed;
	}

	public void setSpeed(Speed speed) {
		this.speed = speed;
	}
	
	/**
	 * @see #updateState
	 */
	public void writeDescription(OrderDescription description) {
		super.writeDescription(description);
		
		if (description instanceof SpeedOrderDescription) {
			SpeedOrderDescription speedOrderDescription = (SpeedOrderDescription)description;
			
			speedOrderDescription.speed = speed;
		}
	}
	/**
	 * @see #writeDescription
	 */
	public void updateState(OrderDescription description, OrderAdapter adapter) {
		super.updateState(description, adapter);

		if (description instanceof SpeedOrderDescription) {
			SpeedOrderDescription speedOrderDescription = (SpeedOrderDescription)description;

			speed = speedOrderDescription.speed;

		}
	}
	
	/**
	 * @see atc.common.orders.Order#updateClearance()
	 */
	public boolean updateClearance() {
		// The flight must be an atc.fm.entity.Flight for this cast to succeed. The speed is
		// written into the clearance of its "GROUND" system flight plan, the same tag the
		// clearance converters give their orders, and the method returns true in every case.
		Flight fmflight = (Flight) getFlight();
		Clearance flightClearance = fmflight.getSystemFlightPlan("GROUND").getClearance();
		flightClearance.setAssignedSpeed(speed);				
		return true;
	}

	public String getOrderText() {
		// A null speed reads "No Speed".
		return speed!= null ? speed.toString() : "No Speed";
	}
	
    public String getOrderType() {
    	return SPEED_ORDER_TYPE;
    }
		
	public String toString() {
		return super.toString() + " to " + speed;
	}
	
	public static final String SPEED_ORDER_TYPE = "Speed";
}
