/*
 * Base for table models whose inherited _data list holds entities, adding lookups by row and by
 * name on top of Model.
 */
package mivitor.graphics.model;

import gsdk.entity.Entity;
import gsdk.events.EventListener;

public abstract class EntityModelImpl extends Model implements EntityModel, EventListener {
  
  public Entity getEntity(int row) {
    Entity entity = null;
    // Out-of-range rows, negative or past the end, yield null instead of throwing.
    if( (row>=0)&&(row<_data.size()) ) {
      entity = (Entity)_data.get(row);
    }
    return entity;
  }
  
  /**
   * Retourne l'index de l'entité ayant pour nom
   * entityName ou -1 en cas d'échec.
   */
  public int getEntityIndex(String entityName) {
    for( int i=0; i<_data.size(); i++ ) {
      Entity entity = (Entity)_data.get(i);
      if( entityName.equals(entity.getName()) )return i;
    }
    return -1;
  }
  
  public int getEntityCount() {
    return _data.size();
  }
}
