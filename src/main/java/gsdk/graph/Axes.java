package gsdk.graph;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsResizeListener;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.geometry.Range;
import gsdk.utilities.Reporter;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;

/**********************************************************************************************************************
 * Class to describe any axes system.  Particular implementations may use this as the parent class.
 */

public class Axes extends AwsGenericButton
{
   // Constants
   protected static final Color  RESET_BUTTON_COLOUR    = Color.PINK;
   /**
    * The reset button is a 7 by 7 square one pixel from the left edge. Its top sits 8 pixels above
    * the bottom, so with a height of 400 it covers rows 392 to 398 and leaves row 399 clear.
    */
   protected static final int    RESET_BUTTON_X         = 1;
   protected static final int    RESET_BUTTON_Y_OFFSET  = 8;
   protected static final int    RESET_BUTTON_WIDTH     = 7;
   protected static final int    RESET_BUTTON_HEIGHT    = 7;

  // Instance variables
   protected Color foreground;
   /**
    * These are the ranges the reset button restores. setAxesValues records them, and the
    * setOriginal*Range methods replace them without changing the current view.
    */
   private double originalEndX,originalEndY,originalOriginX,originalOriginY;
   /**
    * All four axes hold the same origin and end values. Every range setter in this class writes to
    * each of them.
    */
   protected Axis leftHandVertical;
   protected Axis bottomHorizontal;
   protected Axis rightHandVertical;
   protected Axis topHorizontal;
   protected boolean useResetButton;
   protected AwsButton resetButton;
   private boolean axesValidated;

   /*******************************************************************************************************************
    * Handler for resetting the axes.
    */
   
   public class ResetHandler extends AwsActionAdaptor
   {
      /**
       * Resets the converter first and then re-applies the original ranges. Both range setters
       * push their world range into the converter, so it ends up with the original ranges rather
       * than whatever reset() leaves.
       */
      @Override
      public void button1Action( AwsEvent e )
      {
         getDisplay().getConverter().reset();
         setOrdinateRange(originalOriginY,originalEndY);
         setAbscissaRange(originalOriginX,originalEndX);
         // The range setters only store values and do not request a redraw, so this call is needed
         // to show the restored view.
         requestUpdate();
      }
   }
   /*******************************************************************************************************************
    * Handler to process a resize event of the window.
    */
   public class ResizeHandler implements AwsResizeListener
   {
      /**
       * Makes the axes fill the resized component. The converter gets the new window size before
       * the axes recompute their bounds, so each axis sees the new size during setBounds.
       */
      public void windowResized( ComponentEvent e )
      {
         // The event source must be a JComponent, or this cast throws ClassCastException.
         JComponent c = (JComponent)e.getSource();
         setLocation(0,0);
         getDisplay().getConverter().setWindowSize( c.getWidth(), c.getHeight() );
         setSize( c.getWidth(), c.getHeight() );
         setBounds();
         // The reset button exists only after validateAxes has run with useResetButton set, hence
         // the null check.
         if( resetButton != null ) positionResetButton();
         c.repaint();
      }
   }

   /*******************************************************************************************************************
    * Constructor.
    * @param Color foreground
    * @param xRange
    * @param yRange
    */
   public Axes( Color foreground, Range xRange, Range yRange )
   {
      // Both ranges must be non-null. Only their minimum and maximum are used.
      this( foreground, xRange.getMinimum(), xRange.getMaximum(), yRange.getMinimum(), yRange.getMaximum() );
   }
   /*******************************************************************************************************************
    * Constructor with axes colour and axes values.
    * @param foreground - colour for the axes
    * @param originX - start x value
    * @param endX - end x value
    * @param originY - start y value
    * @param endY - end y value
    */

   public Axes( Color foreground, double originX, double endX, double originY, double endY )
   {
      // The reset button is enabled by default for this constructor only. The no-argument
      // constructor leaves useResetButton false.
      this.setName("Axes");
      this.foreground     = foreground;
      useResetButton      = true;
      // createAxes must run before setAxesValues, which writes to all four axes.
      createAxes();
      // This does not touch the converter, so it is valid before the axes are attached to a
      // display.
      setAxesValues( originX, endX, originY, endY );
   }
   /*******************************************************************************************************************
    * Constructor for subclasses to use - no initialisation takes place in the constructor.
    */
   public Axes(){}
   /*******************************************************************************************************************
    * Validates the axes.
    */

