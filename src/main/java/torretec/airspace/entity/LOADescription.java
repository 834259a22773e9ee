/*
 * Carries an LOA's state between entities: LOA.writeDescription fills it and updateState reads it
 * back, with the sectors and COP fix held as References that are resolved through the controller.
 */
package torretec.airspace.entity;

import gsdk.entity.EntityDescription;
import gsdk.entity.Reference;

/**
 * This class describes a Letter of Agreement between two sectors.
 *
 */
public class LOADescription extends EntityDescription {
  public String                                  copName;
  public Reference                               copFix;  
  /**
   * Both sector references must be non-null when read; the name "*****" stands for any sector.
   */
  public Reference                               exitSector;
  public Reference                               entrySector;   
  public boolean                                 bidirectional;
  public double                                  activationDelay;
  public int[]                                   greenLevels;
  public RouteBasedAgreement                     loaRoutes;
  public boolean                                 isLevelConstrained;
}
