/*
 * Switches shape antialiasing on and text antialiasing off for one drawing phase. create remembers
 * the graphics and its previous two hints, and dispose writes those hints back. Each dispose must
 * follow a create, and only the graphics from the latest create is restored.
 */
package mivitor.eatmp.ppd.problemsymbol;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class AntialiasingRenderer
    implements SymbolRenderer
{
  /**
   * Set by create and read by dispose, so a dispose with no earlier create meets a null graphics.
   */
  Graphics2D g2d;
  Object antialiasingHint;
  Object textAntialiasingHint;

  public Graphics2D create(Graphics2D g)
  {
    g2d = g;
    antialiasingHint = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
    textAntialiasingHint = 
      g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                       RenderingHints.VALUE_ANTIALIAS_ON);
    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                       RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    return g;
  }

  public void dispose()
  {
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasingHint);
    g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, textAntialiasingHint);
  }

}
