/*
 * Shows a popup of seven speed buttons for one flight, stepped from the flight's current speed and
 * bounded by the minimum and maximum that SpeedPreferenceListener reports. A three-way header
 * toggle picks CAS, Mach or TAS, and picking one changes the step and rebuilds the values in
 * place. Scrolling shifts the values one step at a time and keeps the limit indicators current.
 * Choosing a speed issues a clearance carrying a Speed in the current mode, while the cancel
 * button issues a clearance only when a speed is already assigned; either choice destroys the
 * menu.
 */
package mivitor.echoes.menus;

import atc.common.entity.FlightIdentity;
import atc.fm.entity.Clearance;
import atc.fm.entity.ClearanceImpl;

import torretec.utilities.Speed;

import mivitor.echoes.menus.buttons.DatalinkButtonListener;
import mivitor.echoes.menus.buttons.MenuButton;
import mivitor.echoes.menus.buttons.SpeedButton;
import mivitor.echoes.menus.preferenceListeners.SpeedPreferenceListener;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsWidget;
import gsdk.scenario.Scenario;

import java.awt.Color;
import java.awt.Point;

/**
 * Popup menu for uplinking speed clearance.
 * 
 */
public class DatalinkSpeedMenu extends DatalinkMenu {

	private static final int ROWS = 7;
	
	/**
	 * Step between adjacent buttons for each speed type; the Mach step of 1 is in hundredths,
	 * because the chosen value is divided by 100 before it is issued.
	 */
	private static final int CASSPEEDINCREMENT = 5;
	private static final int TASSPEEDINCREMENT = 5;
	private static final int MACHSPEEDINCREMENT = 1;

	/**
	 * Current step, replaced whenever the speed type changes; getTopSpeed, skipSpeeds, scrolling
	 * and the refresh all read it.
	 */
	private int menuIncrement;

    private static final int BUTTON_FACTOR_1 = 7 + 4;
    private static final int BUTTON_FACTOR_2 = 2;
	
    private static final String MENU_TITLE = "SPEED";

    private static final Color SPEEDTYPE_TEXT = AwsPalette.getLogicalColour(null,"MENU_SPEEDTYPE_TEXT");
	private static final Color SELECTED_COLOUR = AwsPalette.getLogicalColour(null,"MENU_SELECTED");
	
	private SpeedPreferenceListener speedPreferenceListener;
	/**
	 * Index 0 holds the lowest speed and index ROWS - 1 the highest; scrolling and the limit
	 * checks depend on this order.
	 */
	private SpeedButton[] speedButtons = new SpeedButton[ROWS];
	
	private AwsButton casButton,tasButton,machButton;

	public DatalinkSpeedMenu(Scenario scenario, FlightIdentity flight, Point cursorPosition) {
		
		// Opens the menu above the cursor by 11 * BUTTON_HEIGHT / 2, multiplied before the integer
		// division; with a height of 20 that is 110 pixels.
		super(scenario, flight, MENU_TITLE, cursorPosition.x, cursorPosition.y - BUTTON_FACTOR_1 * BUTTON_HEIGHT / BUTTON_FACTOR_2, false, true);
		menuIncrement = CASSPEEDINCREMENT;
		// The listener starts with the CAS step, which matches the initial menuIncrement; the
		// toggle later reads the starting speed mode from it.
		speedPreferenceListener = new SpeedPreferenceListener(flight,CASSPEEDINCREMENT,MACHSPEEDINCREMENT,TASSPEEDINCREMENT,0);
		setButtonListener(buttonListener);
	}

	/**
	 * Validates the menu and updates the scroll limit indicators.
	 * 
	 * @see mivitor.echoes.menus.DatalinkMenu#validate()
	 */
	public void validate() {

		// The limit checks are skipped until the menu reports that it is initialised.
		if (isInitialised()) {

			super.validate();
			
			setUpperLimitReached(speedButtons[ROWS - 1].getSpeed() >= speedPreferenceListener.getMaxSpeed());
			setLowerLimitReached(speedButtons[0].getSpeed() <= speedPreferenceListener.getMinSpeed());
		}
	}

	/**
	 * @see mivitor.echoes.menus.DatalinkMenu#addUserHeader()
	 */
	protected void addUserHeader() {

		// The toggle is a blank, insensitive strip whose width is split among the three speed-type
		// buttons created below.
		MenuButton toggle = new MenuButton(this, "TOGGLE", 4);

		toggle.setAutoFit(false);
		toggle.setShadow(false);
		toggle.setLabel("");
		toggle.setBounds(0,0,BUTTON_WIDTH,BUTTON_HEIGHT);
		toggle.setSensitive(false);

		super.addOrdinaryButton(toggle, false);
		casButton = createSpeedSelectButton(toggle, 0);
		machButton = createSpeedSelectButton(toggle, 1);
		tasButton = createSpeedSelectButton(toggle, 2);
	}

