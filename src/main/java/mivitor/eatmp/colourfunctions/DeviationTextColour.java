/*
 * Returns the warning colour for any aircraft, both as the colour given to the base class and from
 * getColour.
 */
package mivitor.eatmp.colourfunctions;

import atc.cwp.entity.Aircraft;

import gsdk.aws.AwsColourFunction;

import java.awt.Color;

public class DeviationTextColour extends AwsColourFunction
{

    public DeviationTextColour(Aircraft aircraft)
    {
        super(EATMPLabelColour.WARNING_COLOUR);
    }

    public Color getColour()
    {
        return EATMPLabelColour.WARNING_COLOUR;
    }
}
