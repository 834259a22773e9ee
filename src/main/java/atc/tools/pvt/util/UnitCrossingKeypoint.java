/*
 * Marks where a flight passes from one unit into another, stored with type code 3, the crossing
 * description as attributes and no constraint. It keeps both units so callers can show their names
 * and the altitude band of the destination unit, found by scanning the lower and upper limits of
 * each volume in each sector of that unit.
 */
package atc.tools.pvt.util;

import torretec.airspace.entity.Sector;
import torretec.airspace.entity.Unit;

import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point4D;
import gsdk.geometry.Volume;
import gsdk.trajectory.Waypoint;

import java.util.List;

public class UnitCrossingKeypoint extends SimpleKeypoint {

  public static final int UNITCROSSING_TYPE     = 3;
  
  private Unit _fromUnit;
  private Unit _toUnit;
  
  public UnitCrossingKeypoint(String name, Point4D location, LatLongPosition latLong, String attributes, Unit fromUnit, Unit toUnit, Waypoint wpt) {
    super(name, UNITCROSSING_TYPE, location, latLong, attributes, null, wpt);
    _toUnit = toUnit;
    _fromUnit = fromUnit;
  }
  
  
  /**
   * Returns the lowest lower altitude over all volumes of the to unit's sectors; with no to unit
   * or no volumes, the start value Double.MAX_VALUE comes back. Volumes 100-200 and 50-150 give
   * 50.
   */
  public double getMinAltitude() {
    
    double minAlt = Double.MAX_VALUE;
    
    if (_toUnit != null) {
      
      List sectors = _toUnit.getSectors();
      for (int s=0 ;s<sectors.size(); s++) {
        
        Sector toSector = (Sector)sectors.get(s);
        for (int v=0; v< toSector.getVolumeCount(); v++) {
          Volume volume = toSector.getVolume(v);
          if (volume.getLowerAltitude() < minAlt) {
            minAlt = volume.getLowerAltitude();
          }
        }
        
      }
      
      return minAlt;
      
    }
    
    return minAlt;
    
  }
  
  /**
   * Mirrors getMinAltitude with upper limits, starting from Double.MIN_VALUE, the smallest
   * positive double; the same volumes give 200.
   */
  public double getMaxAltitude() {
    
    double maxAlt = Double.MIN_VALUE;
    
    if (_toUnit != null) {
      
      List sectors = _toUnit.getSectors();
      for (int s=0 ;s<sectors.size(); s++) {
        
        Sector toSector = (Sector)sectors.get(s);
        for (int v=0; v< toSector.getVolumeCount(); v++) {
          Volume volume = toSector.getVolume(v);
          if (volume.getUpperAltitude() > maxAlt) {
            maxAlt = volume.getUpperAltitude();
          }
        }
        
      }
      
      return maxAlt;
      
    }
    
    return maxAlt;
    
  }
  
  
  
  /**
   * A null unit is shown as "UNKNOWN UNIT" rather than null.
   */
  public String getToUnitName() {
    
    if (_toUnit == null) {
      return "UNKNOWN UNIT";
    } else {
      return _toUnit.getName();
    }
    
  }
  
  
  public String getFromUnitName() {
    
    if (_fromUnit == null) {
      return "UNKNOWN UNIT";
    } else {
      return _fromUnit.getName();
    }
    
  }  
  
  /**
   * Unlike the name getters, this prints the Unit objects themselves and can print null.
   */
  public String toString() {
    return super.toString() + " from unit = " + _fromUnit + " to unit = " + _toUnit;
  }
  
  
  
  
  
}
