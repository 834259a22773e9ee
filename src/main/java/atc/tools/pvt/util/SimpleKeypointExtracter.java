/*
 * Turns a trajectory and its sector and unit crossing lists into SimpleKeypoint objects for
 * display. Fixes and unnamed keypoints come from walking the waypoint chain from getFirstWaypoint
 * through next(); crossings come from iterating the two crossing lists. The shared Projector
 * converts each projected x/y into latitude/longitude, both for the stored position and for the
 * lat/long text used as the name of unnamed points. getAllKeypoints merges the three lists and
 * orders them by time.
 */
package atc.tools.pvt.util;

import atc.common.utilities.DataFormatter;
import atc.fm.entity.crossing.CrossingPoint;
import atc.fm.entity.crossing.SectorCrossing;
import atc.fm.entity.crossing.SectorCrossingList;
import atc.fm.entity.crossing.UnitCrossing;
import atc.fm.entity.crossing.UnitCrossingList;

import torretec.airspace.entity.Sector;
import torretec.airspace.entity.Unit;

import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point4D;
import gsdk.geometry.Projector;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SimpleKeypointExtracter {

  private Projector _projector;
  /**
   * When false, getCrossingPoints leaves out unit crossings entirely.
   */
  private boolean _showUnitCrossing;
  
  public SimpleKeypointExtracter(Projector latLongConv, boolean showUnitCrossing) {
    _projector = latLongConv;
    _showUnitCrossing = showUnitCrossing;
  }
  
  /**
   * retrieve list of unnamed trajectory keypoints, e.g. top of climb, top of descent
   */
  public List getTrajectoryKeypoints(Trajectory trajectory) {
    
    // A null trajectory yields an empty list, never null.
    List result = new ArrayList();
    
    if (trajectory != null) {
      
      Waypoint w = trajectory.getFirstWaypoint();
      SimpleKeypoint toAdd = null;
      
      while(w != null) {
        if (isKeypoint(w)) {
          // Only unnamed waypoints are taken, so a named keypoint is left out here; the lat/long
          // text becomes the name, and the attributes are set after construction from the
          // formatted waypoint.
          if ((w.getName() == null) || (w.getName().equals(""))) {
            toAdd = new SimpleKeypoint(getLatLong(w), SimpleKeypoint.TRAJECTORY_KEYPOINT_TYPE, w.getPoint4D(), _projector.toLatLong(w.getX(), w.getY()), null, w.getConstraint(), w);
            toAdd.setAttributes(DataFormatter.formatWaypointAttributes(w));
            result.add(toAdd);
          }
        }       
        w = w.next();
      }
      
    }
    
    return result;
    
  }
  
  /**
   * return a list of fixes
   */
  public List getFixes(Trajectory trajectory) {
    
    List result = new ArrayList();
    
    if (trajectory != null) {
      
      Waypoint w = trajectory.getFirstWaypoint();
      SimpleKeypoint toAdd = null;      
      while(w != null) {
        // Every waypoint whose isFix is true is taken under its own name with WAYPOINT_TYPE.
        if (w.isFix()) {
          toAdd = new SimpleKeypoint(w.getName(), SimpleKeypoint.WAYPOINT_TYPE, w.getPoint4D(), _projector.toLatLong(w.getX(), w.getY()), null, w.getConstraint(), w);
          toAdd.setAttributes(DataFormatter.formatWaypointAttributes(w));
          result.add(toAdd);
        }
        w = w.next();
      }
      
    }
    
    return result;
    
  }

  
  

  
  /**
   * returns a list of all crossing points (Sector and Unit) as simple waypoints
   */
  public List getCrossingPoints(String flightName, SectorCrossingList sectorCrossing, UnitCrossingList unitCrossing) {
    
    List result = new ArrayList();
    String description;
    Iterator iterator = null;
    
    // Each crossing's description becomes the keypoint's attribute string and its lat/long text
    // the name; a missing side is left blank, e.g. A to null gives "A -> ", null to B gives " ->
    // B", and both null gives "? -> ?" with a warning.
    if (sectorCrossing != null) {
      
      SectorCrossing sectCross = null;
      iterator = sectorCrossing.getIterator();
      while (iterator.hasNext()) {
        sectCross = (SectorCrossing)iterator.next();
        Sector from = sectCross.getFromSector();
        Sector to = sectCross.getToSector();
        if(from == null)
        {
          if(to == null)
          {
            description = "? -> ?";
            Reporter.Warning("Sector crossing from null sector to null sector for " + flightName);
          }
          else
          {
            description = " -> " + to.getName();
          }
        }
        else
        {
          if(to == null)
            description = from.getName() + " -> ";
          else
            description = from.getName() + " -> " + to.getName();
        }
        Point4D pos = sectCross.getCrossPoint();
        // The keypoint also receives the destination sector and the crossing's waypoint, which
        // getSpeedString later reads.
        result.add(new SectorCrossingKeypoint(getLatLong(sectCross), pos, _projector.toLatLong(pos.x ,pos.y), description, sectCross.getToSector(), sectCross.getWaypoint()));
      }
      
    } else {
      Reporter.Debug("No sector crossing defined for " + flightName);
    }
    
    // Unit crossings follow the same description rules; if the list is null or unit crossings are
    // turned off, only a debug message is logged.
    if ((unitCrossing != null) && (_showUnitCrossing)) {
      
      UnitCrossing unitCross = null;
      iterator = unitCrossing.getIterator();
      while (iterator.hasNext()) {
        unitCross = (UnitCrossing)iterator.next();      
        Unit from = unitCross.getFromUnit();
        Unit to = unitCross.getToUnit();
        if(from == null) {
          if(to == null) {
            description = "? -> ?";
            Reporter.Warning("Unit crossing from null sector to null sector for " + flightName);
          } else {
            description = " -> " + to.getName();
          }
        } else {
          if(to == null)
            description = from.getName() + " -> ";
          else
            description = from.getName() + " -> " + to.getName();
        }
        
        // A coordination point appends its name, e.g. "A -> B (fix X)".
        if (unitCross.getCOP() != null) {
          description = description + " (fix "+unitCross.getCOP().getName()+")";
        }
        
        Point4D pos = unitCross.getCrossPoint();
        result.add(new UnitCrossingKeypoint(getLatLong(unitCross), pos, _projector.toLatLong(pos.x ,pos.y), description, from, to, unitCross.getWaypoint()));
      }
      
    } else {
      Reporter.Debug("No unit crossing defined for " + flightName);
    }
    
    return result;
    
  }
  
  public List getAllKeypoints(String flightName, Trajectory trajectory, SectorCrossingList sectorCrossing, UnitCrossingList unitCrossing) {
    
    List waypoints = getFixes(trajectory);    
    List keypoints = getTrajectoryKeypoints(trajectory);
    List crossings = getCrossingPoints(flightName, sectorCrossing, unitCrossing);

    // Crossings go after fixes and keypoints after crossings; Collections.sort is stable, so
    // points with equal time keep the order fix, crossing, trajectory keypoint. The list from
    // getFixes is reused as the result.
    waypoints.addAll(crossings);
    waypoints.addAll(keypoints);
    Collections.sort(waypoints, new SimpleKeypointTimeComparator());
    
    return waypoints;
  }
  
  public boolean isKeypoint(Waypoint waypoint) {

    boolean isValid = false;

    // a keypoint is a constraint or carries one of the attribute flags 1, 4, 2, 8
    if (waypoint.isConstraint() ||
        waypoint.isAttribute(1) ||
        waypoint.isAttribute(4) ||
        waypoint.isAttribute(2) ||
        waypoint.isAttribute(8)   ) {

        isValid = true;
    }

    return isValid;
  }
  
  /**
   * Returns the projected x/y as LatLongPosition text, used as the name of unnamed keypoints and
   * crossings.
   */
  protected String getLatLong(Waypoint waypoint) {
    LatLongPosition ll = _projector.toLatLong(waypoint.getX(), waypoint.getY());
    return ll.toString();
  }
  
  /**
   * Same conversion for a crossing, taken from its cross point instead of a waypoint.
   */
  protected String getLatLong(CrossingPoint point) {
    LatLongPosition ll = _projector.toLatLong(point.getCrossPoint().x, point.getCrossPoint().y);
    return ll.toString();
  }
  
  
  
}
