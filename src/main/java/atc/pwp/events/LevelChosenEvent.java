/*
 * Holds a cleared level and a climb or descent rate for one flight. The rate is shared with the
 * flight's clearance: setLevel reads the clearance's assigned rate, and setROCD writes the new
 * rate back to the clearance. Both fields use -101010101 as the not-chosen sentinel.
 */
package atc.pwp.events;

import atc.pm.entity.PilotedFlight;
import atc.pwp.ValueChosenEvent;

public class LevelChosenEvent
  extends ValueChosenEvent {

  private static final int NULL_LEVEL = -101010101;
  private int level = NULL_LEVEL;

  public static final int NULL_RATE = -101010101;
  private int rate = NULL_RATE;

  public LevelChosenEvent (PilotedFlight pilotedFlight) {
    super(pilotedFlight);
  }

  public void setLevel (int level) {
    this.level = level;
    // Replaces any rate given earlier with the clearance's current rate; because setROCD also
    // writes to the clearance, that rate stays the same.
    rate = getPilotedFlight().getClearance().getAssignedRateOfClimb();
  }

  public int getLevel () {
    return level;
  }

  public void setROCD (int rocd) {
    // This changes the flight's clearance as soon as the rate is picked, before any order is sent.
    getPilotedFlight().getClearance().setAssignedRateOfClimb(rocd);
    rate = rocd;
  }

  public int getROCD () {
    return rate;
  }

  public String toOrderFormat () {
    String order = "";
    if (level != NULL_LEVEL) {
      order = new StringBuilder( "LEVEL/ALT " ).append( level ).toString( );
    }
    else {
      order = "LEVEL/ALT";
    }
    // For example, level 350 with rate 1500 gives "LEVEL/ALT 350 AND RATE 1500", and a rate with
    // no level gives "RATE 1500".
    if (rate != NULL_RATE) {
      if (level != NULL_LEVEL) {
        order = new StringBuilder( order ).append( " AND RATE " ).append( rate ).toString( );
      }
      else {
        order = new StringBuilder( "RATE " ).append( rate ).toString( );
      }
    }
    return order;
  }
  public String toString () {
    return new StringBuilder(String.valueOf(super.toString())).append(" level ").append(level).toString( );
  }

}
