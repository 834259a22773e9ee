package mivitor.eatmp.ppd;

import mivitor.graphics.label.Menu;

import gsdk.aws.AwsArrowButton;
import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsAutoRepeat;

import java.awt.Color;
import java.awt.Font;

//
//----------------------------------------------------------------------------
/**
 * Implements a menu for choosing a value from a scrollable range of values.
 * Forms part of the MenuManager and hence does not contain methods for display
 * and removal.
 */
//----------------------------------------------------------------------------
public class ScaleMenu extends Menu {

	/**
	 * Also the initial title; setTitleString replaces it before validate.
	 */
	private static final String MENU_TITLE = "Scale Menu";
	private final static int BUTTON_WIDTH = 40;
	/**
	 * Scroll count passed by the arrow listeners; the scroll methods move one step per call
	 * whatever the count.
	 */
	private final static int ONE_BUTTON   =  1;

	private final SetValue setValue = new SetValue();
	private AwsButton[]    valueButtons;

	private int    maxValue;
	private int    minValue;
	private int    topValue;
	private int    bottomValue;
	private int    centreRow;
	private int    rows;
	private int    step;
	private String titleString;

	private Font titleFont;
	private Font valueFont;

	private boolean addScrollButtons;

	/**
	 * Listener for up scroll button adds a scroll of 1
	 */
	private class startScrollUp extends AwsButtonAdaptor {
		@Override
		public void button1Pressed(AwsEvent e){
			scrollUp(ONE_BUTTON);
		}
	}

	/**
	 * Listener for down scroll button adds a scroll of 1
	 */
	private class startScrollDown extends AwsButtonAdaptor {
		@Override
		public void button1Pressed(AwsEvent e){
			scrollDown(ONE_BUTTON);
		}
	}

	//------------------------------------------------------------------------
	/**
	 * A button listener which notifies the value chosen listeners of the value
	 * of the button released by the user and then destroys the menu.
	 */
	//------------------------------------------------------------------------
	public class SetValue extends AwsButtonAdaptor{
		/**
		 * Released, not pressed, selects a value, so a press can still be abandoned by moving off
		 * the button.
		 */
		@Override
		public void button1Released (AwsEvent evt) {
			AwsButton b = (AwsButton)evt.getWindow();
			// Labels are only ever set from Integer.toString, so parsing back always yields the
			// shown value.
			int value = Integer.parseInt(b.getLabel());
			fireValueChosenListeners (new ScaleValueChosenEvent (value));
			// Listeners are notified before the menu is destroyed.
			destroy();
		}
	}

	//------------------------------------------------------------------------
	/**
	 * Creates a ScaleMenu showing the given number of rows of values between
	 * minValue and maxValue, spaced by step. Scroll buttons are added when
	 * the range holds more values than there are rows.
	 */
	//------------------------------------------------------------------------
	public ScaleMenu(int minValue, int maxValue, int xPosition, int yPosition, int centre, boolean transparent, int rows, int step) {
		super(MENU_TITLE,xPosition,yPosition);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.rows     = rows;
		valueButtons = new AwsButton[rows];
		// Integer division, so an even row count has one more row below the centre than above. For
		// example, 4 rows give centreRow 2.
		centreRow    = (rows/2);
		this.step    = step;
		titleString = MENU_TITLE;
		// Example: centre 100 with 5 rows and step 1 gives top 102 and bottom 98. validate recomputes
		// bottomValue from topValue and step.
		topValue     = centre + centreRow * step;
		bottomValue  = centre - centreRow * step;
		// A step of zero throws ArithmeticException here. Example: 0 to 100 in steps of 10 is 11
		// values, so 5 rows need scroll buttons.
		int numberOfValues = ((maxValue - minValue) / step) + 1;
		addScrollButtons = numberOfValues > rows;
	}

	public void setTitleString(String title) {
		titleString = title;
	}


	public void setTitleFont(Font titleFont) {
		this.titleFont = titleFont;

	}

