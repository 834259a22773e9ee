package mivitor.eatmp.colourfunctions.track;

import atc.ias.entity.Track;

import mivitor.eatmp.colourfunctions.EATMPLabelColour;

import gsdk.aws.AwsColourFunction;

import java.awt.Color;

/**
 * The colour of the track label text
 */
public class EATMPTrackLabelTextColour extends AwsColourFunction {

    /**
     * Create a new EATMPTrackLabelTextColour.
     *
     * @param track the track
     *
     */
    public EATMPTrackLabelTextColour(Track track) {
        // The colour is fixed, and the track argument is not used.
        super(EATMPLabelColour.NOT_CONCERNED_COLOUR);
    }


    /**
     * Get the track label text colour.  
     *
     * @see gsdk.aws.AwsColourFunction#getColour()
     */
    @Override
    public Color getColour() {
        // This returns the same constant given to the superclass, so the text colour never follows
        // track state.
        return EATMPLabelColour.NOT_CONCERNED_COLOUR;
    }
}
