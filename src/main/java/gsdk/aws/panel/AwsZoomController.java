/*
 * Changes the map view of the panel set through setPanel: it moves the centre in screen or world
 * coordinates and multiplies the map scale, either about the view centre or about a chosen screen
 * point. setPanel must be called first. Each method fetches the panel's converter and does nothing
 * when that converter is null.
 */
package gsdk.aws.panel;

import gsdk.aws.AwsPanel;
import gsdk.geometry.Converter;
import gsdk.geometry.Point2D;

/**
 * This class performs zoom tasks given the panel.
 */
public class AwsZoomController
  {
  //instance variables
  protected AwsPanel panel;

  /**
   * Recentres window in screen space.
   */
  public void recentreWindow(int x, int y)
    {
    Converter c = panel.getConverter();
    if (c == null)
      {
      return;
      }
    panel.setMapScreenCentre(x, y);
    } // end recentreWindow

  /**
   * Recentres window in World space.
   */
  public void recentreWorld(Point2D wldCentre)
    {
    Converter c = panel.getConverter();
    if (c == null)
      {
      return;
      }
    c.setWorldMapCentre(wldCentre);
    }

  /**
   * Zooms in at a certain point on the screen.
   */
  public void zoomToPoint(int winX, int winY, double scaleFactor)
    {
    Converter con = panel.getConverter();
    if (con == null)
      {
      return;
      }

    // Both the view centre and the chosen point are turned into world coordinates so their offset
    // can be measured.
    Point2D centre = con.getWindowCentre();

    Point2D worldCentre = new Point2D();
    con.worldUV((int)centre.x,(int)centre.y, worldCentre);

    Point2D zoomCentre = new Point2D();
    con.worldUV(winX,winY, zoomCentre);

    double wdx;
    if(zoomCentre.x > worldCentre.x)
      {
      wdx = zoomCentre.x - worldCentre.x;
      }
    else
      {
      wdx = worldCentre.x - zoomCentre.x;
      }

    double wdy;
    if (zoomCentre.y > worldCentre.y)
      {
      wdy = zoomCentre.y - worldCentre.y;
      }
    else
      {
      wdy = worldCentre.y - zoomCentre.y;
      }
    // The offset goes through the converter before the scale changes and back to world units after
    // it, so its screen size stays the same under the new scale.
    int sdx = con.toScaleX(wdx);
    int sdy = con.toScaleY(wdy);
    panel.setMapScale(panel.getMapScale() * scaleFactor);

    wdx = con.toWorldX(sdx);
    wdy = con.toWorldY(sdy);

    // The new centre is placed on the same side of the zoom point as the old one. For example,
    // with the centre at 100, the point at 110 and the offset shrinking from 10 to 5, the centre
    // becomes 105.
    if (zoomCentre.x > worldCentre.x)
      {
      wdx = zoomCentre.x - wdx;
      }
    else
      {
      wdx = zoomCentre.x + wdx;
      }
    if (zoomCentre.y > worldCentre.y)
      {
      wdy = zoomCentre.y - wdy;
      }
    else
      {
      wdy = zoomCentre.y + wdy;
      }
    recentreWorld(new Point2D(wdx,wdy));
    }

  /**
   * Zooms into the centre of the map.
   */
  public void zoomToCentre(double zoomFactor)
    {
    Converter c = panel.getConverter();
    if (c == null)
      {
      return;
      }
    double scale = panel.getMapScale();
    scale = scale * zoomFactor;
    panel.setMapScale(scale);
    }

  //accessors
  public AwsPanel getPanel()
    {
    return panel;
    }

  public void setPanel(AwsPanel panel)
    {
    this.panel = panel;
    }

  } // End class AwsZoomController
