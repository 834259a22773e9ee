/*
 * A Style whose constructors all pass a colour (blue when none is given) and the converter up to
 * Style; Draw only sets the graphics colour to it.
 */
package gsdk.graph;

import gsdk.geometry.Converter;

import java.awt.Color;
import java.awt.Graphics;

public class ScatterGraph extends Style
{
	private static final Color DEFAULT_COLOUR = Color.blue;
	
	public ScatterGraph(Converter conv)
	{
		super(Color.blue,conv);
	}

	public ScatterGraph(Color colour, Converter conv)
	{
		this(colour,null,conv);
	}

	public ScatterGraph(Color colour, Axes XYAxes,Converter conv)
	{
		super(colour,conv);
	}
	
	public ScatterGraph(Axes xyAxes,Converter converter)
	{
		this(DEFAULT_COLOUR,xyAxes,converter);
	}

	public void Draw(Graphics g){g.setColor(colour);}
}
