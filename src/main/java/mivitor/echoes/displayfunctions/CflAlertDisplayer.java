package mivitor.echoes.displayfunctions;

import atc.fm.entity.Flight;

import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

/**
 * Displays only while the flight is assumed.
 */
public class CflAlertDisplayer implements AwsFieldDisplayer {
    /**
     * The flight associated with the displayer.
     */
    private Flight flight;
    
    /**
     * Sets the flight to validate.
     * @param flight The flight to validate.
     */
    public CflAlertDisplayer(Flight flight) {
        this.flight = flight;
    }

    /**
     * @see AwsFieldDisplayer#canDisplay(AwsGenericButton, boolean)
     */
    public boolean canDisplay(AwsGenericButton field, boolean opaque) {
        // The button and opacity are ignored. The result follows the handover state at the moment
        // of the call.
        return flight.getHandover().isAssumed();
    }
}
