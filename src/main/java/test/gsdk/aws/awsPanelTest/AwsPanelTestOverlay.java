/*
 * An area overlay whose group is its own name, so each overlay forms a one-member group; the name
 * also goes to the superclass constructor, and the colour is set after construction.
 */
package test.gsdk.aws.awsPanelTest;

import gsdk.aws.AwsColour;
import gsdk.aws.transparency.AwsAreaOverlay;
import gsdk.geometry.Converter;

import java.awt.Polygon;

/** 
 * An AWS area overlay whose group is its name. 
 */
class
AwsPanelTestOverlay extends AwsAreaOverlay
{
	public
	AwsPanelTestOverlay (String name, Polygon polygon, Converter converter, AwsColour colour)
	{
		super (polygon, converter, name);

		setColour (colour);
	}

	@Override
    public
	String
	getGroup()
	{
		return getName();
	}
}
