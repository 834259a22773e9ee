/*
 * Public-field carrier of a ShortTermConflict's state; tracks travel as References, which the
 * receiving entity resolves against its own controller in create().
 */
package atc.stca.entity;

import gsdk.entity.EntityDescription;
import gsdk.entity.Reference;

/**
 * Custom description for STCA. Doesn't change functionality of the base.
 */
public class ShortTermConflictDescription extends EntityDescription {
  public int stcaId;
  public Reference track1;
  public Reference track2;
  public double stcaTime;
  public double leastSeparationTime;
  public double track1MinimumAltitude;
  public double track2MinimumAltitude;
  public double track1MaximumAltitude;
  public double track2MaximumAltitude;
  public double closestApproach;
}
