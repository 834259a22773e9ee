/*
 * Holds a positioned track source with primary, secondary and mode S flags, pressure and altitude
 * values, and SAC and SIC codes, and moves them to and from TrackSourceDescription packets. create
 * applies the superclass creation and positional state first, then copies the packet's track
 * fields. writeDescription(EntityDescription) sends TrackSourceDescription packets to the typed
 * overload and leaves other packets to the superclass. Between packets, the setters change the
 * fields directly.
 */
package torretec.airspace.entity;

import gsdk.entity.EntityDescription;
import gsdk.entity.PositionedEntityDescription;
import gsdk.entity.PositionedEntityImpl;

/**
 * <p>Description: Describes a TrackSource object.
 */
public class TrackSource extends PositionedEntityImpl {
  public static String TYPE_ID = "TRACKSOURCE";

  /**
   * The flags stay false and the numbers stay zero until create receives a TrackSourceDescription
   * or a setter runs.
   */
  private boolean primary = false;
  private boolean secondary = false;
  private boolean mode_s = false;
  private int pressure = 0;
  private int altitude = 0;
  private int sac = 0;
  private int sic = 0;


  public TrackSource() {
  }

  public void create (EntityDescription Description) {
    super.create(Description);
    // TrackSourceDescription extends PositionedEntityDescription, so a track packet passes both
    // checks. updateState runs first, and the track-specific fields are copied afterwards.
    if(Description instanceof PositionedEntityDescription){
      PositionedEntityDescription ED =(PositionedEntityDescription) Description;
      updateState(ED);
    }
    if(Description instanceof TrackSourceDescription){
      TrackSourceDescription tsd = (TrackSourceDescription)Description;
      this.altitude = tsd.altitude;
      this.pressure = tsd.pressure;
      this.primary = tsd.primary;
      this.secondary = tsd.secondary;
      this.mode_s = tsd.mode_s;
      this.sac = tsd.sac;
      this.sic = tsd.sic;
    }
  }
  //-----------------------------------------------
  // Interrogations and modifications
  //-----------------------------------------------

  public boolean isPrimary() {
    return this.primary;
  }
  public boolean isSecondary() {
    return this.secondary;
  }

  public void setPrimary(boolean b) {

    this.primary = b;
  }
  public void setSecondary(boolean b) {

    this.secondary = b;
  }

  public boolean isMode_s() {
    return this.mode_s;
  }

  public void setMode_s(boolean b) {

    this.mode_s = b;
  }

  public int getAltitude() {
    return this.altitude;
  }
  public void setAltitude(int altitude){
    this.altitude = altitude;
  }

  public int getPressure() {
    return this.pressure;
  }
  public void setPressure(int pressure){
    this.pressure = pressure;
  }


  /**
   * @return The system area code (SAC) for this node.
   */
  public int getSac() {
    return sac;
  }
  /**
   * @param sac The system area code (SAC) for this node.
   */
  public void setSac(int sac) {
    this.sac = sac;
  }

  /**
   * @return The system information code (SIC) for this node.
   */
  public int getSic() {
    return sic;
  }
  /**
   * @param sic The system information code (SIC) for this node.
   */
  public void setSic(int sic) {
    this.sic = sic;
  }


  public void writeDescription(TrackSourceDescription description) {
    // The superclass part of the packet is filled before the track fields are set.
    super.writeDescription(description);
    ((TrackSourceDescription)description).primary = this.primary;
    ((TrackSourceDescription)description).primary = this.primary;
    ((TrackSourceDescription)description).mode_s = this.mode_s;
    ((TrackSourceDescription)description).secondary = this.secondary;
    ((TrackSourceDescription)description).pressure = this.pressure;
    ((TrackSourceDescription)description).altitude = this.altitude;
    ((TrackSourceDescription)description).sac = this.sac;
    ((TrackSourceDescription)description).sic = this.sic;
  }

  /**
   * Callers holding an EntityDescription reach this overload. The instanceof check is what routes
   * track packets to the typed writer; without it, their extra fields would never be written.
   */
  public void writeDescription(EntityDescription description) {
    if(description instanceof TrackSourceDescription){
      writeDescription((TrackSourceDescription)description);
    } else {
      super.writeDescription(description);
    }
  }
}
