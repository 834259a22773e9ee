/*
 * Draws a route as a filled area overlay: the route's fixes are joined into a polyline, widened
 * into an area, converted to an AWT polygon and set as the overlay's area in palette colour "T5".
 * The route must be stored before calcPolygon runs, because it reads the fixes from that field.
 */
package mivitor.graphics.airspace;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.FixList;
import torretec.airspace.entity.Route;

import gsdk.aws.AwsColour;
import gsdk.aws.transparency.AwsAreaOverlay;
import gsdk.aws.transparency.AwsPalette;
import gsdk.geometry.Area;
import gsdk.geometry.Converter;
import gsdk.geometry.Polyline2D;
import gsdk.resources.Resources;

import java.awt.Polygon;

public class RouteOverlay extends AwsAreaOverlay
{
    private Route route;
    
    public RouteOverlay(Route route, Converter conv)
    {
        super(conv, route.getName());
        this.route=route;  

        setColour(initColour());
        setArea(calcPolygon());
    }
    
    private Polygon calcPolygon()
    {
        FixList fixlist = route.getFixes();
        Polyline2D line = new Polyline2D();
        
        for(int i = 0; i < fixlist.size(); i++)
        {
            Fix f = fixlist.getFix(i);
            line.add(f.getX(), f.getY());
        }
        
        // The width is 1.0 unless the TRANSPARENCY resource is true. In that case it is the
        // lane-width resource, which defaults to 18520 and is widened from int to double.
        double width = 1.0;
        if(Resources.getBoolean(null, "TRANSPARENCY"))
            width = Resources.getInteger(null, "GSDK.REGION.LANE.AIRLANE_WIDTH", 18520);
        
        Area area = line.convertToArea(width); 
        
        return(area.toPolygon());
    }
    
    /**
     * @return AwsColour for use in the overlay.
     */
    public AwsColour initColour()
    {
        return new AwsColour(AwsPalette.getLogicalColour(null, "T5"), "T5");
    }
    
    @Override
    public String getGroup()
    {
        // Returns an empty group name rather than a named group.
        return "";
    }
    
}
