package gsdk.aws;

import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWidget;
import gsdk.entity.Entity;
import gsdk.geometry.Converter;
import gsdk.geometry.Position;
import gsdk.geometry.Vector2D;
import gsdk.utilities.Constants;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.text.DecimalFormat;

/**
 * Allows doglegs or PI's to be drawn on a display
 * 
 */
public class AwsKink extends AwsWidget
{
	/**
	 * Draws a solid line from the start widget to a middle point that follows the pointer, then a
	 * dashed line on to an end point supplied by the configurer. A label beside the middle point
	 * shows "bearing:range", or a name from the configurer. Headings are divided by
	 * headingGraduation, so it must not be zero.
	 */
	private int headingGraduation = 1;
	
    private AwsWidget startWindow;

    /**
     * End and middle points are in window pixels. The last* points hold the previous positions so
     * that getBounds also covers what must be erased.
     */
    private Point endWindow;

    private Point middlePoint;

    private Point lastEndWindow;

    private Point lastMiddlePoint;

    private Point lastStartWindow;

    // Parent controller
    private AwsKinkConfigurer configurer;

    // Display circle stuff
    private boolean circleRequired;

    private int circleRadius;
    /**
     * Circle radius in pixels from the last draw, also used to pad getBounds. It stays 0 until a
     * circle is drawn.
     */
    private int localRadius;

    private Color circleColour;

    // readout stuff
    private boolean rangeAndBearingReadoutRequired = true;

    private String beaconName;

    // Appearance of the link line
    private static final float LINE_THICKNESS = 2.0f;

    private static final Stroke stroke = new BasicStroke( LINE_THICKNESS );

    // formatters used on the readout
    public static final DecimalFormat headingFormatter = new DecimalFormat( "000" );

    public static final DecimalFormat rangeFormatter = new DecimalFormat( "###" );

    // Dashed line data
    private static final float[] dash = { 25, 25 };

    /**
     * Dashes of 25 pixels on and 25 off, used for the second arm only.
     */
    private static final Stroke dashedStroke = new BasicStroke( LINE_THICKNESS, BasicStroke.CAP_SQUARE,
                                                                BasicStroke.JOIN_MITER, 10, dash, 0.0f );

    private AwsKinkLabel kinkLabelReadout;

    /**
     * The readout sits 10 pixels to the right of the middle point.
     */
    private static final int READOUT_OFFSET = 10;

    /**
     * Create a link to the supplied window, the link will be associated with the
     * default canvas This constructor is used if you don't wish it to be
     * associated with the class beneath it, and when you're going to setConfigurer
     */
    public AwsKink( AwsWidget startWindow, int headingGraduation)
    {
    	// The kink starts modal, so contains() claims every point and it gets all pointer events
    	// while being placed. This constructor leaves headingGraduation at the value given, and
    	// the other one keeps 1.
    	this.headingGraduation = headingGraduation;
        setModal(true);
        this.startWindow = startWindow;
        if (this.startWindow != null)
        {
            Entity subject = this.startWindow.getEntity();
            if (subject != null)
            {
            	// Add this class as an association so that it is
                // informed when the entity is updated.  This
                // is done by the Entity.
                subject.addAssociation(this);
                setEntity(subject);
            }
        }        
    }

    /**
     * Construct a link, the start window must be passed in, the end window is
     * setup at run time through a configurer.
     */
    public AwsKink( AwsWidget WinParent, String WinName, AwsWidget startWindow )
    {
        super( WinParent, WinName );
        setModal(true);
        this.startWindow = startWindow;
        if (this.startWindow != null)
        {
            Entity subject = this.startWindow.getEntity();
            if (subject != null)
            {
            	// Add this class as an association so that it is
                // informed when the entity is updated.  This
                // is done by the Entity.
                subject.addAssociation(this);
                setEntity(subject);
            }
        }        
    }

