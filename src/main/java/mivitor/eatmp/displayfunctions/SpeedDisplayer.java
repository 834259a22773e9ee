package mivitor.eatmp.displayfunctions;

import atc.fm.entity.Flight;

import mivitor.graphics.pvd.LabelDisplayManager;

import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

/**
 * I am the field displayer for the ground speed
 */
public class SpeedDisplayer implements AwsFieldDisplayer {

    private LabelDisplayManager labelConfigurationManager;
    private Flight flight;
    private AwsLabel parent;

    /**
     * Constructor
     * @param labelConfigManager
     * @param flight
     * @param parent
     */
    public SpeedDisplayer(LabelDisplayManager labelConfigManager, Flight flight, AwsLabel parent) {
        this.labelConfigurationManager = labelConfigManager;
        this.flight = flight;
        this.parent = parent;
    }

    /**
     * I answer whether the Speed button can be displayed
     */
    @Override
    public boolean canDisplay(AwsGenericButton field, final boolean opaque) {
        // An opaque label shows ground speed only when the flight is ATC concerned, is not
        // concerned while leaving, and the selected-speed option is on.
        if (! parent.isTransparent()) {
            if(!flight.getHandover().isNotAtcConcerned() && !flight.getHandover().isConcernedWhileLeaving() && labelConfigurationManager.isGSpeedSelDisplayed())
                return true;
            else
                return false;
        }
         // A transparent label ignores the handover state and follows only the minimum-speed
         // display option.
         return labelConfigurationManager.isGSpeedMinDisplayed();
    }
}