	/**
	 * @see mivitor.echoes.menus.DatalinkMenu#addMenuButtons()
	 */
	protected void addMenuButtons() {

		/*
		 * ensure we display lower speeds top down
		 */
		int menuSpeed = getTopSpeed();
			
		for (int i = ROWS - 1; i >= 0; i--) {
			
			// With a current CAS speed of 250, the top is 265 and the loop fills indexes 6 down to
			// 0 with 265, 260 and so on down to 235.
			speedButtons[i] = new SpeedButton(speedPreferenceListener,menuSpeed);
			addMenuButton(speedButtons[i], false);
			menuSpeed -= menuIncrement;
		}
	}

	protected void addTrailerButtons() {

		addMenuButton(new CancelButton(), true);
	}

	/**
	 * Scroll the menu up by one button.
	 */
	protected void scrollUp() {
		
		int topIndex = ROWS-1;
		// Example: top 265 and max 270 give nextSpeed 270, so the values shift down one slot and
		// the top becomes 270; the next call gives 275, which fails the check and leaves the
		// values unchanged.
		int nextSpeed = speedButtons[topIndex].getSpeed() + menuIncrement;
		int maxSpeed = speedPreferenceListener.getMaxSpeed();
		
		if (nextSpeed <= maxSpeed) {

			for (int i = 0; i < topIndex; i++) {

				speedButtons[i].setSpeed(speedButtons[i + 1].getSpeed());
			}
		
			speedButtons[topIndex].setSpeed(nextSpeed);
			setLowerLimitReached(false);
		}
		
		// This runs even when no shift happened, so reaching exactly the maximum turns the upper
		// indicator on at once.
		setUpperLimitReached(nextSpeed >= maxSpeed);
	}

	/**
	 * Scroll the menu down by one button.
	 */
	protected void scrollDown() {
		
		int topIndex = ROWS - 1;
		int nextSpeed = speedButtons[0].getSpeed() - menuIncrement;
		int minSpeed = speedPreferenceListener.getMinSpeed();
		
		// Mirrors scrollUp: every value moves up one index and slot 0 takes the next lower speed.
		if (nextSpeed >= minSpeed) {

			for (int i = topIndex; i > 0; i--) {

				speedButtons[i].setSpeed(speedButtons[i - 1].getSpeed());
			}
		
			speedButtons[0].setSpeed(nextSpeed);
			setUpperLimitReached(false);
		}
		
		setLowerLimitReached(nextSpeed <= minSpeed);
	}

	/**
	 * @see mivitor.echoes.menus.DatalinkMenu#isDatalinkSuppressed(AwsButton)
	 */
	protected boolean isDatalinkSuppressed(AwsButton button) {

		return false;
	}

	/**
	 * Rebuilds the seven values from getTopSpeed with the current step, reusing the existing
	 * buttons, then recomputes both limit indicators.
	 */
	private void resfreshButtonSpeeds() {
		
		/*
		 * ensure we display lower speeds top down
		 */
		int menuSpeed = getTopSpeed();
			
		for (int i = ROWS - 1; i >= 0; i--) {
			
			speedButtons[i].setSpeed(menuSpeed);
			menuSpeed -= menuIncrement;
		}
		
		setUpperLimitReached(speedButtons[ROWS - 1].getSpeed() >= speedPreferenceListener.getMaxSpeed());
		setLowerLimitReached(speedButtons[0].getSpeed() <= speedPreferenceListener.getMinSpeed());
	}
	
	/*	Speed type select button (0 = CAS, 1 = Mach, 2 = TAS)	*/
	private AwsButton createSpeedSelectButton(AwsWidget toggle, int type) {

		int width = toggle.getWidth();
		// Speed mode indices match the type argument, so 0, 1 and 2 pair with the CAS, Mach and
		// TAS buttons.
		boolean selected = type == speedPreferenceListener.getSpeedMode();
		
		SpeedSelector selector = new SpeedSelector();
		
		// The button is named after its speed type, and SpeedSelector matches on this name to tell
		// which one was pressed.
		AwsButton button = new AwsButton(toggle, Speed.speedTypes[type]);

		button.setAutoFit(false);
		button.setFont(MENU_FONT);
		button.setLabel(Speed.speedTypeMnemonics[type]);
		button.setSensitive(!selected);
		button.setForeground(SPEEDTYPE_TEXT);
		
		// Splits the width into thirds and hands out the remainder so the buttons tile with no
		// gap: width 100 gives 0-33, 33-67 and 67-100, and width 101 gives 0-34, 34-67 and 67-101.
		int w = width / 3;
		int d = width - (3 * w);
		int x = type * w;

		if (((type != 1) && (d == 2)) || ((type == 1) && (d == 1))) {
		
			w++;
		}
		
		if (((type != 0) && (d == 2)) || ((type == 2) && (d == 1))) {
		
			x++;
		}

		button.setBounds(x, 0,w, BUTTON_HEIGHT);
		button.addButtonListener(selector);
		toggle.addWidget(button);

		if (selected) {
			button.setColour(SELECTED_COLOUR);
		}
		else {
			button.setColour(MENU_COLOUR);
		}
		
		return button;
	}

	private class SpeedSelector extends AwsButtonAdaptor {

