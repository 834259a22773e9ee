/*
 * A miniature of the display panel that draws the chosen widget as a dark red rectangle at its
 * scaled place. setWidget stores the widget and asks for a repaint, so the next paint shows the
 * new choice.
 */
package gsdk.awtx.layertool;

import gsdk.aws.AwsPanel;
import gsdk.aws.widget.AwsWidget;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class WidgetLocator extends JPanel {
  private AwsWidget widget;
  private AwsPanel display;

  public WidgetLocator(AwsPanel display) {
    this.display = display;
    this.setBackground(Color.lightGray);
    // The preferred size is a quarter of the display's size when the locator is built; for
    // example, an 800x600 display gives 200x150.
    this.setPreferredSize(new Dimension(display.getWidth() / 4, display.getHeight() / 4));
    this.setBorder(BorderFactory.createLineBorder(Color.BLACK));
  }

  public void setWidget(AwsWidget widget) {
    this.widget = widget;
    repaint();
  }

  @Override
  public void paintComponent(Graphics g) {
    g.setColor(this.getBackground());
    g.clearRect(0, 0, this.getWidth(), this.getHeight());
    // With no widget, or a hidden one, only the cleared background is shown.
    if (widget != null && widget.isVisible()) {
      // Each value is scaled by locator size over display size, multiplying first so integer
      // division does not cut it to zero. For example, x=400 on an 800-wide display in a 200-wide
      // locator gives 400*200/800 = 100.
      int wx = widget.getX() * this.getWidth() / display.getWidth();
      int wy = widget.getY() * this.getHeight() / display.getHeight();
      int ww = widget.getWidth() * this.getWidth() / display.getWidth();
      int wh = widget.getHeight() * this.getHeight() / display.getHeight();
      g.setColor(Color.red.darker());
      g.fillRect(wx, wy, ww, wh);
      g.drawRect(wx, wy, ww, wh);
    }
  }

}
