/*
 * Holds one warning that a flight is about to enter a restricted area, with the warning time and a
 * numeric id; only the id can change after construction.
 */
package atc.stca.entity;

import atc.fm.entity.Flight;

import torretec.airspace.entity.MilitarySector;

/**
 * AreaProximityWarning
 * A class to hold details of an upcoming warning area incursion.
 *
 */
public class AreaProximityWarning {
  private Flight flight;
  private MilitarySector restrictedArea;
  private double time;
  private int n_apw; //An identifier for each APW

  public AreaProximityWarning(Flight flight, MilitarySector restrictedArea, double time, int n_apw) {
    this.flight = flight;
    this.restrictedArea = restrictedArea;
    this.time = time;
    this.n_apw = n_apw;
  }

  public Flight getFlight() {
    return flight;
  }

  public MilitarySector getRestrictedArea() {
    return restrictedArea;
  }

  public double getTime() {
    return time;
  }

  /**
   * Requires both flight and restricted area to be non-null, producing callsign and area name
   * joined by a slash.
   */
  public String toString(){
    return flight.getCallsign() + "/" + restrictedArea.getName();
  }

  public int getN_apw() {
    return n_apw;
  }

  public void setN_apw(int n_apw) {
    this.n_apw = n_apw;
  }
}
