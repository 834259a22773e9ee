/*
 * Displays a linear feature as an open polyline. setFeature casts the feature to LinearFeature and
 * keeps its vertices as a world polyline. Once the widget is initialised, validate converts that
 * polyline into a screen polygon whose bounds become the widget's. drawComponent and translate
 * both need updateScreenLocation to have run first, because they read the cached screen points.
 */
package gsdk.map.widgets;

import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWidget;
import gsdk.geometry.Converter;
import gsdk.geometry.Polyline;
import gsdk.map.Feature;
import gsdk.map.LinearFeature;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

public class MapLinearWidget extends AwsWidget
{
	private Polyline world;
	private Polygon screen;
	
	private Feature feature;
	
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
	
	public void setFeature(Feature feature)
	{
		this.feature = feature;
		// Throws ClassCastException for any feature that is not linear.
		LinearFeature lines = (LinearFeature)feature;
		this.world = new Polyline(lines.xpoints,lines.ypoints,lines.npoints);
	}
	
	public void validate()
	{
		if(isInitialised())
		{
			setConsumeEvent(false);
			updateScreenLocation();
		}
	}
	
	public boolean contains(int x,int y)
	{
		return false;
	}
	
	public void formatComponent()
	{}
	
	public void drawComponent(Graphics g)
	{
		Color original = g.getColor();
		g.setColor(getBackground());
		// drawPolyline leaves the last point unjoined to the first, unlike drawPolygon, so the
		// line stays open.
		g.drawPolyline(screen.xpoints, screen.ypoints, screen.npoints);
		g.setColor(original);
	}
	
	public void updateScreenLocation()
	{
		Converter converter = getConverter();
		screen = converter.windowPolyline(world);
		// The bounds cover all converted points.
		setBounds(screen.getBounds());
	}
	
	public void handleEvent(AwsEvent e)
	{}
	
	public void translate(int dx,int dy)
	{
		// Moves the cached screen points in place by the pixel offset rather than converting the
		// world points again.
		for(int i=0; i<screen.npoints; i++)
		{
			screen.xpoints[i] += dx;
			screen.ypoints[i] += dy;
		}
		
		super.translate(dx,dy);
	}
}
