/*
 * Area feature for a coastline that adds no fields or methods; every constructor leads to an
 * AreaFeature constructor that fixes height at 0.
 */
package gsdk.map;

import gsdk.geometry.Polyline;

//-----------------------------------------------------------------------------
public class Coastline extends AreaFeature
{
    public Coastline(String Name,double xpoints[], double ypoints[], int Npoints)
    {
        // The name is assigned only after super has built the bounds; it plays no part in them.
        super(xpoints,ypoints,Npoints);
        name = Name;
    }

    public Coastline(double xpoints[],double ypoints[],int Npoints)
    {
        super(xpoints,ypoints,Npoints);
    }       

    public Coastline(String Name,Polyline p)
    {
        super(Name,p.xpoints,p.ypoints,p.npoints);
    }       

    public Coastline(Polyline p)
    {
        super(p.xpoints,p.ypoints,p.npoints);
    }       

}
