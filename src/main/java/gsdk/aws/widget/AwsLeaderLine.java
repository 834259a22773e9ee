/*
 * Draws a straight leader line from an anchor widget to a label button and keeps the two in step.
 * The line is held as a vector from the anchor whose y component points up, so its screen end is
 * the anchor's x plus vector x and the anchor's y minus vector y. labelOffset holds the label's
 * top-left corner relative to the anchor, and subOffset holds the attachment point inside the
 * label; the offset-resetting code keeps vector = (labelOffsetX + subOffsetX, -(labelOffsetY +
 * subOffsetY)). Either the line follows a moved label, or, after a direction or vector is set, the
 * label is moved to the line's end, and each path ends by recomputing the line's bounds.
 */
package gsdk.aws.widget;

import gsdk.aws.event.AwsEvent;
import gsdk.aws.symbol.AwsLabelTemplates;
import gsdk.geometry.Vector2D;

import java.awt.Graphics;
import java.awt.Rectangle;

public class AwsLeaderLine extends AwsWidget
{
    /**
     * Connection types read by setSubOffset; NONE has no case there, so it leaves the sub offsets
     * as they were.
     */
    public static final int NONE    = 0;
    public static final int CENTRE  = 1;
    public static final int CORNER  = 2;
    public static final int EDGE    = 3;
    public static final int COMPLEX = 4;
    public static final int BISECTOR= 5;


    // Reference to the anchor AWS entity, which is the base of the leader line.
    private AwsWidget anchor;

    // Preceding and succeeding widgets (linked to the anchor), used for the bisector connection.
    private AwsWidget prevWidget,nextWidget;

    // The AwsGenericButton that is being labelled with this line. Positon and size is used to determine
    // the vector for the line.
    private gsdk.aws.widget.AwsGenericButton identifyingLabel;

    // Specifies where to draw the lable relative to the anchor (in pixels).
    private int labelOffsetX,labelOffsetY;

    // Depending on the label connection type, additional specifies additional offsets in pixels.
    private int subOffsetX,subOffsetY;

    /**
     * Snapshot written by recordOffsets and read back by restoreOffsets, so one set of offsets can
     * be rolled back.
     */
    private int previousLabelOffsetX,previoussLabelOffsetY;

    private int previousSubOffsetX,previousSubOffsetY;

    // The constant definition of the type of connection to make with label.
    private int connectionType;

    // The region occupied by the line. This is need to detect update requests at the AWS level.
    private Rectangle bounds;

    /**
     * Runs from the anchor to the line's end, with y positive upwards (opposite to screen y).
     */
    private Vector2D lineVector;
    /**
     * Set only by setLineVector; while true, resetIdentifyingLabelPosition no longer places the
     * label from stored offsets, and updateScreenLocation moves the label to the line's end
     * instead.
     */
    boolean isManualLineUpdating;

    //---------------------------------------------------------------------------------------------
    //
    public AwsLeaderLine( AwsWidget anchor,
			                       gsdk.aws.widget.AwsGenericButton identifyingLabel,
                          String    name )
    {
	     // Passed a null parent; bounds and vector start empty until an offset reset runs.
	     super( null,name );
        bounds = new Rectangle();
        lineVector = new Vector2D();
	     this.identifyingLabel = identifyingLabel;
        this.anchor = anchor;
        isManualLineUpdating = false;
    }

    @Override
    public void validate()
    {
	     if ( !isInitialised() ) return;

        super.validate();
        prevWidget = null;
        nextWidget = null;
        // Clearing the neighbours and falling back to EDGE happens on every validate, so an
        // earlier bisector setup does not survive it.
        connectionType = EDGE; // default
    }

    //---------------------------------------------------------------------------------------------
    //
    public void setConnectionType( int connectionType )
    {
      this.connectionType = connectionType;
      resetOffset();
    }

    public void restoreOffsets()
    {
        labelOffsetX = previousLabelOffsetX;
        labelOffsetY = previoussLabelOffsetY;
        subOffsetX   = previousSubOffsetX;
        subOffsetY   = previousSubOffsetY;
        // Rebuilds the vector from the restored offsets so the line and label agree again before
        // the label is moved.
        lineVector.set( labelOffsetX + subOffsetX,-(labelOffsetY + subOffsetY) );
        resetIdentifyingLabelPosition();
    }

    public void recordOffsets()
    {
        previousLabelOffsetX = labelOffsetX;
        previoussLabelOffsetY = labelOffsetY;
        previousSubOffsetX = subOffsetX;
        previousSubOffsetY = subOffsetY;
    }

    //---------------------------------------------------------------------------------------------
    //
    public void resetOffset()
    {
       resetOffset( false );
    }

