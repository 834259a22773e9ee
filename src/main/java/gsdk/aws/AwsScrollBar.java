package gsdk.aws;

import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsChangeAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsAutoRepeat;
import gsdk.aws.widget.AwsWindow;

import java.awt.Color;

/**
 * Composite scrollbar: a slider between two arrow buttons, with optional end buttons outside the
 * arrows. The slider's own changes and every button press are reported to listeners as
 * SCROLLBAR_VALUE_CHANGED_EVENT.
 */
public class AwsScrollBar extends AwsPane {
	public static final String SCROLLBAR_VALUE_CHANGED_EVENT = "Scrollbar Value Changed";

	public class SliderChangeListener extends AwsChangeAdaptor {
		public void valueChanged(AwsEvent e) {
			notifyChangeEvent(SCROLLBAR_VALUE_CHANGED_EVENT);
		}
	}

	public class ArrowButtonListener extends AwsButtonAdaptor {
		private boolean stepPositive;

		public ArrowButtonListener(boolean stepPositive) {
			this.stepPositive = stepPositive;
		}

		/**
		 * Steps first and notifies second, so listeners read the new value.
		 */
		public void button1Pressed(AwsEvent e) {
			if (stepPositive == true) {
				slider.pageUp();
			} else {
				slider.pageDown();
			}
			notifyChangeEvent(SCROLLBAR_VALUE_CHANGED_EVENT);
		}
	}

	public class EndButtonListener extends AwsButtonAdaptor {
		private boolean setMaxValue;

		public EndButtonListener(boolean setMaxValue) {
			this.setMaxValue = setMaxValue;
		}

		/**
		 * Jumps straight to a limit, then notifies even if the value was already there.
		 */
		public void button1Pressed(AwsEvent e) {
			if (setMaxValue == true) {
				slider.setValue(slider.getUpperLimit());
			} else {
				slider.setValue(slider.getLowerLimit());
			}
			notifyChangeEvent(SCROLLBAR_VALUE_CHANGED_EVENT);
		}
	}

	private static final String SLIDER_NAME = "SLIDER";
	private static final String TOP_LEFT_ARROW_NAME = "TOP_RIGHT_ARROW";
	private static final String TOP_LEFT_END_NAME = "TOP_RIGHT_END";
	private static final String BOTTOM_RIGHT_ARROW_NAME = "BOTTOM_LEFT_ARROW";
	private static final String BOTTOM_RIGHT_END_NAME = "BOTTOM_LEFT_END";

	/**
	 * Components and subsystems that support scrollbar instances.
	 */
	private AwsSlider slider;
	private AwsArrowButton topLeftArrow;
	private AwsArrowButton bottomRightArrow;
	private AwsButton topLeftEnd;
	private AwsButton bottomRightEnd;

	/**
	 * Measurements and settings.
	 */
	private double scrollButtonProportion; // Set a proportion for the visible
											// slider area, at most 1.0

	private boolean isVertical; // This can be set to false to make a horizontal
								// scrollbar...
	private int scrollBarLength;
	private int scrollBarWidth;
	private int arrowButtonLength;
	private int endButtonLength;
	private boolean showEndButtons;
	private int scrollButtonLength;
	private int sliderLowerLimit;
	private int sliderUpperLimit;
	private int pageSize;

	/**
	 * Default GUI colours.
	 */
	private Color endButtonBackground;
	private Color endButtonForeground;
	private Color arrowButtonBackground;
	private Color arrowButtonForeground;
	private Color sliderBackground;
	private Color sliderForeground;
	private Color sliderTroughColour;
	private Color sliderButtonColour;

	/**
	 * Set up default values.
	 */
	private static final int SCROLLBAR_LENGTH_DEFAULT = 45;
	private static final int SCROLLBAR_END_LENGTH_DEFAULT = 7;
	private static final int SCROLLBAR_SLIDER_LENGTH_DEFAULT = 20;
	private static final int SCROLLBAR_SLIDER_LENGTH_MINIMUM = 5;
	private static final boolean SHOW_END_BUTTONS_DEFAULT = false;
	private static final boolean VERTICAL_ORIENTATION_BY_DEFAULT = true;
	private static final int SCROLLBAR_LOWER_LIMIT_DEFAULT = 0;
	private static final int SCROLLBAR_UPPER_LIMIT_DEFAULT = 100;

