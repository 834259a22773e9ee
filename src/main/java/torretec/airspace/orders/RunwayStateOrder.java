/*
 * Order that sets a named state on a runway, carried across the adapter as a
 * RunwayStateOrderDescription. The runway is kept in the base class's entity slot, so setRunway
 * and getRunway just wrap the inherited accessors.
 */
package torretec.airspace.orders;

import torretec.airspace.entity.Runway;
import torretec.airspace.orders.desc.AirspaceOrderDescription;
import torretec.airspace.orders.desc.RunwayStateOrderDescription;

public class RunwayStateOrder extends AirspaceOrder {

	private String runwayState;
	
	public RunwayStateOrder() {		
	}
	
	public RunwayStateOrder(Runway runway,String runwayState) {
		super(runway);
		this.runwayState = runwayState;
	}
	
	@Override
	public void writeDescription(AirspaceOrderDescription aod) {
		super.writeDescription(aod);
		
		// The type check lets a plain AirspaceOrderDescription receive just the entity name
		// instead of failing on a cast.
		if(aod instanceof RunwayStateOrderDescription) {
			RunwayStateOrderDescription rsod = (RunwayStateOrderDescription)aod;
			rsod.runwayState = runwayState;
		}
	}

	@Override
	public void updateState(AirspaceOrderDescription aod,AirspaceOrderAdapter adapter) {
		super.updateState(aod,adapter);
		
		if(aod instanceof RunwayStateOrderDescription) {
			RunwayStateOrderDescription rsod = (RunwayStateOrderDescription)aod;
			this.runwayState = rsod.runwayState;
		}
	}
	
	/**
	 * @return Returns the runwayState.
	 */
	public String getRunwayState() {
		return runwayState;
	}

	/**
	 * @param runwayState The runwayState to set.
	 */
	public void setRunwayState(String runwayState) {
		this.runwayState = runwayState;
	}

	/**
	 * @param runway The runway to set.
	 */
	public void setRunway(Runway runway) {
		setAirspaceEntity(runway);
	}
	
	/**
	 * @return Returns the runway.
	 */
	public Runway getRunway() {
		// Throws ClassCastException if the stored entity is not a Runway, for example when
		// updateState resolved a name belonging to another kind of entity.
		return (Runway)getAirspaceEntity();
	}
	
	public String toString() {
		return (super.toString()+" runwayState="+runwayState);
	}
}
