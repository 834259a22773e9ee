package gsdk.aws.selector;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsPane;
import gsdk.aws.widget.AwsWindow;

import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

/**
 * Encapsulates a colon-separated pair of two-digit time selectors, for input of 4-digit time
 * values; for example '00:45', etc.
 * <p>
 * Each digit is controlled by a "scrollable" box, with an up button above and a down button below;
 * the first field of each pair of digits can only be scrolled within a finite range (0 to 2 or 0 to 5, respectively).
 * <p>
 * When initialised, this component sets itself to display the time manager's elapsed time.
 */
public final class AwsTimeInputBox extends AwsPane {

	/** The width and height of the entire component */
	private final int width, height;

	/** The various time digit components */
	private AwsTimeDigit hhDigit, hDigit, mmDigit, mDigit;

	/** The ":" button separating hours and minutes */
	private AwsButton separator;

	/** The time format */
	private static final String timeFormat = "HHmm";

	/** The date formatter */
	private SimpleDateFormat dateFormatter;

	/** The decimal formatter for formatting single digits to length 2 */
	private DecimalFormat decimalFormat;

	/**
	 * Constructor
	 *
	 * @param parentPane The parent window that contains this widget
	 * @param width      The width of the whole pane
	 * @param height     The height of the whole pane
	 */
	public AwsTimeInputBox(AwsWindow parentPane, int width, int height) {

		super(parentPane, parentPane.getName() + "TimeInput");
		this.width = width;
		this.height = height;

		// Initialise format handlers
		dateFormatter = new SimpleDateFormat(timeFormat);
		dateFormatter.setCalendar(new GregorianCalendar());
		decimalFormat = new DecimalFormat("00");

		// Finish building
		buildInputBox();
		// Runs after buildInputBox because setTime writes to the digit widgets.
		setTime(getDisplay().getTimeManager().getElapsedTime());
	}

	/**
	 * Set the time digits to the appropriate value.
	 * 
	 * @param time The time to set
	 */
	public void setTime(double time) {

		// Initialise a time string from the serial time value
		String timeString = getDisplay().getTimeManager().getTimeString(time, timeFormat);

		// Set each time digit in turn
		hhDigit.setTimeDigit(Character.getNumericValue(timeString.charAt(0)));
		// An HHmm string holds four digit characters, e.g. "0945" fills the digits with 0, 9, 4
		// and 5. The time manager must return at least four characters, otherwise charAt throws.
		hDigit.setTimeDigit(Character.getNumericValue(timeString.charAt(1)));
		mmDigit.setTimeDigit(Character.getNumericValue(timeString.charAt(2)));
		mDigit.setTimeDigit(Character.getNumericValue(timeString.charAt(3)));

		return;
	}

	/**
	 * Look at the time stored in this component, as a serial time value from the time manager.
	 * 
	 * @return The time stored in this component
	 */
	@Override
	public double getTime() {

		// Initialise hours and minutes time strings
		String timeString = decimalFormat.format(10 * hhDigit.getTimeDigit() + hDigit.getTimeDigit())
				+ decimalFormat.format(10 * mmDigit.getTimeDigit() + mDigit.getTimeDigit());

		// Return
		return getDisplay().getTimeManager().getTime(timeString, timeFormat);
	}

	/**
	 * Set the time digit font.
	 * 
	 * @param font The new font
	 */
	public void setFont(Font font) {

		// Set the various components' fonts
		separator.setFont(font);
		// Each digit recomputes its own internal layout. The widths and positions of the digits
		// within this box stay as built.
		hhDigit.setFont(font);
		hDigit.setFont(font);
		mmDigit.setFont(font);
		mDigit.setFont(font);
	}

	/**
	 * Set the background colour
	 * 
	 * @param backgroundColour The new background colour
	 */
	@Override
	public void setBackground(Color backgroundColour) {
		super.setBackground(backgroundColour);
		separator.setBackground(backgroundColour);
		hhDigit.setBackground(backgroundColour);
		hDigit.setBackground(backgroundColour);
		mmDigit.setBackground(backgroundColour);
		mDigit.setBackground(backgroundColour);
	}

