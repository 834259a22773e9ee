/*
 * Menu button showing one integer flight level. It asks a FlightLevelPreferenceListener whether
 * that level is outside the envelope, is the reference level, or is preferred. setFlightLevel
 * changes the value and refreshes the label at once.
 */
package mivitor.echoes.menus.buttons;

import mivitor.echoes.menus.preferenceListeners.FlightLevelPreferenceListener;

/**
 * Implement a button displaying a flight level value.
 * FlightLevelButton does change label text dynamically.
 */
@SuppressWarnings("serial")
public class FlightLevelButton extends DatalinkMenuButton {

    private int buttonFlightLevel;
    private FlightLevelPreferenceListener flightLevelPreferenceListener;
	
	public FlightLevelButton(FlightLevelPreferenceListener flightLevelPreferenceListener, 
	        			int buttonFlightLevel, int orderAttributes) {
		super (orderAttributes);
		this.flightLevelPreferenceListener = flightLevelPreferenceListener;
		// No label is built here; the first label comes when validate runs on an initialised
		// button.
		this.buttonFlightLevel = buttonFlightLevel;
	}
	
	public void setFlightLevel (int flightLevel) {
		this.buttonFlightLevel = flightLevel;
		updateLabel();
	}
	
	public int getFlightLevel() {
	    return buttonFlightLevel;
	}
	
	@Override
	protected String getLabelValue() {
	    return Integer.toString(buttonFlightLevel);
	}

	@Override
	protected boolean isOutsideValidRange() {
		// An out-of-envelope level gets the inactive foreground and the unavailable background.
		return flightLevelPreferenceListener.isOutOfEnvelope (buttonFlightLevel);
	}

    @Override
    protected boolean hasValidRange() {
        // When no envelope is available, the background is unavailable whatever the level is.
        return flightLevelPreferenceListener.isEnvelopeAvailable();
    }

	@Override
	protected boolean isCurrentValue() {
	    // Exact integer match: a button at 350 is current only when the reference level is also
	    // 350.
	    if (flightLevelPreferenceListener.getReferenceFlightLevel() == buttonFlightLevel) return true;
	    return false;
	}

    @Override
    protected boolean isPreferredValue() {
		// A preferred level gets the " P" marker, for example "350 P".
		return flightLevelPreferenceListener.isPreferredFlightLevel (buttonFlightLevel);
	}
}
