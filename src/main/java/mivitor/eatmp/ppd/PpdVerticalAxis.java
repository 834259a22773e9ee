package mivitor.eatmp.ppd;

import gsdk.geometry.Point2D;
import gsdk.graphx.VerticalAxis;

import java.awt.Graphics;
import java.awt.Point;

/**
 * Draws the vertical axis, its ticks and labels, and sets its bounds, all shifted left by
 * axisOffset pixels.
 */
public class PpdVerticalAxis extends VerticalAxis
{
    private int axisOffset;

    private Point position;

    private Point2D position2D;

    
    public PpdVerticalAxis(PpdAxes axesWidget)
    {
        super(axesWidget);

        // Read once at construction. With 0, everything is drawn in the usual place.
        axisOffset = PpdDefaults.verticalAxisOffset;

        // Scratch objects reused by the overrides below. drawComponent uses its own local Point
        // instead.
        position = new Point();

        position2D = new Point2D();
    }

    
    @Override
    public void validate()
    {
        if(isInitialised())
        {
            super.validate();

            // The vertical axis fills the entire height of the PPD, so an
            // end-arrow is not required.
            setEndArrowRequired(false);

            // The vertical axis label is off the screen to the left and is,
            // therefore, no good as a button - if it can't be seen, it can't
            // be pressed.
            axisLabelButton.setVisible(false);
        }
    }

    
    // Draw the vertical axis and the tick marks.
    @Override
    public void drawComponent(Graphics g)
    {
        // Determine the coordinates of the axes' origin.
        Point position = new Point();

        converter.windowXY(originX, originY, position);

        // The vertical axis line is offset to the left if "axisOffset" > 0.
        int x0 = position.x - axisOffset;
        
        int y0 = position.y;


        // Determine the end y-coordinate for the vertical axis.
        converter.windowXY(0.0, endY, position);

        int y1 = position.y;


        // Draw the axis line.
        if(showAxis)
        {
            g.setColor(axisColour);

            g.drawLine(x0, y0, x0, y1);

            drawTickMarks(g);
        }

        
        // Draw a short horizontal line at the axis origin if "axisOffset" > 0.
        if(showAxis && axisOffset > 0)
        {
            // Joins the shifted axis back to the true origin. This line is axisOffset pixels long.
            g.drawLine(x0, y0, (x0 + axisOffset), y0);
        }
    }


    
    // Draw tick marks which are "axisOffset" pixels to the left of the usual
    // tickmark position.
    @Override
    protected void drawTickMarks(Graphics g)
    {
        // The tick marks are drawn in the usual place but using a "tempOriginX"
        // value which is "axisOffset" pixels left of "originX".
        double tempOriginX = originX;

        // Converts the origin to pixels, subtracts the offset, and converts back to world units.
        // For example, an origin at pixel 100 with an offset of 10 gives the world x of pixel 90.
        converter.windowXY(originX, 0.0, position);
        converter.worldUV(position.x - axisOffset, 0, position2D);

        originX = position2D.x;

        super.drawTickMarks(g);

        // Restores the true origin so that later calls do not accumulate the shift.
        originX = tempOriginX;
    }
    
    
    // Position the tick labels and buttons "axisOffset" pixels to the left
    // of the usual place.
    @Override
    public void positionLabels()
    {
        // Labels are positioned only when the axis is shown and values are marked.
        if(showAxis && markValues)
        {
            double tempOriginX = originX;
            
            converter.windowXY(originX, 0.0, position);
            converter.worldUV(position.x - axisOffset,
                              0,
                              position2D);

            originX = position2D.x;
            
            super.positionLabels();
            
            originX = tempOriginX;
        }
    }


    
    // Set the bounds as if the axis origin were "axisOffset" pixels to the
    // left of the usual place.
    @Override
    public void setBounds()
    {
        double tempOriginX = originX;
        
        converter.windowXY(originX, 0.0, position);
        converter.worldUV(position.x - axisOffset,
                          0,
                          position2D);

        originX = position2D.x;

        super.setBounds();
        
        // Restores the true origin after the bounds are computed from the shifted one.
        originX = tempOriginX;
    }
}
