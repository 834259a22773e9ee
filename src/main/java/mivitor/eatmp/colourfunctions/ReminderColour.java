/*
 * Returns the warning colour from getColour, while the base class is given the flight's track data
 * block colour, computed once at construction.
 */
package mivitor.eatmp.colourfunctions;

import atc.fm.entity.Flight;

import gsdk.aws.AwsColourFunction;

import java.awt.Color;

public class ReminderColour extends AwsColourFunction
{
    public ReminderColour(Flight flight)
    {
        super(EATMPLabelColour.getTrackDataBlockColour(flight));
    }

    public Color getColour()
    {
        return EATMPLabelColour.WARNING_COLOUR;
    }
}
