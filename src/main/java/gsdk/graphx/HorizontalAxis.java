/*
 * Draws and lays out a horizontal graph axis placed at the top or bottom of the plot, mapping
 * world x values to window pixels through the shared converter. drawComponent draws the axis line
 * and, for the bottom axis, the grid and end arrow before calling the base class; the position
 * methods place tick labels, the marker label, the axis label, the range slider and the background
 * button. Tick placement starts from firstMajor and firstMinor, which setTickMarkFrequency derives
 * from originX, so any change of origin must recompute them. Rescaling by mouse drag or by range
 * slider writes the new x range to both the axes widget and the converter, then repositions labels
 * and requests an update.
 */
package gsdk.graphx;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.slider.AwsLabelledRangeSlider;
import gsdk.aws.slider.AwsRangeAdaptor;
import gsdk.aws.slider.AwsRangeSlider;
import gsdk.geometry.Point2D;
import gsdk.geometry.Range;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

public class HorizontalAxis extends Axis
{
    // position of the axis
    public static final int TOP                      = 2;
    public static final int BOTTOM                   = 3;
    /**
     * Slider size in pixels, copied into sliderWidth and sliderHeight by the constructor;
     * positionRangeSlider centres a slider of this width between the axis ends.
     */
    static final        int DEFAULT_SLIDER_WIDTH     = 348;
    static final        int DEFAULT_SLIDER_HEIGHT    = 30;
    /**
     * Built by validate only when the axis is rescalable.
     */
    private             HorizontalRescaleHandler hrh;
    /**
     * Built by validate only when the range slider is used instead of drag rescaling.
     */
    private             HorizontalRangeRescaleHandler hrrh;

    /**
     * Keeps the origin fixed and scales the end of the x range by how far the pointer has moved
     * from where the drag started, with both distances measured from the viewport's left margin.
     */
    private class HorizontalRescaleHandler extends gsdk.graph.Axis.RescaleHandler
    {
        private HorizontalRescaleHandler()
        {
            super();
        }

        @Override
        public void dragged(AwsEvent e)
        {
            // With left margin 50, drag start at 250 and pointer now at 450, R = 400/200 = 2, so a
            // currentEndX of 100 becomes 50: dragging right zooms in, and dragging left zooms out.
            double R = (double)(e.getX() - converter.getViewport().getLeftMargin())/(startX - converter.getViewport().getLeftMargin());

            // R is zero or negative when the pointer is at or left of the margin; such moves are
            // ignored rather than giving an infinite or reversed range.
            if(R > 0.0)
            {
                double newEndX = currentEndX/R;

                // An end at or before the origin would give an empty or inverted range, so such a
                // result is dropped.
                if(newEndX > originX)
                {
                    // The axes widget and the converter both get the same range so that labels and
                    // the coordinate mapping agree.
                    axesWidget.setAbscissaRange(originX, newEndX);
                    converter.setWorldURange(new Range(originX, newEndX));
                    axesWidget.positionHorizontalLabels();
                    axesWidget.requestFormat();
                    axesWidget.getWidgetManager().requestUpdate();
                }
            }
        }
    }

    /**
     * Follows the range slider while a thumb moves, truncating its values to whole numbers and
     * applying them as the new x range.
     */
    private class HorizontalRangeRescaleHandler extends AwsRangeAdaptor
    {
        @Override
        public void upperValueChanging(AwsEvent e)
        {
            int newEndX = (int)slider.getRangeSlider().getUpperValue();

            // Keeps the range from collapsing to a point: with origin 10 and the upper thumb
            // dragged to 10, the end becomes 11.
            if(newEndX == originX) newEndX++;
            
            axesWidget.setAbscissaRange(originX, newEndX);
            converter.setWorldURange(new Range(originX, newEndX));
            axesWidget.positionHorizontalLabels();
            axesWidget.requestFormat();
            axesWidget.getWidgetManager().requestUpdate();
        }

