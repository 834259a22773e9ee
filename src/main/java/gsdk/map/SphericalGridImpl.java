/*
 * Draws a one-degree latitude and longitude graticule over the window. It takes the window centre
 * in world units, forms a square box one window-width wide around it, and converts the corners to
 * latitude and longitude to find the degree range. Meridians and parallels are each drawn as
 * polylines in one-degree steps, projected back to window pixels. Longitudes are labelled where a
 * meridian crosses the top edge, and latitudes where a parallel crosses the left edge.
 */
package gsdk.map;

import gsdk.geometry.Converter;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point2D;
import gsdk.geometry.Projector;

import java.awt.Graphics;
import java.awt.Point;


public class SphericalGridImpl implements SphericalGrid
{


  public void drawLatLongGrid(Graphics g, Projector latLongConv, Converter converter)
  {
    Point2D centre = converter.getWindowCentre();
    Point2D wldPos = new Point2D();

    // The window centre is converted to world coordinates and written into wldPos.
    converter.worldUV((int)centre.x,(int)centre.y,wldPos);

    double xc = wldPos.x;
    double yc = wldPos.y;

    // Store world coordinates of window extents.
    double w = converter.toWorldX(converter.getWindowSize().width);

    // Compute bounding box is terms of Lat/Longs.
    LatLongPosition bottomL = latLongConv.toLatLong((xc-w/2),(yc-w/2));
    // The half-width w/2 is used on both axes, so the box is square and sized from the window
    // width alone.
    LatLongPosition bottomR = latLongConv.toLatLong((xc+w/2),(yc-w/2));
    LatLongPosition topL = latLongConv.toLatLong((xc-w/2),(yc+w/2));
    LatLongPosition topR = latLongConv.toLatLong((xc+w/2),(yc+w/2));

    double maxLat = (topL.getLatitude() > topR.getLatitude())?
                     topL.getLatitude() : topR.getLatitude();
    double minLat = (bottomL.getLatitude() < bottomR.getLatitude())?
                     bottomL.getLatitude() : bottomR.getLatitude();
    double maxLong = (bottomR.getLongitude() > topR.getLongitude())?
                     bottomR.getLongitude() : topR.getLongitude();
    double minLong = (bottomL.getLongitude() < topL.getLongitude())?
                     bottomL.getLongitude() : topL.getLongitude();

    // Truncation toward zero plus a margin widens the range. With minLat 51.7 and maxLat 52.3 the
    // lines start at 49, and because the loop bound is exclusive the last line is 54.
    int maxLatLine  = (int)maxLat + 3;
    int minLatLine  = (int)minLat - 2;
    int maxLongLine = (int)maxLong + 3;
    int minLongLine = (int)minLong - 2;

    for(int longLine = minLongLine; longLine < maxLongLine ; longLine++)
    {
      // Each meridian starts at the lowest latitude line and is drawn upward one degree per
      // segment.
      double latitude = minLatLine;
      double longitude = longLine;
      Point2D point = latLongConv.toProjection(latitude, longitude);
      Point winPos = new Point();
      // windowXY writes the pixel position into winPos, which is reused for every point of the
      // line.
      converter.windowXY(point.x, point.y, winPos);
      int x0  = winPos.x;
      int y0  = winPos.y;

      for(int latLine = minLatLine+1; latLine < maxLatLine;  latLine++)
      {
        latitude = latLine;
        longitude= longLine;
        point = latLongConv.toProjection(latitude, longitude);
        converter.windowXY(point.x, point.y, winPos);
        int x1  = winPos.x;
        int y1  = winPos.y;
        g.drawLine(x0,y0,x1,y1);
        checkDrawLongValue(longLine, x0, y0, x1, y1, g);
        x0  = x1;
        y0  = y1;
      }
    }

    for(int latLine = minLatLine; latLine < maxLatLine; latLine++)
    {
      double latitude  = latLine;
      double longitude = minLongLine;
      Point2D point = latLongConv.toProjection(latitude, longitude);
      Point winPos = new Point();
      converter.windowXY(point.x, point.y, winPos);
      int x0  = winPos.x;
      int y0  = winPos.y;

      for(int longLine=minLongLine+1; longLine < maxLongLine ;longLine++)
      {
        latitude = latLine;
        longitude= longLine;
        point=latLongConv.toProjection(latitude, longitude);
        converter.windowXY(point.x, point.y, winPos);
        int x1  = winPos.x;
        int y1  = winPos.y;
        g.drawLine(x0,y0,x1,y1);
        checkDrawLatValue(latLine, x0, y0, x1, y1, g);
        x0  = x1;
        y0  = y1;
      }
    }
  }

  public void checkDrawLongValue(int longValue, int x0, int y0, int x1, int y1, Graphics g)
  {
    // Fires only where a segment passes from y at or below zero...
    if (y0 >= 0 && y1 < 0)
    {
      int labX = x0 - y0*(x1-x0)/(y1-y0);
      g.drawString(Integer.toString(longValue), labX + 2, 15);
    }
  }

  public void checkDrawLatValue(int latValue, int x0, int y0, int x1, int y1, Graphics g)
  {
    // Fires where a segment crosses the left edge from negative x to non-negative x, interpolating
    // the crossing y in integer arithmetic. The label is drawn 15 pixels in.
    if (x1 >= 0 && x0 < 0)
    {
      int labY = y0 - x0*(y1-y0)/(x1-x0);
      g.drawString(Integer.toString(latValue), 15, labY);
    }
  }
}
