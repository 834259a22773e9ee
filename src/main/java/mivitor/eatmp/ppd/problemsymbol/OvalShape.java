/*
 * Circular symbol SYMBOL_SIZE across. It can be filled, outlined at a given stroke thickness, and
 * hit-tested against an ellipse anchored at the origin.
 */
package mivitor.eatmp.ppd.problemsymbol;

import mivitor.eatmp.ppd.PpdDefaults;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;

public class OvalShape
    implements Shape
{
  public int getWidth()
  {
    return PpdDefaults.SYMBOL_SIZE;
  }

  public int getHeight()
  {
    return PpdDefaults.SYMBOL_SIZE;
  }

  public void drawShape(Graphics g,
                        int x,
                        int y)
  {
    g.fillOval(x, y, getWidth(), getHeight());
  }

  public void drawBorder(Graphics g,
                         int x,
                         int y,
                         int thickness)
  {
    Graphics2D g2d = (Graphics2D)g;
    // The old stroke is restored afterwards so later drawing keeps its own width.
    Stroke stroke = g2d.getStroke();
    g2d.setStroke(new BasicStroke(thickness));
    g2d.drawOval(x, y, getWidth(), getHeight());
    g2d.setStroke(stroke);
  }

  public boolean contains(int x, int y)
  {
    // Expects coordinates relative to the symbol's top-left corner.
    return new Ellipse2D.Float(0, 0, getWidth(), getHeight()).contains(x, y);
  }
}
