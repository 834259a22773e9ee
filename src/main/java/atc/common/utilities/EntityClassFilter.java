/*
 * Passes only entity events whose subject's runtime class is exactly the class given at
 * construction; any other event is rejected.
 */
package atc.common.utilities;

import gsdk.entity.Entity;
import gsdk.entity.EntityEvent;
import gsdk.events.EventObject;
import gsdk.events.SubscriberFilter;

public class EntityClassFilter implements SubscriberFilter {
	private Class requiredClass;

	public EntityClassFilter(Class entityClass) {
		requiredClass = entityClass;
	}

	public boolean matches(EventObject e) {
		if (e instanceof EntityEvent) {
			EntityEvent event = (EntityEvent) e;
			Entity entity = event.getSubject();
			// Exact class comparison, so a subclass of the required class does not match.
			return entity.getClass().equals(requiredClass);
		} else
			return false;
	}
}