		public void button1Released(AwsEvent event) {

			// A name that matches neither the CAS type nor the TAS type is treated as Mach.
			String selection = event.getWindow().getName();
			
			if (selection.equals(Speed.speedTypes[0])) {
			
				casButton.setBackground(SELECTED_COLOUR);
				casButton.setHighlightColour(SELECTED_COLOUR);
				casButton.setSensitive(false);
				menuIncrement = CASSPEEDINCREMENT;
				speedPreferenceListener.setSpeedMode(0);
			}
			else if (selection.equals(Speed.speedTypes[2])) {
			
				tasButton.setBackground(SELECTED_COLOUR);
				tasButton.setHighlightColour(SELECTED_COLOUR);
				tasButton.setSensitive(false);
				menuIncrement = TASSPEEDINCREMENT;
				speedPreferenceListener.setSpeedMode(2);
			}
			else {
				machButton.setBackground(SELECTED_COLOUR);
				machButton.setHighlightColour(SELECTED_COLOUR);
				machButton.setSensitive(false);
				menuIncrement = MACHSPEEDINCREMENT;
				speedPreferenceListener.setSpeedMode(1);
			}
			
			// The two types that were not chosen become sensitive again and are recoloured, so
			// only the chosen button stays disabled.
			if (speedPreferenceListener.getSpeedMode() != 0) {
				
				casButton.setBackground(MENU_COLOUR);
				casButton.setHighlightColour(MENU_COLOUR.brighter());
				casButton.setSensitive(true);
			}
			
			if (speedPreferenceListener.getSpeedMode() != 2) {
				
				tasButton.setBackground(MENU_COLOUR);
				tasButton.setHighlightColour(MENU_COLOUR.brighter());
				tasButton.setSensitive(true);
			}
			
			if (speedPreferenceListener.getSpeedMode() != 1) {
				
				machButton.setBackground(MENU_COLOUR);
				machButton.setHighlightColour(MENU_COLOUR.brighter());
				machButton.setSensitive(true);
			}
			
			// Values are recomputed from the current speed with the new step, so switching to Mach
			// restarts from the current speed rather than rescaling the values shown.
			resfreshButtonSpeeds();
		}
	}

	/**
	 * @return first speed to be displayed on menu according to algorithm
	 */
	private int getTopSpeed() {
		
		// The top is three steps above the current speed, which puts the current speed on the
		// middle button unless the maximum caps it; for example, current 250 and max 260 give top
		// 260 and place the current speed at index 4 instead of index 3.
		int top = skipSpeeds(speedPreferenceListener.getCurrentSpeed(),3);
		
		//	check if max speed caps top
		int maxSpeed = speedPreferenceListener.getMaxSpeed();
		
		return top > maxSpeed ? maxSpeed : top;
	}

	/**
	 * Skip speed up/down by specified increment.
	 * @param speed
	 * @param count
	 * @return skipped speed
	 */
	private int skipSpeeds(int speed,int count) {

		// A count of zero takes the else branch, whose loop does not run, so the speed comes back
		// unchanged.
		if (count > 0) {

			for (int l = 0; l < count; l++) {
			
				speed += menuIncrement;
			}
			
			return speed;
		}
		else {

			for (int l = 0; l > count; l--) {
		
				speed -= menuIncrement;
			}
		
			return speed;
		}
	}
	
	/**
	 * Field initialisers run before the constructor body, so this listener already exists when the
	 * constructor registers it.
	 */
	private DatalinkButtonListener buttonListener = new DatalinkButtonListener() {

		public void notifyButtonSelected(AwsButton button, boolean isDatalink) {

			/*
			 * construct a clearance
			 */
			Clearance clr = new ClearanceImpl();
			clr.setFlight(menuConnectivity.getFlightIdentity());
			
			if (button instanceof CancelButton) {
				
				/*
				 * only uplink if we have already assigned a speed clearance
				 */
				if (menuConnectivity.getClearance().hasAssignedSpeed()) {

					clr.setResuming(4);
					menuConnectivity.issueClearance(clr,isDatalink,null);
				}
			}
			else {
				
				double speed = ((SpeedButton) button).getSpeed();

				/*
				 * Divide mach by 100
				 */
				if (speedPreferenceListener.getSpeedMode() == 1) {
					
					// Mach buttons hold hundredths, so a button showing 82 is issued as 0.82.
					speed /= 100.0;
				}

				Speed selectedSpeed = new Speed(speed,speedPreferenceListener.getSpeedMode());
				clr.setAssignedSpeed(selectedSpeed);
				menuConnectivity.issueClearance(clr,isDatalink,null);
			}
			
			// The menu is destroyed after any selection, including a cancel that sent nothing.
			destroy();
		}
		
	    public void notifyClose() {

    		destroy();
	    }
	};
	
    /**
     * AwsButton to cancel the speed assignment.
     *
     */
    private final class CancelButton extends MenuButton {

        public CancelButton() {

			super(4);

            setAutoFit(false);
            setLabel("CNL SPD");
            setHighlightOnEntry(true);
        }
    }
}
