/*
 * Converts between longitude/latitude and planar coordinates: initialise sets the origin and two
 * standard parallels, then points map either way.
 */
package gsdk.geometry;

/**
 * Interface used to define projectors
 *
 */
public interface Projector
{
  public void initialise(double originLongitude, double originLatitude, double standardParallel1, double standardParallel2);
  public Point2D toProjection(LatLongPosition position);
  public Point2D toProjection(double lon, double lat);
  public LatLongPosition toLatLong(Point2D point);
  public LatLongPosition toLatLong(double x, double y);
  public LatLongPosition getProjectionOrigin();
}
