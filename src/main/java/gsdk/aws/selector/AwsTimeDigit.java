package gsdk.aws.selector;

import gsdk.aws.AwsArrowButton;
import gsdk.aws.AwsButton;
import gsdk.aws.AwsDefaults;
import gsdk.aws.AwsPane;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsAutoRepeat;
import gsdk.aws.widget.AwsWindow;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.JComponent;

/**
 * Encapsulates a scrollable time digit, sized to fit a two-digit "00" string, with an up
 * arrow positioned above, and a down arrow below.
 */
public final class AwsTimeDigit extends AwsPane {

	/** The colour to paint the digit value if active */
	private Color digitActiveColour = Color.BLACK;

	/** The colour to paint the digit label if greyed */
	private Color digitGreyedColour = Color.DARK_GRAY;

	/** The font to paint the digit */
	private Font dataFont = AwsDefaults.getFont();

	/** The interface by which this component applies changes */
	private final ValueApplier valueApplier;

	/** The up and down arrows */
	private AwsButton upArrow, downArrow;

	/** The digit button */
	private DigitButton digitButton;

	/** The width and height of the whole pane */
	private int width, height;

	/** Do we allow data entry? */
	private boolean isActive;

	/**
	 * Interface to restrict digit value, to be implemented at component creation
	 */
	public interface ValueApplier {

		/**
		 * Apply a change to the digit (always incremented or decremented).
		 *
		 * @param oldValue The old value of the digit
		 * @param newValue The suggested new value of the digit
		 */
		void applyChange(int oldValue, int newValue);
	}

	/**
	 * Button displaying the digit value
	 */
	private class DigitButton extends AwsButton {

		/** The internal value */
		private int digitValue;

		/**
		 * Constructor
		 *
		 * @param parentPane The parent window that contains this widget
		 */
		public DigitButton(AwsWindow parentPane) {

			super(parentPane, parentPane.getName() + "Digit");

			setTransparent(false);
			setAutoFit(false);
			setShadow(false);
			setSensitive(false);

			// isActive is read while the outer constructor is still running. It is already true by
			// then, so the digit starts in the active colour.
			setForeground(isActive ? digitActiveColour : digitGreyedColour);

			setDigitValue(0);
		}

		/**
		 * Change the internal value
		 * 
		 * @param digitValue The new digit value
		 */
		public void setDigitValue(int digitValue) {
			this.digitValue = digitValue;
			// The label is the plain decimal value, with no padding or range check. A value such
			// as -1 or 10 would be shown as is, so callers keep it within 0 to 9.
			setLabel(Integer.toString(digitValue));
		}

		/**
		 * Look at the internal value
		 */
		public int getDigitValue() {
			return digitValue;
		}
	}

	/**
	 * Constructor
	 *
	 * @param parentPane       The parent window that contains this widget
	 * @param digitKind        The label of this time selector
	 * @param width            The width of the whole pane
	 * @param height           The height of the whole pane
	 * @param valueAuthoriser  The value applier
	 */
	public AwsTimeDigit(AwsWindow parentPane, String digitKind, int width, int height, ValueApplier valueAuthoriser) {

		super(parentPane, parentPane.getName() + digitKind);
		this.valueApplier = valueAuthoriser;
		this.width = width;
		this.height = height;
		// Must be set before buildTimeDigit, because the DigitButton constructor reads it to pick
		// its starting colour.
		this.isActive = true;
		// Width and height are assigned first because buildTimeDigit lays out the sub-widgets from
		// them.
		buildTimeDigit();
	}

	/**
	 * Look at the time digit value.
	 * 
	 * @return The time digit value
	 */
	public int getTimeDigit() {
		return digitButton.getDigitValue();
	}

	/**
	 * Set the time digit value.
	 * 
	 * @param digitValue The new time digit value
	 */
	public void setTimeDigit(int digitValue) {
		digitButton.setDigitValue(digitValue);
	}

	/**
	 * Make this selector active / greyed
	 * 
	 * @param isActive Whether this component is active (true) or greyed (false)
	 */
	public void setActive(boolean isActive) {
		this.isActive = isActive;
		digitButton.setForeground(isActive ? digitActiveColour : digitGreyedColour);
	}

	/**
	 * Set the font to paint text, and recalculate the sub-widget sizes
	 *
	 * @param font The new font
	 */
	public void setFont(Font font) {
		dataFont = font;
		digitButton.setFont(font);
		// The layout depends on the font metrics, so the sub-widgets are repositioned within the
		// same overall width and height.
		setSizes();
	}

	/**
	 * Set the background colour
	 * 
	 * @param backgroundColour The new background colour
	 */
	@Override
	public void setBackground(Color backgroundColour) {
		super.setBackground(backgroundColour);
		upArrow.setBackground(backgroundColour);
		downArrow.setBackground(backgroundColour);
		digitButton.setBackground(backgroundColour);
	}

	/**
	 * Set the colour of the digit when active
	 * 
	 * @param digitActiveColour The new active digit colour
	 */
	public void setDigitActiveColour(Color digitActiveColour) {
		this.digitActiveColour = digitActiveColour;
		// The colour is stored even while greyed, and setActive applies it later.
		if (isActive)
			digitButton.setForeground(digitActiveColour);
	}

