/*
 * Picks a flight's text colour: the assumed colour once its handover is transferred in, and
 * otherwise the shared track data block colour.
 */
package mivitor.eatmp.colourfunctions;

import atc.coordination.client.flight.handover.FlightHandover;
import atc.fm.entity.Flight;

import gsdk.aws.AwsColourFunction;

import java.awt.Color;

public class CurrentSectorTextColour extends AwsColourFunction
{
    private Flight flight;
    private FlightHandover handover;

    public CurrentSectorTextColour(Flight flight)
    {
        super(EATMPLabelColour.NOT_CONCERNED_COLOUR);

        this.flight = flight;
        // The handover is fetched once here, so getColour keeps consulting this object even if the
        // flight later returns a different one.
        handover = flight.getHandover();
    }

    @Override
    public Color getColour()
    {
        if (handover.isTransferredIn()) return EATMPLabelColour.ASSUMED_COLOUR;
        return EATMPLabelColour.getTrackDataBlockColour(flight);
    }

}
