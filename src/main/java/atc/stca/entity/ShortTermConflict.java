/*
 * Entity for one conflict between two TrackSTCA tracks, exchanged as a
 * ShortTermConflictDescription. create() copies every field and resolves both track references,
 * updateState() refreshes only times, altitudes and closest approach, and writeDescription()
 * writes all fields back. Each track's conflict list is kept in step: changing a track removes
 * this conflict from the old one and adds it to the new one, and destroy() removes it from both.
 * setTrack1 only records its change, which is applied by the next setTrack2.
 */
package atc.stca.entity;

import atc.ias.entity.TrackSTCA;

import gsdk.entity.EntityDescription;
import gsdk.entity.EntityImpl;
import gsdk.entity.Reference;

/**
 * This is an entity to hold the details of a detected
 * short term conflict between 2 flights...
 *
 */
public class ShortTermConflict extends EntityImpl {
  public static final String TYPE_ID = "STCA";

  public ShortTermConflict() {
  }

  /**
   * Sets the fields directly, so neither track's conflict list learns of this conflict.
   */
  public ShortTermConflict(TrackSTCA track1, TrackSTCA track2) {
    this.track1 = track1;
    this.track2 = track2;
  }

  public void create(EntityDescription Description) {
    super.create(Description);

    if (Description instanceof ShortTermConflictDescription) {
      ShortTermConflictDescription desc = (ShortTermConflictDescription) Description;

      setStcaId(desc.stcaId);
      // Track1 must be set before track2, because setTrack2 applies the pending track1
      // registration.
      setTrack1((TrackSTCA) desc.track1.resolve(getController()));
      setTrack2((TrackSTCA) desc.track2.resolve(getController()));
      setSTCATime(desc.stcaTime);
      setLeastSeparationTime(desc.leastSeparationTime);
      setTrack1MinimumAltitude(desc.track1MinimumAltitude);
      setTrack1MaximumAltitude(desc.track1MaximumAltitude);
      setTrack2MinimumAltitude(desc.track2MinimumAltitude);
      setTrack2MaximumAltitude(desc.track2MaximumAltitude);
      setClosestApproach(desc.closestApproach);
    }
  }

  /**
   * stcaId and the track references are not re-read, so a description naming different tracks for
   * an existing conflict keeps the old pairing.
   */
  public void updateState(EntityDescription Description) {
    super.updateState(Description);
    if (Description instanceof ShortTermConflictDescription) {
      ShortTermConflictDescription desc = (ShortTermConflictDescription) Description;

      setSTCATime(desc.stcaTime);
      setLeastSeparationTime(desc.leastSeparationTime);
      setTrack1MinimumAltitude(desc.track1MinimumAltitude);
      setTrack1MaximumAltitude(desc.track1MaximumAltitude);
      setTrack2MinimumAltitude(desc.track2MinimumAltitude);
      setTrack2MaximumAltitude(desc.track2MaximumAltitude);
      setClosestApproach(desc.closestApproach);
    }
  }

  public void writeDescription(EntityDescription Details) {
    super.writeDescription(Details);

    if (Details instanceof ShortTermConflictDescription) {
      ShortTermConflictDescription desc = (ShortTermConflictDescription) Details;

      desc.stcaId = stcaId;
      desc.track1 = new Reference(track1);
      desc.track2 = new Reference(track2);
      desc.stcaTime = stcaTime;
      desc.leastSeparationTime = leastSeparationTime;
      desc.track1MaximumAltitude = track1MaximumAltitude;
      desc.track1MinimumAltitude = track1MinimumAltitude;
      desc.track2MaximumAltitude = track2MaximumAltitude;
      desc.track2MinimumAltitude = track2MinimumAltitude;
      desc.closestApproach = closestApproach;

    }
  }

  /**
   * The null checks let a conflict whose tracks were never resolved be destroyed.
   */
  public void destroy() {
    super.destroy();
    if (track1 != null) track1.removeShortTermConflict(this);
    if (track2 != null) track2.removeShortTermConflict(this);
  }

  /**
   * Set/Get the short term conflict Id
   */
  public void setStcaId(int stcaId) {
    this.stcaId = stcaId;
  }

  public int getStcaId() {
    return stcaId;
  }

  /**
   * Get the scheduled time of the short term conflict warning.
   *
   * @return time of the requested STCA warning
   */
  public double getSTCATime() {
    return stcaTime;
  }

  public void setLeastSeparationTime(double leastSeparationTime) {
    this.leastSeparationTime = leastSeparationTime;
  }

  public double getLeastSeparationTime() {
    return leastSeparationTime;
  }

  public TrackSTCA getTrack1() {
    return track1;
  }

  public TrackSTCA getTrack2() {
    return track2;
  }

  /**
   * Compares by identity: any argument other than track1, including null or an unrelated track,
   * returns track1.
   */
  public TrackSTCA getOtherTrack(TrackSTCA impl) {
    if (track1 == impl) return track2;
    else return track1;
  }

