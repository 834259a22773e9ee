package mivitor.echoes.displayfunctions;

import atc.fm.entity.Flight;

import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

/**
 * Determines display of PAC label information
 */
public class PacInfoDisplayer implements AwsFieldDisplayer {
    /**
     * The flight to display
     */
    private Flight flight;

    /**
     * Create a new label displayer to only display the PAC information if
     * necessary.
     * @param flight The flight displaying the PAC.
     */
    public PacInfoDisplayer(Flight flight) {
        this.flight = flight;
    }

    public boolean canDisplay(AwsGenericButton button, boolean opaque) {
        // canShowPac comes last, so the cotrac agreement is only read for assumed flights that
        // have a PAC.
        if (flight.getHandover().isAssumed() && flight.hasPAC() && canShowPac()) {
            return true;
        }
        return false;
    }

    private boolean canShowPac() {
        // The PAC is hidden as soon as the ground trajectory is cleared or the trajectory has been
        // uplinked.
        if (!flight.getCotracAgreement().isGroundTrajectoryCleared() && !flight.getCotracAgreement().isUplinked()) {
            return true;
        }
        return false;
    }
}
