/*
 * Picks a flight's callsign colour by priority. A short-term conflict gives the STCA colour first,
 * a conflict warning from the flight's FlightConflict plugin gives the warning colour next, and
 * otherwise the track data block colour applies. The highlight uses the callsign highlight colour
 * unless the palette leaves it undefined, in which case getColour is used.
 */
package mivitor.eatmp.colourfunctions;

import atc.fm.entity.Flight;
import atc.mtcd.client.entity.flight.FlightConflict;

import gsdk.aws.transparency.AwsPalette;

import java.awt.Color;

public class EatmpCallsignTextColour extends EATMPLabelColour
{
    public static final Color STCA_COLOUR =
            AwsPalette.getLogicalColour(null, "AC_LABEL_STCA");

    public static final Color HIGHLIGHT_COLOR =
            AwsPalette.getLogicalColour(null, "CALLSIGN_FOREGROUND_HIGHLIGHT");


    protected Flight flight;

    public EatmpCallsignTextColour(Flight flight)
    {
        this.flight = flight;
    }

    public Color getColour()
    {
        if (flight.isInShortTermConflict())
        {
            return STCA_COLOUR;
        }

        FlightConflict fc = (FlightConflict) flight.getPlugin("FlightConflict");

        // A flight without the FlightConflict plugin skips the warning check and falls through to
        // the base colour.
        if (fc != null)
        {
            if (fc.hasConflictWarning())
                return EATMPLabelColour.WARNING_COLOUR;
        }

        return getTrackDataBlockColour(flight);
    }

    @Override
    public Color getHighlightColour() {
        if (HIGHLIGHT_COLOR == AwsPalette.UNDEFINED_COLOUR)
            return getColour();

        return HIGHLIGHT_COLOR;
    }
}
