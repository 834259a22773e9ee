package mivitor.graphics.menus;

import atc.fm.entity.Flight;

import mivitor.graphics.label.Menu;

import gsdk.aws.AwsArrowButton;
import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsAutoRepeat;
import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;

/**
 * Modal pop-up listing seven ROCD levels, INTERVAL apart and kept within minValue..maxValue, with
 * arrows to scroll and RESUME to cancel. Choosing a level fires a ROCDChosenEvent and destroys the
 * menu.
 */
public class ROCDMenu extends Menu {
	private static final int ROWS = 7;
	/** Row index of the top (highest) ROCD level. */
	static final int END_INDEX = 6;
	/** Row index of the bottom (lowest) ROCD level. */
	static final int START_INDEX = 0;
	private static final int CENTRE_ROW = 3;
	private static final Color MENU_COLOUR = AwsPalette.getLogicalColour(null, "MENU");
	private static final Color HIGHLIGHT = AwsPalette.getLogicalColour(null, "MENU_HIGHLIGHT");
	private static int DEFAULT_BUTTON_HEIGHT = 18;
	private static int DEFAULT_BUTTON_WIDTH = 70;
	/** Menu button height. Inherited from configuration settings. */
	protected static final int BUTTON_HEIGHT = Resources.getInteger("PVD", "LABEL.MENU.BUTTON_HEIGHT", DEFAULT_BUTTON_HEIGHT);
	/** Menu button width. Inherited from configuration settings. */
	protected static final int BUTTON_WIDTH = Resources.getInteger("PVD", "LABEL.MENU.BUTTON_WIDTH", DEFAULT_BUTTON_WIDTH);
	/** Default font for menu levels. */
	protected static final Font MENU_FONT = Resources.getFont(null, "AC_LABEL_MENU_VAL");
	/** Default font for menu title which is displayed in the top left hand corner of a menu. */
	protected static final Font HEADER_FONT = Resources.getFont(null, "AC_LABEL_MENU_HDR");
	/** Default minimum ROCD offered by the menu. */
	static final int DEFAULT_MINIMUM_ROCD = 500;
	/** Default maximum ROCD offered by the menu. */
	static final int DEFAULT_MAXIMUM_ROCD = 5000;
	/** Difference between adjacent ROCD levels. */
	private static final int INTERVAL = 500;
	/** Number of button heights used to offset the menu vertically from the cursor (halved). */
	private static final int BUTTON_FACTOR_1 = 11;
	private static final int BUTTON_FACTOR_2 = 2;

	private AwsButton[] levelButtons = new AwsButton[ROWS];
	private Flight flight;
	/** Max possible ROCD. */
	private int maxValue;
	/** Min possible ROCD. */
	private int minValue;
	/** ROCD level represented by the top button (END_INDEX). */
	private int topValue;
	/** ROCD level represented by the bottom button (START_INDEX). */
	private int bottomValue;
	private static final String ROCDM = "ROCDM";
	private static final String MENU_TITLE = "ROCD";
	private static final int ONE_BUTTON = 1;

	private class startScrollUp extends AwsButtonAdaptor {
    	public void button1Pressed(AwsEvent e) {
    		scrollUp(ONE_BUTTON);
    	}
	}
    
	private class startScrollDown extends AwsButtonAdaptor {
		public void button1Pressed(AwsEvent e) {
			scrollDown(ONE_BUTTON);
		}
	}

	private class SetValue extends AwsButtonAdaptor {
		public void button1Released(AwsEvent e) {
			AwsButton b = (AwsButton)(e.getWindow());
			// Labels are only ever set through Integer.toString, so parsing the label recovers the
			// chosen level.
			int rocd = Integer.parseInt(b.getLabel());
			fireValueChosenListeners(new ROCDChosenEvent(flight, rocd));
			destroy();
		}
	}
	private SetValue setValue = new SetValue();

	private class CancelROCD extends AwsButtonAdaptor {
		public void button1Released(AwsEvent e) {
			// RESUME sends the same event type with a fixed negative value instead of a level.
			// That value is outside the default 500 to 5000 range.
			fireValueChosenListeners(new ROCDChosenEvent(flight, -101010101));
			destroy();
		}
	}
	
	public ROCDMenu(Flight flight, int centreROCD, Point cursorPosition) {
		// The multiplication must come before the division. With a button height of 18 the menu
		// sits 18*11/2 = 99 pixels above the cursor. Dividing BUTTON_FACTOR_1 by 2 first would
		// truncate it to 5 and give 90.
		this(flight, DEFAULT_MINIMUM_ROCD, DEFAULT_MAXIMUM_ROCD, cursorPosition.x, cursorPosition.y-(BUTTON_HEIGHT*BUTTON_FACTOR_1/2), centreROCD, false);
	}

	public ROCDMenu(Flight flight, int minValue, int maxValue, int xPosition, int yPosition, int centreROCD, boolean transparent) {
		super(ROCDM, xPosition, yPosition);
		this.flight = flight;
		this.minValue = minValue;
		this.maxValue = maxValue;
		setBackground(MENU_COLOUR);
		setTransparent(transparent);

		// Rounds to the nearest multiple of INTERVAL, and halves round up: 1250 gives 1500 and
		// 1249 gives 1000. The result is not clamped here. skipValues clamps each step, so with
		// the defaults a request of 6000 gives a top of 5000.
		centreROCD = getNearestValue(centreROCD);
		// Calculate the top and bottom ROCD values for this menu.
		topValue	= skipValues(centreROCD,  CENTRE_ROW);
		bottomValue	= skipValues(centreROCD, -CENTRE_ROW);
		// If the bottom value has hit the floor, reset values to start at the floor.
		if (bottomValue == minValue) {
			centreROCD = skipValues(bottomValue,  CENTRE_ROW);
			topValue = skipValues(centreROCD,  CENTRE_ROW);
		}
		setModal(true);
	}

