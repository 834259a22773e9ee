/*
 * Defines how a point feature is drawn onto a graphics context, using a converter for window
 * coordinates.
 */
package gsdk.map.icons;

import gsdk.geometry.Converter;
import gsdk.map.PointFeature;

import java.awt.Graphics;

/**
* Point marker 
*/
public interface Icon
{	
	public void draw(Graphics g, PointFeature feature, Converter conv);
}
