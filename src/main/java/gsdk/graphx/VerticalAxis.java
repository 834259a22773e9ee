package gsdk.graphx;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.slider.AwsLabelledRangeSlider;
import gsdk.aws.slider.AwsRangeAdaptor;
import gsdk.aws.slider.AwsRangeSlider;
import gsdk.geometry.Point2D;
import gsdk.geometry.Range;
import gsdk.graph.AxisFilter;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;

/**
 * This class controls the drawing of a vertical (Y) axis on a plot. An AwsRangeSlider may be used to reset the displayed axis range.
 */
public class VerticalAxis extends Axis {
  
  /** Constant used to set the orientation of the axis along the right hand side of the plot. */
  public static final int RIGHT = 0;

  /** Constant used to set the orientation of the axis along the left hand side of the plot. */
  public static final int LEFT = 1;
  
  static final int DEFAULT_SLIDER_WIDTH = 55;
  static final int DEFAULT_SLIDER_HEIGHT = 248;

  private VerticalRescaleHandler vrh;
  private VerticalRangeRescaleHandler vrrh;

  /**
   * Drag-to-rescale: the ordinate origin stays fixed and only the top of the range moves with the
   * pointer.
   */
  private class VerticalRescaleHandler extends gsdk.graph.Axis.RescaleHandler {
  
    public void dragged( AwsEvent e ) {
      // Heights are measured in pixels from the viewport top margin. If the drag started 200
      // pixels down and is now at 100, the ratio is 0.5, and endY doubles from 50 to 100.
      double ratio = ( double )( axesWidget.getHeight() - converter.getViewport().getTopMargin() - e.getY() )
        / ( double )( axesWidget.getHeight() - converter.getViewport().getTopMargin() - startY );
      // A zero or negative ratio, with the pointer at or past the margin, is ignored, as is any
      // result not above originY.
      if( ratio > 0.0 ) {
        double newEndY = currentEndY / ratio;
        if( newEndY > originY ) {
          axesWidget.setOrdinateRange( originY, newEndY );
          axesWidget.positionVerticalLabels();
          if( markerLabel != null )
            positionMarkerLabel();
          converter.setWorldVRange( new Range( originY, newEndY ) );
          axesWidget.requestFormat();
          getDisplay().requestFullUpdate();
        }
      }    
    }
    
  }
  
  /**
   * Applies range-slider edits to the ordinate range as they happen. Slider values are cut to int.
   */
  private class VerticalRangeRescaleHandler extends AwsRangeAdaptor {
  
    public void upperValueChanging( AwsEvent e ) {
      int newEndY = ( int )slider.getRangeSlider().getUpperValue();
      // Bumps the top up by one when it meets the origin, so the range never has zero height.
      if( newEndY == originY )
        newEndY++;
      axesWidget.requestFormat();
      axesWidget.setOrdinateRange( originY, newEndY );
      axesWidget.positionVerticalLabels();
      getDisplay().requestFullUpdate();
    }

    public void lowerValueChanging( AwsEvent e ) {
      int newOriginY = ( int )slider.getRangeSlider().getLowerValue();
      // Pulls the origin down by one when it meets the top, for the same reason.
      if( newOriginY == endY )
        newOriginY--;
      axesWidget.requestFormat();
      axesWidget.setOrdinateRange( newOriginY, endY );
      axesWidget.positionVerticalLabels();
      if( markerLabel != null )
        positionMarkerLabel();
      getDisplay().requestFullUpdate();
    }
    
    /**
     * Both ends move together, so the span keeps its height and needs no nudge.
     */
    public void rangeShifting( AwsEvent e ) {
      int newEndY = ( int )slider.getRangeSlider().getUpperValue();
      int newOriginY = ( int )slider.getRangeSlider().getLowerValue();
      axesWidget.requestFormat();
      axesWidget.setOrdinateRange( newOriginY, newEndY );
      axesWidget.positionVerticalLabels();
      if( markerLabel != null )
        positionMarkerLabel();
      getDisplay().requestFullUpdate();
    }
    
  }
  
  /**
   * Creates a vertical axis for the supplied axes widget.
   * @param axesWidget the axes widget this axis belongs to
   */
  public VerticalAxis( Axes axesWidget ) {
    super( axesWidget );
    sliderWidth = DEFAULT_SLIDER_WIDTH;
    sliderHeight = DEFAULT_SLIDER_HEIGHT;
    rescalable = false;
  }

