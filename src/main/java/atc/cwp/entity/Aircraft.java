/*
 * Flight type for the working position that adds lookup of the nearest waypoint and an
 * aide-memoire flag, whose changes are announced under AIDE_MEMOIRE_UPDATE.
 */
package atc.cwp.entity;

import atc.fm.entity.Flight;

import gsdk.trajectory.Waypoint;

public interface Aircraft extends Flight
{
  public static final String TYPE_ID               = "FLIGHT";
  public static final String AIDE_MEMOIRE_UPDATE   = "AIDE_MEMOIRE_UPDATE";

  public Waypoint getClosestWaypoint(double x, double y);
  
  public boolean isAideMemoire();
  public void toggleAideMemoire();
  public void setAideMemoire(boolean isOn);
  
  public String toString();
}