    @Override
    public void validate()
    {

        // The readout label exists only after this. setFont, handleEvent and update all
        // dereference it.
        if( isInitialised() )
        {
            super.validate();
            kinkLabelReadout = createLabel();
            addWidget( kinkLabelReadout );
        }
    }

    /**
     * Specifying a configurer for the kink starts the configurer's action on
     * this kink
     * 
     * @param Configurer
     *            Handler for the line
     */
    public void setConfigurer( AwsKinkConfigurer Configurer )
    {
        configurer = Configurer;

        // Configurer must be non-null; startAction runs at once. handleEvent and
        // handleInvisibleModalEvent also call it.
        Configurer.startAction( this );
    }

    /**
     * Set the start window
     * 
     * @param startWindow
     */
    public void setStartWindow( AwsWidget startWindow )
    {
        this.startWindow = startWindow;
    }

    public AwsWidget getStartWindow()
    {
        return startWindow;
    }

    /**
     * Specify a radius for the link (useful for setting a circle to show things
     * like pulse frequencies). This allows the line to be white within the
     * circle and the colour outside
     * 
     * @param Radius
     *            to show
     * @param Colour
     *            of the radius circle (Line drawn to next end window will be
     *            white inside the circle, and of this colour outside the
     *            circle)
     */
    public void setCircle( final int Radius, final Color Colour )
    {
        setCircle( Radius, Colour, false );
    }

    /**
     * Valid only after validate has created the label.
     */
    public void setFont(Font font)
    {
        kinkLabelReadout.setFont( font );
    }

    /**
     * Setup the circle
     * 
     * @param Radius
     *            of the circle
     * @param Colour
     *            of the circle
     * @param UseWorldXY
     *            Use world coordinates (converted into screen coords during draw
     *            if required)
     */
    public void setCircle( final int Radius, final Color Colour, final boolean UseWorldXY )
    {
        // A radius of zero or less, or a null colour, turns the circle off. The previous radius
        // and colour are kept.
        if( Radius > 0 && Colour != null )
        {
            setUseWorldCoordinates( usesWorldCoordinates() );
            /*
             * The radius is scaled by the current scale factor during draw
             * when world coordinates are used.
             */
            circleRequired = true;
            // In world units when world coordinates are used, converted with toScaleX on each
            // draw. Otherwise it is in pixels.
            circleRadius = Radius;
            circleColour = Colour;
        }
        else
        {
            circleRequired = false;
        }
    }

