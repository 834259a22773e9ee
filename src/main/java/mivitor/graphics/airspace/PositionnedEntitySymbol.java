package mivitor.graphics.airspace;

import gsdk.entity.PositionedEntity;

/**
 * This will position the symbol before it is drawn, not after
 */
public class PositionnedEntitySymbol extends EntitySymbol {

  public PositionnedEntitySymbol(PositionedEntity entity) {
    super(entity);
  }

  public PositionnedEntitySymbol(){
    super();
  }

  public void validate() {
    // The symbol is placed at the entity's world position before the label is built.
    PositionedEntity entity = (PositionedEntity) getEntity();

    // Without an entity, nothing is validated at all, including the superclass.
    if(entity != null){
      setWorldLocation(entity.getX(), entity.getY());
      super.validate();
    }
  }
}