  /**
   * Sets up the rescale handler or the range slider once the axis has been initialised.
   */
  public void validate() {
    // Does nothing until the axis is initialised. Drag rescaling takes precedence, so the slider
    // is built only when rescalable is false.
    if(  isInitialised() ) {
      super.validate();
      if( rescalable ) {
        vrh = new VerticalRescaleHandler();
        addButtonListener( vrh ); 
        addMotionListener( vrh ); 
      } else if( useRangeSlider ) {
        vrrh = new VerticalRangeRescaleHandler();
        if( slider != null )
          slider.destroy();
        slider = new AwsLabelledRangeSlider();
        AwsRangeSlider rangeSlider = slider.getRangeSlider();
        // The trough spans the range held at validation time. Later rescales move only the
        // selected range inside it.
        rangeSlider.setTroughRange( new Range( originY, endY ) );
        slider.setLabelFormat( tickLabelFormat );
        slider.setBackground( axisBackground );
        slider.setLabelColour( axisColour );
        rangeSlider.setBackgroundColour( axisBackground );
        // With no widget layer the slider belongs to this axis. Otherwise it goes on that layer of
        // the display, and positions change meaning to match.
        if( widgetLayer == null )
          addWidget( slider );
        else  
          getDisplay().addWidget( slider, widgetLayer ); 
        slider.setOrientation( 1 );
        slider.setBounds( 0, 0, DEFAULT_SLIDER_WIDTH, DEFAULT_SLIDER_HEIGHT );
        slider.setFont( rangeSliderFont );
        rangeSlider.setLimitButtonColour( tickLabelBackgroundColour );
        rangeSlider.setSliderColour( tickLabelBackgroundColour );
        rangeSlider.addRangeListener( vrrh );
      }
      if( backgroundButton != null ) {
        backgroundButton.setBistable( false );
        backgroundButton.setSensitive( false );
        backgroundButton.setShadow( false );
        backgroundButton.setBackground( axisBackground );
      }
    }
  }
  
  /**
   * This method draws the axis using the supplied graphics context.
   * @param g the graphics context with which drawing operations may be performed.
   */
  public void drawComponent( Graphics g ) {
    Point position = new Point();
    converter.windowXY( originX, originY, position );
    int x0 = position.x;
    int y0 = position.y;
    converter.windowXY( endX, endY, position );
    int x1 = position.x;
    int y1 = position.y;
    if( showAxis ) {
      g.setColor( axisColour );
      // The grid and end arrow are drawn only for a left-hand axis.
      if( orientation == LEFT ) {
        g.drawLine( x0, y0, x0, y1 );
        drawGrid( g );
        if( endArrowRequired )
          drawMarker( g );
      } else if( orientation == RIGHT ) {
        g.drawLine( x1, y0, x1, y1 );
      }
      super.drawComponent( g );   
    }
  }

  /**
   * This method is used to set up widgets associated with the axis (labels, buttons, sliders etc).
   */
  public void positionWidgets() {
    if( axisLabel != null )
      positionAxisLabel();
    if( useRangeSlider && ( slider != null ) )
      positionRangeSlider();
    if( backgroundButton != null )
      positionBackgroundButton();
    axesWidget.positionVerticalLabels();
  }
  
