package mivitor.echoes.displayfunctions;

import atc.fm.entity.Flight;

import mivitor.echoes.aclabel.SpdLabel;
import mivitor.echoes.aclabel.buttons.ExitWaypointButton;
import mivitor.graphics.pvd.LabelDisplayManager;

import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

/**
 * Create a new displayer to determine whether to display exit waypoint
 */
public class ExitWaypointDisplayer implements AwsFieldDisplayer {

    /**
     * The speed label containing the exit waypoint.
     */
    private SpdLabel spdLabel;

    /**
     * The flight associated with this displayer.
     */
    private Flight flight;

    /**
     * The LabelDisplayManager.
     */
    private LabelDisplayManager labelConfigurationManager;
    
    /**
     * Once set, this stays true. Later calls stop looking up the ground flight plan.
     */
    private boolean hasSystemTrajectory = false;

    /**
     * Create a new displayer to determine whether to display exit waypoint
     * @param labelConfigurationManager The label config.
     * @param flight The flight containing the exit waypoint.
     * @param spdLabel The speed label containing the exit waypoint.
     */
    public ExitWaypointDisplayer(LabelDisplayManager labelConfigurationManager, Flight flight, SpdLabel spdLabel) {
        this.labelConfigurationManager = labelConfigurationManager;
        this.flight = flight;
        this.spdLabel = spdLabel;
        hasSystemTrajectory = flight.getSystemFlightPlan("GROUND") != null;
   }

    /**
     * Determine whether the exit waypoint is to be displayed or not.
     * 
     * @param field The button to evaluate
     * @param isOpaque boolean true if the label background is not transparent.
     * @return true if the label is to be displayed, false otherwise
     * @see AwsFieldDisplayer#canDisplay(AwsGenericButton, boolean)
     */
    public boolean canDisplay(AwsGenericButton field, boolean isOpaque) {
        // The field must be an ExitWaypointButton, or this cast throws.
        ExitWaypointButton ewb = (ExitWaypointButton) field;

        // The ground plan lookup is repeated only until one has been seen. After that the result
        // stays true, even if the plan later goes away.
        hasSystemTrajectory=hasSystemTrajectory||flight.getSystemFlightPlan("GROUND") != null;
        if (hasSystemTrajectory && !flight.getHandover().isNotAtcConcerned()) {
            // Solid labels follow the XPT selected setting and other labels follow the XPT minimum
            // setting. Both cases also need a non-empty button text.
            if (spdLabel.isSolid()) {
                if (labelConfigurationManager.isXPTSelDisplayed() && ewb.getLabel().length() > 0) {
                    return true; // if button is visible
                } else {
                    return false;
                }
            } else {
                if (labelConfigurationManager.isXPTMinDisplayed() && ewb.getLabel().length() > 0) {
                    return true; // if button is visible
                } else {
                    return false;
                }
            }
        }
        return false;
    }
}