	/**
	 * Presentation of the menu. 
	 */
	public void validate() {
		if (isInitialised()) {
			super.validate();

			// Set the name as the title.
			setTitle(flight.getName(), MENU_TITLE);

			AwsArrowButton newArrow = null;

			newArrow = new AwsArrowButton(this, "up", 1);
			newArrow.setColour(MENU_COLOUR);
			newArrow.setTransparent(isTransparent());
			newArrow.setHighlightOnEntry(true);
			newArrow.setHighlightColour(HIGHLIGHT);
			newArrow.setBounds(0, 0, BUTTON_WIDTH, BUTTON_HEIGHT);
			newArrow.addButtonListener(new startScrollUp());
			// Auto-repeat on the arrow; each pressed event scrolls one level.
			newArrow.setAutoRepeat(new AwsAutoRepeat());
			addButton(newArrow);

			int level = topValue;
			// Build the set of levels that allows the user to choose a ROCD.
			for (int b = END_INDEX; b >= START_INDEX; b--) {
				levelButtons[b] = new AwsButton(this, new String("B"+b));
				levelButtons[b].setAutoFit(false);
				levelButtons[b].setLabel(Integer.toString(level));
				levelButtons[b].setColour(MENU_COLOUR);
				levelButtons[b].setTransparent(isTransparent());
				levelButtons[b].setHighlightColour(HIGHLIGHT);
				levelButtons[b].setBounds(0, 0, BUTTON_WIDTH, BUTTON_HEIGHT);
				levelButtons[b].setHighlightOnEntry(true);
				levelButtons[b].addButtonListener(setValue);
				addButton(levelButtons[b], b == CENTRE_ROW);
				bottomValue = level;
				level = getPreviousValue(level);
			}

			newArrow = new AwsArrowButton(this, "down", 2);
			newArrow.setColour(MENU_COLOUR);
			newArrow.setTransparent(isTransparent());
			newArrow.setHighlightOnEntry(true);
			newArrow.setHighlightColour(HIGHLIGHT);
			newArrow.setBounds(0, 0, BUTTON_WIDTH, BUTTON_HEIGHT);
			newArrow.addButtonListener(new startScrollDown());
			newArrow.setAutoRepeat(new AwsAutoRepeat());
			addButton(newArrow);

			AwsButton resume = new AwsButton(this, "Resume");
			resume.setAutoFit(false);
			resume.setShadow(true);
			resume.setLabel("RESUME");
			resume.setColour(MENU_COLOUR);
			resume.setHighlightOnEntry(true);
			resume.setHighlightColour(HIGHLIGHT);
			resume.setBounds(0, 0, BUTTON_WIDTH, BUTTON_HEIGHT);
			resume.addButtonListener(new CancelROCD());
			addButton(resume);

			setFont(MENU_FONT);
			setHeaderFont(HEADER_FONT);
		}
	}

	private int getNearestValue(int rocd) {
		int valueAbove = (rocd / INTERVAL) * INTERVAL + INTERVAL;
		int valueBelow = (rocd / INTERVAL) * INTERVAL;
		if (valueAbove - rocd > rocd - valueBelow) {
			return valueBelow;
		} else {
			return valueAbove;
		}
	}

	private int getNextValue(int rocd) {
		return Math.min(rocd+INTERVAL, maxValue);
	}

	private int getPreviousValue(int rocd) {
		return Math.max(rocd-INTERVAL, minValue);
	}

	/**
	 * Determines and returns the ROCD level a given number of levels away from a start value.
	 * @param startValue the initial ROCD level from which to skip.
	 * @param skip the number of levels to skip; negative values skip downwards.
	 * @return the resulting ROCD level, limited to the menu's minimum and maximum.
	 */
	private int skipValues(int startValue, int skip) {
		int level = startValue;
		if (skip > 0) {
			for (int l=0; l<skip; l++) {
				level = getNextValue(level);
			}
		} else {
			// A skip of 0 takes this branch and returns startValue unchanged.
			for (int l=0; l>skip; l--) {
				level = getPreviousValue(level);
			}
		}
		return level;
	}

	private void scrollUp(int levels) {
		// Does nothing once the top is at maxValue. Otherwise every label shifts one INTERVAL up
		// and bottomValue is recomputed from the new top.
		if (topValue < maxValue) {
			topValue = getNextValue(topValue);
			int Value = topValue;
			for (int b = END_INDEX; b >= START_INDEX; b--) {
				levelButtons[b].setLabel(Integer.toString(Value));
				bottomValue = Value;
				Value = getPreviousValue(Value);
			}
		}
	}


	private void scrollDown(int levels) {
		// Mirror of scrollUp: stops at minValue and relabels upward from the new bottom,
		// recomputing topValue.
		if (bottomValue > minValue) {
			bottomValue = getPreviousValue(bottomValue);
			int Value = bottomValue;
			for (int b = START_INDEX; b <= END_INDEX; b++) {
				levelButtons[b].setLabel(Integer.toString(Value));
				topValue = Value;
				Value = getNextValue(Value);
			}
		}

	}

}
