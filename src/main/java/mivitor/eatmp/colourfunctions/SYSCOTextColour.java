/*
 * Colours text from the aircraft's SYSCO status in the handover. SYSCOStatus.isROF gives the
 * coordination colour, isRJC gives the warning colour, and otherwise the track data block colour
 * applies.
 */
package mivitor.eatmp.colourfunctions;

import atc.coordination.common.syscostatus.SYSCOStatus;
import atc.cwp.entity.Aircraft;

import gsdk.aws.AwsColourFunction;

import java.awt.Color;

public class SYSCOTextColour extends AwsColourFunction
{
    private Aircraft aircraft;

    public SYSCOTextColour(Aircraft aircraft)
    {
        super(EATMPLabelColour.NOT_CONCERNED_COLOUR);

        this.aircraft = aircraft;
    }

    public Color getColour()
    {
        int SYSCOstatus = aircraft.getHandover().getSyscoStatus();

        // isROF is tested first, so a status for which both tests hold shows the coordination
        // colour.
        if (SYSCOStatus.isROF(SYSCOstatus))
        {
            return EATMPLabelColour.COORDINATION_COLOUR;
        }
        else if (SYSCOStatus.isRJC(SYSCOstatus))
        {
            return EATMPLabelColour.WARNING_COLOUR;
        }

        return EATMPLabelColour.getTrackDataBlockColour(aircraft);
    }
}