	/**
	 * Set the colour of the digits when active
	 * 
	 * @param digitActiveColour The new active digit colour
	 */
	public void setDigitActiveColour(Color digitActiveColour) {
		// The separator follows the active colour only. The greyed colour setter leaves it
		// unchanged.
		separator.setForeground(digitActiveColour);
		hhDigit.setDigitActiveColour(digitActiveColour);
		hDigit.setDigitActiveColour(digitActiveColour);
		mmDigit.setDigitActiveColour(digitActiveColour);
		mDigit.setDigitActiveColour(digitActiveColour);
	}

	/**
	 * Set the colour of the digit when greyed
	 * 
	 * @param digitGreyedColour The new greyed digit colour
	 */
	public void setDigitGreyedColour(Color digitGreyedColour) {
		hhDigit.setDigitGreyedColour(digitGreyedColour);
		hDigit.setDigitGreyedColour(digitGreyedColour);
		mmDigit.setDigitGreyedColour(digitGreyedColour);
		mDigit.setDigitGreyedColour(digitGreyedColour);
	}

	/**
	 * Create the sub-widgets for this time selector.
	 */
	private void buildInputBox() {

		// Calculate individual time digit width and separator width
		int separatorWidth = 10;
		int digitWidth = (width - separatorWidth) / 4;
		// The separator takes the remainder so the five parts fill the width exactly. Width 90
		// gives digits of 20 and a separator of 10, while width 93 gives digits of 20 and a
		// separator of 13.
		separatorWidth = width - 4 * digitWidth;

		// Select the base name
		String name = getName() + "Time";

		// Build the first HH digit
		hhDigit = new AwsTimeDigit(this, "HH", digitWidth, height, hhApplier);
		hhDigit.setLocation(0, 0);
		addWidget(hhDigit);

		// Build the second H digit
		hDigit = new AwsTimeDigit(this, "H", digitWidth, height, hApplier);
		// Each widget is placed after the previous one. AwsTimeDigit sizes itself to digitWidth,
		// so getWidth() equals digitWidth here.
		hDigit.setLocation(hhDigit.getWidth(), 0);
		addWidget(hDigit);

		// Add the separator
		separator = new AwsButton(this, name + "Separator");
		separator.setAutoFit(false);
		separator.setTransparent(false);
		separator.setSensitive(false);
		separator.setShadow(false);
		separator.setLabel(":");
		separator.setBounds(hDigit.getX() + digitWidth, 0, separatorWidth, height);
		addWidget(separator);

		// Build the first mm digit
		mmDigit = new AwsTimeDigit(this, "mm", digitWidth, height, mmApplier);
		mmDigit.setLocation(separator.getX() + separatorWidth, 0);
		addWidget(mmDigit);

		// Build the second m digit
		mDigit = new AwsTimeDigit(this, "m", digitWidth, height, mApplier);
		mDigit.setLocation(mmDigit.getX() + digitWidth, 0);
		addWidget(mDigit);

		// Configure container
		setBorder(true);

		// Set sizes and return
		setSize(width, height);
	}

	/**
	 * Changes to HH digit
	 */
	private AwsTimeDigit.ValueApplier hhApplier = new AwsTimeDigit.ValueApplier() {

		@Override
		public void applyChange(int oldValue, int newValue) {

			// Reset if the next value goes out of range
			if (newValue > 2) {
				// Scrolling HH up past 2 wraps the whole hour to 00, e.g. 21 becomes 00.
				hhDigit.setTimeDigit(0);
				hDigit.setTimeDigit(0);
			}

			// Put in range if the next value goes out of range
			else if (newValue < 0) {
				// Scrolling HH down past 0 wraps the hour to 23.
				hhDigit.setTimeDigit(2);
				hDigit.setTimeDigit(3);
			}

			// Allow the next value
			else {

				// Carry affected H if needed
				if (newValue == 2 && hDigit.getTimeDigit() > 3) {
					// Raising HH to 2 with H above 3 would give an hour above 23, e.g. 14 would
					// become 24. So H drops to 0 and the result is 20.
					hDigit.setTimeDigit(0);
					hhDigit.setTimeDigit(newValue);
				}

				// Otherwise just set HH
				else
					hhDigit.setTimeDigit(newValue);
			}
		}
	};