	public void setValueFont(Font valueFont) {
		this.valueFont = valueFont;

	}

	//------------------------------------------------------------------------
	/**
	 * Adds the components of this menu.
	 */
	//------------------------------------------------------------------------
	@Override
	public void validate () {
		// Components are only built once the menu is initialised; earlier calls do nothing.
		if ( !isInitialised() ) {
			return;
		}

		//---------------
		// Set basic menu properties
		//---------------
		super.validate ();
		setModal(true);
		Color menuColour = PpdDefaults.conflictMenuBackgroundColour;
		Color textColour = PpdDefaults.conflictMenuForegroundColour;
		//Menu title
		if (titleFont != null) {
			setHeaderFont(titleFont);
		}
		setTitle (titleString);
		if (valueFont != null) {
			setFont (valueFont);
		}
		// Every button gets the same height, two pixels taller than the value font.
		int buttonHeight = getFont().getSize() + 2;
		// Set components
		setBackground (menuColour);
		setForeground (textColour);

		if (addScrollButtons) {
			//Up value button
			AwsArrowButton newArrow = new AwsArrowButton (this,"up", 1);
			newArrow.setBackground (menuColour);
			newArrow.setTransparent (isTransparent());
			newArrow.setHighlightOnEntry(true);
			newArrow.setBounds(0,0,BUTTON_WIDTH,buttonHeight);
			newArrow.addButtonListener (new startScrollUp());
			newArrow.setAutoRepeat (new AwsAutoRepeat());
			addButton (newArrow);
		}

		//Value buttons
		int level = topValue;
		// Fills from the last index down, so index rows-1 holds topValue and index 0 the lowest
		// value. bottomValue ends as that lowest value.
		for (int b = rows - 1; b >= 0; b--){
			valueButtons[b] = new AwsButton (this,new String("B" + b));
			valueButtons[b].setEntity(null);
			valueButtons[b].setAutoFit(false);
			valueButtons[b].setLabel(Integer.toString(level));
			valueButtons[b].setBackground (menuColour);
			valueButtons[b].setTransparent (isTransparent());
			valueButtons[b].setBounds(0,0,BUTTON_WIDTH,buttonHeight);
			valueButtons[b].setHighlightOnEntry(true);
			valueButtons[b].addButtonListener (setValue);
			// Buttons are added in this order: up arrow, values from high to low, then the down
			// arrow.
			addButton(valueButtons[b], false);
			bottomValue = level;
			level -= step;
		}

		if (addScrollButtons) {
			//Down value button
			AwsArrowButton newArrow = new AwsArrowButton (this,"down", 2);
			newArrow.setBackground (menuColour);
			newArrow.setTransparent (isTransparent());
			newArrow.setHighlightOnEntry(true);
			newArrow.setBounds(0,0,BUTTON_WIDTH,buttonHeight);
			newArrow.addButtonListener (new startScrollDown());
			newArrow.setAutoRepeat (new AwsAutoRepeat());
			addButton (newArrow);
		}
	}

	//------------------------------------------------------------------------
	/**
	 * Scroll menu values up
	 */
	//------------------------------------------------------------------------
	public void scrollUp(int Count){
		// The buttons must already exist, so validate must have run first. Each call moves one
		// step.
		if (topValue < maxValue) {
			topValue += step;
			int Level = topValue;
			for (int b = rows - 1; b >= 0; b--){
				valueButtons[b].setLabel(Integer.toString(Level));
				bottomValue = Level;
				Level -= step;
			}
		}
	}

	//------------------------------------------------------------------------
	/**
	 * Scroll menu values down
	 */
	//------------------------------------------------------------------------
	public void scrollDown(int Count){
		// Mirrors scrollUp, filling from index 0 upwards and leaving topValue as the highest
		// label.
		if (bottomValue > minValue) {
			bottomValue -= step;
			int Level = bottomValue;
			for (int b = 0; b < rows; b++){
				valueButtons[b].setLabel(Integer.toString(Level));
				topValue = Level;
				Level += step;
			}
		}
	}
}