   public void validate()
   {
      // validateAxes runs only on the first validate after the widget is initialised.
      if( isInitialised() )
      {
         super.validate();
         if( !axesValidated )
         {
            axesValidated = true;
            validateAxes();
         }
      }
   }
   /*******************************************************************************************************************
    * Sets the plot area bounds for each axis.
    */
   public void setBounds()
   {
      // Each axis computes its own bounds, so this must run after any change in window size.
      leftHandVertical.setBounds();
      bottomHorizontal.setBounds();
      rightHandVertical.setBounds();
      topHorizontal.setBounds();
   }
   /*******************************************************************************************************************
    * Set colours.
    * @param axisColour
    * @param arrowColour
    */

   public void setAxesColours( Color axisColour, Color arrowColour )
   {
      leftHandVertical.setAxisColours( axisColour, arrowColour );
      rightHandVertical.setAxisColours( axisColour, arrowColour );
      bottomHorizontal.setAxisColours( axisColour, arrowColour );
      topHorizontal.setAxisColours( axisColour, arrowColour );
   }
   /*******************************************************************************************************************
    * Set the tick frequency.
    * @param major - frequency of major ticks
    * @param minor - frequency of minor ticks
    * @param markValues - if true, mark the tick with the value
    */

   public void setHorizontalTickMarks( double major, double minor, boolean markValues )
   {
      bottomHorizontal.setTickMarkFrequency( major, minor, markValues );
      topHorizontal.setTickMarkFrequency( major, minor, markValues );
   }

   /*******************************************************************************************************************
    * Set the vertical tick frequency.
    * @param major
    * @param minor
    * @param markValues
    */
   public void setVerticalTickMarks( double major, double minor, boolean markValues )
   {
      leftHandVertical.setTickMarkFrequency( major, minor, markValues );
      rightHandVertical.setTickMarkFrequency( major, minor, markValues );
    }

   /******************************************************************************************************************
    * Sets the horizontal label.
    * @param horizontalLabel
    */

   public void setHorizontalLabel( String horizontalLabel )
   {
      bottomHorizontal.setAxisLabel( horizontalLabel );
      topHorizontal.setAxisLabel( horizontalLabel );
   }
   /*******************************************************************************************************************
    * Sets the vertical label.
    * @param verticalLabel - the label
    */
   public void setVerticalLabel( String verticalLabel )
   {
      leftHandVertical.setAxisLabel( verticalLabel );
      rightHandVertical.setAxisLabel( verticalLabel );
   }
   /*******************************************************************************************************************
    * Sets the fill colour.
    * @param vTickLabelFill
    */
   public void setFillVerticalTickLabel(Color vTickLabelFill)
   {
      leftHandVertical.setFillTickLabel(vTickLabelFill);
      rightHandVertical.setFillTickLabel(vTickLabelFill);
   }

   /*******************************************************************************************************************
    * Sets the fill colour.
    * @param hTickLabelFill 
    */
   public void setFillHorizontalTickLabel(Color hTickLabelFill)
   {
      bottomHorizontal.setFillTickLabel(hTickLabelFill);
      topHorizontal.setFillTickLabel(hTickLabelFill);
   }

   /*******************************************************************************************************************
    * Set the tick size.
    * @param majorTickLength 
    */

   public void setMajorTickLength( int majorTickLength )
   {
       leftHandVertical.setMajorTickLength( majorTickLength );
       rightHandVertical.setMajorTickLength( majorTickLength );
       bottomHorizontal.setMajorTickLength( majorTickLength );
       topHorizontal.setMajorTickLength( majorTickLength );
   }
   /*******************************************************************************************************************
    * Set the minor tick length.
    * @param minorTickLength 
    */
   public void setMinorTickLength(int minorTickLength)
   {
      leftHandVertical.setMinorTickLength( minorTickLength );
      rightHandVertical.setMinorTickLength( minorTickLength );
      bottomHorizontal.setMinorTickLength( minorTickLength );
      topHorizontal.setMinorTickLength( minorTickLength );
   }
   /*******************************************************************************************************************
    * Set the label font.
    * @param labelFont 
    */
   public void setLabelFont( Font labelFont )
   {
       leftHandVertical.setAxisLabelFont(labelFont);
       rightHandVertical.setAxisLabelFont(labelFont);
       bottomHorizontal.setAxisLabelFont(labelFont);
       topHorizontal.setAxisLabelFont(labelFont);
   }