	/**
	 * Default constructor.
	 */
	public AwsScrollBar() {
		super();
		initialise();
	}

	/**
	 * Create a new scroll bar.
	 */
	public AwsScrollBar(AwsWindow parent, String scrollBarName) {
		super(parent, scrollBarName);
		initialise();
	}

	/**
	 * Create the initial state and values.
	 */
	private void initialise() {
		AwsUI ui = AwsDefaults.getUI();
		this.endButtonLength = SCROLLBAR_END_LENGTH_DEFAULT;
		this.arrowButtonLength = ui.getDefaultScrollbarWidth();
		this.scrollBarLength = SCROLLBAR_LENGTH_DEFAULT;
		this.scrollBarWidth = ui.getDefaultScrollbarWidth();
		this.showEndButtons = SHOW_END_BUTTONS_DEFAULT;
		this.isVertical = VERTICAL_ORIENTATION_BY_DEFAULT;
		this.scrollButtonLength = SCROLLBAR_SLIDER_LENGTH_DEFAULT;
		this.sliderLowerLimit = SCROLLBAR_LOWER_LIMIT_DEFAULT;
		this.sliderUpperLimit = SCROLLBAR_UPPER_LIMIT_DEFAULT;
		this.pageSize = 10;

		this.endButtonBackground = ui.getScrollbarButtonBackground();
		this.endButtonForeground = ui.getScrollbarButtonForeground();
		this.arrowButtonBackground = ui.getScrollbarButtonBackground();
		this.arrowButtonForeground = ui.getScrollbarButtonForeground();
		this.sliderBackground = ui.getScrollbarBackground();
		this.sliderForeground = ui.getScrollbarForeground();
		this.sliderTroughColour = ui.getScrollbarTrough();
		this.sliderButtonColour = ui.getScrollbarSlider();
	}

	/**
	 * Validate the internal state.
	 */
	public void validate() {
		if (isInitialised() == false) {
			return;
		}
		super.validate();
		setShadow(false);
		setDynamicContainer(true);

		/**
		 * Create all of the sub components.
		 */
		String name = getName();

		// Create the slider itself.
		this.slider = new AwsSlider(this, name + "." + SLIDER_NAME);
		addWidget(slider);
		slider.setBackground(sliderBackground);
		slider.setForeground(sliderForeground);
		slider.setTroughColour(sliderTroughColour);
		// Relays changes from dragging the slider, which the button listeners below do not cover.
		slider.addChangeListener(new SliderChangeListener());
		slider.setPageSize(pageSize);

		AwsButton sliderButton = slider.getSliderButton();
		sliderButton.setBackground(sliderButtonColour);
		sliderButton.setHighlightColour(sliderButtonColour);
		sliderButton.setBorderColour(sliderButtonColour);
		sliderButton.setBorder(true);
		sliderButton.setActiveColour(sliderButtonColour.brighter());
		sliderButton.setShadow(false);

		// Create the top left end button.
		this.topLeftEnd = new AwsButton(this, name + "." + TOP_LEFT_END_NAME);
		topLeftEnd.setHighlightOnEntry(true);
		addWidget(topLeftEnd);
		topLeftEnd.setBackground(endButtonBackground);
		topLeftEnd.setForeground(endButtonForeground);
		// false selects the lower limit for the top/left end, and true at line 219 selects the
		// upper limit.
		topLeftEnd.addButtonListener(new EndButtonListener(false));
		topLeftEnd.setLabel("");

		// Create the arrow buttons (direction 1 = up, 2 = down).
		this.topLeftArrow = new AwsArrowButton(this, name + "." + TOP_LEFT_ARROW_NAME, 1);
		topLeftArrow.setHighlightOnEntry(true);
		addWidget(topLeftArrow);
		topLeftArrow.setBackground(arrowButtonBackground);
		topLeftArrow.setForeground(arrowButtonForeground);
		// The top/left arrow steps with pageDown and the bottom/right arrow steps with pageUp.
		// Auto-repeat re-fires the step while the button is held.
		topLeftArrow.addButtonListener(new ArrowButtonListener(false));
		topLeftArrow.setAutoRepeat(new AwsAutoRepeat());

		this.bottomRightArrow = new AwsArrowButton(this, name + "." + BOTTOM_RIGHT_ARROW_NAME, 2);
		bottomRightArrow.setHighlightOnEntry(true);
		addWidget(bottomRightArrow);
		bottomRightArrow.setBackground(arrowButtonBackground);
		bottomRightArrow.setForeground(arrowButtonForeground);
		bottomRightArrow.addButtonListener(new ArrowButtonListener(true));
		bottomRightArrow.setAutoRepeat(new AwsAutoRepeat());

		// Create the bottom right end button.
		this.bottomRightEnd = new AwsButton(this, name + "." + BOTTOM_RIGHT_END_NAME);
		bottomRightEnd.setHighlightOnEntry(true);
		addWidget(bottomRightEnd);
		bottomRightEnd.setBackground(endButtonBackground);
		bottomRightEnd.setForeground(endButtonForeground);
		bottomRightEnd.addButtonListener(new EndButtonListener(true));
		bottomRightEnd.setLabel("");

		// Position the buttons according to the user settings.
		configureScrollBar();
	}