  /**
   * This method draws labels onto buttons and positions them at the appropriate pixel locations.
   */
  public void positionLabels() {
    if( showAxis && markValues ) {
      Point position = new Point(); 
      converter.windowXY( originX, 0.0D, position );
      // Labels sit left of a left axis, past the tick and the label width, and right of a right
      // axis, past the tick.
      int x = position.x - majorTickLength - labelWidth;
      if( orientation == RIGHT ) {
        converter.windowXY( endX, 0.0D, position );
        x = position.x + majorTickLength;
      }
      
      // Number of labels required depends on whether an end arrow is drawn
      double localEndY = endY;
      if( endArrowRequired ) {
        // First find the point height at which to plot the end arrow
        // Then find the Y position of the top of this marker
        // Position the highest value label above this value      
        converter.windowXY( 0.0, endY, position );
        Point2D wldPos = new Point2D();
        // Window y grows downward, so adding arrowSize gives the world value just below the arrow
        // head. Labels stop there.
        converter.worldUV( 0, position.y + arrowSize, wldPos );
        localEndY = wldPos.y;
      }
      
      if( majorFrequency > 0.0D ) {
        // With firstMajor 0, frequency 20 and localEndY 100, this gives 6 labels: 0, 20, ... 100.
        int numberOfLabelsDisplayed = ( int )( ( localEndY - firstMajor ) / majorFrequency ) + 1;
        // Buttons are only ever added, starting after those already made, so a shrinking range
        // leaves extra buttons, which the filter below hides.
        for( int i = labelButtons.size(); i < numberOfLabelsDisplayed; i++ ) {
          AwsButton button = ( factory == null ) ? new AwsButton() : ( AwsButton )factory.createObject();
          button.setVisible( false );
          button.addButtonListener( labelListener );
          double labelValue = firstMajor + ( majorFrequency * ( double )i );
          formatTickLabel( button, getString( labelValue ) );
          labelButtons.add( button );
          if( widgetLayer == null )
            addWidget( button );
          else  
            getDisplay().addWidget( button, widgetLayer ); 
        }
      }
      
      if( majorFrequency > 0.0D ) {
        for( int i = 0; i < labelButtons.size(); i++ ) {
          AwsButton button = ( AwsButton )labelButtons.get( i );
          converter.windowXY( 0.0D, firstMajor + ( majorFrequency * ( double )i ), position );
          int yTick = position.y;
          // With no layer, the button is a child of the axis, so window coordinates become
          // axis-relative.
          if( widgetLayer == null )
            button.setLocation( x - getWindowX(), yTick - ( labelHeight / 2 ) - getWindowY() );
          else  
            button.setLocation( x, yTick - ( labelHeight / 2 ) );
          button.setVisible( true );
          // Filter so we don't plot above the top of the axis
          // Calculate the top of the axis
          Point originYPos = new Point();
          converter.windowXY( 0.0, originY, originYPos );
          Point endYPos = new Point();
          converter.windowXY( 0.0, endY, endYPos );
          // A smaller window y is higher on screen, so ticks above the top of the axis or below
          // the origin are hidden.
          if( yTick < endYPos.y )
            button.setVisible( false );
          else if( yTick >= endYPos.y && yTick <= originYPos.y )
            button.setVisible( true );
          else if( yTick > originYPos.y )
            button.setVisible( false );
          // Values matched by the axis filter are always hidden, whatever their position.
          if( filterValue( firstMajor + ( majorFrequency * ( double )i ) ) )
            button.setVisible( false );
        }
      }

      if( markerLabel != null )
        positionMarkerLabel();
    }
  }
  
  /**
   * This method is used to set the spacing between the major and minor tick marks and labels along the axis.
   * @param major major tick mark frequency or spacing between ticks in world coordinates
   * @param minor minor tick mark frequency or spacing between ticks in world coordinates
   * @param markValues whether labels are to be plotted alongside major tick marks
   */
  public void setTickMarkFrequency( double major, double minor, boolean markValues ) {
    // Assign axis variables
    if( major < minor ) {
      // Ensures major >= minor whatever order the caller used.
      double temp = major;
      major = minor;
      minor = temp;
    }
    if( major > 0.0D ) {
      // With originY 25 and major 10, startIndex is 2 and firstMajor is 20. Drawing skips major
      // ticks below originY.
      int startIndex = ( int )Math.floor( originY / major );
      if( ( startIndex * major ) <= originY )
        firstMajor = ( startIndex * major );
      majorFrequency = major;
    }
    // A minor step equal to the major step is not stored.
    if( ( minor > 0.0D ) && ( minor < major ) ) {
      int startIndex = ( int )Math.floor( originY / minor );
      if( ( startIndex * minor ) <= originY )
        firstMinor = ( startIndex * minor ) + minor;
      this.minor = minor;
    }
    this.markValues = markValues;
    // Set up tick mark and grid positions
    repositionTickLabels();
    requestUpdate();
  }
  
  /**
   * This method is used to resize the axis according to its orientation, the plot margins and the axis text label if present.
   */
  public void setBounds() {
        
    Point position = new Point();
    converter.windowXY( originX, 0.0D, position );
    int x0 = position.x;
    converter.windowXY( endX, 0.0D, position );
    int x1 = position.x;
    
    if( orientation == LEFT ) {
      int rightX = converter.getViewport().getLeftMargin() - 1;
      // The axis stretches right to cover the label button when the button extends past the left
      // margin.
      if( ( axisLabel != null ) && ( ( axisLabelButton.getX() + axisLabelButton.getWidth() ) > ( converter.getViewport().getLeftMargin() - 1 ) ) )
        rightX = axisLabelButton.getX() + axisLabelButton.getWidth();
      setBounds(    x0 - converter.getViewport().getLeftMargin() + 1,
                    0,
                    rightX,
                    getDisplay().getHeight() );
    } else if( orientation == RIGHT ) {
      setBounds(    x1, 
                    0, 
                    converter.getViewport().getLeftMargin() - 1,
                    getDisplay().getHeight() );
    }

  }
  
  public void setOriginY( double newOriginY ) {
    super.setOriginY( newOriginY );
    // The first tick positions depend on originY, so they are recomputed with the current
    // frequencies.
    setTickMarkFrequency( majorFrequency, minor, markValues );
  }
    
