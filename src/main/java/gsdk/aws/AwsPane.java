package gsdk.aws;

import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWidget;
import gsdk.aws.widget.AwsWindow;

import java.awt.Color;
import java.awt.Graphics;

/**
 * A static pane.
 * 
 */
public class AwsPane extends AwsWidget {
  /**
   * The default bottom-shadow colour is used as the top shadow and the reverse, so the edges are
   * shaded opposite to the defaults.
   */
  private Color topShadow = AwsDefaults.getBottomShadow();
  private Color bottomShadow = AwsDefaults.getTopShadow();

  private boolean shadowOn = true;

  /**
   * Constructs an empty Pane
   */
  public AwsPane() {
    // The pane starts transparent, so only the shadow is drawn, and with event consumption off.
    this.setTransparent(true);
    this.setConsumeEvent(false);
  }

  /**
   * Constructs a Pane with a name
   * @param Parent the window within which this pane will be drawn
   * @param PaneName the name of this pane
   */
  public AwsPane(AwsWindow Parent,String PaneName) {
    super(Parent,PaneName);
    this.setTransparent(true);
    this.setConsumeEvent(false);
  }

  /**
   * Sets the pane to have a shadow in/out effect
   * @param ShadowOn <tt>true</tt> gives the pane a shadow
   */
  public void setShadow(boolean ShadowOn) {
    shadowOn = ShadowOn;
    // Turning the shadow on or off always switches the border off.
    setBorder(false);
  }

  /**
   * Returns whether or not the pane has a shadow
   */
  public boolean hasShadow() {
    return shadowOn;
  }

  /**
   * Returns the top shadow colour of the pane
   */
  public Color getTopShadowColour() {
    return topShadow;
  }

  /**
   * Returns the bottom shadow colour of the pane
   */
  public Color getBottomShadowColour() {
    return bottomShadow;
  }

  /**
   * Draws the pane
   * @param g the graphics context in which to draw the pane
   */
  @Override
  public void drawComponent(Graphics g) {
    int xAbs=getWindowX();
    int yAbs=getWindowY();
    int height=getHeight();
    int width=getWidth();

    if(isHighlighted())
      g.setColor(getHighlightColour());
    else
      g.setColor(getBackground());

    AwsUI ui = AwsDefaults.getUI();

    // The colour is chosen even when transparent, but the fill is drawn only when opaque.
    if(!isTransparent())
      ui.fillRect(g,xAbs, yAbs, width, height);
    
    if (shadowOn) {
      g.setColor(getBottomShadowColour());
      ui.drawBottomShadow(g,xAbs, yAbs, width, height);
      g.setColor(getTopShadowColour());
      ui.drawTopShadow(g,xAbs, yAbs, width, height);
    }
  }


  /**
   * Formats the pane
   */
  @Override
  public void formatComponent() {
  }

  /**
   * Passes the event on to the listeners
   * @param e the event to deal with
   */
  @Override
  public void handleEvent(AwsEvent e) {
    // Every event goes to the listeners. Neither switch has any case, so no event gets special
    // handling.
    switch (e.getID()) {
      default: activateListeners(e);
               switch (e.getID()) {
                 default:
                 break;
               }
               break;
    }
  }

  /**
   * Returns whether the pane contains a point
   * @param xPos the x screen coordinate of point to check
   * @param yPos the y screen coordinate of point to check
   * @return <tt>true</tt> if the point is contained in the pane else <tt>false</tt>
   */
  @Override
  public boolean contains(int xPos,int yPos) {
    // This is a plain rectangle test, with no special handling of the shadow.
    return inbounds(xPos,yPos);
  }
}
