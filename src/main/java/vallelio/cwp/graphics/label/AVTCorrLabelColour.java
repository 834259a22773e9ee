/*
 * Chooses one of two palette colours for label text, once, at construction time. The choice comes
 * either from a flight's name or from a track's correlation, and getColour returns that fixed
 * colour.
 */
package vallelio.cwp.graphics.label;

import atc.fm.entity.Flight;
import atc.ias.entity.Track;

import mivitor.eatmp.colourfunctions.EATMPLabelColour;

import gsdk.aws.transparency.AwsPalette;

import java.awt.Color;

public class AVTCorrLabelColour extends EATMPLabelColour {

    /**
     * Both colours are looked up by logical name once, when the class loads.
     */
    public static final Color CORRELATED_COLOUR = AwsPalette.getLogicalColour(null, "AC_LABEL_ASSUMED");
    public static final Color UNCORRELATED_COLOUR = AwsPalette.getLogicalColour(null, "AC_LABEL_NOT_CONCERNED");

    private Color colour;

    // Flights whose name starts with "*" are treated as uncorrelated
    public AVTCorrLabelColour(Flight flight) {
        // For example, a flight named "*ABC" gets UNCORRELATED_COLOUR and one named "ABC" gets
        // CORRELATED_COLOUR.
        if (!flight.getName().startsWith("*"))
            colour = CORRELATED_COLOUR;
        else
            colour = UNCORRELATED_COLOUR;
    }
    
    /**
     * A track counts as correlated exactly when it has a correlated flight.
     */
    public AVTCorrLabelColour(Track track) {
        if (track.getCorrelatedFlight() != null)
            colour = CORRELATED_COLOUR;
        else
            colour = UNCORRELATED_COLOUR;
    }


    public Color getColour() {
        return colour;
    }
}
