/*
 * Datalink button for a time held as a double and shown as HH:mm through the display's
 * TimeManager. It is checked against a TimePreferenceListener that may be null. With a null
 * listener every time counts as valid, and none as current or preferred. hasValidRange always
 * returns true, so the background depends only on isValidTime.
 */
package mivitor.echoes.menus.buttons;

import mivitor.echoes.menus.preferenceListeners.TimePreferenceListener;

import gsdk.utilities.TimeManager;

/**
 * A datalink menu button representing a time (double value).
 */
@SuppressWarnings("serial")
public class TimeButton extends DatalinkMenuButton {

    private final TimePreferenceListener timePreferenceListener;
    private double buttonTimeValue;
    private TimeManager timeManager;

    public TimeButton(TimePreferenceListener timePreferenceListener, double buttonTimeValue, 
    		int orderAttributes) {
		super(orderAttributes);
		this.timePreferenceListener = timePreferenceListener;
		this.buttonTimeValue = buttonTimeValue;
	}

	@Override
	public void validate() {
		if (isInitialised()) {
			// The TimeManager must be fetched before super.validate, because super.validate calls
			// updateLabel, which formats the time with it.
			timeManager = getDisplay().getTimeManager();
			super.validate();
		}
	}

	/** Set the button time value and dynamically
     *  update the label. */
    public void setButtonTimeValue (double time) {
        buttonTimeValue = time;
        // Needs validate to have run first, so that timeManager is set for formatting.
        updateLabel ();
    }

    public double getButtonTimeValue() {
        return buttonTimeValue;
    }
    
    @Override
    protected String getLabelValue() {
        return timeManager.getTimeString(buttonTimeValue, "HH:mm");
    }


    @Override
    protected boolean isOutsideValidRange() {
        // Only an existing listener can reject a time; with no listener the time is always inside
        // the range.
        if (timePreferenceListener != null && !timePreferenceListener.isValidTime(buttonTimeValue)) return true;
        return false;
    }


    @Override
    protected boolean hasValidRange() {
        return true;
    }


    @Override
    protected boolean isCurrentValue() {
        // Uses exact double equality, so only the very same time value counts as current.
        if (timePreferenceListener != null && timePreferenceListener.getCurrentTime() == buttonTimeValue)
            return true;
        return false;
    }

	@Override
	protected boolean isPreferredValue() {
		// Preferred only when the listener reports that a preferred time exists and it equals this
		// value exactly.
		if (timePreferenceListener != null && 
			    timePreferenceListener.hasPreferredTime()
				&& timePreferenceListener.getPreferredTime() == buttonTimeValue)
            return true;
		return false;
	}
}
