/*
 * Displays a point feature as a small rectangle marker, with the feature's name on a separate
 * label widget joined to it by a leader line. Once the widget is initialised, validate builds the
 * 3-by-3 marker, sets the world location from the feature, adds the label to the same display
 * layer and attaches it as the identifying label. The label's own validate creates the shared
 * location point. updateScreenLocation fills that point from the converter and translate shifts
 * it, and both move the marker and the widget together.
 */
package gsdk.map.widgets;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsShape;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.shape.AwsRectangle;
import gsdk.aws.widget.AwsWidget;
import gsdk.map.Feature;
import gsdk.map.PointFeature;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class MapPointWidget extends AwsWidget
{
	private PointFeature feature;
	private AwsShape shape;
	private AwsButton label;
	
	// the world location translated into the screen
	private Point location; 
	
	/**
	 * Passed to setIdentifyingLabel as the label direction and the leader length.
	 */
	private static int LABEL_DIRECTION = 6;
	private static int LEADER_LENGTH = 7;
	
	/**
	 * A button used only as a passive, transparent, shadowless label that sizes itself to its
	 * text.
	 */
	private class PointLabel extends AwsButton
	{
		public void validate()
		{
			if(isInitialised())
			{
				super.validate();
				// Creates the outer widget's location point. updateScreenLocation and translate
				// write into this point, so the label must be validated before either of them
				// runs.
				MapPointWidget.this.location = new Point();
				setAutoFit(true);
				setHeightMargin(1);
				setShadow(false);
				setSensitive(false);
				setTransparent(true);
			}
		}
	}
	
	public void setFeature(Feature feature)
	{
		// Throws ClassCastException for any feature that is not a point feature.
		this.feature = (PointFeature)feature;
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
		if(isInitialised())
		{
			super.validate();
			shape = new AwsRectangle();
			shape.setSize(3, 3);
			setConsumeEvent(false);
			setWorldLocation(feature.x, feature.y);
			
			// Add the AwsButton as a leader line label
			label = new PointLabel();
			label.setLabel(feature.getName());
			// The label's text takes the marker's colour. setBackground keeps the two matched
			// afterwards.
			label.setForeground(getBackground());
			// The label goes on the same layer as the marker, so both are shown or hidden
			// together.
			getDisplay().addWidget(label, getLayer());
			setIdentifyingLabel(label, null, LABEL_DIRECTION, LEADER_LENGTH);
		}
	}

	public Rectangle getBounds()
	{
		// The bounds start at the widget's position and take the marker's size, so they stay 3 by
		// 3.
		return new Rectangle(getX(), getY(), (int)shape.getBounds().getWidth(), (int)shape.getBounds().getHeight());
	}
	
	
	public void setBackground(Color colour)
	{
		super.setBackground(colour);
		// The label is null until validate has run, so only the marker colour changes before then.
		if(label != null)
			label.setForeground(colour);
	}
	
	public void handleEvent(AwsEvent e)
	{}
	
	public boolean contains(int x,int y)
	{
		return shape.contains(x, y);
	}
	
	public void drawComponent(Graphics g)
	{
		Color original = g.getColor();
		
		g.setColor(getBackground());
		shape.draw(g);
		g.setColor(original);
	}
	
	public void formatComponent()
	{}
	
	public void updateScreenLocation()
	{
		// windowXY writes into the existing location point rather than returning a new one.
		getConverter().windowXY(feature.x,feature.y,location);
		shape.setLocation(location.x, location.y);
		setLocation(location.x, location.y);
		// Once the marker has moved, the label is repositioned relative to it.
		getLeaderLine().resetIdentifyingLabelPosition();
	}
		
	public void translate(int dx,int dy)
	{
		// Moves the marker and the widget by the same offset without converting the world position
		// again.
		location.translate(dx, dy);
		shape.setLocation(location.x, location.y);
		setLocation(location.x, location.y);
		super.translate(dx, dy);
	}
	
		
}
