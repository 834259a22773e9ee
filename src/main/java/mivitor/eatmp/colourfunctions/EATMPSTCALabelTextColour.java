/*
 * Label text colour that shows the STCA colour while the flight is in short-term conflict and the
 * track data block colour otherwise. The highlight is the callsign foreground highlight, or
 * getColour when the palette defines no such entry.
 */
package mivitor.eatmp.colourfunctions;

import atc.fm.entity.Flight;

import gsdk.aws.transparency.AwsPalette;

import java.awt.Color;

/**
 * <p>Title: EATMPSTCALabelTextColour</p>
 *
 */
public class EATMPSTCALabelTextColour extends EATMPLabelColour
{
    public static final Color STCA_COLOUR =
            AwsPalette.getLogicalColour(null, "AC_LABEL_STCA");

    public static final Color HIGHLIGHT_COLOR =
            AwsPalette.getLogicalColour(null, "CALLSIGN_FOREGROUND_HIGHLIGHT");


    protected Flight flight;

    public EATMPSTCALabelTextColour(Flight flight)
    {
        this.flight = flight;
    }

    public Color getColour()
    {
        if (flight.isInShortTermConflict())
        {
            return STCA_COLOUR;
        }

        return getTrackDataBlockColour(flight);
    }

    @Override
    public Color getHighlightColour() {
        // This is a reference comparison, so it matches only when the lookup returned the
        // UNDEFINED_COLOUR object itself.
        if (HIGHLIGHT_COLOR == AwsPalette.UNDEFINED_COLOUR)
            return getColour();

        return HIGHLIGHT_COLOR;
    }
}
