package mivitor.graphics.airspace;

import torretec.airspace.entity.FixList;
import torretec.airspace.entity.Route;

import gsdk.aws.AwsPolylineImpl;
import gsdk.geometry.Position;

/** Symbol for a Route. */

public class RouteSymbol extends EntitySymbol
{
    //Fields
    private AwsPolylineImpl routePolyline;
    private float thickness;
        
    /**
     * This is the null constructor.
     */
    public RouteSymbol()
    {
    }
    
    /**
     * Creates a RouteSymbol using the superclass constructor <code>super()</code>
     * @param entity the aws entity with which this symbol will be associated
     */
    public RouteSymbol(Route entity)
    {
        super(entity);
    }
    
    /**
     * Lays out the component such that its preferred size is maintained
     */
    public void validate()
    {
        // Nothing is laid out until isInitialised() reports true.
        if(isInitialised())
        {
            Route route = (Route)getEntity();
            FixList points = route.getFixes();
            
            // The symbol is anchored at the first fix. With no fixes the location is left
            // unchanged and the polyline gets no points.
            if(points.size() > 0)
            {
                Position point1 = points.getFix(0).getPosition();
                setWorldLocation(point1.x, point1.y);
            }
            
            super.validate();
            
            routePolyline = new AwsPolylineImpl();
            addWidget(routePolyline);
            routePolyline.setMarkerPoints(false);
            routePolyline.setBackground(getBackground());
            routePolyline.setThickness(thickness);
            routePolyline.setUseWorldCoordinates(true);
            
            // Each fix becomes a point in world coordinates, labelled with the fix name, in route
            // order.
            for(int i = 0; i < points.size(); i++)
            {
                Position point = points.getFix(i).getPosition();
                routePolyline.addPoint(point.x, point.y, points.getFix(i).getName());
            }
        }
    }
    
    /**
     * Sets the thickness of the Route lines
     */
    public void setThickness(float thickness)
    {
        // Before validate builds the polyline, the thickness is only stored and applied when the
        // polyline is created. Afterwards it goes straight to the polyline and the field is not
        // updated.
        if(routePolyline != null)
            routePolyline.setThickness(thickness);
        else
            this.thickness = thickness;
    }
}