        @Override
        public void lowerValueChanging(AwsEvent e)
        {
            int newOriginX = (int)slider.getRangeSlider().getLowerValue();

            // Same guard for the lower thumb: with end 50 and the lower thumb at 50, the origin
            // becomes 49.
            if(newOriginX == endX) newOriginX--;
            
            axesWidget.setAbscissaRange(newOriginX, endX);
            converter.setWorldURange(new Range(newOriginX, endX));
            axesWidget.positionHorizontalLabels();
            axesWidget.requestFormat();
            axesWidget.getWidgetManager().requestUpdate();
        }

        @Override
        public void rangeShifting(AwsEvent e)
        {
            // A shift moves both thumbs together, so both ends are read and no collision
            // adjustment is made.
            int newEndX = (int)slider.getRangeSlider().getUpperValue();
            int newOriginX = (int)slider.getRangeSlider().getLowerValue();

            axesWidget.setAbscissaRange(newOriginX, newEndX);
            converter.setWorldURange(new Range(newOriginX, newEndX));
            axesWidget.positionHorizontalLabels();
            axesWidget.requestFormat();
            axesWidget.getWidgetManager().requestUpdate();
        }
    }

    /**
     * Starts with the default slider size and drag rescaling off, so validate builds a slider only
     * if useRangeSlider is set.
     */
    public HorizontalAxis(Axes axesWidget)
    {
        super(axesWidget);

        sliderWidth  = DEFAULT_SLIDER_WIDTH;
        sliderHeight = DEFAULT_SLIDER_HEIGHT;
        rescalable   = false;
    }

    @Override
    public void validate()
    {
        // Nothing is built until the axis is initialised.
        if(isInitialised())
        {
            super.validate();

            // Drag rescaling takes precedence; when rescalable is set, no range slider is built in
            // this call.
            if(rescalable)
            {
                hrh      = new HorizontalRescaleHandler();

                addButtonListener(hrh);
                addMotionListener(hrh);
            }
            else if(useRangeSlider)
            {
                // The old slider is destroyed before a new one is made, so repeated validation
                // does not leave a stale slider with its own listener.
                if(slider != null)
                    slider.destroy();

                slider  = new AwsLabelledRangeSlider();
                hrrh    = new HorizontalRangeRescaleHandler();

                slider.getRangeSlider().addRangeListener(hrrh);

                AwsRangeSlider rangeSlider = slider.getRangeSlider();
                // The slider trough spans the axis range as it stands at validation time.
                rangeSlider.setTroughRange(new Range(originX, endX));
                slider.setLabelColour(axisColour);
                slider.setBackground(axisBackground);

                rangeSlider.setBackgroundColour(axisBackground);
                addWidget(slider);
                slider.setOrientation(0);
                slider.getRangeSlider().setBackgroundColour(Color.white);
                slider.setFont(rangeSliderFont);
                rangeSlider.setLimitButtonColour(tickLabelBackgroundColour);
                rangeSlider.setSliderColour(tickLabelBackgroundColour);
            }

            // The background button is set up as a non-toggling, non-sensitive backdrop in the
            // axis background colour.
            if(backgroundButton != null)
            {
                backgroundButton.setBistable(false);
                backgroundButton.setSensitive(false);
                backgroundButton.setShadow(false);
                backgroundButton.setBackground(axisBackground);
            }
        }
    }

    @Override
    public void drawComponent(Graphics g)
    {
        // Z = location of "origin" in view coordinates.
        // E = location of "end of axis" in view coordinates.
        Point position = new Point();

        // Both end points are converted on every paint because rescaling changes the
        // world-to-window mapping.
        converter.windowXY(originX, originY, position);

        int Zx = position.x;
        int Zy = position.y;

        converter.windowXY(endX, endY, position);

        int Ex = position.x;
        int Ey = position.y;

        if(showAxis)
        {
            g.setColor(axisColour);

            // Only the bottom axis gets a grid and an end arrow; the top axis draws its line at
            // the end point's y.
            if(orientation == BOTTOM)
            {
                g.drawLine(Zx, Zy, Ex, Zy);

                drawGrid(g);

                if(endArrowRequired)
                    drawMarker(g);
            }
            else if(orientation == TOP)
                g.drawLine(Zx, Ey, Ex, Ey);

            // The base class draws after the axis line, so its output lies over the line.
            super.drawComponent(g);
        }
    }