    // when the line leads, the label is moved to the end of the line; otherwise the line follows the label
    private void resetOffset( boolean lineIsLeadingLabel )
    {
        // The sub offset must be chosen first, because both branches below read it.
        setSubOffset( lineIsLeadingLabel );

        if ( lineIsLeadingLabel )
        {
           // Moves the label so that its attachment point sits exactly on the line's end, then
           // derives the label offset from where it landed.
           identifyingLabel.setLocation( (int)(anchor.getX() + lineVector.x - subOffsetX),
                                         (int)(anchor.getY() - lineVector.y - subOffsetY) );
           labelOffsetX = identifyingLabel.getX() - anchor.getX();
           labelOffsetY = identifyingLabel.getY() - anchor.getY();
        }
        else
        {
           labelOffsetX = identifyingLabel.getX() - anchor.getX();
           labelOffsetY = identifyingLabel.getY() - anchor.getY();
           // Line follows label: e.g. anchor (100,100), label at (150,80), 40x20, EDGE gives sub
           // (0,10), label offset (50,-20), vector (50,10), end (150,90), the middle of the
           // label's left edge.
           lineVector.set( labelOffsetX + subOffsetX,-(labelOffsetY + subOffsetY) );
        }
        resetBounds();
    }

    private void setSubOffset( boolean lineReferenced )
    {
        switch( connectionType )
        {
           case CORNER   : resetCornerPosition( lineReferenced ); break;
           case COMPLEX  : resetComplexPosition();      break;
           case CENTRE   : resetCentrePosition( lineReferenced );  break;
           // BISECTOR deliberately falls through to the EDGE rule.
           case BISECTOR :
           case EDGE     : resetEdgePosition( lineReferenced );

        }
    }

    public void setLeaderDirection( int direction,int length )
    {
        // Get the relative label offsets from the label templates
        int lineOffsetX = AwsLabelTemplates.getOffsetX( direction,length );
        int lineOffsetY = AwsLabelTemplates.getOffsetY( direction,length );
        // The template's y offset is in screen direction, so it is negated to fit the vector's
        // upward y.
        lineVector.set( lineOffsetX,-lineOffsetY );
        resetOffset( true );
    }

    public void setLeaderDirection( int length,AwsWidget prevWidget,AwsWidget nextWidget )
    {
        connectionType = BISECTOR;
        this.prevWidget = prevWidget;
        this.nextWidget = nextWidget;
        calculateBisectorOffset();
        resetIdentifyingLabelPosition();
    }

    @Override
    public void handleEvent( AwsEvent e )
    {
    }

    //---------------------------------------------------------------------------------------------
    //
    @Override
    public void drawComponent( Graphics g )
    {
        if ( !isVisible() ) return;

        if ( isHighlighted() ) g.setColor( getHighlightColour() );
        else
        g.setColor( getBackground() );

        g.drawLine(anchor.getX(),anchor.getY(),anchor.getX() + (int)lineVector.x,anchor.getY() - (int)lineVector.y);
    }

    @Override
    public void formatComponent()
    {
        resetOffset();
    }

    /** Check whether an xPos,yPos position is within this region */
    @Override
    public boolean contains( int xPos,int yPos )
    {
        return false;
    }

    //---------------------------------------------------------------------------------------------
    //
    public void resetIdentifyingLabelPosition()
    {
        // While the user drags the label, the line is made to follow it rather than snapping the
        // label back.
        if ( identifyingLabel.isMoveInProgress() )
        {
            resetOffset( false );
            return;
        }
        if ( !isManualLineUpdating )
        {
            identifyingLabel.setLocation( anchor.getX() + labelOffsetX,anchor.getY() + labelOffsetY );
            resetBounds();
        }
    }

    private void resetCentrePosition( boolean lineReferenced )
    {
        // sub offsets are left unchanged
    }

    private void resetCornerPosition( boolean lineReferenced )
    {
        int anchorX = anchor.getX();
        int anchorY = anchor.getY();

       int labelWidth = identifyingLabel.getWidth();
       int labelHeight = identifyingLabel.getHeight();

       // The reference is the line end when the line leads, otherwise the label centre; the corner
       // chosen is the one facing the anchor.
       int refX = ( lineReferenced ) ? ( anchorX + (int)lineVector.x ) : ( identifyingLabel.getX() + labelWidth/2 );
       int refY = ( lineReferenced ) ? ( anchorY - (int)lineVector.y ) : ( identifyingLabel.getY() + labelHeight/2 );

       // A reference right of the anchor attaches to the label's left edge (0), otherwise to its
       // right edge (labelWidth); y works the same way with top and bottom.
       subOffsetX = ( refX > anchor.getX() ) ? 0 : labelWidth;
       subOffsetY = ( refY > anchor.getY() ) ? 0 : labelHeight;
    }

    private void resetComplexPosition()
    {
       // sub offsets are left unchanged
    }

