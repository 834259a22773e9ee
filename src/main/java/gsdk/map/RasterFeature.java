/*
 * A named raster image placed at a 2D position with a scale. Its image file name is derived from
 * the name.
 */
package gsdk.map;

import gsdk.geometry.Point2D;

import java.awt.Image;

public class RasterFeature extends Point2D implements Feature
{
  //** VARIABLES
  public String name;
  public double scale;
  public Image rasterImage;


  //** CONSTRUCTION
  public RasterFeature(String name, double x, double y, double scale, Image rasterImage)
  {
    this.name     = name;
    this.scale    = scale;
    this.x        = x;
    this.y        = y;
    this.rasterImage= rasterImage;
  }

  public String getName()
  {
    return name;
  }

  public String getImageFileName()
  {
    // Always appends ".jpg", so the name "tile1" gives "tile1.jpg".
    return new String(name + ".jpg");
  } // getImageFileName


  public int getHeight()
  {
    // Raster features carry no height and always report 0.
    return 0;
  }

  public double getScale()
  {
    return scale;
  }

} // RasterFeature class