    @Override
    public void setTickMarkFrequency(double major, double minor, boolean markValues)
    {
        // Makes major the larger step: arguments (2, 10) become major 10, minor 2.
        if(major < minor)
        {
            double Temp = major;
            major = minor;
            minor = Temp;
        }

        // A non-positive major step leaves the previous majorFrequency and firstMajor unchanged.
        if(major > 0.0)
        {
            // firstMajor becomes the largest multiple of major not above originX. For example,
            // origin 7 with major 5 gives 5. The quotient is floored, so a negative origin also
            // rounds down: -7 with major 5 gives -10.
            int FHM = (int)Math.floor(originX/major);

            if((FHM*major) <= originX)
                firstMajor = FHM*major;

            majorFrequency = major;
        }

        // The minor step is ignored unless it is positive and strictly below the major step, so an
        // equal value keeps the old minor setting.
        if((minor > 0.0) && (minor < major))
        {
            int FHM = (int)Math.floor(originX/minor);

            // firstMinor is one step past the floored multiple: origin 7 with minor 2 gives 6 + 2
            // = 8, and origin 6 also gives 8, so the first minor tick lies after the origin.
            if((FHM*minor)<= originX)
                firstMinor = (FHM*minor + minor);

            this.minor = minor;
        }

        this.markValues = markValues;

        // Labels are placed from firstMajor, so they must follow any change to it.
        repositionTickLabels();
        requestUpdate();
    }

    @Override
    public void setBounds()
    {
        // Z = location of "origin" in view coordinates.
        // E = location of "end of axis" in view coordinates.
        Point position = new Point();

        converter.windowXY(originX, originY, position);

        int Zx = position.x;
        int Zy = position.y;

        converter.windowXY(endX, endY, position);

        int Ex = position.x;
        int Ey = position.y;

        // The bottom axis box starts one pixel below the axis line and is as tall as the bottom
        // margin; the top box sits directly above the end line and is as tall as the top margin.
        if(orientation == BOTTOM)
            setBounds(Zx, Zy + 1, Ex - Zx, converter.getViewport().getBottomMargin());
        else
        if(orientation == TOP)
            setBounds(Zx, Ey - converter.getViewport().getTopMargin(), Ex - Zx, converter.getViewport().getTopMargin());
    }

    @Override
    public void setOriginX(double newOriginX)
    {
        super.setOriginX(newOriginX);
        // firstMajor and firstMinor are derived from originX, so they are recomputed with the
        // current steps.
        setTickMarkFrequency(majorFrequency, minor, markValues);
    }

    /**
     * Positions the Axis's widgets on the screen.
     */
    @Override
    public void positionWidgets()
    {
        // The slider is placed first because positionRangeSlider pushes the slider's range into
        // the axes and converter before labels are placed.
        if(useRangeSlider && slider != null)
            positionRangeSlider();
        
        if(axisLabel != null)
            positionAxisLabel();
        
        if(backgroundButton != null)
            positionBackgroundButton();
        
        axesWidget.positionHorizontalLabels();
    }
    
