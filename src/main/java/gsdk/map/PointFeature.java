/*
 * A named point feature at a 2D position, carrying a scale and height taken from its feature
 * header. The constructor never sets orientation, so it reads as 0.
 */
package gsdk.map;

import gsdk.geometry.Point2D;

public class PointFeature extends Point2D implements Feature
{
  //** VARIABLES
  private String name;
  private int height;
  private float scale;
  private float orientation;


  //** CONSTRUCTION
  public PointFeature(FeatureHeader header, Point2D point)
  {
    this.name   = header.itemName;
    this.x      = point.x;
    this.y      = point.y;
    this.scale  = header.scale;
    this.height = header.height;
  } // PointFeature


  //** PUBLIC INTERFACE
  public String getName()
  {
    return name;
  }

  public int getHeight()
  {
    return height;
  }

  public double getScale()
  {
    // The float scale is widened to double on return.
    return scale;
  }

  public double getOrientation()
  {
    return orientation;
  }

} // PointFeature class
