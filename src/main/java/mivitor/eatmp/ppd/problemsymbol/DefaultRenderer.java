/*
 * Pass-through renderer that returns the graphics unchanged and restores nothing.
 */
package mivitor.eatmp.ppd.problemsymbol;

import java.awt.Graphics2D;

public class DefaultRenderer
  implements SymbolRenderer
{

  public Graphics2D create(Graphics2D g)
  {
    return g;
  }

  public void dispose()
  {
  }
}