    /**
     * Draws the Axis tick marks.
     */
    @Override
    protected void drawTickMarks(Graphics g)
    {
        Point position = new Point();

        // World x is irrelevant here; only the window y of the axis line is wanted.
        converter.windowXY(0, originY, position);

        int y = position.y;
        boolean opposite = false;

        // A top axis draws from the end line with negated lengths, so its ticks point upward.
        if(orientation == TOP)
        {
            converter.windowXY(0, endY, position);
            y = position.y;
            opposite = true;
        }

        double localEndX = endX;

        // With an end arrow, ticks stop arrowSize pixels short of the end, converted back to world
        // x: an end at pixel 500 with arrowSize 10 stops ticks at the world x of pixel 490.
        if(endArrowRequired)
        {
            converter.windowXY(endX, 0, position);

            Point2D wldPosition = new Point2D();

            converter.worldUV(position.x - arrowSize, 0, wldPosition);
            localEndX = wldPosition.x;
        }

        // Draw the minor tick marks.

        if(minor > 0.0)
        {
            int delta = (opposite) ? -minorTickLength : minorTickLength;
            
            g.setColor(minorTickColour);

            // Minor ticks are drawn only strictly after the origin, while major ticks below also
            // include a tick exactly at the origin.
            for(double XTickMark = firstMinor; XTickMark <= localEndX; XTickMark += minor)
            {
                if(XTickMark > originX)
                {
                    converter.windowXY(XTickMark, 0, position);

                    int xTick = position.x;

                    g.drawLine(xTick, y, xTick, y + delta);
                }
            }
        }

        // Draw the major tick marks.

        if(majorFrequency > 0.0)
        {
            int Delta = opposite ? -majorTickLength : majorTickLength;

            g.setColor(majorTickColour);

            for(double XTickMark = firstMajor; XTickMark <= localEndX; XTickMark += majorFrequency)
            {
                if(XTickMark >= originX)
                {
                    converter.windowXY(XTickMark, 0, position);

                    int xTick = position.x;

                    g.drawLine(xTick, y, xTick, y + Delta);
                }
            }
        }
    }

    /**
     * Draws a marker at the end of the Axis.
     */
    @Override
    protected void drawMarker(Graphics g)
    {
        Point position = new Point();

        // The arrow is drawn on the origin's y row, which is where the bottom axis line is drawn.
        converter.windowXY(endX, originY, position);

        int y0 = position.y;
        int x1 = position.x;

        g.setColor(arrowColour);

        Polygon endArrow = new Polygon();

        // Right-pointing triangle with its tip at the axis end and its base arrowSize back; the
        // half height uses integer division, so arrowSize 7 gives ±3.
        endArrow.addPoint(x1, y0);
        endArrow.addPoint(x1 - arrowSize, y0 + (arrowSize / 2));
        endArrow.addPoint(x1 - arrowSize, y0 - (arrowSize / 2));

        g.fillPolygon(endArrow);
    }

    @Override
    protected void drawGrid(Graphics g)
    {
        Point position = new Point();

        // Grid lines run vertically between the origin's y and the end's y.
        converter.windowXY(0, originY, position);

        int y0 = position.y;

        converter.windowXY(0, endY, position);

        int y1 = position.y;

        if(showMinorGrid && minor > 0.0)
        {
            g.setColor(minorGridColour);

            // The grid runs to the full endX, not to the arrow-shortened end, and no grid line is
            // drawn at the origin itself.
            for(double XGridMark = firstMinor; XGridMark <= endX; XGridMark += minor)
            {
                if(XGridMark > originX)
                {
                    converter.windowXY(XGridMark, 0, position);

                    int xGrid = position.x;

                    g.drawLine(xGrid, y0, xGrid, y1);
                }
            }
        }

        if(showMajorGrid)
        {
            g.setColor(majorGridColour);

            for(double XGridMark = firstMajor; XGridMark <= endX; XGridMark += majorFrequency)
            {
                if(XGridMark > originX)
                {
                    converter.windowXY(XGridMark, 0, position);

                    int xGrid = position.x;

                    g.drawLine(xGrid, y0, xGrid, y1);
                }
            }
        }
    }

