package mivitor.echoes.displayfunctions;

import atc.fm.entity.Flight;

import mivitor.eatmp.displayfunctions.CFLDisplayer;
import mivitor.graphics.label.AircraftLabel;

import gsdk.aws.widget.AwsGenericButton;

/**
 * Also shows the CFL on a label that is not solid while a
 * datalink clearance dialogue is open.
 */
public class SpdCflDisplayer extends CFLDisplayer {
    public SpdCflDisplayer(Flight flight, AircraftLabel parent) {
        super(flight, parent);
    }

    public boolean canDisplay(AwsGenericButton field, boolean opaque) {
        if (!parent.isSolid()) {
            // An open clearance dialogue of kind 1 on a non-solid label shows the CFL.
            if (flight.getGroundDatalink().hasClearanceDialogue(1)) {
                return true;
            }
        }
        // Unlike the speed and ROCD displayers, no check on the button text is made here.
        return super.canDisplay(field, opaque);
    }
}
