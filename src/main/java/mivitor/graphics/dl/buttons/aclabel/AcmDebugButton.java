/*
 * Debug button for an aircraft that, after the inherited debug output, also reports the ground
 * datalink's transfer dialogue state through Reporter.
 */
package mivitor.graphics.dl.buttons.aclabel;

import atc.cwp.entity.Aircraft;

import mivitor.graphics.buttons.DebugButton;

import gsdk.aws.widget.AwsWindow;
import gsdk.utilities.Reporter;

public class AcmDebugButton extends DebugButton 
{
    public AcmDebugButton(final AwsWindow parent, final Aircraft aircraft)
    {
        super(parent, aircraft);
    }

    @Override
    protected void debug()
    {
        // The base output runs first, so the handover state line follows it.
        super.debug();

        Reporter.Message("ACM Handover state ID: " + aircraft.getGroundDatalink().getTransferDialaogueState());
    }
}
