/*
 * Toggle button that paints itself entirely: a flat header-colour background, brighter on hover
 * while enabled and darker while armed or selected, a one-pixel bevel whose light and dark edges
 * swap in that pressed state, and horizontally centred text. Its preferred size and text position
 * are fixed in the constructor from the button font's metrics.
 */
package mivitor.eatmp.ppd;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JToggleButton;

public class PpdButton extends JToggleButton
{
  private static final int HEIGHT_MARGIN=2;
  int height, width, textX, textY;
  
  public PpdButton(String text)
  {
    super(text);
    setBackground(PpdDefaults.headerColour);
    setForeground(PpdDefaults.pctcTextColour); 
    setFont(PpdDefaults.buttonFont);
    FontMetrics metrics = getFontMetrics(PpdDefaults.buttonFont);
    setBorderPainted(false);
    setOpaque(true);
    
    addMouseListener(new MouseAdapter() {
      public void mouseEntered(MouseEvent me)
      {
        if (isEnabled()) {
          setBackground(PpdDefaults.headerColour.brighter());
        }
      }
      public void mouseExited(MouseEvent me)
      {
        // Restores the normal background even when the button is disabled, which undoes any hover
        // brightening.
        setBackground(PpdDefaults.headerColour);
      }
    });

    // Height is ascent plus descent plus a 2-pixel margin above and below, and the width is twice
    // the height: ascent 10 and descent 3 give 17 by 34.
    height = metrics.getAscent() + metrics.getDescent() + (HEIGHT_MARGIN * 2);
    width = height * 2;
    setPreferredSize(new Dimension(width, height));
    // The text offsets are computed once here from the constructor's text; the baseline sits one
    // margin below the top plus the ascent.
    textX = (width - metrics.stringWidth(getText())) / 2;
    textY = metrics.getAscent() + HEIGHT_MARGIN;

  }
  protected void paintComponent(Graphics g)
  {    
    drawBackground(g);
    drawShadow(g);
    drawText(g);
  }

  private void drawBackground(Graphics g)
  {
    if ((!this.model.isArmed()) && (!this.isSelected())) {
      g.setColor(getBackground());
    } else {
      g.setColor(PpdDefaults.headerColour.darker());
    }
    g.fillRect(0,0,getWidth(),getHeight());
  }

  private void drawShadow(Graphics g)
  {
    if ((!this.model.isArmed()) && (!this.isSelected())) {
      g.setColor(PpdDefaults.bottomShadowColour);
    } else {
      g.setColor(PpdDefaults.topShadowColour);
    }

    // The bevel uses the stored width and height from the constructor rather than the current
    // component size.
    g.drawLine(0, height-1, width-1, height-1);
    g.drawLine(width-1, height-1, width-1, 0);
    
    if ((!this.model.isArmed()) && (!this.isSelected())) {
      g.setColor(PpdDefaults.topShadowColour);
    } else {
      g.setColor(PpdDefaults.bottomShadowColour);
    }

    g.drawLine(0, height-1,  0, 0);
    g.drawLine(0, 0, width-2, 0);
  }
    
  private void drawText(Graphics g)
  {
    g.setColor(getForeground());
    g.drawString(getText(), textX, textY);
  }
}