   /**
   * This should draw an arrow marking the end of the axis.
   * @param g the graphics context with which drawing operations may be performed
   */
  protected void drawMarker( Graphics g ) {
    Point position = new Point();
    converter.windowXY( originX, endY, position );
    int xOrigin = position.x;
    int yOrigin = position.y;
    g.setColor( arrowColour );
    Polygon endArrow = new Polygon();
    // The apex is at endY, and the base is arrowSize pixels lower on screen, centred on the axis
    // line.
    endArrow.addPoint( xOrigin, yOrigin );
    endArrow.addPoint( xOrigin + ( arrowSize / 2 ), yOrigin + arrowSize );
    endArrow.addPoint( xOrigin - ( arrowSize / 2 ), yOrigin + arrowSize );
    g.fillPolygon( endArrow );
  }
  
  /**
   * This method draws minor and major ticks along the axis at the configured frequencies.
   * @param g the graphics context with which drawing operations may be performed
   */
  protected void drawTickMarks( Graphics g ) {
    Point position = new Point();
    converter.windowXY( originX, 0.0D, position );
    int x = position.x;
    // Ticks on a right axis point right, with positive delta. On a left axis they point left.
    boolean opposite = false;
    if( orientation == RIGHT ) {
      converter.windowXY( endX, 0.0D, position );
      x = position.x;
      opposite = true;
    }
    // Plot ticks along y axis
    double localEndY = endY;
    if( endArrowRequired ) {
      // First find the point height at which to plot the end arrow
      // Then find the Y position of the top of this marker
      // Position the highest value label above this value
      converter.windowXY( 0.0D, endY, position );
      Point2D wldPosition = new Point2D();
      converter.worldUV( 0, position.y + arrowSize, wldPosition );
      localEndY = wldPosition.y;
    }
    if( minor > 0.0D ) {
      int delta = ( opposite ) ? ( minorTickLength ) : ( -minorTickLength );
      g.setColor( minorTickColour );
      for( double yTickMark = firstMinor; yTickMark <= localEndY; yTickMark += minor ) {
        // Minor ticks skip the origin, where a major tick may sit. Major ticks below include it.
        if( yTickMark > originY ) {
          converter.windowXY( 0.0D, yTickMark, position );
          int yTick = position.y;
          g.drawLine( x, yTick, x + delta, yTick );
        }
      }
    }
    if( majorFrequency > 0.0D ) {
      int delta = ( opposite ) ? ( majorTickLength ) : ( -majorTickLength );
      g.setColor( majorTickColour );
      for( double yTickMark = firstMajor; yTickMark <= localEndY; yTickMark += majorFrequency ) {
        if( yTickMark >= originY ) {
          converter.windowXY( 0.0D, yTickMark, position );
          int yTick = position.y;
          g.drawLine( x, yTick, x + delta, yTick );
        }
      }
    }
   }
  
  /**
   * This method draws major and minor grids at the configured frequencies.
   * @param g the graphics context with which drawing operations may be performed
   */
  protected void drawGrid( Graphics g ) {
    Point position = new Point();
    converter.windowXY( originX, 0.0D, position );
    int x0 = position.x;
    converter.windowXY( endX, 0.0D, position );
    int x1 = position.x;
    
    if( showMinorGrid && ( minor > 0.0D ) ) {
      g.setColor( minorGridColour );
      // The grid runs to endY, not the label limit, so lines reach under the arrow. Lines at the
      // origin are skipped.
      for( double YGridMark = firstMinor; YGridMark <= endY; YGridMark += minor ) {
        if( YGridMark > originY ) {
          converter.windowXY( 0.0D, YGridMark, position );
          int yGrid = position.y;
          g.drawLine( x0, yGrid, x1, yGrid );
        }
      }
    }
    if( showMajorGrid ) {
      g.setColor( majorGridColour );
      for( double YGridMark = firstMajor; YGridMark <= endY; YGridMark += majorFrequency ) {
        if( YGridMark > originY ) {
          converter.windowXY( 0.0D, YGridMark, position );
          int yGrid = position.y;
          // 0: plain grid line, 1: dashed grid line
          if( majorGridLineType == 0 )
            g.drawLine( x0, yGrid, x1, yGrid );
          else if( majorGridLineType == 1 ) {
            Graphics2D g2d = ( Graphics2D )g;
            g2d.setStroke( new BasicStroke( 1.0F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0F, DASH_PATTERN, 0.0F ) );
            g2d.drawLine( x0, yGrid, x1, yGrid );
            // Restores the default solid stroke so later drawing is not dashed.
            g2d.setStroke( new BasicStroke() );
          }
        }
      }
    }
  }
  
