package mivitor.echoes.displayfunctions;

import atc.fm.entity.Flight;

import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

/**
 * Decides if this pending request button is even sensitive
 * to selection to avoid a pending route request within a rejected route
 * request gridding.
 */
public class UplinkRouteDisplayer implements AwsFieldDisplayer {

    /** 
     * Create a new displayer for an uplink route button.
     * @param flight The flight associated with the label.
     * @param parent The label containing the button.
     */
    public UplinkRouteDisplayer(Flight flight, AwsLabel parent) {
     
    }
    /**
     * Checks to see whether the route button is sensitive.
     * 
     * @param field The routeButton to evaluate
     */
    public boolean canDisplay(AwsGenericButton field, boolean opaque) {
        // The flight and parent play no part; visibility follows only the button's sensitivity.
        return (field.isSensitive()); 
    }

}