    public void resetBounds()
    {
        int x0 = anchor.getX();
        // Shifts the box origin to the line's leftmost and topmost point. E.g. anchor (100,100),
        // vector (-30,20): x0=70, y0=80, width 32, height 22, bounds (69,79,32,22), one pixel of
        // margin on each side.
        if ( lineVector.x < 0 ) x0 += lineVector.x;
        int y0 = anchor.getY();
        if ( lineVector.y > 0 ) y0 -= lineVector.y;

        int width = (int)Math.abs(lineVector.x) + 2;
        int height = (int)Math.abs(lineVector.y) + 2;
        // An update is requested before the bounds change and forced after it.
        requestUpdate();
        bounds.setBounds( x0-1,y0-1,width,height );
        super.setBounds( bounds );
        forceUpdate();
    }

    @Override
    public Rectangle getBounds()
    {
        return bounds;
    }

    @Override
    public void updateScreenLocation()
    {
        if ( isManualLineUpdating )
        {
            // anchor is established, so establish label position
            resetOffset( true );
        }
    }

    private void resetEdgePosition( boolean lineReferenced )
    {
       int anchorX = anchor.getX();
       int anchorY = anchor.getY();
       
       int refX = ( lineReferenced ) ? ( anchorX + (int)lineVector.x ) : ( identifyingLabel.getX() );
       int refY = ( lineReferenced ) ? ( anchorY - (int)lineVector.y ) : ( identifyingLabel.getY() );

       int labelWidth = identifyingLabel.getWidth();
       int halfLabelWidth = labelWidth/2;

       int labelHeight = identifyingLabel.getHeight();
       int halfLabelHeight = labelHeight/2;

       // Anchor left of the label attaches at the left edge, right of it at the right edge,
       // otherwise at the middle; y likewise with top, bottom and middle.
       subOffsetX = ( anchorX < refX ) ? 0 : ( anchorX > (refX+labelWidth) ) ? labelWidth : halfLabelWidth;

       subOffsetY = ( anchorY < refY ) ? 0 : ( anchorY > (refY+labelHeight) ) ? labelHeight : halfLabelHeight;

        // Both middles mean the anchor lies inside the label's box, so the line attaches to the
        // top or bottom edge if its vertical part dominates, else to the left or right edge.
        if ( ( lineReferenced ) && ( subOffsetX == halfLabelWidth ) && ( subOffsetY == halfLabelHeight ) )
       {
          // located within label, vector may cross to top,bottom, or to left,right
          if ( Math.abs(lineVector.y) > Math.abs(lineVector.x) ) subOffsetY = ( refY > anchorY ) ? 0 : labelHeight;
          else                                                   subOffsetX = ( refX > anchorX ) ? 0 : labelWidth;
       }
    }

    public void calculateBisectorOffset()
    {
        subOffsetX = 0;
        subOffsetY = 0;
        Vector2D p = null;
        Vector2D q = null;
        // preceding widget
        if ( prevWidget != null )
        {
            // Unit vectors point from each neighbour towards the anchor; with either neighbour
            // missing the method returns with the sub offsets at zero.
            p = new Vector2D( anchor.getX() - prevWidget.getX(),anchor.getY() - prevWidget.getY() );
            p.makeUnit();
        }
        if ( nextWidget != null )
        {
            q = new Vector2D( anchor.getX() - nextWidget.getX(),anchor.getY() - nextWidget.getY() );
            q.makeUnit();
        }
        if ( ( p == null ) || ( q == null ) ) return;
        System.out.println( "P direction is " + p );
        System.out.println( "Q direction is " + q );
        Vector2D bisector = Vector2D.subtract( q,p );
        System.out.println( "Bisector direction is " + bisector );
    }

   public int getOffsetX()
   {
      return (int)lineVector.x;
   }

   public int getOffsetY()
   {
      // Negated back into screen direction, matching what setLeaderDirection reads from the
      // templates.
      return -((int)lineVector.y);
   }

   public Vector2D getLineVector()
   {
      return lineVector;
   }

   public void setLineVector( int bearing,double length )
   {
      // only an update if a move of the label is not in progress
      if ( identifyingLabel.isMoveInProgress() ) return;

      isManualLineUpdating = true;
      int prevBearing = lineVector.getBearing();
      int prevLength = (int)lineVector.length();
      // The requested length is compared with the current length truncated to int, so 50.5 against
      // a current 50.7 still rebuilds the vector; an unchanged bearing and length keep the vector
      // as it is.
      if ( ( bearing != prevBearing ) || ( length != prevLength ) )
      {
         double azimuth = Vector2D.toAzimuth( bearing );
         // A unit vector at the azimuth, stretched to the requested length; the label is then
         // moved to its end.
         lineVector.set( Math.cos(azimuth),Math.sin(azimuth) );
         lineVector.setLength( length );
      }
      resetOffset( true );
   }
}