	/**
	 * Determines the horizontal or vertical state of the scrollbar.
	 * 
	 * @param isVertical
	 *            Vertical scrollbar if set to true.
	 */
	public void setOrientation(boolean isVertical) {
		this.isVertical = isVertical;
		configureScrollBar();
	}

	/**
	 * Used to work out the positions of the various sub components and fit the
	 * scroll bar into the space provided.
	 */
	private void configureScrollBar() {
		// Layout needs the child widgets, which only validate() creates. Setters called earlier
		// just store their value, and the next configuration picks it up.
		if (isInitialised() == false) {
			return;
		}
		// Vertical example with length 45 and arrow length 10: the arrows sit at 0 and 35, and the
		// slider runs from 10 with height 25. With 7-pixel end buttons, the ends sit at 0 and 38,
		// the arrows at 7 and 28, and the slider at 17 with height 11. The length must cover both
		// ends and both arrows, or the slider height goes negative.
		if (isVertical == true) {
			int yIndex = 0;
			int yEndIndex = scrollBarLength;
			// Define the size of the end buttons (if they are visible).
			if (showEndButtons == true) {
				topLeftEnd.setLocation(0, yIndex);
				topLeftEnd.setSize(scrollBarWidth, endButtonLength);
				yIndex += endButtonLength;
				yEndIndex -= endButtonLength;

				bottomRightEnd.setLocation(0, yEndIndex);
				bottomRightEnd.setSize(scrollBarWidth, endButtonLength);
			}
			topLeftEnd.setVisible(showEndButtons);
			bottomRightEnd.setVisible(showEndButtons);

			// Define the size of the arrow buttons (direction 1 = up, 2 = down).
			topLeftArrow.setDirection(1);
			topLeftArrow.setLocation(0, yIndex);
			topLeftArrow.setSize(scrollBarWidth, arrowButtonLength);
			yIndex += arrowButtonLength;
			yEndIndex -= arrowButtonLength;

			bottomRightArrow.setDirection(2);
			bottomRightArrow.setLocation(0, yEndIndex);
			bottomRightArrow.setSize(scrollBarWidth, arrowButtonLength);

			// Define the location of the scrollbar button.
			slider.setVertical(true);
			slider.setBounds(0, yIndex, scrollBarWidth, (yEndIndex - yIndex));
			// Limits are applied after the bounds, and resetBounds runs last, so the slider
			// recomputes from both its final size and its final range.
			slider.setLimits(sliderLowerLimit, sliderUpperLimit);
			slider.resetBounds();

			setSize(scrollBarWidth, scrollBarLength);
		} else {
			int xIndex = 0;
			int xEndIndex = scrollBarLength;
			// Define the size of the end buttons (if they are visible).
			if (showEndButtons == true) {
				topLeftEnd.setLocation(xIndex, 0);
				topLeftEnd.setSize(endButtonLength, scrollBarWidth);
				xIndex += endButtonLength;
				xEndIndex -= endButtonLength;

				bottomRightEnd.setLocation(xEndIndex, 0);
				bottomRightEnd.setSize(endButtonLength, scrollBarWidth);
			}
			topLeftEnd.setVisible(showEndButtons);
			bottomRightEnd.setVisible(showEndButtons);

			// Define the size of the arrow buttons (direction 3 = left, 4 = right).
			topLeftArrow.setDirection(3);
			topLeftArrow.setLocation(xIndex, 0);
			topLeftArrow.setSize(arrowButtonLength, scrollBarWidth);
			xIndex += arrowButtonLength;
			xEndIndex -= arrowButtonLength;

			bottomRightArrow.setDirection(4);
			bottomRightArrow.setLocation(xEndIndex, 0);
			bottomRightArrow.setSize(arrowButtonLength, scrollBarWidth);

			// Define the location of the scrollbar button.
			slider.setVertical(false);
			slider.setBounds(xIndex, 0, xEndIndex - xIndex, scrollBarWidth);
			slider.setLimits(sliderLowerLimit, sliderUpperLimit);
			slider.setSliderLength(scrollButtonLength);
			slider.resetBounds();

			setSize(scrollBarLength, scrollBarWidth);
		}

		// Update the scroll button size whatever the case.
		// An unset proportion keeps the stored scroll button length.
		if (scrollButtonProportion > 0) {
			int sliderLength = (int) (slider.getTroughSize() * scrollButtonProportion);
			slider.setSliderLength(sliderLength >= SCROLLBAR_SLIDER_LENGTH_MINIMUM ? sliderLength : SCROLLBAR_SLIDER_LENGTH_MINIMUM);
		} else {
			slider.setSliderLength(scrollButtonLength);
		}
		// Only an exact 1.0 hides the button. The setter caps larger values at 1.0, so a
		// proportion above 1.0 also hides it.
		if (scrollButtonProportion == 1.0) {
			slider.getSliderButton().setVisible(false);
		} else {
			slider.getSliderButton().setVisible(true);
		}
	}

