package gsdk.aws.transparency;

import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWidget;
import gsdk.entity.PositionedEntity;
import gsdk.geometry.Position;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;

/**
 * AwsOvalOverlay represents an oval-shaped area widget.
 * It can be set to fill or outline mode.
 */
public class AwsOvalOverlay extends AwsWidget {

  /**
   * x and y hold the entity's screen position. drawComponent treats them as the centre of the
   * oval.
   */
  private Ellipse2D.Float screenEllipse;
  private boolean outline;
  private double width;
  private double height;

  /**
   * Constructs a new oval shaped overlay.
   * @param name the widget's name.
   * @param width the oval's width.
   * @param height the oval's height.
   */
  public AwsOvalOverlay( String name, double width, double height ) {
  
    screenEllipse = new Ellipse2D.Float();
    this.width = width;
    this.height = height;
    setUseWorldCoordinates( true );
    setName( name );  
  
  } // end of AwsOvalOverlay constructor



 /**
  * Sets the ellipse's width in world coordinates.
  * @param worldWidth the ellipse's width in world coordinates.
  */
  public void setWidth( double worldWidth ) {
  
    width = worldWidth;
    updateScreenLocation();
  
  } // end of setWidth method
  
 

 /**
  * Sets the ellipse's height in world coordinates
  * @param worldHeight the ellipse's height in world coordinates.
  */
  public void setHeight( double worldHeight ) {
  
    height = worldHeight;
    updateScreenLocation();
  
  } // end of setHeight method
  
 

 /**
  * Overrides the parent validate method
  */
  public void validate() {
  
    if ( isInitialised() ) {
      
      super.validate();
      if ( usesWorldCoordinates() ) {
      
        PositionedEntity entity = (PositionedEntity)getEntity();
        // The entity must be a PositionedEntity, otherwise the cast throws ClassCastException.
        setWorldLocation( entity.getX(), entity.getY() );
      
      }
    
    }
  
  } // end of validate method
 

 /**
  * Gets the widget to draw its unique part on the screen.
  */
  public void drawComponent( Graphics g ) {
  
    Color previous = g.getColor();
  
    if ( outline ) {
    
      g.setColor( getBorderColour() );
      drawOutline( g );
    
    }
    else {
    
      Color fillColour = getBackground();
      g.setColor( fillColour );
      // For example, a centre of (100, 60) and a size of 40 x 20 give fillOval(80, 50, 40, 20).
      g.fillOval( Math.round( screenEllipse.x - screenEllipse.width / 2f ), Math.round( screenEllipse.y - screenEllipse.height / 2f ), Math.round( screenEllipse.width ), Math.round( screenEllipse.height ) );
    
    }
    
    // The caller's colour is restored so that later drawing on the same Graphics is not affected.
    g.setColor( previous );
  
  } // end of drawComponent method
 


 /**
  * Draws the outline of the oval.
  * @param g the graphics to draw on.
  */	
  private void drawOutline( Graphics g ) {
     
    g.drawOval( Math.round( screenEllipse.x - screenEllipse.width / 2f ), Math.round( screenEllipse.y - screenEllipse.height / 2f ), Math.round( screenEllipse.width ), Math.round( screenEllipse.height ) );  
  
  } // end of drawOutline method



 /**
  * Determines if the widget should be filled or outline drawn.
  */
  public void setOutline( boolean outline ) {
  
    // No update is requested here, so the change shows at the next redraw.
    this.outline = outline;
  
  } // end of setOutline method
 

 /**
  * @see gsdk.aws.widget.AwsWidget#contains(int, int)
  */
  public boolean contains( int x, int y ) {
  
    return screenEllipse.contains( x + screenEllipse.width / 2f, y + screenEllipse.height / 2f );
  
  } // end of contains method


 /**
  * Perform any special formatting.
  */
  public void formatComponent() {} // end of formatComponent method
 

 /**
  * Perform special handling of events for this group.
  */
  public void handleEvent( AwsEvent e ) {} // end of handleEvent method
  

 /**
  * Get the widget to recalculate its position and size on the screen.
  */
  public void updateScreenLocation() {
  
    super.updateScreenLocation();
  
    if ( screenEllipse != null ) {
    
      screenEllipse.width = getConverter().toScaleX( width );
      // Height also uses the X scale, so a circle in world units stays a circle on screen even
      // when the X and Y scales differ.
      screenEllipse.height = getConverter().toScaleX( height );
		
      Point screenPosition = new Point();
	    // The entity must be a PositionedEntity, otherwise the cast throws ClassCastException.
	    Position worldPosition = ((PositionedEntity)getEntity()).getPosition();
    
      getConverter().windowXY( worldPosition.x, worldPosition.y, screenPosition );
      screenEllipse.x = screenPosition.x;
      screenEllipse.y = screenPosition.y;
    
    }
  
  } // end of updateScreenLocation method
 

 /**
  * Overrides the default method to provide the bounds of the oval on the screen.
  * @return Rectangle the oval's bounding Rectangle.
  */
	public Rectangle getBounds() {
	
    return screenEllipse.getBounds();
    
	} // end of getBounds method

} // end of AwsOvalOverlay class
