/*
 * Draws an AwsButton as an oval and limits its hit area to the ellipse. drawComponent runs the
 * inherited drawing and then adds the outline. Background, shadow, border and outline are each
 * drawn from the oval's bounding box, and the shadow and border use two half-arcs. The label is
 * clipped to a rectangle inscribed in the oval. fitToText grows the button by the matching factor
 * of root two so that the text box still fits inside.
 */
package gsdk.aws;

import gsdk.aws.text.AwsTextFormatter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * A button drawn as an oval.
 * 
 */
public class AwsOvalButton extends AwsButton {
  private boolean showOutline;
  private int outlineThickness;
  private Color outlineColour;
  private AwsColourFunction outlineFunction;
  
  /**
   * Scale factors between an ellipse's bounding box and the largest centred rectangle inside it.
   */
  private static final double RECIP_SQRT_TWO = 1.0/Math.sqrt(2.0);
  private static final double SQRT_TWO = Math.sqrt(2.0);
  
  @Override
  public void drawComponent(Graphics g) {
    super.drawComponent(g);
    drawOutline(g);
  }

  @Override
  public void drawBackground(Graphics g, int x, int y, int width, int height) {
    if(!isTransparent()) {
      if(isPressedIn())
        g.setColor(getActiveBackground());
      else if(isHighlighted())
        g.setColor(getHighlightBackground());
      else
        g.setColor(getBackground());

      g.fillOval(x, y, width, height);
    }
  }
  
  public void drawOutline(Graphics g) {
    if(isVisible() && hasOutline()) {
      Graphics2D g2d = (Graphics2D)g;

      // For a centred widget the window position is its centre, so half the size is subtracted to
      // get the top-left corner.
      int xAbs=getWindowX();
      int yAbs=getWindowY();

      if(isCentred()) {
        xAbs -= getWidth()/2;
        yAbs -= getHeight()/2;
      }
      
      g.setColor(getOutlineColour());
      
      // The caller's stroke is saved and put back afterwards, so the thicker stroke does not carry
      // over to later drawing.
      Stroke stroke = g2d.getStroke();
      g2d.setStroke(new BasicStroke(getOutlineThickness()));
        
      g2d.drawOval(xAbs, yAbs, getWidth()-1, getHeight()); 
      g2d.setStroke(stroke);
    }   
  }

  @Override
  public void drawShadow(Graphics g, int x, int y, int width, int height) {
    if(isVisible() && hasShadow()) {
      Graphics2D g2d = (Graphics2D)g;

      int xAbs=getWindowX();
      int yAbs=getWindowY();

      if(isCentred()) {
        xAbs -= getWidth()/2;
        yAbs -= getHeight()/2;
      }

      Stroke stroke = g2d.getStroke();
      g2d.setStroke(new BasicStroke(getBorderThickness()));

      g.setColor(getBottomShadowColour());
      // Arc angles run counter-clockwise from three o'clock, so 225 to 405 degrees is the
      // lower-right half and 45 to 225 is the upper-left half.
      g2d.drawArc(xAbs, yAbs, getWidth(), getHeight(), 225, 180);

      g.setColor(getTopShadowColour());
      g2d.drawArc(xAbs, yAbs, getWidth(), getHeight(), 45, 180);

      g2d.setStroke(stroke);
    }
  }
  
  /**
   * A colour function, when set, takes priority over the fixed outline colour.
   */
  public Color getOutlineColour() {
    if(outlineFunction != null)
      return outlineFunction.getColour();
    else
      return outlineColour;
  }

  public boolean hasOutline() {
    return showOutline;
  }

  public void setOutlineColour(Color colour) {
    outlineColour = colour;
  }

  public void setOutlineColour(AwsColourFunction colourFunction) {
    outlineFunction = colourFunction;
  }

  public AwsColourFunction getOutlineFunction() {
    return outlineFunction;
  }

  public void setShowOutline(boolean showOutline) {
    this.showOutline = showOutline;
  }
  
