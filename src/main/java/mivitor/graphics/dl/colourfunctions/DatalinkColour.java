/*
 * Colour function for a datalink label field that chooses standby or warning colour from the
 * dialogue state of one clearance kind, and otherwise falls back to the flight's track data block
 * colour. The label background colour is handed to the superclass.
 */
package mivitor.graphics.dl.colourfunctions;

import atc.fm.entity.Flight;

import mivitor.graphics.colourfunctions.LabelColour;

import gsdk.aws.AwsColourFunction;

import java.awt.Color;

public class DatalinkColour extends AwsColourFunction
{
    private Flight flight;
    private int clearanceAttributes;

    public DatalinkColour(final Flight flight, final int clearanceAttributes)
    {
        super(LabelColour.LABEL_BACKGROUND);
        this.flight = flight;
        this.clearanceAttributes = clearanceAttributes;
    }


    @Override
    public Color getColour()
    {
        // The state is read on every call, so the colour follows the dialogue as it changes.
        final int dialogue = this.flight.getGroundDatalink().getClearanceDialogueState(clearanceAttributes);

        // 4: awaiting confirmation, 6 and 5: failed or rejected dialogue
        if (dialogue == 4)
        {
            return LabelColour.STANDBY_COLOUR;
        }
        else
        if ((dialogue == 6) || (dialogue == 5))
        {
            return LabelColour.WARNING_COLOUR;
        }
    	else
    	return LabelColour.getTrackDataBlockColour(flight);
        
    }
}
