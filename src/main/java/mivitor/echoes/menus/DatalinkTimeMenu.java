package mivitor.echoes.menus;

import atc.common.entity.FlightIdentity;

import mivitor.echoes.menus.buttons.TimeButton;
import mivitor.echoes.menus.preferenceListeners.TimePreferenceListener;

import gsdk.aws.AwsButton;
import gsdk.scenario.Scenario;

import java.awt.Point;

/**
 * Popup menu for selecting a time value.
 */
public class DatalinkTimeMenu extends DatalinkMenu {


    private static final int BUTTON_FACTOR_1 = 7;
    private static final int BUTTON_FACTOR_2 = 2;

    public static final int ROWS = 7;

    private TimeButton[] timeButtons = new TimeButton[ROWS];
    private TimePreferenceListener timePreferenceListener;
    protected final double roundedCurrentTimeValue;
	
	private final int orderAtttributes;
	
	/**
	 * Public Constructor 
	 * @param scenario scenario.
	 * @param title menu title.
	 * @param flight FlightIdentity.
	 * @param currentTimeValue double current time value.
	 * @param orderAtttributes order attributes passed to the time buttons.
	 * @param cursorPosition Point originating point of popup menu.
	 */
	public DatalinkTimeMenu(Scenario scenario, final String title, FlightIdentity flight, double currentTimeValue, final int orderAtttributes,Point cursorPosition) {
	
	    // Opens the menu above the cursor by 7 * BUTTON_HEIGHT / 2, rounded down by integer
	    // division.
	    super(scenario, flight, title,  cursorPosition.x, cursorPosition.y - BUTTON_FACTOR_1 * BUTTON_HEIGHT / BUTTON_FACTOR_2,false,true);
		roundedCurrentTimeValue = DatalinkTimeMenu.getMenuTime(currentTimeValue); 
		this.orderAtttributes = orderAtttributes;
	}

	/**
	 * Rounds the time to the nearest whole minute.
	 */
	public static double getMenuTime(double time){
		// Values are in seconds. Math.round rounds halves up, so 150 gives 180, 149 gives 120 and
		// -90 gives -60.
		return  Math.round((time / 60))* 60l;
	}

    /**
     * @param timePreferenceListener The timePreferenceListener to set.
     */
    public void setTimePreferenceListener(TimePreferenceListener timePreferenceListener) {
		
    	this.timePreferenceListener = timePreferenceListener;
    	// A supplied listener's current time is also rounded, so the rows land on whole minutes.
    	timePreferenceListener.setCurrentTime(getMenuTime(timePreferenceListener.getCurrentTime()));
    }
    
    /*
     * @return Returns the timePreferenceListener.
     */
    public TimePreferenceListener getTimePreferenceListener() {
	
	    return timePreferenceListener;
    }

	/**
	 * Initialise time preference listener.
	 */
	public void validate() {
		
		if (isInitialised()) {
			
			// A default listener is built only if none was set before validation, so
			// setTimePreferenceListener must be called first to take effect.
			if (timePreferenceListener == null) {
				
				timePreferenceListener = new TimePreferenceListener(roundedCurrentTimeValue);
			}
				
			super.validate();
			
			setLowerLimitReached(timeButtons[0].getButtonTimeValue() <= timePreferenceListener.getMinTime());
			setUpperLimitReached(timeButtons[ROWS - 1].getButtonTimeValue() >= timePreferenceListener.getMaxTime());
		}
	}

	/**
	 * Add user header.
	 */
	protected void addUserHeader() {
		
	}

	/**
	 * @see mivitor.echoes.menus.DatalinkMenu#addMenuButtons()
	 */
	protected void addMenuButtons() {

		double timeStep = 60;
		
		// Starts three minutes before the preferred time, or the current time if none is
		// preferred, so the centre lands in the middle row. A centre of 600 gives 420 to 780.
		// Clamping to the minimum moves the centre down, and the top end is not clamped to the
		// maximum.
		double centreValue = timePreferenceListener.hasPreferredTime() ? timePreferenceListener.getPreferredTime() : timePreferenceListener.getCurrentTime();
		double timeValue = centreValue - (3 * timeStep);
		
		if (timeValue < timePreferenceListener.getMinTime()) {
		
			timeValue = timePreferenceListener.getMinTime();
		}
		
		for (int i = 0; i < ROWS; i++) {
			
			timeButtons[i] = new TimeButton(timePreferenceListener, timeValue, orderAtttributes);
			addMenuButton(timeButtons[i], false);
			timeValue += timeStep;
		}
	}

	/**
	 * Add trailer buttons
	 */
	protected void addTrailerButtons() {
	
	}

	/**
	 * Scroll the menu down by one button. 
	 */
	protected void scrollDown() {

		int topIndex = ROWS - 1;
		// In this menu, scrollDown moves toward later times: the top index receives the new, later
		// value.
		double topTime = timeButtons[topIndex].getButtonTimeValue() + 60;
		
		if (topTime <= timePreferenceListener.getMaxTime()) {
		
			for (int i = 0; i < topIndex; i++) {
			
				timeButtons[i].setButtonTimeValue(timeButtons[i + 1].getButtonTimeValue());
			}
			
			timeButtons[topIndex].setButtonTimeValue(topTime);
			setLowerLimitReached(false);
		}
		
		setUpperLimitReached(timeButtons[topIndex].getButtonTimeValue() + 60 > timePreferenceListener.getMaxTime());
	}

	/**
	 * Scroll the menu up by one button.
	 */
	protected void scrollUp() {

		int topIndex = ROWS - 1;
		// scrollUp moves toward earlier times by adding a minute below index 0.
		double bottomTime = timeButtons[0].getButtonTimeValue() - 60;
		
		if (bottomTime >= timePreferenceListener.getMinTime()) {

			for (int i = topIndex; i > 0; i--) {

				timeButtons[i].setButtonTimeValue(timeButtons[i - 1].getButtonTimeValue());
			}
		
			timeButtons[0].setButtonTimeValue(bottomTime);
			setUpperLimitReached(false);
		}
		
		setLowerLimitReached(timeButtons[0].getButtonTimeValue() - 60 < timePreferenceListener.getMinTime());
	}

	/**
	 * @see mivitor.echoes.menus.DatalinkMenu#isDatalinkSuppressed(AwsButton)
	 */
	protected boolean isDatalinkSuppressed(AwsButton button) {

		return false;
	}
	
	
}
