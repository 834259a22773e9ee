package gsdk.graph;

import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsMotionListener;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.geometry.Converter;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;

/**********************************************************************************************************************
 * Each implementation of axis should provide ability to draw an axis
 * Abstract class to draw an axes.
 */

public abstract class Axis extends AwsGenericButton
{
   // Constants
   protected static final Font TICK_FONT                  = new Font("Courier",Font.PLAIN,12 );
   protected static final Font LABEL_FONT                 = new Font("Times",Font.BOLD,12 );
   protected static final Color  DEFAULT_TICK_COLOUR      = Color.BLACK;
   protected static final int ARROW_SIZE                  = 10;
   public static final int DEFAULT_MAJOR_TICK_LENGTH      = 5;
   public static final int DEFAULT_MINOR_TICK_LENGTH      = 2;

   /**
    * These are the values setMajorGridLineType takes. The constructor defaults to NORMAL.
    */
   public static final int NORMAL = 0;
   public static final int DASHED = 1;
   public static final float[] DASH_PATTERN = new float[]{5.0f,10.0f,5.0f,10.0f};

   // Instance variables
   protected boolean rescalable;
   protected int majorGridLineType;
   /**
    * Plain fields. Axes reads them directly and writes them through the setters below without
    * requesting an update.
    */
   protected double originX;
   protected double originY;
   protected double endX;
   protected double endY;
   /**
    * Null until validate runs while initialised. It is refreshed on every such validate.
    */
   protected Converter converter;
   protected int orientation;
   protected int dragWidth;
   protected boolean showAxis;
   protected Color axisColour;
   protected double firstMajor;
   protected double majorFrequency;
   protected double firstMinor;
   protected double minor;
   protected int arrowSize;
   protected boolean endArrowRequired;
   protected Color arrowColour;
   protected boolean showMinorGrid;
   protected boolean showMajorGrid;
   protected Color minorGridColour;
   protected Color majorGridColour;

   protected int minorTickLength;
   protected int majorTickLength;
   protected boolean markValues;
   protected Color minorTickColour;
   protected Color majorTickColour;
   protected Font tickFont;
   /**
    * Null while no display is attached. validate or the font setters fill it in.
    */
   protected FontMetrics tickFontMetrics;
   protected Color tickLabelBackgroundColour;
   protected LabelFormat tickLabelFormat;
   protected String axisLabel;
   protected Font axisLabelFont;
   protected FontMetrics axisLabelFontMetrics;
   private AxisFilter axisFilter;

   /**
    * Subclasses supply drawing and bounds. drawLabel is the only optional one.
    */
   protected abstract void drawMarker( Graphics g );
   protected abstract void drawTickMarks( Graphics g );
   protected abstract void drawGrid( Graphics g );
   protected void drawLabel( Graphics g ){}
   public abstract void setTickMarkFrequency( double major, double minor, boolean markValues );
   public abstract void setBounds();

   /*******************************************************************************************************************
    * Handles horizontal and vertical rescaling.
    */
   public abstract class RescaleHandler extends AwsButtonAdaptor implements AwsMotionListener
   {
      /**
       * The press position and the current ends are captured so dragged can work relative to where
       * the drag began.
       */
      protected int startX =0;
      protected double currentEndX;
      protected int startY = 0;
      protected double currentEndY;

      @Override
      public void button1Pressed( AwsEvent e )
      {
         currentEndX = endX;
         currentEndY = endY;
         startX   = e.getX();
         startY   = e.getY();
      }
      @Override
      public abstract void dragged( AwsEvent e );
      public void entered( AwsEvent e ){}
      public void exited( AwsEvent e ){}
      public void moved( AwsEvent e ){}
   }
   /*******************************************************************************************************************
    * Constructor. Sets the default arrow size, tick lengths, tick colours, grid line type and fonts.
    */

   public Axis()
   {
      setVisible( true );
      arrowSize = ARROW_SIZE;
      minorTickLength = DEFAULT_MINOR_TICK_LENGTH;
      majorTickLength = DEFAULT_MAJOR_TICK_LENGTH;
      minorTickColour = DEFAULT_TICK_COLOUR;
      majorTickColour = DEFAULT_TICK_COLOUR;
      majorGridLineType = NORMAL;
      rescalable = true;
      // The display is usually absent at construction, so these set only the fonts. The metrics
      // are filled in later by validate.
      setTickFont( TICK_FONT );
      setAxisLabelFont( LABEL_FONT );
   }

