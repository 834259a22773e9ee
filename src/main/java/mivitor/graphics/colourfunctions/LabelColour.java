/*
 * Supplies label colours: fixed background colours for track labels and a mapping from a flight's
 * handover state to its data-block text colour. Every colour is fetched once, when the class
 * loads, from the palette by logical name. GetColour and getHighlightColour return the plain and
 * selected backgrounds. GetTrackDataBlockColour is the static rule that LabelTextColour and
 * StcaLabelTextColour call to colour text.
 */
package mivitor.graphics.colourfunctions;

import atc.coordination.client.flight.handover.FlightHandover;
import atc.fm.entity.Flight;

import gsdk.aws.AwsColourFunction;
import gsdk.aws.transparency.AwsPalette;

import java.awt.Color;

public class LabelColour extends AwsColourFunction 
{
	//#########################################################################
	//# Exported Data
	//#########################################################################
    public static final Color INBOUND_COLOUR = AwsPalette.getLogicalColour(null, "AC_LABEL_INBOUND");
    public static final Color TRANSFERRED_IN_COLOUR = AwsPalette.getLogicalColour(null, "AC_LABEL_TRANSFERRED_IN");
    public static final Color ASSUMED_COLOUR = AwsPalette.getLogicalColour(null, "AC_LABEL_ASSUMED");
    public static final Color CONCERNED_COLOUR = AwsPalette.getLogicalColour(null, "AC_LABEL_CONCERNED");
    public static final Color NOT_CONCERNED_COLOUR = AwsPalette.getLogicalColour(null, "AC_LABEL_NOT_CONCERNED");
    public static final Color WARNING_COLOUR = AwsPalette.getLogicalColour(null, "AC_LABEL_WARNING");
    public static final Color COORDINATION_COLOUR = AwsPalette.getLogicalColour(null, "AC_LABEL_COORDINATION");
    
    public static final Color LABEL_BACKGROUND = AwsPalette.getLogicalColour(null, "AC_LABEL_BACKGROUND");
    public static final Color SELECTED_LABEL_BACKGROUND = AwsPalette.getLogicalColour(null, "AC_LABEL_SELECTED_BACKGROUND");
    
    public static final Color ADVICE_COLOUR = AwsPalette.getLogicalColour(null, "ADVICE");
    public static final Color STANDBY_COLOUR = AwsPalette.getLogicalColour(null, "STANDBY");
	
    //#########################################################################
	//# Construction
	//#########################################################################
	public LabelColour()
	{
		// The background also serves as the base colour, and getColour returns it unchanged.
		super(LABEL_BACKGROUND);
	}

    //#########################################################################
    //# Colour
    //#########################################################################
	public Color getColour()
	{
		return LABEL_BACKGROUND;
	}
	
	
	
	public Color getHighlightColour()
	{
		return SELECTED_LABEL_BACKGROUND;
	}
	
    //#########################################################################
    //# Statics
    //#########################################################################
	public static Color getTrackDataBlockColour(Flight flight)
	{
		// The flight must be non-null and have a non-null handover, or a NullPointerException
		// follows.
		FlightHandover handover = flight.getHandover();
		// Checks run in order and the first match wins, so a handover that is both not ATC
		// concerned and inbound gets NOT_CONCERNED_COLOUR. A transferred-out handover shares the
		// assumed colour, and any state matching no test falls back to not concerned.
		if (handover.isNotAtcConcerned())
		{
			return NOT_CONCERNED_COLOUR;
		}
		else if (handover.isInbound())
		{
			return INBOUND_COLOUR;	
		}
		else if (handover.isAssumed() || handover.isTransferredOut())
		{
			return ASSUMED_COLOUR;	
		}
		else if (handover.isConcernedWhileLeaving())
		{
			return CONCERNED_COLOUR;
		}
		else
		{
			return NOT_CONCERNED_COLOUR;
		}
	}
}
