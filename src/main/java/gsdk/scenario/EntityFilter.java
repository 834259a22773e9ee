/*
 * Filters entities one at a time; ManagerNameFilterImpl returns null to exclude.
 */
package gsdk.scenario;

import gsdk.entity.Entity;

public interface EntityFilter {
	public Entity getFilteredEntity(Entity entity);
}
