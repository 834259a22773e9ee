/*
 * Holds a time constraint value for a flight and copies it to and from a
 * TimeConstraintOrderDescription, ignoring other description types.
 */
package atc.common.orders;

import atc.common.entity.FlightIdentity;
import atc.common.orders.desc.OrderDescription;
import atc.common.orders.desc.TimeConstraintOrderDescription;

import torretec.airspace.entity.Unit;

public class TimeConstraintOrder extends atc.common.orders.Order {
	/**
	 * This stays 0.0 after the no-argument constructor until updateState sets it.
	 */
	private double time;
	
	public TimeConstraintOrder() {
		super();
	}
	
	public TimeConstraintOrder(FlightIdentity flight, Unit atcUnit, double time) {
		super(flight, atcUnit);
		this.time = time;
	}
	/**
	 * Returns the time.
	 * @return double
	 */
	public double getTime() {
		return time;
	}
	public void writeDescription(OrderDescription description) {
		super.writeDescription(description);
		
		// Only a TimeConstraintOrderDescription receives the time, and updateState reads it back
		// from the same type.
		if(description instanceof TimeConstraintOrderDescription) {
			TimeConstraintOrderDescription timeConstraintOrderDescription
					= (TimeConstraintOrderDescription)description;
			timeConstraintOrderDescription.time = time;
		}
	}
	public void updateState(OrderDescription description, OrderAdapter adapter) {
		super.updateState(description, adapter);
		
		if(description instanceof TimeConstraintOrderDescription) {
			TimeConstraintOrderDescription timeConstraintOrderDescription
				= (TimeConstraintOrderDescription)description;
			time = timeConstraintOrderDescription.time;
		}
	}
		/**
		 * The test is exact equality, so a time of 120 prints as "120.0" and only the exact marker
		 * value prints "NONE". The 0.0 left by the no-argument constructor prints "0.0".
		 */
		public String getOrderText() {
		// -1.01010101E08 marks an unset time
		return time != -1.01010101E08 ? Double.toString(time) : "NONE";
	}
    public String getOrderType() {
        return TIME_CONSTRAINT_ORDER_TYPE;
    }
    
    public static final String TIME_CONSTRAINT_ORDER_TYPE = "TimeConstraint";
}
