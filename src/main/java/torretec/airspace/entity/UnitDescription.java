package torretec.airspace.entity;

import gsdk.entity.EntityReferenceList;
import gsdk.entity.PositionedEntityDescription;

/**
 * <p>Description: A description of a Unit.
 * A description of a unit contains a list of references to sectors
 * in the unit.</p>
 * <p> A UnitDescription is used to transfer  state information between Processors </p>
*/

public class UnitDescription extends PositionedEntityDescription {
  /**
   * Filled by Unit.writeDescription, one reference per sector; Unit.create resolves each reference
   * back to a Sector.
   */
  public EntityReferenceList sectors = new EntityReferenceList();

  public boolean manned;

  public UnitDescription() {
  }
}
