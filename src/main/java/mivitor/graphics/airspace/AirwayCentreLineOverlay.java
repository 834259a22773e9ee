/*
 * Builds a fixed overlay area tracing a route's centre line: the route's fix positions, in list
 * order, are joined into a polyline and widened into a polygon.
 */
package mivitor.graphics.airspace;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.FixList;
import torretec.airspace.entity.Route;

import gsdk.aws.transparency.AwsAreaOverlay;
import gsdk.geometry.Area;
import gsdk.geometry.Converter;
import gsdk.geometry.Polyline2D;

import java.awt.Polygon;

public class AirwayCentreLineOverlay
    extends AwsAreaOverlay
{
  private Route route;

  public AirwayCentreLineOverlay(Route route, Converter conv)
  {
    super(conv, route.getName());
    this.route = route;
    setArea(calcPolygon());
  }

  private Polygon calcPolygon()
  {
    FixList fixlist = route.getFixes();
    Polyline2D line = new Polyline2D();

    for (int i = 0; i < fixlist.size(); i++)
    {
      Fix f = fixlist.getFix(i);
      line.add(f.getX(), f.getY());
    }

    // The area is computed only once, in the constructor, so later changes to the route's fixes do
    // not reshape it.
    double width = 1.0;
    Area area = line.convertToArea(width);

    return area.toPolygon();
  }

  public String getGroup()
  {
    return "";
  }

}