   /*******************************************************************************************************************
    * Show major vertical grid lines.
    * @param on - if true, show the lines
    */
   public void setMajorVerticalGrid( boolean on )
   {
      leftHandVertical.setShowMajorGrid( on );
   }
   /*******************************************************************************************************************
    * Show minor vertical grid lines.
    * @param on - if true, show the lines
    */
   public void setMinorVerticalGrid( boolean on )
   {
      leftHandVertical.setShowMinorGrid( on );
      rightHandVertical.setShowMinorGrid( on );
   }

   /*******************************************************************************************************************
    * Show major horizontal grid lines.
    * @param on - if true, show the lines
    */
   public void setMajorHorizontalGrid( boolean on )
   {
      bottomHorizontal.setShowMajorGrid(on);
      topHorizontal.setShowMajorGrid(on);
    }
   /*******************************************************************************************************************
    * Show minor horizontal grid lines.
    * @param on - if true, show the lines
    */
   public void setMinorHorizontalGrid( boolean on )
   {
      bottomHorizontal.setShowMinorGrid(on);
      topHorizontal.setShowMinorGrid(on);
   }

   /*******************************************************************************************************************
    * Show or hide the vertical axis.
    * @param showVerticalAxis - if true, show this axis
    */
   public void setShowVerticalAxis( boolean showVerticalAxis )
   {
      leftHandVertical.setShowAxis(showVerticalAxis );
   }

   /*******************************************************************************************************************
    * Show the right hand axis.
    * @param show
    */
   public void setShowRightHandVerticalAxis( boolean show )
   {
      // The right hand axis changes only while the left hand axis is shown. Otherwise a warning is
      // issued and its state is kept. validateAxes shows the left hand axis, so calls made before
      // validation may be refused.
      if( leftHandVertical.getShowAxis() ) rightHandVertical.setShowAxis( show );
      else
      {
         Reporter.Warning( "Right hand axis cannot be shown without left hand axis" );
      }
   }


   /*******************************************************************************************************************
    * Show the top axis.
    * @param show
    */
   public void setShowTopHorizontalAxis( boolean show )
   {
      // Same rule as the right hand axis. The top axis changes only while the bottom axis is
      // shown.
      if( bottomHorizontal.getShowAxis() ) topHorizontal.setShowAxis( show );
      else
      {
         Reporter.Warning( "Horizontal top axis cannot be shown without horizontal bottom axis" );
      }
   }

   /*******************************************************************************************************************
    * Show or hide the horizontal axis.
    * @param showHorizontalAxis
    */

   public void setShowHorizontalAxis( boolean showHorizontalAxis )
   {
      bottomHorizontal.setShowAxis( showHorizontalAxis );
   }

   /*******************************************************************************************************************
    * Sets  horizontal label format.
    * @param hFormat
    */
   public void setHorizontalTickLabelFormat( LabelFormat hFormat )
   {
      bottomHorizontal.setTickLabelFormat( hFormat );
      topHorizontal.setTickLabelFormat( hFormat );
   }

   /*******************************************************************************************************************
    * Sets vertical label fomrat.
    * @param vFormat
    */
   public void setVerticalTickLabelFormat( LabelFormat vFormat )
   {
      leftHandVertical.setTickLabelFormat( vFormat );
      rightHandVertical.setTickLabelFormat( vFormat );
   }

   /*******************************************************************************************************************
    * No component formatting
    */
   public void formatComponent() {}
   /*******************************************************************************************************************
    * Sets the abscissa range.
    * @param xRange
    */

   public void setAbscissaRange(Range xRange )
   {
      setAbscissaRange( xRange.getMinimum(), xRange.getMaximum() );
   }
   /*******************************************************************************************************************
    * Sets the abscissa range using specified min and max values.
    * @param originX
    * @param endX
    */

