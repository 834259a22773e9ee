/*
 * Colours a flight's PEL text. An open PEL dialogue gives the coordination colour unless the
 * always-committed flag is set. A transferred-in flight whose PEL differs from its cleared flight
 * level gives the warning colour, and every other case uses the track data block colour.
 */
package mivitor.eatmp.colourfunctions;

import atc.coordination.client.flight.agreements.AgreementCoordination;
import atc.fm.entity.Flight;

import gsdk.aws.AwsColourFunction;

import java.awt.Color;

public class PELTextColour extends AwsColourFunction
{
    private Flight flight;

    /**
     * False by default, so an open dialogue normally takes priority over the mismatch warning.
     */
    private boolean showingCommittedXflAlways = false;

    public PELTextColour(Flight flight)
    {
        super(EATMPLabelColour.NOT_CONCERNED_COLOUR);

        this.flight = flight;
    }

    // When set, an open PEL dialogue does not switch the text to the
    // coordination colour.
    public void setShowingCommittedXflAlways(boolean showingCommittedXflAlways)
    {
        this.showingCommittedXflAlways = showingCommittedXflAlways;
    }

    @Override
    public Color getColour()
    {
        AgreementCoordination coordination = flight.getUnitCoordination();

        int CFL = flight.getClearance().getCFL();

        int PEL = coordination.getPel();

        boolean isCoordinating = coordination.hasOpenPelDialogue();

        if ((! showingCommittedXflAlways) && isCoordinating)
        {
            return EATMPLabelColour.COORDINATION_COLOUR;
        }

        // Example: PEL 350 against CFL 330 on a transferred-in flight gives the warning colour,
        // while equal values or any other handover state fall through to the base colour.
        if (PEL != CFL && flight.getHandover().isTransferredIn())
        {
            return EATMPLabelColour.WARNING_COLOUR;
        }

        return EATMPLabelColour.getTrackDataBlockColour(flight);
    }
}