	/**
	 * Set the length of the scrollbar.
	 * 
	 * @param newScrollBarLength
	 *            The length of the scrollbar.
	 */
	public void setScrollBarLength(int newScrollBarLength) {
		this.scrollBarLength = newScrollBarLength;
		configureScrollBar();
	}

	/**
	 * Set the width of the scrollbar.
	 * 
	 * @param newScrollBarWidth
	 *            The width of the scrollbar.
	 */
	public void setScrollBarWidth(int newScrollBarWidth) {
		this.scrollBarWidth = newScrollBarWidth;
		configureScrollBar();
	}

	/**
	 * Defines the length of the arrow buttons.
	 * 
	 * @param newButtonLength
	 *            The length of the arrow buttons.
	 */
	public void setArrowButtonLength(int newButtonLength) {
		this.arrowButtonLength = newButtonLength;
		configureScrollBar();
	}

	/**
	 * Set the length of the end buttons.
	 * 
	 * @param newButtonLength
	 *            The length of the end buttons.
	 */
	public void setEndButtonLength(int newButtonLength) {
		this.endButtonLength = newButtonLength;
		configureScrollBar();
	}

	/**
	 * Set whether the end buttons are visible or not.
	 * 
	 * @param showEndButtons
	 *            Set if the end buttons will display or not.
	 */
	public void setShowEndButtons(boolean showEndButtons) {
		this.showEndButtons = showEndButtons;
		configureScrollBar();
	}

	/**
	 * Set the length of the scroll button.
	 * 
	 * @param newButtonLength
	 *            The length to set the scroll button.
	 */
	public void setScrollButtonLength(int newButtonLength) {
		this.scrollButtonLength = newButtonLength;
		configureScrollBar();
	}

	/**
	 * Set the amount the slider button should move when the arrow buttons are
	 * pressed.
	 * 
	 * @param newStep
	 *            The amount to increment the scroll button by.
	 */
	public void setSliderStep(int newStep) {
		// The arrow buttons step by this amount through pageUp and pageDown. The slider must
		// already exist.
		this.pageSize = newStep;
		slider.setPageSize(pageSize);
	}