  /**
   * Sets up the AwsRangeSlider used by this vertical axis.
   */
  private void positionRangeSlider() {
    Point position = new Point();
    converter.windowXY( 0.0D, originY, position );
    int y0 = position.y;
    converter.windowXY( 0.0D, endY, position );
    int y1 = position.y;
    // Slider size
    sliderHeight = converter.getWindowSize().height - 20;
    // Centres the slider on the axis span. With origin at y 400, top at 50 and height 280, y is
    // 35.
    int y = ( y0 - y1 - sliderHeight ) / 2;
    // If there is a label at the top, allow for its presence
    if( axisLabelPosition == 11 )
      y = y + axisLabelButton.getHeight() + 10;
    
    // The converter and ordinate range are reset from the slider selection, so repositioning keeps
    // the range the user chose.
    Range currentRange = slider.getRangeSlider().getRange();
    axesWidget.setOrdinateRange( currentRange.getMinimum(), currentRange.getMaximum() );
    converter.setWorldVRange( currentRange );
    int offsetX = ( widgetLayer == null ) ? 0 : getWindowX();
    int offsetY = ( widgetLayer == null ) ? 0 : getWindowY();
    if( orientation == LEFT ) {
      slider.setLabelPosition( 0 );
      slider.setBounds( offsetX, y + offsetY, sliderWidth, sliderHeight );
      slider.setSelectedRange( currentRange );
    } else if( orientation == RIGHT ) {
      slider.setLabelPosition( 3 );
      slider.setBounds( 38 + offsetX, y + offsetY, sliderWidth, sliderHeight );
      slider.setSelectedRange( currentRange );
    }

  }
  
  private void positionBackgroundButton() {
    // Narrowed by majorTickLength on the side the ticks point to, so the button does not cover
    // them.
    if( orientation == LEFT )
      backgroundButton.setBounds( getBounds().x, 
                                  getBounds().y, 
                                  getBounds().width - majorTickLength, 
                                  getBounds().height );
    else if( orientation == RIGHT )
      backgroundButton.setBounds( getBounds().x + majorTickLength, 
                                  getBounds().y, 
                                  getBounds().width - majorTickLength, 
                                  getBounds().height );
  }

  private void positionAxisLabel() {
    if( axisLabelPosition == 11 ) {
      if( orientation == LEFT ) {
        int x = ( getWidth() - axisLabelButton.getWidth() ) / 2;
        int y = 0;
        if( widgetLayer == null )
          axisLabelButton.setLocation( x, y );
        else  
          axisLabelButton.setLocation( x + getWindowX(), y + getWindowY() );
      } else if( orientation == RIGHT ) {
        int x = 10;
        int y = 0;
        if( widgetLayer == null )
          axisLabelButton.setLocation( x, y );
        else  
          axisLabelButton.setLocation( x + getWindowX(), y + getWindowY() );
      }
    }
  }
  
  private void positionMarkerLabel() {
    // Place the marker label beside the last tick label, hiding it above the top of the axis
    Point position = new Point();
    converter.windowXY( 0.0D, markerPosition, position );
    // Converted to axis-relative coordinates and centred on markerPosition.
    int y = -getWindowY() + position.y - ( markerLabel.getHeight() / 2 );
    // Nothing is placed until at least one tick label exists. The last label, at the highest
    // value, sets the horizontal position.
    if( labelButtons.size() > 0 ) {
      AwsButton widestButton = ( AwsButton )labelButtons.get( labelButtons.size() - 1 );
      Point endYPos = new Point();
      converter.windowXY( 0.0, endY, endYPos );
      if( orientation == LEFT ) {
        markerLabel.setLocation( widestButton.getX() - markerLabel.getWidth() - 10, y );
        // Hidden once its bottom edge is above the top of the axis.
        if( ( y + markerLabel.getHeight() ) < endYPos.y )
          markerLabel.setVisible( false );
        else
          markerLabel.setVisible( true );
      } else if( orientation == RIGHT ) {
        markerLabel.setLocation( widestButton.getX() + widestButton.getWidth() + 10, y );
        if( ( y + markerLabel.getHeight() ) < endYPos.y )
          markerLabel.setVisible( false );
        else
          markerLabel.setVisible( true );
      }
    }    
  }
  
  /**
   * Returns true when the value should be hidden. With no filter set, nothing is hidden.
   */
  private boolean filterValue( double value ) {
    AxisFilter axisFilter = getAxisFilter();
    if( axisFilter != null ) {
      if( axisFilter.matches( value ) )
        return true;
    }
    return false;
  }
  
}
