/*
 * Entity event reporting that an entity was selected or deselected, along with the total number of
 * selected entities passed in by the sender. The entity is also set as the event subject.
 */
package atc.tools.pvt.event;

import gsdk.entity.Entity;
import gsdk.entity.EntityEvent;

public class EntitySelectionEvent extends EntityEvent {
	private Entity _entity;
	private boolean _isSelected;
	private int _selectedEntitiesTotal;

public EntitySelectionEvent(Entity entity, int nbEntities, boolean isSelected) {
	super();
	_entity = entity;
	_selectedEntitiesTotal = nbEntities;
	_isSelected = isSelected;
	setSubject(entity);
}

public Entity getEntity() {
	return _entity;
}

public int getSelectedEntityCount() {
	return _selectedEntitiesTotal;
}

public boolean isSelection() {
	return _isSelected;
}

public void process() {
}
}
