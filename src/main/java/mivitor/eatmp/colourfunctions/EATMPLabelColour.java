/*
 * Holds the palette colours shared by this package's label colour functions and derives a flight's
 * track data block colour from its handover state. Each colour is resolved from a logical palette
 * name once, when the class loads. As a colour function in its own right, it returns the label
 * background as its colour and the selected-label background as its highlight, and subclasses
 * override both.
 */
package mivitor.eatmp.colourfunctions;

import atc.fm.entity.Flight;

import gsdk.aws.AwsColourFunction;
import gsdk.aws.transparency.AwsPalette;

import java.awt.Color;

public class EATMPLabelColour extends AwsColourFunction
{

    public static final Color INBOUND_COLOUR =
            AwsPalette.getLogicalColour(null, "AC_LABEL_INBOUND");
    public static final Color TRANSFERRED_IN_COLOUR =
             AwsPalette.getLogicalColour(null, "AC_LABEL_TRANSFERRED_IN");
    public static final Color ASSUMED_COLOUR =
            AwsPalette.getLogicalColour(null, "AC_LABEL_ASSUMED");

    public static final Color CONCERNED_COLOUR =
            AwsPalette.getLogicalColour(null, "AC_LABEL_CONCERNED");
    public static final Color NOT_CONCERNED_COLOUR =
            AwsPalette.getLogicalColour(null, "AC_LABEL_NOT_CONCERNED");

    public static final Color WARNING_COLOUR =
            AwsPalette.getLogicalColour(null, "AC_LABEL_WARNING");
    
    public static final Color COORDINATION_COLOUR =
            AwsPalette.getLogicalColour(null, "AC_LABEL_COORDINATION");

    public static final Color LABEL_BACKGROUND =
            AwsPalette.getLogicalColour(null, "AC_LABEL_BACKGROUND");

    public static final Color SELECTED_LABEL_BACKGROUND =
            AwsPalette.getLogicalColour(null, "AC_LABEL_SELECTED_BACKGROUND");

    public static final Color ADVICE_COLOUR = AwsPalette.getLogicalColour(null, "ADVICE");

    public EATMPLabelColour()
    {
        super(LABEL_BACKGROUND);
    }

    public Color getColour()
    {
        return LABEL_BACKGROUND;
    }

    @Override
    public Color getHighlightColour() {
        return SELECTED_LABEL_BACKGROUND;
    }


    /**
     * Derive and return the AC colour to use on the given label derived
     * depending on the Handover object.
     *
     * @param flight Flight
     * @return Color
     */
    public static Color getTrackDataBlockColour(Flight flight)
    {
        // The checks run in a fixed order and the first match wins. A flight that is not ATC
        // concerned gets the not-concerned colour even if it also reports inbound. Inbound comes
        // next, then assumed or transferred out, which share the assumed colour, then concerned
        // while leaving.
        if (flight.getHandover().isNotAtcConcerned())
        {
            return NOT_CONCERNED_COLOUR;
        }
        else if (flight.getHandover().isInbound())
        {
            return INBOUND_COLOUR;
        }
        else if (flight.getHandover().isAssumed() || flight.getHandover().isTransferredOut())
        {
            return ASSUMED_COLOUR;
        }
        else if (flight.getHandover().isConcernedWhileLeaving())
        {
            return CONCERNED_COLOUR;
        }
        else
        {
            // A handover state that matches none of the checks falls back to the same colour as
            // the not-concerned case.
            return NOT_CONCERNED_COLOUR;
        }
    }


}
