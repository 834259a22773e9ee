/*
 * Decides whether the exit waypoint button is shown: a flight without a GROUND system plan or not
 * ATC-concerned never shows it; otherwise isXPTSelDisplayed governs a solid label and
 * isXPTMinDisplayed a non-solid one.
 */
package jalvador.test.aclabel.displayfunctions;

import atc.fm.entity.Flight;

import mivitor.graphics.label.AircraftLabel;
import mivitor.graphics.pvd.LabelDisplayManager;

import jalvador.test.aclabel.buttons.ExitWaypointButton;

import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

/**
 * this class manages the displaying of the Exit Waypoint Button
 *
 */
public class ExitWaypointDisplayer implements AwsFieldDisplayer {
	private AircraftLabel acLabel;
	private Flight flight;
	/**
	 * Read on each canDisplay call, so changes to its settings take effect the next time
	 * visibility is checked.
	 */
	private LabelDisplayManager labelConfigurationManager;	
	
	public ExitWaypointDisplayer(LabelDisplayManager labelConfigurationManager, Flight flight, AircraftLabel acLabel) {
		this.labelConfigurationManager = labelConfigurationManager;
		this.flight = flight;
		this.acLabel = acLabel;
	}

	/**
	 * refer to the class description
	 */
	@Override
	public boolean canDisplay(AwsGenericButton field, boolean Opaque) {
		ExitWaypointButton ewb = (ExitWaypointButton) field;

		if ((flight.getSystemFlightPlan("GROUND") == null || 
				flight.getHandover().isNotAtcConcerned())) {
			return false;
		}

		if (acLabel.isSolid()) {
			// In both branches an empty button label keeps the button hidden.
			if (labelConfigurationManager.isXPTSelDisplayed() && ewb.getLabel().length() > 0)
				return true;
		}
		else {
			if (labelConfigurationManager.isXPTMinDisplayed() && ewb.getLabel().length() > 0)
				return true;
		}

		return false;
	}

}
