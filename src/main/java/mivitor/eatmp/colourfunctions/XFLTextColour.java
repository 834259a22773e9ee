/*
 * Colours an aircraft's XFL text. An open XFL dialogue gives the coordination colour, a
 * transferred-out aircraft whose XFL differs from its CFL gives the warning colour, and otherwise
 * the track data block colour applies.
 */
package mivitor.eatmp.colourfunctions;

import atc.cwp.entity.Aircraft;

import gsdk.aws.AwsColourFunction;

import java.awt.Color;

public class XFLTextColour extends AwsColourFunction
{
    private Aircraft aircraft;

    public XFLTextColour(Aircraft aircraft)
    {
        super(EATMPLabelColour.NOT_CONCERNED_COLOUR);

        this.aircraft = aircraft;
    }

    public Color getColour()
    {
        int CFL = aircraft.getClearance().getCFL();

        int XFL = aircraft.getUnitCoordination().getXfl();

        boolean hasOpenXflDialogue = aircraft.getUnitCoordination().hasOpenXflDialogue();

        // The open dialogue is checked first and hides any mismatch. For example, XFL 310 against
        // CFL 290 while transferred out shows the warning colour only when no dialogue is open.
        if (hasOpenXflDialogue)
        {
           return EATMPLabelColour.COORDINATION_COLOUR;
        }

        if (XFL != CFL && aircraft.getHandover().isTransferredOut())
        {
            return EATMPLabelColour.WARNING_COLOUR;
        }

        return EATMPLabelColour.getTrackDataBlockColour(aircraft);
    }
}
