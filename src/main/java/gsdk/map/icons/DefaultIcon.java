/*
 * Draws a point feature as a filled circle of radius DEFAULT_RADIUS centred on its window
 * position, with the feature's name written beside it.
 */
package gsdk.map.icons;

import gsdk.geometry.Converter;
import gsdk.map.PointFeature;

import java.awt.Graphics;
import java.awt.Point;

/**
* Default point marker
*/
public class DefaultIcon implements Icon 
{
	public static final int DEFAULT_RADIUS = 3;

	private int size;
	
	public DefaultIcon()
	{
		this.size = DEFAULT_RADIUS;
	}
	
	public void draw(Graphics g, PointFeature feature, Converter conv)
	{
		// convert to a Window point
		Point position = new Point();
		conv.windowXY(feature.x, feature.y, position);

		// Moves from the centre to the oval's top-left corner. With size 3 and centre (50,40), the
		// oval covers (47,37) to (53,43).
		int x = position.x - size;
		int y = position.y - size;

		g.fillOval(x, y, 2*size, 2*size);

		// The text starts at the circle's right edge, with its baseline at the circle's top, so
		// the name sits above and to the right.
		g.drawString(feature.getName(), x + (2 * size), y);
	}
	
}