    private void positionBackgroundButton()
    {
        // The backdrop is widened by one major tick length on each side and made one tick length
        // shorter than the axis bounds.
        if(orientation == TOP)
                    backgroundButton.setBounds(getBounds().x  - majorTickLength,
                                               getBounds().y,
                                               getBounds().width  + (2 * majorTickLength),
                                               getBounds().height - majorTickLength);

        // The bottom backdrop is also moved down by one tick length so that it starts below the
        // ticks.
        if(orientation == BOTTOM)
            backgroundButton.setBounds(getBounds().x  - majorTickLength,
                                       getBounds().y  + majorTickLength,
                                       getBounds().width  + (2 * majorTickLength),
                                       getBounds().height - majorTickLength);
    }
    
    private void positionRangeSlider()
    {
        // X0 = location of "origin" in view coordinates.
        // X1 = location of "end of Axis" in view coordinates.
                
        Point position = new Point();
        
        converter.windowXY(originX, 0, position);

        int X0 = position.x;

        converter.windowXY(endX, 0, position);

        int X1 = position.x;

        // Centres the slider between the axis ends: X0 100, X1 600 and width 348 give (500 −
        // 348)/2 = 76.
        int XOffset = (X1 - X0 - sliderWidth)/2;

        // The slider's current range becomes the axis range before layout, so the axes and
        // converter match the slider.
        Range currentRange = slider.getRangeSlider().getRange();

        axesWidget.setAbscissaRange(currentRange.getMinimum(), currentRange.getMaximum());
        converter.setWorldURange(currentRange);

        if(orientation == TOP)
        {
            slider.setLabelPosition(1);
            slider.setBounds(XOffset, 10, sliderWidth, sliderHeight);
            slider.setSelectedRange(currentRange);
        }
        else
        if(orientation == BOTTOM)
        {
            slider.setLabelPosition(2);

            // The slider sits lower when an axis label is present, 55 pixels down instead of 30,
            // to leave room for the label.
            if(axisLabel != null)
            {
                if(axisLabelPosition == 10)
                    slider.setBounds(XOffset, 55, sliderWidth, sliderHeight);
                else
                    slider.setBounds(XOffset, 55, sliderWidth, sliderHeight);
            }
            else
                slider.setBounds(XOffset, 30, sliderWidth, sliderHeight);

            slider.setSelectedRange(currentRange);
        }
    }

    private void positionAxisLabel()
    {
        // Calculate the X position of the axis label.
        //
        // XPosition = 1/2 the width of the axis.

        if(axisLabelPosition == 10)
        {
            // The label's location is set at half the axis width.
            double X = ((double)getWidth())/2.0;

            Point position = new Point();
            converter.windowXY(0, originY, position);

            int z = position.y;
            // The label goes 17 pixels beyond the major tick ends; with a marker label, it is
            // pushed down a further 10 pixels plus that label's height. Without a widget layer,
            // the window origin is subtracted from the location.
            int y = z + (int)majorTickLength + 15 + 2;

            if(markerLabel != null)
                y += 10 + markerLabel.getHeight();

            // Do any window offsetting.
            if(widgetLayer == null)
                axisLabelButton.setLocation((int)X - getWindowX(), y - getWindowY());
            else
                axisLabelButton.setLocation((int)X, y);
        }
    }

    private void positionMarkerLabel()
    {
        Point position = new Point();

        // Only x comes from the marker position; y is taken from the origin line or, for a top
        // axis, from the end line.
        converter.windowXY(markerPosition, 0, position);

        int x = position.x;

        converter.windowXY(0, originY, position);

        // A bottom axis places the marker label 15 pixels below the tick ends; a top axis places
        // it above the ticks by its own height.
        int y = position.y + majorTickLength + 15;

        if(orientation == TOP)
        {
            converter.windowXY(0, endY, position);
            y = position.y - majorTickLength - markerLabel.getHeight();
        }

        if(orientation == TOP)
        {
            // Do any window offsetting.

            if(widgetLayer == null)
            {
                markerLabel.setLocation(x - getWindowX(), y - getWindowY());

                // Without a widget layer, the marker label is hidden once x passes the axis width;
                // with a layer, x is compared against the width plus the window x.
                if(x > getWidth())
                    markerLabel.setVisible(false);
                else
                    markerLabel.setVisible(true);
            }
            else
            {
                markerLabel.setLocation(x, y);
                if(x > (getWidth() + getWindowX()))
                    markerLabel.setVisible(false);
                else
                    markerLabel.setVisible(true);
            }
        }
        else
        if(orientation == BOTTOM)
        {
            if(widgetLayer == null)
                markerLabel.setLocation(x - getWindowX(), y - getWindowY());
            else
                markerLabel.setLocation(x, y);

            if(x > (getWidth() + getWindowX()))
                markerLabel.setVisible(false);
            else
                markerLabel.setVisible(true);
        }
    }

