/*
 * Datalink button showing one integer rate of climb or descent. Only the current-rate check asks
 * the RocdPreferenceListener. The range and preferred checks return false, so the button always
 * has the unavailable background, the active foreground and no preferred marker.
 */
package mivitor.echoes.menus.buttons;

import mivitor.echoes.menus.preferenceListeners.RocdPreferenceListener;

/**
 * Implements a button displaying a rate of climb/descent value.
 * The RocdButton does change label text dynamically.
 */
@SuppressWarnings("serial")
public class RocdButton extends DatalinkMenuButton {

    private RocdPreferenceListener heightRatePreferenceListener;
	private int buttonRocd;
	
	public RocdButton(RocdPreferenceListener heightRatePreferenceListener, int buttonRocd) {
		// Every rate button uses the fixed order attribute 8.
		super(8); 
		this.heightRatePreferenceListener = heightRatePreferenceListener;
		this.buttonRocd = buttonRocd;
	}

	
	public int getHeightRate () {	
	    return this.buttonRocd;
	}

	
	public void setHeightRate (int heightRate) {
	        buttonRocd = heightRate;
			// The new rate is shown at once.
			updateLabel();
	}
	
   @Override
	protected String getLabelValue() {
	    return Integer.toString(buttonRocd);
	}


    @Override
    protected boolean isCurrentValue() {
        // Exact integer match against the listener's current height rate.
        if (buttonRocd == heightRatePreferenceListener.getCurrentHeightRate()) return true;
        return false;
    }
    
    
	@Override
    protected boolean isOutsideValidRange() {
        return false;
    }

    @Override
    protected boolean hasValidRange() {
        return false;
    }

    @Override
    protected boolean isPreferredValue() {
        return false;
    }
}
