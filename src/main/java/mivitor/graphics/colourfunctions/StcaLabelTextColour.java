/*
 * Extends the handover text colouring so that a flight in short-term conflict shows STCA_COLOUR,
 * overriding whatever its handover state would give.
 */
package mivitor.graphics.colourfunctions;

import atc.fm.entity.Flight;

import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsWindow;

import java.awt.Color;

public class StcaLabelTextColour extends LabelTextColour
{
    public static final Color STCA_COLOUR = AwsPalette.getLogicalColour(null, "AC_LABEL_STCA");
	public StcaLabelTextColour(AwsWindow parent, Flight flight)
	{
		super(parent, flight);
	}
	
	public Color getColour()
	{
		if (flight.isInShortTermConflict())
		{
			return STCA_COLOUR;
		}
		
		return LabelColour.getTrackDataBlockColour(flight);
		
	}
}
