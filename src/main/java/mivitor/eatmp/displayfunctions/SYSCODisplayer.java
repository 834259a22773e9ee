/*
 * Hides the SYSCO button once the handover's SYSCO status counts as CLR; any other status shows
 * it.
 */
package mivitor.eatmp.displayfunctions;

import atc.coordination.common.syscostatus.SYSCOStatus;
import atc.fm.entity.Flight;

import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

public class SYSCODisplayer implements AwsFieldDisplayer {

    private Flight flight;

    /**
     * Constructor
     * @param aircraft
     */
    public SYSCODisplayer(Flight aircraft) {
        this.flight = aircraft;
    }

    /**
     * I answer whether the SYSCO button can be Displayed
     */
    @Override
    public boolean canDisplay(AwsGenericButton field, final boolean opaque) {
        final int syscoState = flight.getHandover().getSyscoStatus();

        // Both arguments are ignored; the answer depends only on the status read from the handover
        // on each call.
        return !SYSCOStatus.isCLR(syscoState);
    }
}
