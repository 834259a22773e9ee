package mivitor.echoes.colourfunctions;

import atc.fm.entity.Flight;

import mivitor.graphics.colourfunctions.LabelColour;
import mivitor.graphics.colourfunctions.LabelTextColour;

import gsdk.aws.widget.AwsWindow;

import java.awt.Color;

/**
 * Colours the PAC indicator in the label text colour.
 */
public class PacIndicatorColour extends LabelColour {
    /**
     * The default label text colour function.
     */
    private LabelTextColour defaultColour;

    /**
     * Instantiates a new Pac indicator colour function.
     * 
     * @param parentWindow The parent window for the label.
     * @param flight The flight associated with the label.
     */
    public PacIndicatorColour(AwsWindow parentWindow, Flight flight) {
        // The label text colour function is built once and asked on every call, so the indicator
        // follows later changes of the label text colour.
        defaultColour = new LabelTextColour(parentWindow, flight);
    }

    /**
     * Find the colour of the label text.
     * 
     * @return Gives the colour of the label text.
     */
    public Color getColour() {
        return defaultColour.getColour();
    }
}