   /*******************************************************************************************************************
    * Validate for the axis
    */
   public void validate()
   {
      if( isInitialised() )
      {
         super.validate();
         converter   = getDisplay().getConverter();
         // getDisplay() must return a JComponent, or this cast throws ClassCastException.
         JComponent display = (JComponent)getDisplay();
         // Metrics are computed only if still null. After a display exists, the font setters keep
         // them current.
         if( tickFontMetrics == null ) tickFontMetrics = display.getFontMetrics( tickFont );
         if( axisLabelFontMetrics == null ) axisLabelFontMetrics = display.getFontMetrics( axisLabelFont );
      }
   }

   /*******************************************************************************************************************
    * Draws the axis of the implementation part.
    * @param g
    */
   public void drawComponent( Graphics g )
   {
      // The colour is set even when the axis is hidden. Only tick marks are drawn here.
      g.setColor( axisColour );
      if( showAxis ) drawTickMarks( g );
   }

   /*******************************************************************************************************************
    * Format the axis.
    */
   public void formatComponent()
   {
   }

   /*******************************************************************************************************************
    * Returns true if the axis contains x and y
    * @param x
    * @param y
    * @return boolean
    */
   public boolean contains( int x, int y )
   {
      if( getBounds().contains( x, y ) ) return true;
      return false;
   }

   /*******************************************************************************************************************
    * Sets the major grid line type - NORMAL or DASHED
    * @param type
    */
   public void setMajorGridLineType(int type)
   {
      // Any int is stored unchecked. NORMAL and DASHED are the defined values.
      majorGridLineType =type;
   }

   /*******************************************************************************************************************
    * Sets the orientation
    * @param o
    */
   public void setOrientation(int o)
   {
      orientation = o;
   }
   /*******************************************************************************************************************
    * Sets whether an end arrow is required
    * @param b
    */
   public void setEndArrowRequired( boolean b )
   {
       endArrowRequired = b;
       requestUpdate();
   }

   /*******************************************************************************************************************
    * Shows or hides the axis
    * @param showAxis
    */
   public void setShowAxis( boolean showAxis )
   {
       this.showAxis = showAxis;
       requestUpdate();
   }

   /*******************************************************************************************************************
    * Set axes colours
    */
   protected void setAxisColours(Color axisColour, Color arrowColour)
   {
       this.axisColour = axisColour;
       this.arrowColour = arrowColour;
       requestUpdate();
   }
   /*******************************************************************************************************************
    * Sets the axis label
    * @param label
    */
   public void setAxisLabel( String label )
   {
      axisLabel = label;
      requestUpdate();
   }
   /*******************************************************************************************************************
    * Fill tick label.
    * @param tickLabelFill
    */
   public void setFillTickLabel(Color tickLabelFill)
   {
       tickLabelBackgroundColour=tickLabelFill;
       requestUpdate();
   }
   /*******************************************************************************************************************
    * Sets the major tick length
    * @param majorTickLength
    */
   public void setMajorTickLength( int majorTickLength )
   {
      this.majorTickLength = majorTickLength;
      // Only the major tick length recomputes bounds. setMinorTickLength just requests a redraw.
      setBounds();
      requestUpdate();
   }
   /*******************************************************************************************************************
    * Sets the major tick colour
    * @param majorTickColour
    */
   public void setMajorTickColour( Color majorTickColour )
   {
      this.majorTickColour = majorTickColour;
      requestUpdate();
   }
   /*******************************************************************************************************************
    * Sets the minor tick colour
    * @param minorTickColour
    */
   public void setMinorTickColour( Color minorTickColour )
   {
      this.minorTickColour = minorTickColour;
      requestUpdate();
   }
   /*******************************************************************************************************************
    * Manage the grid lines.
    * @param majorGridColour
    */
   public void setMajorGridColours( Color majorGridColour )
   {
      this.majorGridColour = majorGridColour;
      requestUpdate();
   }
   /*******************************************************************************************************************
    * Sets minor grid lines colour
    * @param minorGridColour
    */
   public void setMinorGridColours( Color minorGridColour )
   {
      this.minorGridColour = minorGridColour;
      requestUpdate();
   }
   /*******************************************************************************************************************
    * Sets minor tick length
    * @param minorTickLength
    */
   public void setMinorTickLength( int minorTickLength )
   {
      this.minorTickLength = minorTickLength;
      requestUpdate();
   }
   /*******************************************************************************************************************
    * Sets tick font
    * @param tickFont
    */
   public void setTickFont( Font tickFont )
   {
      this.tickFont = tickFont;
      JComponent display = (JComponent)getDisplay();
      // Without a display the metrics are left as they are, so they can lag the font until
      // validate.
      if( display != null ) tickFontMetrics = display.getFontMetrics( tickFont );
      requestUpdate();
   }
   /*******************************************************************************************************************
    * Axis label
    * @param labelFont
    */
   protected void setAxisLabelFont( Font labelFont )
   {
      axisLabelFont = labelFont;
      JComponent display = (JComponent)getDisplay();
      if( display != null ) axisLabelFontMetrics = display.getFontMetrics( labelFont );
      requestUpdate();
   }
   /*******************************************************************************************************************
    * Sets the tick label format
    * @param format
    */
   public void setTickLabelFormat( LabelFormat format )
   {
      tickLabelFormat = format;
      requestUpdate();
   }


