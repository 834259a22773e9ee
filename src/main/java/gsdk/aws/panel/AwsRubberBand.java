package gsdk.aws.panel;

import gsdk.aws.AwsPanel;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWidget;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * class AwsRubberBand DESCRIPTION : This class draws a box with mouse input
 * (clicking the mouse) where the user anchors the box, drags the mouse, and
 * release the box. A box can be freely drawn as the user drags the mouse over
 * the canvas.
 */
public class AwsRubberBand
  extends AwsWidget
  {
  // note this number is arbitrary and not totally in pixels
  // this is calculated by width * height of rect
  static private int MININUM_AREA = 100;

  private Point anchorPoint;
  private Rectangle currentRubberBand;
  private boolean active;
  private boolean zoomBoxActive;
  private int minimumArea;
  private boolean validSize;
  private Color validBandColour;
  private Color invalidBandColour;

  /**
   * The constructor.
   */
  public AwsRubberBand(AwsPanel panel)
    {
    super();
    construct(MININUM_AREA);
    }

  private void construct(int area)
    {
    minimumArea = area;
    invalidBandColour = Color.RED;
    validBandColour = Color.GREEN;
    validSize = false;
    }// end construct

  /**
   *Starting point of the boundary box. when mouse is pressed.
   */
  public void anchor(Point currentPoint)
    {
    anchorPoint = currentPoint;
    currentRubberBand =
      new Rectangle(anchorPoint.x, anchorPoint.y, 1, 1);
    // Stays active until end(). zoomBoxActive turns true only on the first stretch, so a press
    // with no drag leaves it false.
    active = true;
    zoomBoxActive = false; // still pressed mouse button
    }// end anchor

  // subsequent drawing happens with every drag
  public void stretch(Point currentPoint)
    {
    if (!zoomBoxActive)
      {
      zoomBoxActive = true;
      }
    currentRubberBand = getRubberBand(currentPoint);
    }// end stretch

  /**
   *Ends the rubber band when the mouse is released.
   */
  public void end()
    {
    active = false;
    validSize = false;
    anchorPoint = null;
    requestUpdate();
    }// end end

  // the rubber band's rectangle with a 2 pixel margin on each side
  public Rectangle getBounds()
    {
    // Example: a band of (10,10,30,20) gives (8,8,34,24), so a repaint of this area covers the
    // drawn outline.
    Rectangle betterBounds =
      new Rectangle(
        currentRubberBand.x -2, 
        currentRubberBand.y -2, 
        currentRubberBand.width + 4, 
        currentRubberBand.height + 4);
    return betterBounds;
    }// end getBounds

  // draws the actual rubber band, green if valid and on screen, else red
  void drawCurrentRubberBand(Graphics g)
    {
    Color oldColour = g.getColor();
    g.setColor
            (validSize && inScreen() ? validBandColour : invalidBandColour);
    g.drawRect(
      currentRubberBand.x,
      currentRubberBand.y,
      currentRubberBand.width,
      currentRubberBand.height);
    g.setColor(oldColour);
    }// end drawCurrentRubberBand

  // accessor
  public boolean isActive()
    {
    return active;
    }// end isActive

  // accessor
  public boolean isZoomBoxActive()
    {
    return zoomBoxActive;
    }// end isZoomBoxActive

  // returns the rubber band defined by the anchor and the current point
  // as a rectangle.
  private Rectangle getRubberBand(Point currentPoint)
    {
    //two points make the boundary rectangle
    int width = Math.abs(currentPoint.x - anchorPoint.x);
    int height = Math.abs(currentPoint.y - anchorPoint.y);
    
    // Strictly greater, so with the default minimum of 100 a 10 by 10 band is invalid, and a band
    // with zero width or height is always invalid.
    validSize = ((width * height) > minimumArea) ? true : false;
    
    // use the top left corner whichever way the mouse was dragged
    int x = ((anchorPoint.x < currentPoint.x) ? anchorPoint.x : (anchorPoint.x -
            width));
    int y = ((anchorPoint.y < currentPoint.y) ? anchorPoint.y : (anchorPoint.y -
            height));
    
    Rectangle newBand = new Rectangle(x, y, width, height);
    return newBand;
    }// end getRubberBand

  public boolean contains(int x, int y)
    {
    // Never reports any point as inside the band.
    return false;
    }

  public void formatComponent()
    {
    }// end formatComponent

  public void drawComponent(Graphics g)
    {
    drawCurrentRubberBand(g);
    }// end draw

  public void handleEvent(AwsEvent e)
    {
    }// end handleEvent

  public boolean isValidSize()
    {
    return validSize;
    }

  public boolean inScreen ()
    {
    if(isActive())
      {
      Rectangle displayBounds =
        new Rectangle(0,0,getDisplay().getWidth(), getDisplay().getHeight());
      // The whole band must fit inside (0,0) to the display's width and height; when the band is
      // not active this is always false.
      return displayBounds.contains(currentRubberBand);
      }
    else
      {
      return false;
      }
    }
  }// end class AwsRubberBand