	/**
	 * Changes to H digit
	 */
	private AwsTimeDigit.ValueApplier hApplier = new AwsTimeDigit.ValueApplier() {

		@Override
		public void applyChange(int oldValue, int newValue) {

			// Calculate total hours
			int hours = 10 * hhDigit.getTimeDigit() + newValue;

			// Reset if the next value goes out of range
			if (hours > 23) {
				// For example, 23 plus one gives 24, which wraps to 00. This is also where a carry
				// from the minutes ends at 23:59.
				hhDigit.setTimeDigit(0);
				hDigit.setTimeDigit(0);
			}

			// Put in range if the next value goes out of range
			else if (hours < 0) {
				// Only reached from 00 going down, which wraps to 23.
				hhDigit.setTimeDigit(2);
				hDigit.setTimeDigit(3);
			}

			// Allow the next value
			else {

				// Carry affected HH if needed
				if (newValue > 9) {
					// H going from 9 to 10 carries into HH, e.g. 09 becomes 10 and 19 becomes 20.
					hhDigit.setTimeDigit(hhDigit.getTimeDigit() + 1);
					hDigit.setTimeDigit(0);
				}

				// Carry affected HH if needed
				else if (newValue < 0) {
					// H going below 0 borrows from HH, e.g. 10 becomes 09. HH is at least 1 here,
					// because an hour total below 0 was handled above.
					hhDigit.setTimeDigit(hhDigit.getTimeDigit() - 1);
					hDigit.setTimeDigit(9);
				}

				// Otherwise just set H
				else
					hDigit.setTimeDigit(newValue);
			}
		}
	};

	/**
	 * Changes to mm digit
	 */
	private AwsTimeDigit.ValueApplier mmApplier = new AwsTimeDigit.ValueApplier() {

		@Override
		public void applyChange(int oldValue, int newValue) {

			// Calculate total mins
			int mins = 10 * newValue + mDigit.getTimeDigit();

			// Reset if the next value goes out of range
			if (mins > 59) {
				// Any total above 59 carries one hour through hApplier and resets both minute
				// digits, e.g. 10:52 with mm scrolled up becomes 11:00. Hour wrapping happens in
				// hApplier.
				hApplier.applyChange(hDigit.getTimeDigit(), hDigit.getTimeDigit() + 1);
				mmDigit.setTimeDigit(0);
				mDigit.setTimeDigit(0);
			}

			// Put in range if the next value goes out of range
			else if (mins < 0) {
				// Only mm going to -1 reaches here. One hour is borrowed and the minutes become
				// 59, e.g. 10:05 becomes 09:59 and 00:05 becomes 23:59.
				hApplier.applyChange(hDigit.getTimeDigit(), hDigit.getTimeDigit() - 1);
				mmDigit.setTimeDigit(5);
				mDigit.setTimeDigit(9);
			}

			// Allow the next value
			else
				mmDigit.setTimeDigit(newValue);
		}
	};

	/**
	 * Changes to m digit
	 */
	private AwsTimeDigit.ValueApplier mApplier = new AwsTimeDigit.ValueApplier() {

		@Override
		public void applyChange(int oldValue, int newValue) {

			// Reset if the next value goes out of range
			if (newValue > 9) {
				// mmApplier reads m before it is reset, so it still sees 9. So 10:49 totals 59 and
				// becomes 10:50, while 10:59 totals 69 and carries to 11:00.
				mmApplier.applyChange(mmDigit.getTimeDigit(), mmDigit.getTimeDigit() + 1);
				mDigit.setTimeDigit(0);
			}

			// Put in range if the next value goes out of range
			else if (newValue < 0) {
				// Borrows from mm. At 10:00, mm is 0, so mmApplier also borrows an hour, giving
				// 09:59.
				mmApplier.applyChange(mmDigit.getTimeDigit(), mmDigit.getTimeDigit() - 1);
				mDigit.setTimeDigit(9);
			}

			// Allow the next value
			else
				mDigit.setTimeDigit(newValue);
		}
	};
}