    @Override
    public void drawComponent(Graphics g)
    {
        Graphics2D g2D = (Graphics2D) g;
        g2D.setStroke( stroke );

        int LocalRadiusSq = 0; // Default zero
        if( isVisible() && startWindow != null )
        {
            // The start point is cached on first draw. Only handleEvent and update refresh it.
            if( lastStartWindow == null )
            {
                lastStartWindow = new Point();
                lastStartWindow.x = startWindow.getWindowX();
                lastStartWindow.y = startWindow.getWindowY();
            }
            /*
             * Performing many getWindow XY are very expensive just find the x, y
             * point and re-draw that!
             */

            final int xAbs0 = lastStartWindow.x;
            final int yAbs0 = lastStartWindow.y;
            // With no middle or end point yet, both arms collapse onto the start point.
            int xAbs1 = xAbs0;
            int yAbs1 = yAbs0;
            int xAbs2 = xAbs0;
            int yAbs2 = yAbs0;

            final Converter converter = getDisplay().getConverter();
            // Draw the circle first so that it does not cut out one arm
            // of the dog leg.
            if( circleRequired )
            {
                g2D.setColor( circleColour );
                if( usesWorldCoordinates() )
                {
                    localRadius = converter.toScaleX( circleRadius );
                }
                else
                {
                    localRadius = circleRadius;
                }
                // Squared so that it can be compared with the squared first-arm length without a
                // square root.
                LocalRadiusSq = localRadius * localRadius;
                g2D.drawOval( xAbs0 - localRadius, yAbs0 - localRadius, 2 * localRadius, 2 * localRadius );
            }
            g2D.setColor( getBackground() );
            if( middlePoint != null )
            {
                xAbs1 = middlePoint.x;
                yAbs1 = middlePoint.y;
            }

            if( endWindow != null )
            {
                xAbs2 = endWindow.x;
                yAbs2 = endWindow.y;

                if( circleRequired )
                {
                    // This remains for progress during kink operations
                    g2D.drawOval( xAbs2 - localRadius, yAbs2 - localRadius, 2 * localRadius, 2 * localRadius );
                }

            }

            final double dx = xAbs1 - xAbs0;
            final double dy = yAbs1 - yAbs0;

            final double LinkRangeSq = dx * dx + dy * dy;

            // The first arm takes the circle colour only when the middle point lies inside the
            // circle. For example, a radius of 30 gives 900, and a middle point 20,20 away gives
            // 800, so the circle colour is used.
            if( circleRequired )
            {
                if( LinkRangeSq <= LocalRadiusSq )
                {
                    g2D.setColor( circleColour );
                }
                else
                {
                    g2D.setColor( getBackground() );
                }
            }
            else
            {
                g2D.setColor( getBackground() );
            }

            g2D.drawLine( xAbs0, yAbs0, xAbs1, yAbs1 );
            // The stroke is reset after the dashed arm so that later drawing with this Graphics is
            // not dashed.
            g2D.setStroke( dashedStroke );
            g2D.drawLine( xAbs1, yAbs1, xAbs2, yAbs2 );
            g2D.setStroke( new BasicStroke() );

        }
    }

    @Override
    public void formatComponent()
    {
    }

