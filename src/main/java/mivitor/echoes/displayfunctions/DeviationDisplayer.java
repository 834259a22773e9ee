package mivitor.echoes.displayfunctions;

import atc.fm.entity.Flight;
import atc.fpm.entity.Deviation;

import gsdk.aws.AwsButton;
import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.resources.Resources;

/**
 * The deviation displayer provides a way to alert the controller to a flight's deviation.
 */
public class DeviationDisplayer implements AwsFieldDisplayer {

    /**
     *  Sets the output of debug labels
     */
    private boolean labelDebug = Resources.getBoolean(null, "LABEL.DEBUG", false);

    /**
     * The flight associated with this displayer.
     */
    private Flight flight;

    /**
     * Create a new deviation displayer for the flight on a label.
     * @param flight The flight to associated with this displayer.
     * @param parent The label to display.
     */
    public DeviationDisplayer(Flight flight, AwsLabel parent) {
        // The parent label is not kept; the decision uses only the flight and the button.
        this.flight = flight;
    }

    /**
     * Checks to see whether the user should be alerted to the deviation dialogue.
     * 
     * @param field The button to evaluate
     * @param opaque boolean true if the label background is not transparent.
     * @return true if the label is to be displayed, false otherwise
     * @see AwsFieldDisplayer#canDisplay(AwsGenericButton, boolean)
     */
    public boolean canDisplay(AwsGenericButton field, boolean opaque) {
        Deviation deviation = flight.getDeviation();
        // A flight without a deviation never shows the alert.
        if (deviation == null) {
            return false;
        }
        if(!flight.getHandover().isAssumed()) {
            return false;
        }
        int deviationStatus = deviation.getStatus();
        // Status 0, or an empty button text, hides the alert. The field must be an AwsButton for
        // this cast.
        if (deviationStatus == 0 || ((AwsButton) field).getLabel().length() == 0) {
            return false;
        }
       // status 4 is only shown when label debugging is enabled
       if(deviationStatus == 4) {
           // labelDebug is read once, when this displayer is created.
           return labelDebug;
       }
       return true;
    }

}
