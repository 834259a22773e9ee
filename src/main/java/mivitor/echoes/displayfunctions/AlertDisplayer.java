package mivitor.echoes.displayfunctions;

import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

/**
 * The alert displayer can display if any of the
 * supplied button displayers can display.
 */
public class AlertDisplayer implements AwsFieldDisplayer {
    /**
     * The displayer of the alerts.
     */
    private AwsFieldDisplayer[] buttonDisplayers;

    /**
     * Create a new alert displayer with the button displayers supplied.
     * 
     * @param buttonDisplayers The fielddisplayers of the buttons which signify a dialogue is present
     */
    public AlertDisplayer(AwsFieldDisplayer[] buttonDisplayers) {
        // The array is kept as given. An empty array makes canDisplay always false.
        this.buttonDisplayers = buttonDisplayers;
    }

    /**
     * @see AwsFieldDisplayer#canDisplay(AwsGenericButton, boolean)
     */
    public boolean canDisplay(AwsGenericButton field, boolean isOpaque) {
        for (int i = 0; i < buttonDisplayers.length; i++) {
            // This stops at the first displayer that returns true, so later displayers are not
            // asked.
            if (buttonDisplayers[i].canDisplay(field, isOpaque)) {
                return true;
            }
        }
        return false;
    }
}
