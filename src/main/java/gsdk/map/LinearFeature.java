/*
 * Wraps a polyline as a map line carrying a name, a width and a height. Each constructor passes
 * the points to Polyline and fills the three fields, using null for a missing name and 0 for a
 * missing width or height. Unlike AreaFeature it keeps no bounds.
 */
package gsdk.map;

import gsdk.geometry.Polyline;

//-----------------------------------------------------------------------------
public class LinearFeature extends Polyline implements Feature
{  
    public String name;
    /**
     * Line width; this class only stores it and returns it from getWidth.
     */
    public double width;
    public int height;

    public LinearFeature(String Name,double xpoints[], double ypoints[], int Npoints,double Width,int Height)
    {
        super(xpoints,ypoints,Npoints);
        name   = Name;
        width  = Width;
        height = Height;
    }

    public LinearFeature(String Name,double xpoints[], double ypoints[], int Npoints)
    {
        super(xpoints,ypoints,Npoints);
        name  = Name;
        width  = 0;
        height = 0;
    }

    public LinearFeature(double xpoints[],double ypoints[],int Npoints,double Width, int Height)
    {
        super(xpoints,ypoints,Npoints);
        name   = null;
        width  = Width;
        height = Height;
    }

    public LinearFeature(double xpoints[],double ypoints[],int Npoints)
    {
        super(xpoints,ypoints,Npoints);
        name   = null;
        width  = 0;
        height  = 0;
    }       

    /**
     * Passes p's point arrays and count to the Polyline constructor, not p itself.
     */
    public LinearFeature(String Name,Polyline p,double Width, int Height)
    {
        super(p.xpoints,p.ypoints,p.npoints);
        name = Name;
        width = Width;
        height = Height;
    }       

    public LinearFeature(String Name,Polyline p)
    {
        super(p.xpoints,p.ypoints,p.npoints);
        name = Name;
        width = 0;
        height  = 0;
    }       

    public LinearFeature(Polyline p,double Width, int Height)
    {
        super(p.xpoints,p.ypoints,p.npoints);
        name = null;
        width = Width;
        height = Height;
    }       

    public LinearFeature(Polyline p)
    {
        super(p.xpoints,p.ypoints,p.npoints);
        name = null;
        width = 0;
        height = 0;
    }       

    public String getName() {return(name);}

    public int getHeight() {return(height);}

    /**
     * getWidth is not part of Feature, so callers need the LinearFeature type to read it.
     */
    public double getWidth() {return(width);}
}
