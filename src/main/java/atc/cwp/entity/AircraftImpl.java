/*
 * Working-position aircraft built on the basic flight. It adds an aide-memoire flag and takes
 * waypoint lookup from the GROUND system flight plan. It narrows the base short-term conflict and
 * area proximity warning checks through optional filters.
 */
package atc.cwp.entity;

import atc.cwp.server.CwpDefaults;
import atc.fm.entity.BasicFlightImpl;

import torretec.airspace.entity.Airport;

import gsdk.entity.EntityManager;
import gsdk.geometry.Position;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;

public class AircraftImpl extends BasicFlightImpl implements Aircraft
{
  /**
   * Both filters are looked up once per class. A null filter lets every alert reported by the base
   * class count.
   */
  private static AircraftAlertFilter stcaFilter = CwpDefaults.getAircraftAlertFilter("STCA");
  private static AircraftAlertFilter apwFilter = CwpDefaults.getAircraftAlertFilter("APW");
  
  private boolean aideMemoire;
  
  public AircraftImpl()
  {
  }
  
  public AircraftImpl
  (
    String        nameID,
    Position      position,
    Trajectory    routePlan,
    EntityManager manager,
    Airport       origin,
    Airport       destination
  )
  {
    super( nameID, position, routePlan, manager, origin, destination);
  }
  
  public Waypoint getClosestWaypoint(double x, double y)
  {
    return getSystemFlightPlan("GROUND").getTrajectory().getClosestWaypoint(x,y);
  }
  
  public boolean isAideMemoire() { return aideMemoire; }
  
  public void setAideMemoire(boolean isOn)
  {
    boolean oldValue = aideMemoire;
    aideMemoire = isOn;
    // A notification is sent only on a real change, so setting the same value twice produces one
    // event at most, and each toggle produces exactly one.
    if (aideMemoire != oldValue)
      notifyChangeEvent(Aircraft.AIDE_MEMOIRE_UPDATE);
  }
  
  public void toggleAideMemoire()
  {
    setAideMemoire(!aideMemoire);
  }
  
  public boolean isInShortTermConflict()
  {
    if(super.isInShortTermConflict())
    {
      // An alert is reported only when the base check is true and the filter, if one is present,
      // accepts the list of conflicting aircraft.
      if(stcaFilter==null || stcaFilter.matches(getShortTermConflicts().toList()))
      {
        return true;
      }
    }

    return false;
  }
  
  public boolean hasAPW()
  {
    if(super.hasAPW())
    {
      // The inherited areaProximityWarnings list is passed directly to the filter.
      if(apwFilter==null || apwFilter.matches(areaProximityWarnings))
      {
        return true;
      }
    }

    return false;
  }
  
  public String toString()
  {
    StringBuffer temp = new StringBuffer();
    // Nothing is added to the base class text.
    temp.append(super.toString());
    
    return temp.toString();
  }
}
