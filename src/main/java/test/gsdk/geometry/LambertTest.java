/*
 * Prints a table of the direction from GORID to REMOK on a Lambert projection. Each row uses one
 * value of the third constructor argument (10 to 80 by 10), and each column one value of the
 * fourth (-30 to 30 by 10, matching the header row), to show how the direction shifts as those
 * parameters change.
 */
package test.gsdk.geometry;

import gsdk.geometry.Lambert;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point2D;
import gsdk.geometry.Projector;

import java.text.DecimalFormat;

public class LambertTest {

  private static final double REMOK_Latitude  = 54.228445;
  private static final double REMOK_Longitude = 8.313876;

  private static final double GORID_Latitude  = 54.902778;
  private static final double GORID_Longitude = 6.657778;

  private static Projector projector;

  public static void main(String argv[]) {

    int lat = 0;
    int lon = 0;

    DecimalFormat df = new DecimalFormat("000.00");
    System.out.print("     ");
    for (lon = -30; lon < 40; lon += 10) {
      System.out.print((df.format(lon)) + "  ");
    }
    System.out.println("");
    for (lat = 10; lat < 90; lat += 10) {
      System.out.print (df.format(lat) + ": ");
      for (lon = -30; lon < 40; lon += 10) {
        LatLongPosition remokll = new LatLongPosition(REMOK_Latitude, REMOK_Longitude);
        LatLongPosition goridll = new LatLongPosition(GORID_Latitude, GORID_Longitude);
        projector = new Lambert(6.37e6, 0, lat, lon);
        Point2D remok = projector.toProjection(remokll);
        Point2D gorid = projector.toProjection(goridll);
        double angle = Math.atan2(remok.y - gorid.y, remok.x - gorid.x);
        // atan2 counts anticlockwise from +x, so 90 minus it counts clockwise from +y: dx 0, dy 5
        // gives 0, and dx 5, dy 0 gives 90. Results are not wrapped into 0 to 360, so dx -5, dy 5
        // prints -45.
        double bearing = 90.0 - Math.toDegrees(angle);
        System.out.print(df.format(bearing) + "  ");
      }
      System.out.println("");
    }
  }
}
