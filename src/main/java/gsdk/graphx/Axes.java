package gsdk.graphx;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsEvent;
import gsdk.geometry.Range;

import java.awt.Color;
import java.awt.event.ComponentEvent;

/**
 * Builds on gsdk.graph.Axes but creates the gsdk.graphx axis types in createAxes, which is what
 * lets the casts to Axis in this class hold.
 */
public class Axes
        extends gsdk.graph.Axes
{
    // ********************* Fields *********************
    /**
     * Name of the grid layer of this widget.
     */
    public static final String GRID_LAYER = "Grid";

    /**
     * The width of the reset button.
     */
    protected static final int RESET_BUTTON_WIDTH = 20;
    /**
     * The height of the reset button.
     */
    protected static final int RESET_BUTTON_HEIGHT = 20;

    private Color background;

    // ********************* Inner Classes *********************
    /**
     * This class responds to resize events and repositions the axis widgets.
     */
    public class ResizeHandler
            extends gsdk.graph.Axes.ResizeHandler
    {
        public void windowResized(ComponentEvent e)
        {
            super.windowResized(e);
            // The base handler runs first, so the widgets are placed against the state it leaves
            // after the resize.
            Axes.this.positionWidgets();
        }
    }

    /**
     * Handles the action events on the reset button and repositions the
     * axis widgets afterwards.
     */
    public class ResetHandler
            extends gsdk.graph.Axes.ResetHandler
    {
        public void button1Action(AwsEvent e){
            // The base reset runs first, so the widgets follow the reset state rather than the old
            // one.
            super.button1Action(e);
            Axes.this.positionWidgets();
        }
    }

    // ********************* Constructors *********************
    /**
     * Creates axes with the given colours spanning the given x and y ranges.
     */
    public Axes(Color foreground, Color background,
                Range xRange, Range yRange)
    {
        // The base constructor takes only the foreground, so the background is kept here for
        // validateAxes to pass to each axis.
        super(foreground, xRange.getMinimum(), xRange.getMaximum(),
              yRange.getMinimum(), yRange.getMaximum());
        // Read in validateAxes as the background colour of all four axes.
        this.background = background;
    }

    // ********************* Public Methods *********************
    /**
     * Sets the axis colour, arrow colour and background colours for this
     * <code>Axes</code> object.
     */
    public void setAxesColours(Color axisColour, Color arrowColour,
                               Color backgroundColour)
    {
        ((Axis) leftHandVertical).setAxisColours(axisColour, arrowColour, backgroundColour);
        ((Axis) rightHandVertical).setAxisColours(axisColour, arrowColour, backgroundColour);
        ((Axis) bottomHorizontal).setAxisColours(axisColour, arrowColour, backgroundColour);
        ((Axis) topHorizontal).setAxisColours(axisColour, arrowColour, backgroundColour);
    }

    /**
     * Sets the axis to have a background button occupying the viewable area of the axis.
     */
    public void setDrawAxesBackground(boolean b)
    {
        // Each axis reads this flag only when its validate creates the background button, so a
        // change after validation has no effect on that axis.
        leftHandVertical.setDrawAxisBackground(b);
        rightHandVertical.setDrawAxisBackground(b);
        bottomHorizontal.setDrawAxisBackground(b);
        topHorizontal.setDrawAxisBackground(b);
    }

    /**
     * Each axis reads the layer only while adding its widgets in validate, so it must be set
     * before validation to take effect.
     */
    public void setWidgetLayer(String widgetLayer)
    {
        ((Axis) leftHandVertical).setWidgetLayer(widgetLayer);
        ((Axis) rightHandVertical).setWidgetLayer(widgetLayer);
        ((Axis) bottomHorizontal).setWidgetLayer(widgetLayer);
        ((Axis) topHorizontal).setWidgetLayer(widgetLayer);
    }

    public void positionVerticalLabels()
    {
        leftHandVertical.positionLabels();
        rightHandVertical.positionLabels();
    }

    public void positionHorizontalLabels()
    {
        bottomHorizontal.positionLabels();
        topHorizontal.positionLabels();
    }

    public void positionWidgets()
    {
        leftHandVertical.positionWidgets();
        rightHandVertical.positionWidgets();
        bottomHorizontal.positionWidgets();
        topHorizontal.positionWidgets();
    }

        /**
     * Returns a reference to the left handed vertical axis object, so that
     * labels can be added to it.
     */
    public Axis getLeftVerticalAxis()
    {
        return (Axis) leftHandVertical;
    }


    /**
     * Returns a reference to the right handed vertical axis object, so that
     * labels can be added to it.
     */
    public Axis getRightVerticalAxis()
    {
        return (Axis) rightHandVertical;
    }

    /**
     * Returns a reference to the top handed horizontal axis object, so that
     * labels can be added to it.
     */
    public Axis getTopHorizontalAxis()
    {
        return (Axis) topHorizontal;
    }


    /**
     * Returns a reference to the bottom handed horizontal axis object, so that
     * labels can be added to it.
     */
    public Axis getBottomHorizontalAxis()
    {
        return (Axis) bottomHorizontal;
    }

    /**
     * Every cast to Axis in this class relies on these four being gsdk.graphx axes; an override
     * that creates other types makes those casts fail.
     */
    protected void createAxes()
    {
        bottomHorizontal = new HorizontalAxis(this);
        topHorizontal = new HorizontalAxis(this);
        leftHandVertical = new VerticalAxis(this);
        rightHandVertical = new VerticalAxis(this);
    }

    protected void addResizeHandler()
    {
        // Each call registers one more handler. validateAxes calls this, and it runs only on the
        // first validate.
        getWidgetManager().addResizeListener(new ResizeHandler());
    }

    /**
     * Positions the reset button at the corner.
     */
    protected void positionResetButton()
    {
        // Keeps the button 8 pixels in from the right and bottom edges. For example, a 400 by 300
        // widget puts it at 400 - 20 - 8 = 372 and 300 - 20 - 8 = 272. This must match the formula
        // in addResetButton.
        resetButton.setLocation(getWidth() -
                                RESET_BUTTON_WIDTH - 8,
                                getHeight() - RESET_BUTTON_HEIGHT -8 );
    }

    /**
     * Arranges the bottomHorizontal, leftHandVertical, topHorizontal, and
     * rightHandVertical axes widgets, specifies which axes should have
     * arrows and sets the window margins needed for sliders, markers and
     * axis labels.
     */
    protected void validateAxes()
    {
        // Sets all colours to the same (ie foreground) by default.  May not be
        // true if the user wants to set each axes separately.
        setAxesColours(foreground, foreground, background);

        // Only the left and bottom axes get an end arrow and are shown. The right and top axes get
        // just a name and an orientation.
        leftHandVertical.setName("LHV_AXIS");
        leftHandVertical.setOrientation(1);
        leftHandVertical.setEndArrowRequired(true);
        leftHandVertical.setShowAxis(true);
        addWidget(leftHandVertical);

        rightHandVertical.setName("RHV_AXIS");
        rightHandVertical.setOrientation(0);
        addWidget(rightHandVertical);

        bottomHorizontal.setName("BH_AXIS");
        bottomHorizontal.setOrientation(3);
        bottomHorizontal.setEndArrowRequired(true);
        bottomHorizontal.setShowAxis(true);
        addWidget(bottomHorizontal);

        topHorizontal.setName("TH_AXIS");
        topHorizontal.setOrientation(2);
        addWidget(topHorizontal);

        setBounds();

        // The base margins are 30 for top and bottom and 38 for left and right. A range slider
        // adds 40 on a horizontal side and 55 on a vertical side. For example, a top slider with a
        // 15 pixel high marker label gives 30 + 40 + 15 = 85.
        int topMargin = 30;
        int bottomMargin = 30;
        int leftMargin = 38;
        int rightMargin = 38;
        if (topHorizontal.usingRangeSlider())
        {
            topMargin += 40;
        }
        if (bottomHorizontal.usingRangeSlider())
        {
            bottomMargin += 40;
        }
        if (leftHandVertical.usingRangeSlider())
        {
            leftMargin += 55;
        }
        if (rightHandVertical.usingRangeSlider())
        {
            rightMargin += 55;
        }

        Axis topAxis = ((Axis) topHorizontal);
        Axis bottomAxis = ((Axis) bottomHorizontal);
        Axis leftAxis = ((Axis) leftHandVertical);
        Axis rightAxis = ((Axis) rightHandVertical);

        // A marker label adds its height on a horizontal side and its width on a vertical side.
        if (topAxis.markerLabel != null)
        {
            topMargin += ((Axis) topHorizontal).markerLabel.getHeight();
        }
        if (bottomAxis.markerLabel != null)
        {
            bottomMargin += bottomAxis.markerLabel.getHeight();
        }
        if (leftAxis.markerLabel != null)
        {
            leftMargin += leftAxis.markerLabel.getWidth();
        }
        if (rightAxis.markerLabel != null)
        {
            rightMargin += rightAxis.markerLabel.getWidth();
        }

        // An axis label counts only when it is placed on the outer side of its own axis. Any other
        // position adds nothing. The label button exists only after the axis has been validated.
        if (topAxis.axisLabelButton != null &&
            topAxis.axisLabelPosition == Axis.LABEL_ABOVE)
        {
            topMargin += topAxis.axisLabelButton.getHeight();
        }
        if (bottomAxis.axisLabelButton != null &&
            bottomAxis.axisLabelPosition == Axis.LABEL_BELOW)
        {
            bottomMargin += bottomAxis.axisLabelButton.getHeight();
        }
        if (leftAxis.axisLabelButton != null &&
            leftAxis.axisLabelPosition == Axis.LABEL_LEFT)
        {
            leftMargin += leftAxis.axisLabelButton.getWidth();
        }
        if (rightAxis.axisLabelButton != null &&
            rightAxis.axisLabelPosition == Axis.LABEL_RIGHT)
        {
            rightMargin += rightAxis.axisLabelButton.getWidth();
        }
        // Arguments go in the order left, right, top, bottom, not in the order the margins were
        // computed.
        getDisplay().getConverter().setWindowMargins(leftMargin, rightMargin,
            topMargin, bottomMargin);
        addResizeHandler();
    }

    /**
     * Creates a reset button in the bottom right hand corner.
     */
    public void addResetButton()
    {
        // Every call creates a new button and a new ResetHandler and replaces the stored
        // reference.
        resetButton = new AwsButton();
        resetButton.setLabel("");
        // With autofit off and an empty label, the button keeps its fixed 20 by 20 size.
        resetButton.setAutoFit(false);
        resetButton.setSensitive(true);
        resetButton.setBackground(RESET_BUTTON_COLOUR);
        resetButton.setBounds(getWidth() -
                              RESET_BUTTON_WIDTH - 8,
                              getHeight() - RESET_BUTTON_HEIGHT - 8,
                              RESET_BUTTON_WIDTH,
                              RESET_BUTTON_HEIGHT);
        getDisplay().addWidget(resetButton);
        resetButton.addActionListener(new ResetHandler());
    }

    /**
     * Sets whether arrow heads are shown on the axes.
     */
    public void setShowArrowHeads(boolean showArrowHeads)
    {
        leftHandVertical.setEndArrowRequired(showArrowHeads);
        rightHandVertical.setEndArrowRequired(showArrowHeads);
        bottomHorizontal.setEndArrowRequired(showArrowHeads);
        topHorizontal.setEndArrowRequired(showArrowHeads);
    }
}