	/**
	 * Set the colour of the digit when greyed
	 * 
	 * @param digitGreyedColour The new greyed digit colour
	 */
	public void setDigitGreyedColour(Color digitGreyedColour) {
		this.digitGreyedColour = digitGreyedColour;
		if (!isActive)
			digitButton.setForeground(digitGreyedColour);
	}

	/**
	 * Create the sub-widgets for this time selector.
	 */
	private void buildTimeDigit() {

		// Build the up arrow
		upArrow = new AwsArrowButton(this, "up", 1);
		upArrow.setBackground(this.getBackground());
		upArrow.setTransparent(false);
		upArrow.setHighlightOnEntry(true);
		// scrollUp is an instance field initialiser, so it is already set when the constructor
		// calls this method.
		upArrow.addButtonListener(scrollUp);
		upArrow.setAutoRepeat(new AwsAutoRepeat());
		addWidget(upArrow);

		// Build the digit button
		digitButton = new DigitButton(this);
		addWidget(digitButton);

		// Build the down arrow
		downArrow = new AwsArrowButton(this, "down", 2);
		downArrow.setBackground(this.getBackground());
		downArrow.setTransparent(false);
		downArrow.setHighlightOnEntry(true);
		downArrow.addButtonListener(scrollDown);
		downArrow.setAutoRepeat(new AwsAutoRepeat());
		addWidget(downArrow);

		// Configure container
		setShadow(false);
		setTransparent(false);
		setBorder(false);

		// Set sizes and return
		setSizes();
		setSize(width, height);
	}

	/**
	 * Recalculate the sizes of the up arrow, digit button and down arrow.
	 */
	private void setSizes() {

		// Set up useful parameters
		int minDigitPadding = 1;
		// For example, a height of 40 gives a down arrow of 10 and an up arrow of 12. With a
		// 15-pixel font height the padding is (40 - 12 - 10 - 15) / 2 = 1.
		int downArrowHeight = height / 4;
		int upArrowHeight = downArrowHeight + 2;
		FontMetrics fontMetrics = ((JComponent) getDisplay()).getFontMetrics(dataFont);
		int digitHeight = fontMetrics.getHeight();
		// The digit is sized for two characters plus 4 pixels, e.g. 16 + 4 = 20 when each digit is
		// 8 pixels wide.
		int digitWidth = fontMetrics.stringWidth("00") + 4;
		int digitPadding = (height - upArrowHeight - downArrowHeight - digitHeight) / 2;

		// Resize digit height if needed
		if (digitPadding < minDigitPadding) {
			// If the font is too tall, the digit shrinks so that one pixel of padding remains on
			// each side. With height 40 and a 20-pixel font it becomes 40 - 10 - 12 - 2 = 16.
			digitHeight = height - downArrowHeight - upArrowHeight - 2 * minDigitPadding;
			digitPadding = minDigitPadding;
		}

		// Resize digit width to fit
		int digitLeftOffset = (width - digitWidth) / 2;
		// A pane narrower than the digit gives the digit the full width at offset 0.
		if (digitLeftOffset < 0) {
			digitWidth = width;
			digitLeftOffset = 0;
		}

		// Set positions and return
		upArrow.setBounds(0, 0, width, upArrowHeight);
		digitButton.setBounds(digitLeftOffset, upArrowHeight + digitPadding, digitWidth, digitHeight);
		// The down arrow is pinned to the bottom edge, so any rounding remainder falls between the
		// digit and the down arrow.
		downArrow.setBounds(0, height - downArrowHeight, width, downArrowHeight);
	}

	/**
	 * What to do when the up arrow button is pressed.
	 */
	private AwsButtonAdaptor scrollUp = new AwsButtonAdaptor() {

		/**
		 * @see gsdk.aws.event.AwsButtonAdaptor#button1Pressed(gsdk.aws.event.AwsEvent)
		 */
		@Override
		public void button1Pressed(AwsEvent e) {

			// Not allowed if not active
			if (!isActive)
				return;

			// Call the value applier
			int next = digitButton.getDigitValue() + 1;
			// The digit is not changed here. The applier receives the raw next value, which may be
			// 10, and decides what to display.
			valueApplier.applyChange(digitButton.getDigitValue(), next);
		}
	};

	/**
	 * What to do when the down arrow button is pressed.
	 */
	private AwsButtonAdaptor scrollDown = new AwsButtonAdaptor() {

		/**
		 * @see gsdk.aws.event.AwsButtonAdaptor#button1Pressed(gsdk.aws.event.AwsEvent)
		 */
		@Override
		public void button1Pressed(AwsEvent e) {

			// Not allowed if not active
			if (!isActive)
				return;

			// Call the value applier
			int next = digitButton.getDigitValue() - 1;
			// The next value may be -1. Wrapping and any carry are left to the applier.
			valueApplier.applyChange(digitButton.getDigitValue(), next);
		}
	};
}
