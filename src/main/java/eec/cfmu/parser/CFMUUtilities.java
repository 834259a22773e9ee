/*
 * Helpers for CFMU data that decode a packed degree-minute-second position into projected
 * coordinates and map CFMU fix type codes to longer names.
 */
package eec.cfmu.parser;

import gsdk.entity.PositionedEntityImpl;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point2D;
import gsdk.geometry.Projector;

public class CFMUUtilities {

  /**
   * Matches archive names such as "CFMUdata_12_34.zip": two digit groups separated by underscores.
   */
  public static final String CFMUpattern = "CFMUdata_[0-9]+_[0-9]+\\.zip";
  
  /**
   * Reads 15 characters: degrees, minutes, seconds and hemisphere for latitude (2+2+2+1), then for
   * longitude (3+2+2+1). For example, "480530N0021500E" is 48°05'30" N, 002°15'00" E.
   */
  public static Point2D latLongToPoint2D(String latLong, Projector projector) {
    LatLongPosition latLongPos = new LatLongPosition();
    latLongPos.setLatitude(Integer.parseInt(latLong.substring(0, 2)), Integer.parseInt(latLong.substring(2, 4)), Integer
        .parseInt(latLong.substring(4, 6)), latLong.substring(6, 7));
    latLongPos.setLongitude(Integer.parseInt(latLong.substring(7, 10)), Integer.parseInt(latLong.substring(10, 12)), Integer
        .parseInt(latLong.substring(12, 14)), latLong.substring(14, 15));
    Point2D pt = PositionedEntityImpl.toProjectedCoordinates(latLongPos.getLatitude(), latLongPos.getLongitude(), projector);
    return pt;
  }

  /**
   * "DB" becomes "NDB" and "WP" becomes "WAYPOINT"; any other code is returned unchanged.
   */
  public static String getFixType(String CFMUFixType) {
    if (CFMUFixType.equals("DB"))
      return "NDB";
    else if (CFMUFixType.equals("WP"))
      return "WAYPOINT";
    else
      return CFMUFixType;
  }
}
