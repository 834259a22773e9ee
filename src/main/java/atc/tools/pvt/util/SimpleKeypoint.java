/*
 * Holds one point of a flight for display: a projected 4D position, its latitude/longitude, a
 * name, a numeric type code, a free-text attribute string, and the optional constraint and
 * waypoint it came from. The extracter builds instances with WAYPOINT_TYPE or
 * TRAJECTORY_KEYPOINT_TYPE, and subclasses pass their own codes. Only the attribute string can
 * change after construction. getSpeedString derives a speed summary from the attached waypoint,
 * and equals compares name, position, attributes, type and waypoint.
 */
package atc.tools.pvt.util;

import torretec.utilities.Speed;

import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point4D;
import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.Waypoint;

import java.text.DecimalFormat;

public class SimpleKeypoint {

  /**
   * Type codes stored in _type and compared by equals; UnitCrossingKeypoint adds code 3.
   */
  public static final int WAYPOINT_TYPE             = 0;
  public static final int TRAJECTORY_KEYPOINT_TYPE  = 1;
  
  private Point4D _location;
  private LatLongPosition _latLongLocation;
  private String _name;
  private int _type;
  private String _attributes;
  private ConstraintPoint _constraint;
  private Waypoint _wpt;
  private DecimalFormat noDPFormatter;

  /**
   * No argument is checked, so name, attributes, constraint and wpt may be null; the extracter
   * passes a lat/long string as the name of unnamed points.
   */
  public SimpleKeypoint(String name, int type, Point4D location, LatLongPosition latLong, String attributes, ConstraintPoint constraint, Waypoint wpt) {
    _name = name;
    _type = type;
    _location = location;
    _attributes = attributes;
    _latLongLocation = latLong;
    _constraint = constraint;
    _wpt = wpt;
    
    // Formats with no decimals and no grouping separators, so 12345.6 prints as 12346; it is built
    // per instance and read only by getSpeedString.
    noDPFormatter = new DecimalFormat();
    noDPFormatter.setMaximumFractionDigits(0);
    noDPFormatter.setGroupingUsed(false);

  }

  public Point4D getPoint4D() {
    return _location;
  }
  
  public LatLongPosition getLatLong() {
    return _latLongLocation;
  }
  
  /**
   * A null name is shown as an empty string, but toString and equals read the raw field, so
   * toString can print null.
   */
  public String getName() {
    if (_name == null) {
      return "";
    }
    return _name;
  }
  
  public int getType() {
    return _type;
  }
  
  public ConstraintPoint getConstraint() {
    return _constraint;
  }
  
  public Waypoint getWaypoint() {
    return _wpt;
  }
  
  public String getAttributes() {
    return _attributes;
  }
  
  public void setAttributes(String attributes) {
    _attributes = attributes;
  }
  
  /**
   * gives a string giving the aircraft's TAS, CAS, Mach (x100) and Rate of climb/descent
   * separated by forward stroke, without decimals
   */
  public String getSpeedString()
  {
    
    // Without a waypoint there is no speed data, so an empty string is returned rather than zeros.
    if (_wpt != null)
    {
      // Get Units
      double tas = _wpt.getV() / 0.5144444;
      // TAS is the waypoint speed divided by a fixed factor; CAS and Mach are then derived from it
      // at this keypoint's altitude z, and Mach is scaled by 100 so the no-decimal formatting
      // keeps it, e.g. 0.78 prints as 78.
      Speed speed = new Speed(tas, 2);
      double cas = speed.getCAS(getPoint4D().z);
      double mach = speed.getMach(getPoint4D().z) * 100;
      double rocd = _wpt.getClimbRate();
    
      // The climb rate is multiplied by 60 before formatting, so a rate of 5.2 prints as 312.
      return noDPFormatter.format(tas) + " / " + noDPFormatter.format(cas) + " / " + noDPFormatter.format(mach) + " / " + noDPFormatter.format(rocd * 60);
      
    } else {
      return "";
    }
  }
  
  public String toString()
  {
    return _name + " " + _location + " " +_type + " " + _attributes;
  }
  
  
  public boolean equals(Object toCompare) {
    
    if (toCompare == null) {
      return false;
    }
    
    if (toCompare instanceof SimpleKeypoint) {
      
      SimpleKeypoint otherKeypoint = (SimpleKeypoint)toCompare;
      
      // Position is matched by exact double equality on x, y, z and t; the constraint and the
      // lat/long position are not compared.
      boolean nameOk = (_name == null) ? (otherKeypoint._name == null) : _name.equals(otherKeypoint._name);
      boolean posOk = (otherKeypoint._location.x == _location.x) && (otherKeypoint._location.y == _location.y) && (otherKeypoint._location.z == _location.z) && (otherKeypoint._location.t == _location.t);
      boolean attrOk;
      if ((otherKeypoint._attributes != null) && (_attributes != null)) {
        attrOk = otherKeypoint._attributes.equals(_attributes);
      } else if ((otherKeypoint._attributes == null) && (_attributes == null)) {
        attrOk = true;
      } else {
        attrOk = false;
      }
      
      boolean typeOk = otherKeypoint._type == _type;
      
      boolean wptOk;
      // Waypoints are matched with Waypoint.equals, and two keypoints that both lack a waypoint
      // count as equal on this field.
      if ((otherKeypoint._wpt != null) && (_wpt != null)) {
        wptOk = otherKeypoint._wpt.equals(_wpt);
      } else if ((otherKeypoint._wpt == null) && (_wpt == null)) {
        wptOk = true;
      } else {
        wptOk = false;
      }
      
      if (nameOk && posOk && attrOk && typeOk && wptOk) {
        return true;
      } else {
        return false;
      }
      
    }

    return false;
  }

  /**
   * Uses only fields that equals compares by plain value, so equal keypoints share a hash code.
   */
  public int hashCode() {
    int result = _type;
    result = 31 * result + (_name == null ? 0 : _name.hashCode());
    result = 31 * result + (_attributes == null ? 0 : _attributes.hashCode());
    return result;
  }
  
  
}