   public void setAbscissaRange( double originX, double endX )
   {
      // X limits go to all four axes, the vertical ones included. The original range kept for
      // reset is left unchanged.
      bottomHorizontal.setEndX( endX );
      bottomHorizontal.setOriginX( originX );
      topHorizontal.setOriginX( originX );
      topHorizontal.setEndX( endX );
      leftHandVertical.setOriginX( originX );
      leftHandVertical.setEndX( endX );
      rightHandVertical.setOriginX( originX );
      rightHandVertical.setEndX( endX );
      // getDisplay() must be non-null, so this works only once the axes are attached to a display.
      getDisplay().getConverter().setWorldURange(new Range(originX, endX));
   }

   /*******************************************************************************************************************
    * Sets the ordiante (y) range.
    * @param yRange
    */
   public void setOrdinateRange(Range yRange )
   {
      setOrdinateRange( yRange.getMinimum(), yRange.getMaximum() );
   }
   /*******************************************************************************************************************
    * Sets the ordinate range according to min and max provided.
    * @param originY
    * @param endY
    */
   public void setOrdinateRange( double originY, double endY )
   {
      bottomHorizontal.setEndY( endY );
      bottomHorizontal.setOriginY( originY );
      topHorizontal.setOriginY(originY);
      topHorizontal.setEndY(endY);
      leftHandVertical.setOriginY(originY);
      leftHandVertical.setEndY(endY);
      rightHandVertical.setOriginY( originY );
      rightHandVertical.setEndY( endY );
      // Vertical world range goes to the converter last. As with the abscissa, a display must
      // already be attached.
      getDisplay().getConverter().setWorldVRange(new Range(originY, endY));
   }

   /*******************************************************************************************************************
    * Returns true if this location is part of this component.
    * @param x - the x co-ord of the point
    * @param y - the y co-ord of the point
    * @return boolean
    */
   public boolean contains( int x, int y )
   {
      // Hit-testing covers only the four axis bounds. A point elsewhere inside the Axes area
      // returns false.
      if(      !leftHandVertical.getBounds().contains( x, y )
            && !rightHandVertical.getBounds().contains( x, y )
            && !bottomHorizontal.getBounds().contains( x, y )
            && !topHorizontal.getBounds().contains( x, y ) ) return false;
      return true;
   }


   /*******************************************************************************************************************
    * Set vertical grid and horiziontal grid line types - NORMAL or DASHED
    * @param type
    */
   public void setMajorGridLineType(int type)
   {
      leftHandVertical.setMajorGridLineType(type);
      bottomHorizontal.setMajorGridLineType(type);
   }

   /*******************************************************************************************************************
    * Set the power of resize for the horisontal axis.
    * @param r
    */
   public void setXAxisRescalable(boolean r)
   {
         bottomHorizontal.setRescalable(r);
         topHorizontal.setRescalable(r);
   }

   /*******************************************************************************************************************
    * set the power of the resize for the vertical axis
    * @param r
    */
   public void setYAxisRescalable(boolean r)
   {
         leftHandVertical.setRescalable(r);
         rightHandVertical.setRescalable(r);
   }

   /*******************************************************************************************************************
    * Get the end x value.
    * @return double
    */
   public double getEndX()
   {
      // X getters read the bottom axis and Y getters read the left hand axis. This is valid
      // because every range setter keeps all four axes equal.
      return bottomHorizontal.endX;
   }

   /*******************************************************************************************************************
    * Return the origin x value.
    * @return double
    */
   public double getOriginX()
   {
      return bottomHorizontal.originX;
   }

   /*******************************************************************************************************************
    * Return the end y value.
    * @return double
    */
   public double getEndY()
   {
      return leftHandVertical.endY;
   }
   /*******************************************************************************************************************
    * Return the origin y value.
    * @return double
    */
   public double getOriginY()
   {
      return leftHandVertical.originY;
   }

   /*******************************************************************************************************************
    * Create the axes components.
    */
   protected void createAxes()
   {
      // Runs from the five-argument constructor. A subclass override runs before that subclass's
      // own field initialisers.
      bottomHorizontal = new HorizontalAxis();
      topHorizontal = new HorizontalAxis();
      leftHandVertical = new VerticalAxis();
      rightHandVertical = new  VerticalAxis();
   }