  public int getOutlineThickness() {
    return outlineThickness;
  }

  public void setOutlineThickness(int thickness) {
    outlineThickness = thickness;
  }
 
  
  @Override
  public boolean contains(int X, int Y) {
    if (!inbounds(X, Y))
      return false;

    // The point is tested against the ellipse filling the box at getX()/getY(). For a 100x50 box
    // at (0,0), the point (90,10) gives 0.64+0.36=1.0, which is inside, and (95,5) gives
    // 0.81+0.64=1.45, which is outside.
    double xButtonCornerValue = getX();
    double yButtonCornerValue = getY();
    double buttonHeight = getHeight();
    double buttonWidth = getWidth();

    double xButtonCentre = xButtonCornerValue + buttonWidth / 2.0;
    double yButtonCentre = yButtonCornerValue + buttonHeight / 2.0;

    double a = buttonWidth / 2.0;
    double b = buttonHeight / 2.0;
    double x = ((double) X) - xButtonCentre;
    double y = ((double) Y) - yButtonCentre;

    if (((x * x) / (a * a)) + (y * y) / (b * b) > 1.0)
      return false;

    return true;
  }
  
  @Override
  protected void drawLabel(Graphics g, int x, int y, int w, int h) {
    if(getLabel() != null) {

      Rectangle clip = g.getClipBounds();

      //inscribe another rectangle inside the oval so that
      //we can draw text inside of it

      int newX = (int)( x + (w/2)*(1.0 - RECIP_SQRT_TWO) );
      // For w=100, h=60 at (0,0), this gives newX=14, newY=8, newW=70 and newH=42. Note that w/2
      // and h/2 use integer division.
      int newY = (int)( y + (h/2)*(1.0 - RECIP_SQRT_TWO) );
      int newW = (int)( w * RECIP_SQRT_TWO );
      int newH = (int)( h * RECIP_SQRT_TWO );


      // The clip is inset one pixel on each side of the inscribed rectangle.
      g.clipRect(newX+1, newY+1, newW-2, newH-2);

      Color c = (isHighlighted() ? getForegroundHighlightColour() : getForeground());
      g.setColor(c);

      getTextFormatter().drawText(g, newX,newY,newW,newH);

      // With no earlier clip, the widget manager's default clip is restored instead.
      if(clip == null)
        getWidgetManager().setDefaultClip(g);
      else
        g.setClip(clip);
    }
  }
  
  /** this class needs to override this to do a little
   * extra work for oval buttons
   */
  @Override
  protected void fitToText() {
    AwsTextFormatter ft = getTextFormatter();

    boolean autoFitText = getAutoFit();
    int autoFitMargin = getAutoFitMargin();
    int autoFitHeightMargin = getAutoFitHeightMargin();

    if (autoFitText) {
      // For text 70x20 with margins 5 and 3, this gives width 98+10=108 and height 28+6=34.
      setWidth( (int)(ft.getWidth() * SQRT_TWO) + 2*autoFitMargin );
      setHeight( (int)(ft.getHeight() * SQRT_TWO) + 2*autoFitHeightMargin );
      notifyChangeEvent(RESIZE);
    }
  }
  
  @Override
  public void drawBorder(Graphics g) {
    if(isVisible() && hasBorder()) {
      Graphics2D g2d = (Graphics2D)g;

      int xAbs=getWindowX();
      int yAbs=getWindowY();

      if(isCentred()) {
        xAbs -= getWidth()/2;
        yAbs -= getHeight()/2;
      }

      g.setColor(getBorderColour());

      Stroke stroke = g2d.getStroke();
      g2d.setStroke(new BasicStroke(getBorderThickness()));

      // The two half-arcs together trace the whole border ellipse.
      g2d.drawArc(xAbs, yAbs, getWidth(), getHeight(), 225, 180);
      g2d.drawArc(xAbs, yAbs, getWidth(), getHeight(), 45, 180);
      g2d.setStroke(stroke);
    }
  }
  
}