    /**
     * Positions the tick mark labels correctly in relation to the tick marks.
     */
    @Override
    public void positionLabels()
    {
        if(showAxis && markValues)
        {
            Point position = new Point();

            converter.windowXY(0, originY, position);

            // Labels sit just past the major ticks below a bottom axis, or above the ticks by
            // labelHeight for a top axis.
            int y = (int)(position.y + majorTickLength);

            if(orientation == TOP)
            {
                converter.windowXY(0, endY, position);
                y = position.y - majorTickLength - labelHeight;
            }

            double LocalEndX = endX;

            // Labels use the same arrow-shortened end as the tick marks, so no label is made for a
            // tick hidden by the arrow.
            if(endArrowRequired)
            {
                converter.windowXY(endX, 0, position);

                Point2D wldPosition = new Point2D();

                converter.worldUV(position.x - arrowSize, 0, wldPosition);
                LocalEndX = wldPosition.x;
            }

            if(majorFrequency > 0.0)
            {
                // Counts major ticks from firstMajor to the end: firstMajor 0, end 100 and step 20
                // give 100/20 + 1 = 6 labels.
                int numberOfLabelsDisplayed = (int)((LocalEndX - firstMajor)/majorFrequency) + 1;

                // Add labels if not enough of them in existence.
                if(numberOfLabelsDisplayed > labelButtons.size())
                {
                    // Buttons are only ever added, never removed, so after zooming in, extra
                    // buttons remain and are hidden below.
                    for(int i = labelButtons.size(); i < numberOfLabelsDisplayed; i++)
                    {
                        // A factory, when set, supplies the buttons; otherwise plain buttons are
                        // created.
                        AwsButton button = (factory == null) ? (new AwsButton()) : (AwsButton)factory.createObject();

                        button.addButtonListener(labelListener);

                        // Label text comes from the tick value truncated to an int.
                        int labelValue = (int)(firstMajor + (majorFrequency * i));

                        formatTickLabel(button, getString(labelValue));
                        labelButtons.add(button);

                        if(widgetLayer == null)
                            addWidget(button);
                        else
                            getDisplay().addWidget(button, widgetLayer);
                    }
                }

                // Every existing button is placed, each at its own tick, and is centred on it by
                // half labelWidth.
                for(int i = 0; i < labelButtons.size(); i++)
                {
                    AwsButton button = (AwsButton)labelButtons.get(i);
                    
                    converter.windowXY(firstMajor + (majorFrequency * i), 0, position);

                    int xTick = position.x;

                    // Do any window offsetting.
                    if(widgetLayer == null)
                        button.setLocation(xTick - (labelWidth / 2) - getWindowX(), y - getWindowY());
                    else
                        button.setLocation(xTick - (labelWidth / 2), y);

                    converter.windowXY(originX, 0, position);

                    Point position2 = new Point();

                    converter.windowXY(endX, 0, position2);

                    // A label is visible only when its tick pixel lies between the origin and end
                    // pixels inclusive.
                    if(xTick < position.x)
                        button.setVisible(false);
                    else
                    if(xTick >= position.x && xTick <= position2.x)
                        button.setVisible(true);
                    if(xTick > position2.x)
                        button.setVisible(false);
                }
            }

            // The marker label is placed last so that it follows the updated tick layout.
            if(markerLabel != null)
                positionMarkerLabel();
        }
    }
}
