package gsdk.aws.panel;

import gsdk.aws.AwsPanel;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * AwsZoomPanHandler
 * DESCRIPTION: a mouse listener which pans and zooms a map, using
 * a mouse wheel to scroll and the middle mouse button to pan
 */
public class AwsZoomPanHandler
  extends MouseAdapter
  implements MouseMotionListener, MouseWheelListener
  {
  private AwsPanel panel;
  private Point startPoint; //used for panning
  private Point startCentre; //used for panning
  private boolean panning;

  private double scale;

  public AwsZoomPanHandler()
    {
    this(null);
    }

  public AwsZoomPanHandler(AwsPanel panel)
    {
    this.panel = panel;
    // The no-argument constructor registers no listeners, and setPanel only stores the panel, so
    // in that case the listeners must be added elsewhere.
    if (panel != null)
      {
      panel.addMouseMotionListener(this);
      panel.addMouseListener(this);
      panel.addMouseWheelListener(this);
      }
    }

  public void setPanel(AwsPanel panel)
    {
    this.panel = panel;
    }

  public void mousePressed(MouseEvent e)
    {
    if(zoomPanEvent(e))
      {
      startCentre = new Point(panel.getWidth()/2, panel.getHeight() /2);
      startPoint = e.getPoint();
      scale = panel.getConverter().getScaleFactorX();
      panning = true;
      }// if()
    }// mousePressed()

  public void mouseReleased(MouseEvent e)
    {
    if (zoomPanEvent(e))
      {
      panning = false;
      }
    }// mouseReleased()

  public void mouseWheelMoved(MouseWheelEvent e)
    {
    if(panel != null)
      {
      // Each scroll unit changes the scale by a thirtieth: 3 units multiply it by 1.1, -3 by 0.9.
      scale =  panel.getMapScale() * (1.0 + (e.getUnitsToScroll()/30.0));
      panel.setMapScale(scale);
      }
    }// mouseWheelMoved()
    
  /**mouseMoved
  * not used
  */
  public void mouseMoved(MouseEvent e)
    {
    }// mouseMoved()

  /**mouseDragged
  * used for panning
  */
  public void mouseDragged(MouseEvent e)
    {
    if(panel != null && panning)
      {
      // The offset is the previous point minus the current one, so dragging 5 pixels right gives
      // dx = -5.
      int dx = startPoint.x - e.getX();
      int dy = startPoint.y - e.getY();
      startPoint = e.getPoint();
      panel.setMapScreenCentre(startCentre.x + dx, startCentre.y + dy);
      }
    }// mouseDragged()

  private boolean zoomPanEvent(MouseEvent e)
    {
    // Only the middle button starts or stops a pan; presses and releases of other buttons are
    // ignored.
    if(panel != null && e.getButton() == MouseEvent.BUTTON2)
      {
      return true;
      }
    return false;
    }

  }// end class AwsZoomPanHandler
