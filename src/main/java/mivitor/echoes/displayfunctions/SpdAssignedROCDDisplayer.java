/*
 * Decides whether the assigned ROCD button shows: on a non-solid label, an open datalink clearance
 * dialogue of kind 8 shows it; otherwise it needs non-empty text and the inherited check's
 * approval.
 */
package mivitor.echoes.displayfunctions;

import atc.fm.entity.Flight;

import mivitor.eatmp.displayfunctions.AssignedROCDDisplayer;

import gsdk.aws.AwsButton;
import gsdk.aws.container.AwsLabel;
import gsdk.aws.widget.AwsGenericButton;

public class SpdAssignedROCDDisplayer extends AssignedROCDDisplayer {

    public SpdAssignedROCDDisplayer(Flight flight, AwsLabel parent) {
        super(flight, parent);
    }

    public boolean canDisplay(AwsGenericButton field, boolean opaque) {
        if (!parent.isSolid()) {
            if (flight.getGroundDatalink().hasClearanceDialogue(8)) {
                return true;
            }
        }
        // The cast throws ClassCastException for a field that is not an AwsButton; empty text
        // returns false without calling the inherited check.
        if ((((AwsButton) field).getLabel().length() > 0) && (super.canDisplay(field, opaque))) {
            return true;
        }

        return false;
    }
}
