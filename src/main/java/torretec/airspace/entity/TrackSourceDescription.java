package torretec.airspace.entity;

import gsdk.entity.PositionedEntityDescription;

import java.io.Serializable;

/**
 * <p>Description: The description data packet for a TrackSource.
 This subclasses PositionedEntityDescription while adding some transport and track
 source/acquisition specific parameters.</p>
 *
 *
*/
public class TrackSourceDescription extends PositionedEntityDescription implements Serializable {
  /** Indicates whether this node is primary or not. */
  public boolean primary;

  /** Indicates whether this node is secondary or not. */
  public boolean secondary;
  /**
   * Read by TrackSource.create and filled by TrackSource.writeDescription; fields default to false
   * or 0 when unset.
   */
  public boolean mode_s;
  public int pressure;
  public int altitude;

  /** The system area code (SAC) for this node. */
  public int sac;
  /** The system information code (SIC) for this node. */
  public int sic;




  public TrackSourceDescription() {
  }

}
