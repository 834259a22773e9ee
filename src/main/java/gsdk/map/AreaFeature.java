/*
 * Wraps a polyline as a named map area with an integer height and keeps its axis-aligned world
 * bounds. Every constructor passes the points to the Polyline constructor first, then fills name
 * and height (null and 0 when omitted), then calls determineBounds. That call reads the inherited
 * point arrays, so it must come after super. The bounds are computed only at construction and are
 * not recomputed if the points change later.
 */
package gsdk.map;

import gsdk.geometry.Polyline;
import gsdk.geometry.WorldRectangle2D;

//-----------------------------------------------------------------------------
public class AreaFeature extends Polyline implements Feature
{  
    public String  name;
    public int     height;
    /**
     * Set only by determineBounds; x and y hold the left and top corner, with y taken as the
     * largest world y.
     */
    protected WorldRectangle2D bounds;

    public AreaFeature(String Name,double xpoints[], double ypoints[], int Npoints,int Height)
    {
        super(xpoints,ypoints,Npoints);
        name   = Name;
        height = Height;
        determineBounds();
    }

    public AreaFeature(String Name,double xpoints[], double ypoints[], int Npoints)
    {
        super(xpoints,ypoints,Npoints);
        name  = Name;
        height = 0;
        determineBounds();
    }

    public AreaFeature(double xpoints[],double ypoints[],int Npoints, int Height)
    {
        super(xpoints,ypoints,Npoints);
        name   = null;
        height = Height;
        determineBounds();
    }

    public AreaFeature(double xpoints[],double ypoints[],int Npoints)
    {
        super(xpoints,ypoints,Npoints);
        name   = null;
        height  = 0;
        determineBounds();
    }       

    public AreaFeature(String Name,Polyline p,int Height)
    {
        super(p.xpoints,p.ypoints,p.npoints);
        name = Name;
        height = Height;
        determineBounds();
    }       

    public AreaFeature(String Name,Polyline p)
    {
        super(p.xpoints,p.ypoints,p.npoints);
        name = Name;
        height  = 0;
        determineBounds();
    }       

    public AreaFeature(Polyline p,int Height)
    {
        super(p.xpoints,p.ypoints,p.npoints);
        name = null;
        height = Height;
        determineBounds();
    }       

    public AreaFeature(Polyline p)
    {
        super(p.xpoints,p.ypoints,p.npoints);
        name = null;
        height = 0;
        determineBounds();
    }       

   public int getHeight() {return(height);}

   public String getName() {return(name);}

   public WorldRectangle2D getWorldBounds()
   {
      return(bounds);
   }

   /**
    * Takes the extremes over the first npoints points. For points (1,2), (4,7) and (3,0) the
    * bounds become x 1, y 7, width 3 and height 7. With no points the starting values stay, so
    * width and height come out infinite.
    */
   private void determineBounds()
   {
		double maxX = - java.lang.Double.MAX_VALUE;
		double maxY = - java.lang.Double.MAX_VALUE;
		double minX = java.lang.Double.MAX_VALUE;
		double minY = java.lang.Double.MAX_VALUE;
		double x   = 0;
		double y   = 0;
		for(int i = 0; i < npoints; i++)
		{
		    x = xpoints[i];
		    y = ypoints[i];
		    maxX = Math.max(maxX,x);
		    maxY = Math.max(maxY,y);
		    minX = Math.min(minX,x);
		    minY = Math.min(minY,y);
		}
		bounds = new WorldRectangle2D();
		bounds.x = minX;
		bounds.y = maxY;
		bounds.width = Math.abs(minX - maxX);
		bounds.height = Math.abs(minY - maxY);
   }
}
