/*
 * Picks a flight's text colour from its handover state: the assumed colour once it is transferred
 * in, the concerned colour once it is transferred out, and the track data block colour otherwise.
 */
package mivitor.eatmp.colourfunctions;

import atc.coordination.client.flight.handover.FlightHandover;
import atc.fm.entity.Flight;

import gsdk.aws.AwsColourFunction;

import java.awt.Color;

public class NextSectorTextColour extends AwsColourFunction
{
    private Flight flight;
    private FlightHandover handover;

    public NextSectorTextColour(Flight flight)
    {
        super(EATMPLabelColour.NOT_CONCERNED_COLOUR);

        this.flight = flight;
        handover = flight.getHandover();
    }

    public Color getColour()
    {
        if (handover.isTransferredIn()) return EATMPLabelColour.ASSUMED_COLOUR;
        // This check comes before the shared rule, which would give a transferred-out flight the
        // assumed colour instead.
        if (handover.isTransferredOut()) return EATMPLabelColour.CONCERNED_COLOUR;
        return EATMPLabelColour.getTrackDataBlockColour(flight);
    }
}