    /*******************************************************************************************************************
    * Shows or hides the major grid
    * @param on
    */
   public void setShowMajorGrid( boolean on )
   {
      showMajorGrid = on;
      requestUpdate();
   }

   /*******************************************************************************************************************
    * Shows or hides the minor grid
    * @param on
    */
   public void setShowMinorGrid( boolean on )
   {
      showMinorGrid = on;
      requestUpdate();
   }

   /*******************************************************************************************************************
    * End x
    * @param endX
    */
   public void setEndX( double endX )
   {
      // The range setters do not request an update. Callers must redraw themselves, as
      // ResetHandler does.
      this.endX = endX;
   }

   /*******************************************************************************************************************
    * Sets the origin x
    * @param originX
    */
   public void setOriginX( double originX )
   {
       this.originX = originX;
   }

   /*******************************************************************************************************************
    * Sets the end y
    * @param endY
    */

   public void setEndY( double endY )
   {
       this.endY = endY;
   }

   /*******************************************************************************************************************
    * Sets the origin y
    * @param originY
    */
   public void setOriginY( double originY )
   {
      this.originY = originY;
   }

   /*******************************************************************************************************************
    * Re-scalable
    * @param r
    */
   public void setRescalable(boolean r)
   {
      rescalable = r;
   }

   /*******************************************************************************************************************
    * Returns the tick label format or if null, casts tick value to an integer value.
    * @param value
    * @return String
    */
   protected String getString( double value )
   {
      // Without a format the value is cast to int, which truncates toward zero: 2.7 gives "2" and
      // -2.7 gives "-2". NaN gives "0", and out-of-range values clamp to the int limits.
      if( tickLabelFormat == null ) return Integer.toString((int)value);
      else return tickLabelFormat.Format( value );
   }

   /*******************************************************************************************************************
    * Returns the text width.
    * @param metrics
    * @param s
    * @return int
    */
   protected int getTextWidth( FontMetrics metrics, String s ){ return metrics.stringWidth( s ); }
   /*******************************************************************************************************************
    * Returns the text height.
    * @param metrics
    * @return int
    */
   protected int getTextHeight( FontMetrics metrics )
   {
      // Height is ascent plus descent, without leading.
      return metrics.getDescent() + metrics.getAscent();
   }

   /*******************************************************************************************************************
    * Returns true if showing the axis
    * @return boolean
    */
   public boolean getShowAxis()
   {
      return showAxis;
   }
   /*******************************************************************************************************************
    * Returns the end x
    * @return double
    */
   public double getEndX()
   {
      return endX;
   }

   /*******************************************************************************************************************
    * Returns the end y
    * @return double
    */
    public double getEndY()
   {
      return endY;
   }

   /*******************************************************************************************************************
    * Returns the origin x
    * @return double
    */
   public double getOriginX()
   {
      return originX;
   }

   /*******************************************************************************************************************
    * Returns the origin y
    * @return double
    */
   public double getOriginY()
   {
      return originY;
   }

   /*******************************************************************************************************************
    * Sets the axis filter
    * @param axisFilter
    */
    public void setAxisFilter(AxisFilter axisFilter)
    {
        this.axisFilter = axisFilter;
    }

   /*******************************************************************************************************************
    * Returns the axis filter
    * @return AxisFilter
    */
    public AxisFilter getAxisFilter()
    {
        return axisFilter;
    }

    public void positionLabels()
    {
        //this method is for use by subclasses
    }

    public void positionWidgets()
    {
        //this method is for use by subclasses
    }

    public boolean usingRangeSlider()
    {
        // Returns false here. Subclasses may override it.
        return false;
    }

    public void setDrawAxisBackground(boolean draw)
    {
        //this method is for use by subclasses
    }    
}
