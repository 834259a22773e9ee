/*
 * Diamond symbol AIRSPACE_SYMBOL_SIZE wide and high. One polygon builder serves filling, outlining
 * at a given stroke thickness, and hit testing.
 */
package mivitor.eatmp.ppd.problemsymbol;

import mivitor.eatmp.ppd.PpdDefaults;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Stroke;

public class DiamondShape
    implements Shape
{
  public int getWidth()
  {
    return PpdDefaults.AIRSPACE_SYMBOL_SIZE;
  }

  public int getHeight()
  {
    return PpdDefaults.AIRSPACE_SYMBOL_SIZE;
  }

  public void drawShape(Graphics g,
                        int x,
                        int y)
  {
    g.fillPolygon(getDiamondPolygon(x, y, getWidth(), getHeight()));
  }

  public void drawBorder(Graphics g,
                         int x,
                         int y,
                         int thickness)
  {
    // The old stroke is saved and put back so the thickness change does not affect later drawing.
    Graphics2D g2d = (Graphics2D)g;
    Stroke stroke = g2d.getStroke();
    g2d.setStroke(new BasicStroke(thickness));
    g2d.drawPolygon(getDiamondPolygon(x, y, getWidth(), getHeight()));
    g2d.setStroke(stroke);
  }

  public boolean contains(int x, int y)
  {
    // The polygon is built at the origin because callers pass coordinates relative to the symbol's
    // top-left corner.
    return getDiamondPolygon(0, 0, getWidth(), getHeight()).contains(x, y);
  }

  private Polygon getDiamondPolygon(int x,
                                    int y,
                                    int width,
                                    int height)
  {
    // Vertices run top, right, bottom, left, and the -1 keeps the right and bottom points inside
    // the box; for x=0, y=0, width=height=20 they are (10,0), (19,10), (10,19), (0,10).
    int[] xpoints = new int[] {x + width / 2,
                      x + width - 1,
                      x + width / 2,
                      x};
    int[] ypoints = new int[] {y,
                      y + height / 2,
                      y + height - 1,
                      y + height / 2};

    return new Polygon(xpoints, ypoints, xpoints.length);
  }
}
