/*
 * Gives a flight's track data block colour, starting from the not-concerned colour as the base
 * value. setAircraft replaces the flight, so later getColour calls use the new one.
 */
package mivitor.eatmp.colourfunctions;

import atc.fm.entity.Flight;

import gsdk.aws.AwsColourFunction;

import java.awt.Color;

public class EATMPLabelTextColour extends AwsColourFunction
{
    protected Flight flight;

    public EATMPLabelTextColour(Flight flight)
    {
        super(EATMPLabelColour.NOT_CONCERNED_COLOUR);
        this.flight = flight;
    }

    public Color getColour()
    {
        return EATMPLabelColour.getTrackDataBlockColour(flight);
    }

    public void setAircraft(Flight flight)
    {
        this.flight = flight;
    }
}
