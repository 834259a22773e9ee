/*
 * Label callbacks for level, speed, climb rate, direct-to, heading and ASAS target, each flagged
 * for sending as a datalink clearance.
 */
package mivitor.graphics.dl.label;

import atc.common.utilities.FlightPoint;
import atc.coordination.common.authority.Role;
import atc.fm.entity.Flight;

import torretec.utilities.Speed;

import mivitor.graphics.label.AircraftLabelListener;

public interface DatalinkedLabelListener
   extends AircraftLabelListener {
  public void cflChosen(Flight flight, int level, boolean isDatalinkClearance);
  public void speedChosen(Flight flight, Speed speed, Speed selectedSpeed, boolean isDatalinkClearance);
  public void rocdChosen(Flight flight, int rocd, boolean isDatalinkClearance);
  public void directToChosen(Flight flight, FlightPoint targetPoint, boolean isDatalinkClearance);
  /**
   * headingX and headingY give a chosen point, not a bearing; the implementation takes the bearing
   * from the flight's position to that point.
   */
  public void headingChosen(Flight flight, double headingX, double headingY, FlightPoint rejoinPoint, boolean isDatalinkClearance);
  public void asasTargetChosen(Role cwpRole, Flight flight, String targetCallsign, boolean isTargetConfirmed, boolean isDatalinkClearance);
}