    @Override
    public void handleEvent( AwsEvent e )
    {

        // IDs follow java.awt.event.MouseEvent: 503 is MOUSE_MOVED and 506 is MOUSE_DRAGGED.
        // startWindow and configurer must be non-null here.
        switch( e.getID() )
        {
            case 503: // move
            case 506: // drag
            {
                if( lastStartWindow == null )
                {
                    lastStartWindow = new Point();
                }
                lastStartWindow.x = startWindow.getWindowX();
                lastStartWindow.y = startWindow.getWindowY();
                int deltaX = 0;
                int deltaY = 0;
                // Use the old intermediate point
                if( middlePoint == null )
                {
                    middlePoint = new Point();
                }
                else
                {
                    // The previous middle point is kept so that the next repaint area still covers
                    // the old arm.
                    if( lastMiddlePoint == null )
                    {
                        lastMiddlePoint = new Point();
                    }
                    lastMiddlePoint.x = middlePoint.x;
                    lastMiddlePoint.y = middlePoint.y;
                    deltaX = e.getX() - lastMiddlePoint.x;
                    deltaY = e.getY() - lastMiddlePoint.y;
                }

                // Pointer coordinates are used directly as window pixels.
                middlePoint.x = e.getX();
                middlePoint.y = e.getY();

                if( endWindow == null )
                {
                    endWindow = new Point();
                }
                else
                {
                    // Save off the last end window XY for erasing
                    if( lastEndWindow == null )
                    {
                        lastEndWindow = new Point();
                    }
                    lastEndWindow.x = endWindow.x;
                    lastEndWindow.y = endWindow.y;
                }

                Converter converter = getDisplay().getConverter();

                // The configurer's point is passed through windowXY before it becomes the end
                // point.
                Point point = configurer.intermediateAction( this, middlePoint );
                // A non-null name replaces the bearing in the readout.
                beaconName = configurer.isSpecialIntermediatePoint( this, middlePoint );

                Point windowPoint = new Point();
                converter.windowXY( point.x, point.y, windowPoint );
                endWindow.x = windowPoint.x;
                endWindow.y = windowPoint.y;

                // Work out the range and bearing from the start to the end
                // values.
                if( lastStartWindow != null )
                {
                    final int xAbs0 = lastStartWindow.x;
                    final int yAbs0 = lastStartWindow.y;
                    int xAbs1,
                    yAbs1;

                    if( middlePoint == null )
                    {
                        xAbs1 = xAbs0;
                        yAbs1 = yAbs0;
                    }
                    else
                    {
                        xAbs1 = middlePoint.x;
                        yAbs1 = middlePoint.y;
                    }

                    final double dx = xAbs1 - xAbs0;
                    final double dy = yAbs1 - yAbs0;

                    // Pixel deltas go to metres through toWorldX and toWorldY, then to nautical
                    // miles. "###" rounds the range, so 12.6 shows as 13.
                    final double worlddx =
                        Constants.convertMetresToNauticalMiles( converter.toWorldX( (int) dx ) );
                    final double worlddy =
                        Constants.convertMetresToNauticalMiles( converter.toWorldY( (int) dy ) );

                    final double LinkRangeSq = worlddx * worlddx + worlddy * worlddy;
                    
                    final double range = Math.sqrt( LinkRangeSq );

                    // Screen y grows downwards, so it is negated before taking the bearing.
                    final Vector2D v2D = new Vector2D( dx, -dy );
                    int heading = v2D.getBearing();
                    // Integer division rounds down to the graduation. For example, 47 with a
                    // graduation of 5 gives 45. "000" pads it to "045".
                    heading = (int)(heading/headingGraduation)*headingGraduation;
                    // A heading of zero is shown as 360 rather than "000".
                    if (heading == 0) {
                    	heading = 360;
                    }
                    kinkLabelReadout.setLocation( xAbs1 + READOUT_OFFSET, yAbs1 );

                    /*
                     * There is a readout associated with the cursor line Always have
                     * a label - but if the label is not wanted don't give it the
                     * text
                     */

                    if( !rangeAndBearingReadoutRequired )
                    {
                        if( beaconName == null )
                        {
                            kinkLabelReadout.setText( "" );
                        }
                        else
                        {
                            kinkLabelReadout.setText( beaconName );
                        }
                    }
                    else
                    {
                        if( beaconName == null )
                        {
                            kinkLabelReadout.setText( headingFormatter.format( heading ) + ":"
                                + rangeFormatter.format( range ) );
                        }
                        else
                        {
                            kinkLabelReadout.setText( beaconName + ":" + rangeFormatter.format( range ) );
                        }
                    }
                }

                requestUpdate( deltaX, deltaY );
                break;
            }
        } // End of switch
        // Listeners run after the move handling and before the release handling below. So they see
        // the updated points, and on release they run before endAction or destroy.
        activateListeners( e );

        switch( e.getID() )
        {
            // 502 is MouseEvent.MOUSE_RELEASED and completes the kink.
            case 502: // end of the kink
            {
                // Add the new point to the end window - see if it is
                // a valid point to add
                // By now the whole initial shape is in place
                AwsWidget w = null;
                // The widget under the middle point is what the configurer checks as the end
                // window.
                if (middlePoint != null) {
                	w = getWidgetManager().findWidget(middlePoint.x, middlePoint.y);
                }
                requestUpdate();
                // If the configurer accepts the widget and end point, the kink leaves modal mode
                // and is kept. If it rejects them, the kink destroys itself.
                if( !( configurer != null && !configurer.isValidEndWindow( w, endWindow ) ) )
                {
                	// The configurer has accepted the point -
                    // now this object has a significant 
                    // starting position
                    setModal(false);
                    configurer.endAction( this );
                }
                else
                {
                    this.destroy();
                }

                break;
            }
        }

    }

    @Override
    public boolean contains( int xPos, int yPos )
    {
        boolean contains = false;
        // While modal, the kink claims every point. Once placed, it claims none.
        if(isModal()) {
        	contains = true;
        }
        return contains;
    }

