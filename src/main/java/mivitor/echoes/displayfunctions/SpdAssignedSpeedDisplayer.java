package mivitor.echoes.displayfunctions;

import atc.fm.entity.Flight;

import mivitor.eatmp.displayfunctions.AssignedSpeedDisplayer;

import gsdk.aws.AwsButton;
import gsdk.aws.container.AwsLabel;
import gsdk.aws.widget.AwsGenericButton;

/**
 * Decides whether the pending request dialogue should be
 * automatically shown, or the assigned speed or whether
 * nothing should be shown. Based on datalink and other criteria.
 */
public class SpdAssignedSpeedDisplayer extends AssignedSpeedDisplayer {

    public SpdAssignedSpeedDisplayer(Flight flight, AwsLabel parent) {
        super(flight, parent);
    }

    public boolean canDisplay(AwsGenericButton field, boolean opaque) {
        if (!parent.isSolid()) {
            // An open clearance dialogue of kind 4 on a non-solid label shows the field regardless
            // of its text. The superclass is not consulted in that case.
            if (flight.getGroundDatalink().hasClearanceDialogue(4)) {
                return true;
            }
        }
        /* See whether the button thinks it should be displayed. */
        if ((((AwsButton) field).getLabel().length() > 0) && (super.canDisplay(field, opaque))) {
            return true;
        }
        return false;
    }
}