   /*******************************************************************************************************************
    * Set the axes values.
    * @param originX
    * @param endX
    * @param originY
    * @param endY
    */
   protected void setAxesValues( double originX, double endX, double originY, double endY )
   {
      // These copies are what ResetHandler restores. Later setAbscissaRange and setOrdinateRange
      // calls do not change them.
      originalEndX    = endX;
      originalEndY    = endY;
      originalOriginX = originX;
      originalOriginY = originY;

      bottomHorizontal.setEndY( endY );
      bottomHorizontal.setOriginY( originY );
      bottomHorizontal.setEndX( endX );
      bottomHorizontal.setOriginX( originX );

      topHorizontal.setOriginY( originY );
      topHorizontal.setEndY( endY );
      topHorizontal.setOriginX( originX );
      topHorizontal.setEndX( endX );

      leftHandVertical.setOriginY( originY );
      leftHandVertical.setEndY( endY );
      leftHandVertical.setOriginX( originX );
      leftHandVertical.setEndX( endX );

      rightHandVertical.setOriginY( originY );
      rightHandVertical.setEndY(endY);
      rightHandVertical.setOriginX( originX );
      rightHandVertical.setEndX( endX );
   }
   /*******************************************************************************************************************
    * Positions the reset button.
    */
   protected void positionResetButton()
   {
      // Uses the same position formula as the initial bounds in validateAxes, so the button stays
      // 8 pixels above the bottom edge after a resize.
      resetButton.setLocation( RESET_BUTTON_X, getHeight() - RESET_BUTTON_Y_OFFSET );
   }
   /*******************************************************************************************************************
    * Add a resize handler.
    */
   protected void addResizeHandler()
   {
      // Each call registers an additional ResizeHandler. It is called from validateAxes.
      getWidgetManager().addResizeListener( new ResizeHandler() );
   }
   /*******************************************************************************************************************
    * Validates the axes.
    */
   protected void validateAxes()
   {
      bottomHorizontal.setName("BH_AXIS");
      // Orientation 1 is given to the bottom and left hand axes, and 0 to the top and right hand
      // axes.
      bottomHorizontal.setOrientation(1);
      bottomHorizontal.setEndArrowRequired(true);
      // Only the bottom and left hand axes are forced visible and given end arrows. The top and
      // right hand axes keep whatever show state was set on them.
      bottomHorizontal.setShowAxis(true);
      this.addWidget( bottomHorizontal );

      topHorizontal.setName("TH_AXIS");
      topHorizontal.setOrientation(0);
      this.addWidget( topHorizontal);

      leftHandVertical.setName("LHV_AXIS");
      leftHandVertical.setOrientation(1);
      leftHandVertical.setEndArrowRequired(true);
      leftHandVertical.setShowAxis(true);
      this.addWidget( leftHandVertical);

      rightHandVertical.setName("RHV_AXIS");
      rightHandVertical.setOrientation(0);
      this.addWidget( rightHandVertical );
      // Sets both colours to foreground on every validation, replacing any earlier setAxesColours
      // call.
      setAxesColours( foreground, foreground );
      if( useResetButton )
      {
         // The button has an empty label, so only its pink background shows. It is added to the
         // display rather than to this widget, with this set as its parent.
         resetButton = new AwsButton();
         resetButton.setLabel( "" );
         getDisplay().addWidget(resetButton);
         resetButton.setBackground( RESET_BUTTON_COLOUR );
         // Uses the height at validation time. ResizeHandler calls positionResetButton to keep the
         // button in place later.
         resetButton.setBounds( RESET_BUTTON_X, getHeight() - RESET_BUTTON_Y_OFFSET,
                                RESET_BUTTON_WIDTH, RESET_BUTTON_HEIGHT );
         resetButton.addActionListener( new ResetHandler() );
         resetButton.setParent(this);
      }
      // Bounds are computed after all four axes have been added.
      setBounds();
      addResizeHandler();
   }


    /**
     * Changes only what reset restores. The current axes and converter are unchanged.
     */
    public void setOriginalOrdinateRange(Range yRange)
    {
        originalOriginY = yRange.getMinimum();
        originalEndY = yRange.getMaximum();
    }

    public void setOriginalAbcissaRange(Range xRange)
    {
        originalOriginX = xRange.getMinimum();
        originalEndX = xRange.getMaximum();
    }

    /**
     * Returns null until validateAxes has run with useResetButton set.
     */
    public AwsButton getResetButton()
    {
        return resetButton;
    }

}
