package mivitor.echoes.displayfunctions;

import atc.fm.entity.Flight;

import mivitor.eatmp.displayfunctions.AssignedHeadingDisplayer;
import mivitor.echoes.aclabel.buttons.AssignedHeadingButton;

import gsdk.aws.container.AwsLabel;
import gsdk.aws.widget.AwsGenericButton;

/**
 * Decides whether the pending request dialogue should be
 * automatically shown, or the assigned heading or whether
 * nothing should be shown. Based on datalink and other criteria.
 */
public class SpdAssignedHeadingDisplayer extends AssignedHeadingDisplayer {
    /**
     * Create a new displayer for an assigned heading or pending request button.
     * @param flight The flight associated with the label.
     * @param parent The label containing in which to show the button.
     */
    public SpdAssignedHeadingDisplayer(Flight flight, AwsLabel parent) {
        super(flight, parent);
    }

    /**
     * On a non-solid label, an open clearance dialogue of kind 2 or 16 shows the button even when
     * its text is empty. Suppression only applies to non-solid labels.
     */
    public boolean canDisplay(AwsGenericButton field, boolean opaque) {
        AssignedHeadingButton hdgButton = (AssignedHeadingButton) field;
        // Solid labels skip the dialogue and suppression checks and go straight to the text and
        // superclass test.
        if (!parent.isSolid()) {
            if (flight.getGroundDatalink().hasClearanceDialogue(2)) {
                return true;
            }
            if (flight.getGroundDatalink().hasClearanceDialogue(16)) {
                return true;
            }
            if (hdgButton.isAssignedHeadingSuppressed()) {
                return false;
            }
        }
        /**
         * See whether the button thinks it should be displayed.
         */
        if ((hdgButton.getLabel().length() > 0) && (super.canDisplay(field, opaque))) {
            return true;
        }
        return false;
    }
}