    /**
     * Return the area of the widget
     * 
     * @return a Rectangle that bounds the Widget
     */
    @Override
    public Rectangle getBounds()
    {
        // The union of the start, current and previous points and the label, padded by 10 pixels,
        // so one repaint clears the old drawing and shows the new one. End and start points are
        // widened by the circle radius. startWindow must be non-null. For example, start
        // (100,100), end (200,150) and radius 0 give (90,90,120,70).
        Rectangle box = new Rectangle();
        // get the min and max of x and y
        int minimumX = startWindow.getWindowX();
        int minimumY = startWindow.getWindowY();
        int maximumX = startWindow.getWindowX();
        int maximumY = startWindow.getWindowY();
        if( endWindow != null )
        {
            minimumX = Math.min( minimumX, endWindow.x - localRadius );
            minimumY = Math.min( minimumY, endWindow.y - localRadius );

            maximumX = Math.max( maximumX, endWindow.x + localRadius );
            maximumY = Math.max( maximumY, endWindow.y + localRadius );

        }

        if( lastStartWindow != null )
        {
            minimumX = Math.min( minimumX, lastStartWindow.x - localRadius );
            minimumY = Math.min( minimumY, lastStartWindow.y - localRadius );

            maximumX = Math.max( maximumX, lastStartWindow.x + localRadius );
            maximumY = Math.max( maximumY, lastStartWindow.y + localRadius );

        }

        if( lastEndWindow != null )
        {
            minimumX = Math.min( minimumX, lastEndWindow.x - localRadius );
            minimumY = Math.min( minimumY, lastEndWindow.y - localRadius );

            maximumX = Math.max( maximumX, lastEndWindow.x + localRadius );
            maximumY = Math.max( maximumY, lastEndWindow.y + localRadius );

        }

        if( lastMiddlePoint != null )
        {
            minimumX = Math.min( minimumX, lastMiddlePoint.x );
            minimumY = Math.min( minimumY, lastMiddlePoint.y );

            maximumX = Math.max( maximumX, lastMiddlePoint.x );
            maximumY = Math.max( maximumY, lastMiddlePoint.y );

        }

        if( middlePoint != null )
        {
            minimumX = Math.min( minimumX, middlePoint.x );
            minimumY = Math.min( minimumY, middlePoint.y );

            maximumX = Math.max( maximumX, middlePoint.x );
            maximumY = Math.max( maximumY, middlePoint.y );

        }

        if( kinkLabelReadout != null )
        {
            // These dimensions are in screen coordinates
            minimumX = Math.min( minimumX, kinkLabelReadout.getBounds().x );
            minimumY = Math.min( minimumY, kinkLabelReadout.getBounds().y );

            maximumX = Math.max( maximumX, kinkLabelReadout.getBounds().x + kinkLabelReadout.getBounds().width );
            maximumY =
                Math.max( maximumY, kinkLabelReadout.getBounds().y + kinkLabelReadout.getBounds().height );

        }

        box.x = minimumX;
        box.y = minimumY;
        box.width = maximumX - minimumX;
        box.height = maximumY - minimumY;

        // Increment the rectangle to account for line thickness
        // around the kink
        final int margin = 10;
        box.x -= margin;
        box.y -= margin;
        box.width += 2 * margin;
        box.height += 2 * margin;

        return box;
    }

