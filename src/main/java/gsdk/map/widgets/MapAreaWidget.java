/*
 * Displays an area feature as a polygon in screen coordinates that can be filled, outlined or
 * both, using the widget's background colour. validate must follow setFeature. It casts the
 * feature to AreaFeature, takes its world bounds and converts its vertices into a cached screen
 * polygon. drawComponent paints that cached polygon, and doTranslate moves it by pixel offsets
 * instead of converting the world points again.
 */
package gsdk.map.widgets;

import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWorldWidget;
import gsdk.geometry.Converter;
import gsdk.geometry.Polyline;
import gsdk.map.AreaFeature;
import gsdk.map.Feature;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

public class MapAreaWidget extends AwsWorldWidget
{
	private boolean outlined = false;
	private boolean filled = false;
	private Polygon screenPolygon;
	private Feature feature;
	
	public void setFeature(Feature feature)
	{
		this.feature = feature;
	}
	
	public Feature getFeature()
	{
		return feature;
	}
	
	public String getFeatureName()
	{
		return feature.getName();
	}
	
	public int getFeatureHeight()
	{
		return feature.getHeight();
	}
	
	public void validate()
	{
		setConsumeEvent(false);
		// Throws ClassCastException if the feature set is not an AreaFeature.
		AreaFeature area = (AreaFeature)getFeature();
		worldBounds = area.getWorldBounds();
		doUpdateScreenLocation();
	}
	
	
	public void setOutlined(boolean outlined)
	{
		this.outlined = outlined;
	}
	
	public boolean isOutlined()
	{
		return outlined;
	}
	
	public boolean contains(int x,int y)
	{
		return false;
	}
	
	public void formatComponent()
	{}
	
	public void drawComponent(Graphics g)
	{
		Color oldColour = g.getColor();
		g.setColor(getBackground());
		// Both flags can be false, in which case nothing is painted.
		if(filled)
			g.fillPolygon(screenPolygon);
		if(outlined)
		{
			// When the polygon is also filled, the outline uses a brighter shade so that it shows
			// against the fill. An outline on its own keeps the plain colour.
			if(filled)
				g.setColor(getBackground().brighter());
			g.drawPolygon(screenPolygon);
		}
		// Puts back the caller's colour so that later drawing on the same Graphics is unaffected.
		g.setColor(oldColour);
	}
	
	public void handleEvent(AwsEvent e)
	{}
		
	public void doUpdateScreenLocation()
	{
		Converter converter = getConverter();
		AreaFeature area = (AreaFeature)getFeature();

		Polyline world = new Polyline(area.xpoints, area.ypoints, area.npoints);
		screenPolygon = converter.windowPolyline(world);
		// The widget's bounds follow the polygon's bounding rectangle.
		setBounds(screenPolygon.getBounds());
	}

	public void doTranslate(int dx,int dy)
	{
		// Shifts the cached polygon directly and recomputes the bounds from it before the
		// superclass records the move.
		screenPolygon.translate(dx, dy);
		setBounds(screenPolygon.getBounds());
		super.doTranslate(dx, dy);
	}
	
	public boolean isFilled()
	{
		return filled;
	}
	
	public void setFilled(boolean filled)
	{
		this.filled = filled;
	}
	
}