	/**
	 * Get the current slider value.
	 * 
	 * @return A value calculated from the slider position.
	 */
	public int getSliderValue() {
		return slider.getValue();
	}

	/**
	 * Set the lower and upper values for the slider.
	 * 
	 * @param lowValue
	 *            The lower limit of the valid range.
	 * @param highValue
	 *            The upper limit of the valid range.
	 */
	public void setSliderRange(int lowValue, int highValue) {
		this.sliderLowerLimit = lowValue;
		this.sliderUpperLimit = highValue;
		configureScrollBar();
		// Notifies even when the range leaves the value unchanged.
		notifyChangeEvent(SCROLLBAR_VALUE_CHANGED_EVENT);
	}

	/**
	 * Define the background colour for the arrow buttons.
	 * 
	 * @param arrowButtonBackground
	 *            The background colour of the scroll buttons.
	 */
	public void setArrowButtonBackground(Color arrowButtonBackground) {
		// These colour setters only store the value. The children read their colours when
		// validate() creates them, so changes after that do not reach existing buttons.
		this.arrowButtonBackground = arrowButtonBackground;
		requestUpdate();
	}

	/**
	 * Set the colour of the scrollbar arrows.
	 * 
	 * @param arrowButtonForeground
	 *            The foreground colour of the arrows.
	 */
	public void setArrowButtonForeground(Color arrowButtonForeground) {
		this.arrowButtonForeground = arrowButtonForeground;
	}

	/**
	 * Defines the background colour of the end buttons.
	 * 
	 * @param endButtonBackground
	 *            The background colour of the end buttons.
	 */
	public void setEndButtonBackground(Color endButtonBackground) {
		this.endButtonBackground = endButtonBackground;
	}

	/**
	 * Set the foreground colour for the end buttons, this is used to draw the
	 * little arrows for example.
	 * 
	 * @param endButtonForeground
	 *            The foreground colour of the end buttons.
	 */
	public void setEndButtonForeground(Color endButtonForeground) {
		this.endButtonForeground = endButtonForeground;
	}

	/**
	 * Defines the background colour of the scroll bar. In most cases changing
	 * the background will be made extinct by the use of the troughColour value.
	 * 
	 * @param sliderBackground
	 *            The background colour of the scroll bar.
	 */
	public void setSliderBackground(Color sliderBackground) {
		this.sliderBackground = sliderBackground;
	}

	/**
	 * Defines the foreground colour of the scroll bar. In most cases changing
	 * the foreground will be made extinct by the use of the troughColour value.
	 * 
	 * @param sliderForeground
	 *            The foreground colour of the scroll bar.
	 */
	public void setSliderForeground(Color sliderForeground) {
		this.sliderForeground = sliderForeground;
	}

	/**
	 * Set the colour of the trough (The background colour behind the scroll
	 * button.
	 * 
	 * @param sliderTroughColour
	 *            The colour of the trough (rail) in which the scroll button
	 *            moves.
	 */
	public void setSliderTroughColour(Color sliderTroughColour) {
		this.sliderTroughColour = sliderTroughColour;
	}

	/**
	 * Set the current slider value.
	 * 
	 * @param newValue
	 *            The new value to set the slider to.
	 */
	public void setSliderValue(int newValue) {
		slider.setValue(newValue);
	}

	/**
	 * Set whether the scrollbar is sensitive to user input.
	 * 
	 * @param isSensitive
	 *            Set to true if it accepts input.
	 */
	public void setSensitive(boolean isSensitive) {
		topLeftEnd.setSensitive(isSensitive);
		topLeftArrow.setSensitive(isSensitive);
		slider.getSliderButton().setSensitive(isSensitive);
		bottomRightArrow.setSensitive(isSensitive);
		bottomRightEnd.setSensitive(isSensitive);
	}

	/**
	 * Setting this value will determine the length of the slider.
	 * 
	 * @param proportion
	 *            The proportion value used to set the slider (rail) button
	 *            size, capped at 1.0. 0.5 would be 50%.
	 */
	public void setScrollButtonProportion(double proportion) {
		// Stored only. It takes effect at the next configureScrollBar call, for example from a
		// length, width or orientation setter.
		scrollButtonProportion = proportion <= 1.0 ? proportion : 1.0;
	}
}
