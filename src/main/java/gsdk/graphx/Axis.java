package gsdk.graphx;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.slider.AwsLabelledRangeSlider;
import gsdk.aws.slider.AwsRangeListener;
import gsdk.geometry.Range;
import gsdk.utilities.ObjectFactory;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Base class for the axes drawn along the horizontal and vertical edges of
 * an <code>Axes</code> widget, with optional tick label buttons, axis label,
 * marker and range slider.
 * @see <code>Axes</code>
 */
public abstract class Axis
        extends gsdk.graph.Axis
{
    // ********************** Constants ********************
    /**
     * Specifies that the axis label is to be positioned below this axis.
     * This is only applicable for bottom horizontal axes.
     */
    public static final int LABEL_BELOW = 10;
    /**
     * Specifies that the axis label is to be positioned above this axis.
     * This is only applicable for top horizontal axes.
     */
    public static final int LABEL_ABOVE = 11;
    /**
     * Specifies that the axis label is to be positioned to the left of this axis.
     * This is only applicable for left vertical axes.
     */
    public static final int LABEL_LEFT = 12;
    /**
     * Specifies that the axis label is to be positioned to the right of this axis.
     * This is only applicable for right vertical axes.
     */
    public static final int LABEL_RIGHT = 13;

    /**
     * The default width of a standard tick label button
     */
    protected static final int DEFAULT_TICK_LABEL_WIDTH = 23;

    /**
     * The default height of a standard tick label button
     */
    protected static final int DEFAULT_TICK_LABEL_HEIGHT = 15;

    /**
     * The default height of an axis label button
     */

    protected static final int DEFAULT_AXIS_LABEL_HEIGHT = 25;

    /**
     * The default spacing between labels
     */
    protected static final int SPACING = 10;
    /**
     * The default colour of the tick label background is gray
     */
    protected static final Color DEFAULT_TICK_LABEL_BACKGROUND = Color.GRAY;

    /**
     * The default colour of the tick label foreground is black
     */
    protected static final Color DEFAULT_TICK_LABEL_FOREGROUND = Color.BLACK;

    /**
     * The default colour of the label text is black
     */
    protected static final Color DEFAULT_LABEL_COLOUR = Color.BLACK;

    /**
     * The default background colour of the axis is light gray
     */
    protected static final Color DEFAULT_BACKGROUND_COLOUR = Color.LIGHT_GRAY;

    /**
     * The default font used in AwsLabeledRangeSliders is 12 point Courier
     */
    protected static final Font DEFAULT_RANGE_SLIDER_FONT =
        new Font("Courier", Font.PLAIN, 12);

    /**
     * The size of the arrow heads
     */
    protected static final int ARROW_SIZE = 10;

    // *********************** Fields **********************
    /**
     * The axis background colour
     */
    protected Color axisBackground = DEFAULT_BACKGROUND_COLOUR;
    /**
     * The colour of tick and axis labels.
     */
    protected Color labelTextColour = DEFAULT_LABEL_COLOUR;
    /**
     * The button to display the axis label.
     * The axis label may be below, above, to the left or to the
     * right of the axis (depending on which axis this is).
     */
    protected AwsButton axisLabelButton;
    /**
     * The position (relative to the axis) of the axis label;
     * LABEL_BELOW, LABEL_ABOVE, LABEL_LEFT, LABEL_RIGHT.
     */
    protected int axisLabelPosition;
    /**
     * A list of AxisLabelBehaviours applied when the axis label button is pressed.
     */
    protected ArrayList axisLabelBehaviourList;
    /**
     * A list of AwsButtons used to display user specified labels along each tick
     * position.
     */
    protected ArrayList labelButtons;
    /**
     * A list of LabelBehaviours attached to all label buttons along this axis.
     * Whenever a label is pressed all label behaviours are applied.
     */
    protected ArrayList labelBehaviourList;
    /**
     * A label name to indicate which tick label should be pressed in.
     */
    protected String selectedValue;
    /**
     * A tick label name indicating that the button should be displayed
     * with the highlighted foreground colour.
     */
    protected String highlightedValue;
    /**
     * The width of all incremental tick labels.
     */
    protected int labelWidth = DEFAULT_TICK_LABEL_WIDTH;
    /**
     * The height of all incremental tick labels.
     */
    protected int labelHeight = DEFAULT_TICK_LABEL_HEIGHT;
    /**
     * A boolean indicating whether the user may interact with the label buttons.
     */
    protected boolean labelsSensitive;
    /**
     * A boolean indicating whether the label buttons may be pressed in.
     */
    protected boolean labelsBistable;
    /**
     * Indicates whether the label buttons are to be displayed as circular
     * radio buttons.
     */
    protected boolean labelsAsRadioButtons;
    /**
     * Indicates whether the label buttons automatically resize to contain
     * the label string.  For much longer label strings, the user may
     * prefer <code>labelHeight</code> and <code>labelWidth</code>
     * to remain constant.
     */
    protected boolean labelsAutofit = true;
    /**
     * Indicates whether the user wants to use the shadow effect on the label buttons.
     */
    protected boolean labelsShadow;
    /**
     * A listener used to track whether a label button was selected.
     */
    protected LabelListener labelListener;
    /**
     * The foreground colour of the tick label button.
     */
    protected Color tickLabelForegroundColour = DEFAULT_TICK_LABEL_FOREGROUND;
    /**
     * The foreground colour of the highlighted tick label button.
     */
    protected Color tickLabelForegroundHighlightedColour =
        DEFAULT_TICK_LABEL_FOREGROUND;
    /**
     * An optional button used to display a dynamic tick position relative
     * to the transformed axis coordinate.
     */
    protected AwsButton markerLabel;
    /**
     * The marker position relative to the point at which the perpendicular
     * line crosses the axis.
     */
    protected int markerPosition;
    /**
     * A slider for defining subsets of data.
     */
    protected AwsLabelledRangeSlider slider;
    /**
     * Whether the user wants to use the RangeSlider.
     */
    protected boolean useRangeSlider;
    /**
     * The rectangular width of the slider.
     */
    protected int sliderWidth;
    /**
     * The rectangular height of the slider.
     */
    protected int sliderHeight;
    /**
     * The font used in RangeSliders
     */
    protected Font rangeSliderFont;
    /**
     * The converter margin width of this Axis.
     */
    protected int converterMarginWidth;
    /**
     * The converter margin height of this Axis.
     */
    protected int converterMarginHeight;
    /**
     * This Axis is a widget within this Axes window.
     */
    protected Axes axesWidget;

    /**
     * The name of the display layer for the widget list.
     */
    protected String widgetLayer;

    /**
     * An instance of AwsButton used to display the colour of the background.
     */
    protected AwsButton backgroundButton;

    /**
     * Whether the user has specified to draw an axis background button.
     */
    protected boolean drawAxisBackground;

    /**
     * The factory set for the tick label buttons.
     */
    protected ObjectFactory factory;

    // ********************* Inner Classes *********************
    private class LabelListener
            extends AwsButtonAdaptor
    {
        /**
         * Passes the text of the pressed button to each behaviour in the order they were added.
         */
        public void button1Pressed(AwsEvent e)
        {
            // Passes the label of the pressed button to
            // all the behaviours attached to button presses.
            AwsButton button = (AwsButton) e.getWindow();
            // A behaviour that adds or removes label behaviours from inside valueChosen makes this
            // ArrayList iterator throw ConcurrentModificationException.
            Iterator i = labelBehaviourList.iterator();
            while (i.hasNext())
            {
                LabelBehaviour lb = (LabelBehaviour) i.next();
                lb.valueChosen(button.getLabel());
            }
        }
    }

    private class AxisLabelListener
            extends AwsButtonAdaptor
    {
        public void button1Pressed(AwsEvent e)
        {
            // Runs the behaviours in the order they were added. Changing the list from inside
            // buttonPressed makes the iterator throw.
            Iterator i = axisLabelBehaviourList.iterator();
            while (i.hasNext())
            {
                AxisLabelBehaviour alb = (AxisLabelBehaviour) i.next();
                alb.buttonPressed();
            }
        }
    }

    // ********************* Constructors *********************
    /**
     * Creates an axis belonging to the given Axes widget.
     */
    public Axis(Axes axesWidget)
    {
        // The lists are created here, so the add, clear and loop methods never find them null.
        labelButtons = new ArrayList();
        tickLabelBackgroundColour = DEFAULT_TICK_LABEL_BACKGROUND;
        tickLabelForegroundColour = DEFAULT_TICK_LABEL_FOREGROUND;
        tickLabelForegroundHighlightedColour = DEFAULT_TICK_LABEL_FOREGROUND;
        setForeground(DEFAULT_LABEL_COLOUR);
        setBackground(DEFAULT_BACKGROUND_COLOUR);
        labelListener = new LabelListener();
        // These are the default converter margins, 28 wide and 20 high, for this axis.
        converterMarginWidth = 28;
        converterMarginHeight = 20;
        setTickFont(TICK_FONT);
        setAxisLabelFont(LABEL_FONT);
        labelBehaviourList = new ArrayList();
        axisLabelBehaviourList = new ArrayList();
        this.axesWidget = axesWidget;
        rangeSliderFont = DEFAULT_RANGE_SLIDER_FONT;
    }

    public void validate()
    {
        // Does nothing until the axis is initialised. Each later call destroys the old label and
        // background buttons and creates new ones.
        if (isInitialised())
        {
            super.validate();

            // The label button is created even without a label text. addAxisLabelBehaviour uses
            // it, so that method must not be called before validate.
            if (axisLabelButton != null)
            {
                axisLabelButton.destroy();
            }
            if (backgroundButton != null)
            {
                backgroundButton.destroy();
                backgroundButton = null;
            }
            axisLabelButton = new AwsButton();
            axisLabelButton.setFont(axisLabelFont);
            axisLabelButton.setShadow(!axisLabelBehaviourList.isEmpty());
            axisLabelButton.setForeground(labelTextColour);
            axisLabelButton.setBackground(axisBackground);
            // The button stays insensitive until an axis label behaviour has been added.
            axisLabelButton.setSensitive(!axisLabelBehaviourList.isEmpty());
            axisLabelButton.setLabel(axisLabel);

            // The background button is added before the label and marker buttons.
            if (drawAxisBackground)
            {
                backgroundButton = new AwsButton();
                backgroundButton.setBackground(axisBackground);
                backgroundButton.setLabel("");
                // With no layer set, the widget is added to this axis; otherwise it is added to
                // the named display layer.
                if (widgetLayer == null)
                {
                    addWidget(backgroundButton);
                }
                else
                {
                    getDisplay().addWidget(backgroundButton, widgetLayer);
                }
                backgroundButton.setVisible(true);
            }

            // If there is a label
            if (axisLabel != null)
            {
                if (widgetLayer == null)
                {
                    addWidget(axisLabelButton);
                }
                else
                {
                    getDisplay().addWidget(axisLabelButton, widgetLayer);
                }
                axisLabelButton.setVisible(true);
                // The listener is attached only when a label text exists, and a new one is added
                // on every validate.
                axisLabelButton.addButtonListener(new AxisLabelListener());
            }
            // The marker button comes from setMarker, so the same instance is added again on each
            // validate.
            if (markerLabel != null)
            {
                if (widgetLayer == null)
                {
                    addWidget(markerLabel);
                }
                else
                {
                    getDisplay().addWidget(markerLabel, widgetLayer);
                }
                markerLabel.setVisible(true);
            }
        }
    }

    /**
     * Sets the foreground colour of the tick label buttons.
     */
    public void setTickLabelForegroundColour(Color foreground)
    {
        tickLabelForegroundColour = foreground;
    }

    /**
     * Returns the foreground colour of the tick label buttons.
     */
    public Color getTickLabelForegroundColour()
    {
        return tickLabelForegroundColour;
    }

    /**
     * Sets the foreground colour of the highlighted tick label buttons.
     */
    public void setTickLabelForegroundHighlightedColour(Color foreground)
    {
        tickLabelForegroundHighlightedColour = foreground;
    }

    /**
     * Sets the axis to have a background button occupying the viewable area of the axis.
     */
    public void setDrawAxisBackground(boolean b)
    {
        drawAxisBackground = b;
    }

    /**
     * Sets the tick label button height.
     */
    public void setLabelHeight(int labelHeight)
    {
        // Applies only to buttons formatted afterwards through formatTickLabel. Existing buttons
        // keep their size.
        this.labelHeight = labelHeight;
    }

    /**
     * Sets whether the tick labels are displayed as circular radio buttons.
     */
    public void setLabelsAsRadioButtons(boolean labelsAsRadioButtons)
    {
        this.labelsAsRadioButtons = labelsAsRadioButtons;
    }

    /**
     * Sets whether the tick labels autofit to the respective string
     */
    public void setLabelsAutofit(boolean labelsAutofit)
    {
        this.labelsAutofit = labelsAutofit;

        // Update the existing buttons
        for (int i = 0; i < labelButtons.size(); i++)
        {
            AwsButton button = (AwsButton) labelButtons.get(i);
            button.setAutoFit(labelsAutofit);
        }
    }

    /**
     * Sets the label factory used to create the tick labels
     */
    public void setLabelFactory(ObjectFactory factory)
    {
        this.factory = factory;
    }


    /**
     * Sets whether the tick labels can be presses in or out.
     */
    public void setLabelsBistable(boolean labelsBistable)
    {
        this.labelsBistable = labelsBistable;
        // Update the existing buttons
        for (int i = 0; i < labelButtons.size(); i++)
        {
            AwsButton button = (AwsButton) labelButtons.get(i);
            button.setBistable(labelsBistable);
            // When bistable is turned off, pressed buttons are released so none stays pressed with
            // no way to release it.
            if (!labelsBistable && button.isPressedIn())
            {
                button.setPressedIn(false);
            }
        }
    }

    /**
     * Sets whether the tick labels are sensitive to the mouse.
     */
    public void setLabelsSensitive(boolean labelsSensitive)
    {
        this.labelsSensitive = labelsSensitive;
        // Update the existing buttons
        for (int i = 0; i < labelButtons.size(); i++)
        {
            AwsButton button = (AwsButton) labelButtons.get(i);
            button.setSensitive(labelsSensitive);
        }
    }

    /**
     * Sets whether the tick labels are displayed with shadow edges
     */
    public void setLabelsShadow(boolean labelsShadow)
    {
        this.labelsShadow = labelsShadow;
        // Update the existing buttons
        for (int i = 0; i < labelButtons.size(); i++)
        {
            AwsButton button = (AwsButton) labelButtons.get(i);
            button.setShadow(labelsShadow);
        }
    }

    /**
     * Sets the label button width.
     */
    public void setLabelWidth(int labelWidth)
    {
        // Like the height, this reaches only buttons formatted after this call.
        this.labelWidth = labelWidth;
    }

    /**
     * Indicates whether the user wants to use the <code>AwsLabelledRangeSlider</code>
     * object to select ranges of data.
     */
    public void useRangeSlider(boolean b)
    {
        useRangeSlider = b;
    }

    /**
     * Indicates whether the user is using the <code>RangeSlider</code>
     * object to select ranges of data.
     */
    public boolean usingRangeSlider()
    {
        return useRangeSlider;
    }

    /**
     * Sets the step of the range slider.
     *
     * @param step The integer number of units to step.
     */
    public void setSliderStep(int step)
    {
        // Requires a slider to exist; unlike setSelectedRange, there is no null check here.
        slider.getRangeSlider().setStep(step);
    }

    /**
     * Sets the minimum range, in steps, allowed by this <code>RangeSlider</code>.
     */
    public void setMinimumSliderRange(int numberOfSteps)
    {
        // Requires a slider to exist, as setSliderStep does.
        slider.getRangeSlider().setMinimumRange(numberOfSteps);
    }

    /**
     * Adds an AwsRangeListener to the <code>RangeSlider</code> used in Axes.
     */
    public void addRangeListener(AwsRangeListener rangeListener)
    {
        // Requires a slider to exist, as setSliderStep does.
        slider.getRangeSlider().addRangeListener(rangeListener);
    }

    /**
     * Selects a range of data on the range slider, if there is one.
     */
    public void setSelectedRange(Range selectedRange)
    {
        if (slider != null)
        {
            slider.setSelectedRange(selectedRange);
        }
    }

    /**
     * Sets the label which indicates the tick button that is pressed in.
     */
    public void setSelectedValue(String selectedValue)
    {
        // Takes effect only in formatTickLabel, which presses the matching button in but never
        // releases the others.
        this.selectedValue = selectedValue;
    }

    /**
     * Sets the label which indicates the tick button that is to be coloured
     * with the highlighted foreground colour.
     */
    public void setHighlightedValue(String highlightedValue)
    {
        this.highlightedValue = highlightedValue;
    }

    /**
     * Returns the label which indicates the tick button that is pressed in.
     */
    public String getSelectedValue()
    {
        return selectedValue;
    }

    /**
     * Returns the label which indicates the selected tick button that is
     * coloured differently.
     */
    public String getHighlightedValue()
    {
        return highlightedValue;
    }

    /**
     * Adds a LabelBehaviour that is applied whenever a tick label button is pressed.
     */
    public void addLabelBehaviour(LabelBehaviour labelBehaviour)
    {
        // Duplicates are allowed and run once per entry on each press.
        labelBehaviourList.add(labelBehaviour);
    }

    /**
     * Removes all LabelBehaviour from this Axis.
     */
    public void removeAllLabelBehaviour()
    {
        labelBehaviourList.clear();
    }

    /**
     * Attaches an AxisLabelBehaviour to the axis label button and makes
     * that button sensitive.
     */
    public void addAxisLabelBehaviour(AxisLabelBehaviour axisLabelBehaviour)
    {
        // Fails if validate has not yet created the axis label button.
        axisLabelBehaviourList.add(axisLabelBehaviour);
        axisLabelButton.setSensitive(true);
        axisLabelButton.setShadow(true);
    }

    /**
     * Returns a List of AwsButtons representing tick labels.
     */
    public ArrayList getLabelButtons()
    {
        // Returns the axis's own list, so a caller's changes alter the buttons this axis manages.
        return labelButtons;
    }

    /**
     * The text is used at the next validate. Axes.validateAxes counts the position only when it
     * matches this axis's outer side.
     */
    public void setAxisLabel(String label, int labelPosition)
    {
        this.axisLabel = label;
        this.axisLabelPosition = labelPosition;
    }

    /**
     * Adds a named button to display as the marker positions label
     */
    public void setMarker(AwsButton markerLabel)
    {
        this.markerLabel = markerLabel;
    }

    public void setMarkerPosition(int value)
    {
        this.markerPosition = value;
    }

    public void setTickFont(Font tickFont)
    {
        this.tickFont = tickFont;
    }

    public void setRangeSliderFont(Font rangeSliderFont)
    {
        this.rangeSliderFont = rangeSliderFont;
    }

    public void setAxisLabelFont(Font axisLabelFont)
    {
        this.axisLabelFont = axisLabelFont;
    }

    /**
     * Sets the highlighted colour of the tick label button
     */
    public void applyHighlightedColour(String highlightedLabel)
    {
        // Reformats every button with all current settings, including size and pressed state, not
        // only the foreground colour.
        setHighlightedValue(highlightedLabel);
        for (int i = 0; i < labelButtons.size(); i++)
        {
            AwsButton button = (AwsButton) labelButtons.get(i);
            formatTickLabel(button);
        }
    }

    /**
     * Sets the selected label in a mutually exclusive way
     */
    public void applyMutualExclusion(String selectedLabel)
    {
        for (int i = 0; i < labelButtons.size(); i++)
        {
            AwsButton button = (AwsButton) labelButtons.get(i);
            String label = button.getLabel();
            // selectedLabel must not be null. A button with a null label is released.
            if (selectedLabel.equals(label))
            {
                button.setPressedIn(true);
            }
            else
            {
                button.setPressedIn(false);
            }
        }
    }

    public void setWidgetLayer(String widgetLayer)
    {
        this.widgetLayer = widgetLayer;
    }

    /**
     * Removes and destroys the existing tick labels, then positions
     * the labels again.
     */
    void repositionTickLabels()
    {
        // The size is read before the loop because the list shrinks as it runs. Removing index 0
        // each time empties it completely.
        int size = labelButtons.size();
        for (int i = 0; i < size; i++)
        {
            AwsButton button = (AwsButton) labelButtons.get(0);
            labelButtons.remove(button);
            // Each button is taken out of the list before it is destroyed.
            button.destroy();
        }
        positionLabels();
    }

    /**
     * Sets the colour, arrow colour and background colour of this particular
     * Axis widget.
     */
    void setAxisColours(Color axisColour, Color arrowColour,
                        Color axisBackground)
    {
        this.axisColour = axisColour;
        this.arrowColour = arrowColour;
        this.axisBackground = axisBackground;
    }

    /**
     * Applies the current tick label settings to the button, keeping
     * its existing label.
     */
    void formatTickLabel(AwsButton button)
    {
        formatTickLabel(button, button.getLabel());
    }

    /**
     * Applies the tick label settings (size, fonts, colours, sensitivity and
     * pressed-in state) to the button and gives it the given label.
     */
    void formatTickLabel(AwsButton button, String label)
    {
        // label must not be null, since equals is called on it.
        button.setBistable(labelsBistable);
        button.setFont(tickFont);
        button.setForeground(labelTextColour);
        button.setSize(labelWidth, labelHeight);
        button.setAutoFit(labelsAutofit);
        button.setSensitive(labelsSensitive);
        button.setShadow(labelsShadow);
        button.setBackground(tickLabelBackgroundColour);

        // This only ever presses a button in. A button that was pressed before stays pressed when
        // the selected value changes.
        if (label.equals(selectedValue))
        {
            button.setPressedIn(true);
        }
        // The highlighted or normal tick colour always replaces the labelTextColour set above.
        if (label.equals(highlightedValue))
        {
            button.setForeground(tickLabelForegroundHighlightedColour);
        }
        else
        {
            button.setForeground(tickLabelForegroundColour);
        }

        button.setLabel(label);
        // For example, label "5" gives the name "TickLabel_5". Buttons with the same label get the
        // same name.
        button.setName("TickLabel_" + label);
    }
}
