/*
 * Passes an entity through only when its manager's name appears in the list; otherwise returns
 * null.
 */
package gsdk.scenario;

import gsdk.entity.Entity;

import java.util.List;

public class ManagerNameFilterImpl
	implements EntityFilter {

	/**
	 * Held by reference, not copied.
	 */
	private List _typeIds;

	public ManagerNameFilterImpl(List typeIds) {
		_typeIds = typeIds;
	}

	public Entity getFilteredEntity(Entity entity) {

		Entity result = null;

		if(_typeIds.contains(entity.getManager().getName())) {
			result = entity;
		}

		return result;

	}

}
