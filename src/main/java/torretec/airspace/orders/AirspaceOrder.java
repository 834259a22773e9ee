/*
 * Abstract base for orders aimed at one airspace entity, and the half of the round trip that fills
 * or reads an AirspaceOrderDescription. writeDescription stores the entity only by name, and
 * updateState turns that name back into an entity through the adapter's EntityManager, so both
 * sides must agree on entity names. Subclasses extend both methods and call super first.
 */
package torretec.airspace.orders;

import torretec.airspace.orders.desc.AirspaceOrderDescription;

import gsdk.entity.Entity;
import gsdk.entity.EntityManager;

public abstract class AirspaceOrder {

	private Entity airspaceEntity;
	
	public AirspaceOrder() {		
	}
	
	public AirspaceOrder(Entity airspaceEntity) {
		this.airspaceEntity = airspaceEntity;
	}
	
	/**
	 * @return Returns the airspaceEntity.
	 */
	public Entity getAirspaceEntity() {
		return airspaceEntity;
	}

	/**
	 * @param airspaceEntity The airspaceEntity to set.
	 */
	public void setAirspaceEntity(Entity airspaceEntity) {
		this.airspaceEntity = airspaceEntity;
	}
	
	public void writeDescription(AirspaceOrderDescription aod) {
		aod.airspaceEntity = airspaceEntity.getName();
	}
	
	public void updateState(AirspaceOrderDescription aod,AirspaceOrderAdapter adapter) {
		EntityManager manager = adapter.getManager();
		this.airspaceEntity = manager.getEntity(aod.airspaceEntity);
	}
	
	public boolean updateClearance() {

		return (false);
	}
	
	public String toString() {
		
		StringBuilder sb = new StringBuilder();
		sb.append(getClass().getName());
		sb.append(" airspace entity ");
		sb.append(airspaceEntity != null ? airspaceEntity.getName() : "NULL");
		
		return sb.toString();
	}
}
