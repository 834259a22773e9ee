/*
 * Area feature for a height contour; constructors pass the height straight to AreaFeature, which
 * still computes the real world bounds.
 */
package gsdk.map;

import gsdk.geometry.Polyline;

//-----------------------------------------------------------------------------
public class Contour extends AreaFeature 
{
   public Contour(double xpoints[],double ypoints[],int Npoints, int Height)
   {
      super(xpoints, ypoints, Npoints, Height);
   }

   public Contour(Polyline p,int Height)
   {
      super(p                                    , Height);
   }

   public Contour(String Name, double xpoints[],double ypoints[],int Npoints, int Height)
   {
      super(Name, xpoints, ypoints, Npoints, Height);
   }

   public Contour(String Name, Polyline p,int Height)
   {
      super(Name, p                                    , Height);
   }

   /**
    * A unit rectangle at the origin whatever the points, so contains(x, y) is true only for 0 <= x
    * < 1 and 0 <= y < 1; getWorldBounds still returns the computed bounds.
    */
   public java.awt.geom.Rectangle2D getBounds() { return(new java.awt.geom.Rectangle2D.Double(0,0,1,1)); }

   public boolean contains(double x, double y) {return(getBounds().contains(x,y)); }
}
