/*
 * Datalink button for one integer speed. It colours and marks itself from a
 * SpeedPreferenceListener's envelope and preferred speed. setSpeed changes the value and refreshes
 * the label at once.
 */
package mivitor.echoes.menus.buttons;

import mivitor.echoes.menus.preferenceListeners.SpeedPreferenceListener;

/**
 * Implement a button displaying a speed value.
 * SpeedButton does change label text dynamically.
 */
@SuppressWarnings("serial")
public class SpeedButton extends DatalinkMenuButton {
    
    /**
     * The listener is fixed for the button's whole life.
     */
    private final SpeedPreferenceListener speedPreferenceListener;
    private int buttonSpeed;
	
	public SpeedButton(SpeedPreferenceListener speedPreferenceListener, int buttonSpeed) {
		// Every speed button uses the fixed order attribute 4.
		super(4);
		this.speedPreferenceListener = speedPreferenceListener;
		this.buttonSpeed = buttonSpeed;
	}
	
	
	public int getSpeed () {
	    return buttonSpeed;
	}
	
	
	public void setSpeed (int buttonSpeed) {
        this.buttonSpeed = buttonSpeed;
        updateLabel();
	}


	@Override
    protected String getLabelValue() {
        return Integer.toString (buttonSpeed);
    }


    @Override
    protected boolean isOutsideValidRange() {
        // An out-of-envelope speed gets the inactive foreground and the unavailable background.
        return speedPreferenceListener.isOutOfEnvelope (buttonSpeed);
    }
    

    @Override
    protected boolean hasValidRange() {
        // Without an envelope the background is unavailable for every speed.
        return speedPreferenceListener.isEnvelopeAvailable();
    }


    @Override
    protected boolean isCurrentValue() {
        // Exact integer match: a button at 250 is current only when the current speed is 250.
        if (buttonSpeed == speedPreferenceListener.getCurrentSpeed()) return true;
        return false;
    }

    
    @Override
    protected boolean isPreferredValue() {
        return speedPreferenceListener.isPreferredSpeed (buttonSpeed);
    }
    
}
