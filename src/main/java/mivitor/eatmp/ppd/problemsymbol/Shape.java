/*
 * Outline a problem symbol can take: a fixed size, fill and border drawing at a window position,
 * and hit testing in coordinates relative to the symbol.
 */
package mivitor.eatmp.ppd.problemsymbol;

import java.awt.Graphics;

public interface Shape
{
  public int getWidth();
  public int getHeight();
  
  public void drawShape(Graphics g, 
                         int x, 
                         int y);
  
  public void drawBorder(Graphics g, 
                          int x, 
                          int y,
                          int thickness);
  
  public boolean contains(int x, int y);

}