    @Override
    public void update(Position p)
    {
        // Called when the start widget's entity moves. The start point is re-read, while the
        // middle and end points stay where they are.
        if( lastStartWindow == null )
        {
            lastStartWindow = new Point();
        }
        lastStartWindow.x = startWindow.getWindowX();
        lastStartWindow.y = startWindow.getWindowY();
        requestUpdate();

        // Work out the range and bearing from the start to the end
        // values.
        Converter converter = getDisplay().getConverter();

        // Display the new Readout
        // Convert the ranges to nautical miles
        if( !rangeAndBearingReadoutRequired )
        {
            if( beaconName == null )
            {
                kinkLabelReadout.setText( "" );
            }
            else
            {
                kinkLabelReadout.setText( beaconName );
            }
        }
        else if( lastStartWindow != null )
        {
            final int xAbs0 = lastStartWindow.x;
            final int yAbs0 = lastStartWindow.y;
            int xAbs1,
            yAbs1;

            if( middlePoint == null )
            {
                xAbs1 = xAbs0;
                yAbs1 = yAbs0;
            }
            else
            {
                xAbs1 = middlePoint.x;
                yAbs1 = middlePoint.y;
            }

            final double dx = xAbs1 - xAbs0;
            final double dy = yAbs1 - yAbs0;

            final double worlddx = Constants.convertMetresToNauticalMiles( converter.toWorldX( (int) dx ) );
            final double worlddy = Constants.convertMetresToNauticalMiles( converter.toWorldY( (int) dy ) );

            final double LinkRangeSq = worlddx * worlddx + worlddy * worlddy;
            final double range = Math.sqrt( LinkRangeSq );

            final Vector2D v2D = new Vector2D( dx, -dy );
            int heading = v2D.getBearing();
            heading = (int)(heading/headingGraduation)*headingGraduation;
            kinkLabelReadout.setLocation( xAbs1 + READOUT_OFFSET, yAbs1 );

            /*
             * There is a readout associated with the cursor line Always have a
             * label - but if the label is not wanted don't give it the text
             */

            if( beaconName == null )
            {
                kinkLabelReadout
                    .setText( headingFormatter.format( heading ) + ":" + rangeFormatter.format( range ) );
            }
            else
            {
                kinkLabelReadout.setText( beaconName + ":" + rangeFormatter.format( range ) );
            }
        }
        else
        {
            kinkLabelReadout.setText( "000:0" );
        }

    }

    @Override
    public String toString()
    {

        StringBuffer buffer = new StringBuffer();

        buffer.append( "start x:  " + startWindow.getX() + "\n" );
        buffer.append( "start y:  " + startWindow.getY() + "\n" );
        if( middlePoint != null )
        {
            buffer.append( "middle x: " + middlePoint.x + "\n" );
            buffer.append( "middle y: " + middlePoint.y + "\n" );
        }
        if( lastMiddlePoint != null )
        {
            buffer.append( "lastmiddle x: " + lastMiddlePoint.x + "\n" );
            buffer.append( "lastmiddle y: " + lastMiddlePoint.y + "\n" );
        }
        if( endWindow != null )
        {
            buffer.append( "end x:    " + endWindow.x + "\n" );
            buffer.append( "end y:    " + endWindow.y + "\n" );
        }
        if( lastEndWindow != null )
        {
            buffer.append( "lastend x:    " + lastEndWindow.x + "\n" );
            buffer.append( "lastend y:    " + lastEndWindow.y + "\n" );
        }

        return buffer.toString();
    }

    /**
     * Creates a kink label that shows the range and bearing of the kink
     * 
     * @return AwsKinkLabel
     */
    protected AwsKinkLabel createLabel()

    {
        AwsKinkLabel k = new AwsKinkLabel( this, "KinkLabel" );
        // The label stays empty until the first move or update.
        k.setText( "" );
        return k;
    }

    /**
     * Hide the range and bearing readout
     * 
     */
    public void hideRangeAndBearing()
    {
        rangeAndBearingReadoutRequired = false;
    }

    /**
     * Show the range and bearing readout
     */
    public void showRangeAndBearing()
    {
        rangeAndBearingReadoutRequired = true;
    }

	@Override
	public boolean handleInvisibleModalEvent() {
		// The configurer's endAction runs before the superclass handling.
		configurer.endAction(this);
		return(super.handleInvisibleModalEvent());
	}

}
