package torretec.airspace.entity;

import gsdk.entity.EntityReferenceList;
import gsdk.region.ZoneDescription;

/**
 *
 * <p>Description: The description packet for a sector. Adds a centre name to
 * hold the name of the ATC Centre this sector is part of.</p>
 *
*/
public class SectorDescription extends ZoneDescription {
  /**
   * Starts empty rather than null, so callers can add coordination point references without a null
   * check.
   */
  public EntityReferenceList coordinationPoints = new EntityReferenceList();

  public String atcCentreName;

  public double frequency;

  public String controlKind;

  /**
   * Superclass does the work; this form leaves the source and time for the superclass defaults.
   */
  public SectorDescription() {
  }

}