  /**
   * Records pending work as bit flags. For example, changing track1 from A to B gives trackAction
   * = REMOVE_STCA | ADD_STCA = 20 and previousTrack1 = A; updateTrack1 then removes the conflict
   * from A and adds it to B. Passing the current track leaves trackAction at 0.
   */
  public void setTrack1(TrackSTCA tr) {
    // Track registration is deferred until setTrack2 calls updateTrack1()
    trackAction = NO_ACTION;
    if (track1 == tr) return;
    if (track1 != null) {
      trackAction |= REMOVE_STCA;
    }
    previousTrack1 = track1;
    track1 = tr;
    if (track1 != null) {
      trackAction |= ADD_STCA;
    }
  }

  /**
   * Clearing the flags makes a second call do nothing.
   */
  protected void updateTrack1() {
    if ((trackAction & REMOVE_STCA) !=0) previousTrack1.removeShortTermConflict(this);
    if ((trackAction & ADD_STCA) !=0) track1.addShortTermConflict(this);
    trackAction = NO_ACTION;
  }

  public void setTrack2(TrackSTCA tr) {
    if (track2 != tr) {
      if (track2 != null) track2.removeShortTermConflict(this);
      track2 = tr;
      if (track2 != null) track2.addShortTermConflict(this);
    }
    // Runs even when track2 is unchanged, so a pending track1 change is always applied here.
    updateTrack1();
  }

  public void setSTCATime(double stcaTime) {
    this.stcaTime = stcaTime;
  }

  public double getClosestApproach() {
    return closestApproach;
  }

  public void setClosestApproach(double closestApproach) {
    this.closestApproach = closestApproach;
  }

  public double getTrack1MaximumAltitude() {
    return track1MaximumAltitude;
  }

  public double getTrack1MinimumAltitude() {
    return track1MinimumAltitude;
  }

  public double getTrack2MaximumAltitude() {
    return track2MaximumAltitude;
  }

  public double getTrack2MinimumAltitude() {
    return track2MinimumAltitude;
  }

  public void setTrack1MaximumAltitude(double track1MaximumAltitude) {
    this.track1MaximumAltitude = track1MaximumAltitude;
  }

  public void setTrack1MinimumAltitude(double track1MinimumAltitude) {
    this.track1MinimumAltitude = track1MinimumAltitude;
  }

  public void setTrack2MaximumAltitude(double track2MaximumAltitude) {
    this.track2MaximumAltitude = track2MaximumAltitude;
  }

  public void setTrack2MinimumAltitude(double track2MinimumAltitude) {
    this.track2MinimumAltitude = track2MinimumAltitude;
  }


  /**
   * Both tracks must be non-null here, unlike toString, which allows either to be null.
   */
  public boolean involves(String callsign) {
    String firstCallsign = getTrack1().getCallsign();
    String secondCallsign = getTrack2().getCallsign();

    if (callsign.equals(firstCallsign)) {
      return true;
    }

    if (callsign.equals(secondCallsign)) {
      return true;
    }

    return false;
  }

  /**
   * A null track is shown as "Military track" instead of its callsign and altitudes.
   */
  public String toString() {
    String description = "";
    if (track1 != null) {
      description += getName() + " time: " + stcaTime + "\n";
      description += track1.getCallsign() + " min altitude: " + track1MinimumAltitude
                     + ", max altitude: " + track1MaximumAltitude + "\n";
    } else {
      description += getName() + " time: " + stcaTime + "\n";
      description += "Military track";
    }
    if (track2 != null) {
      description += track2.getCallsign() + " min altitude: " + track2MinimumAltitude
                     + ", max altitude: " + track2MaximumAltitude + "\n"
                     + "Closest approach: " + closestApproach;
    } else {
      description += "Military track";
    }
    return description;
  }

  // -----------------------------------------------------------------------
  // Members
  // -----------------------------------------------------------------------
  private int stcaId;
  private TrackSTCA track1;
  private TrackSTCA track2;
  private double stcaTime;
  private double leastSeparationTime;
  private double track1MinimumAltitude;
  private double track2MinimumAltitude;
  private double track1MaximumAltitude;
  private double track2MaximumAltitude;
  private double closestApproach;
  /**
   * Set by setTrack1 and consumed by updateTrack1; previousTrack1 keeps the replaced track until
   * then.
   */
  private int trackAction;
  private TrackSTCA previousTrack1;

  public boolean isMarkedForDeletion() {
    return isMarkedForDeletion;
  }

  public void setMarkedForDeletion(boolean isMarkedForDeletion) {
    this.isMarkedForDeletion = isMarkedForDeletion;
  }

  private boolean isMarkedForDeletion;

  /**
   * Distinct bits, so both actions can be held in trackAction at once.
   */
  private static int NO_ACTION = 0;
  private static int ADD_STCA = 4;
  private static int REMOVE_STCA = 16;



}
