/*
 * Draws a horizontal bar of text labels, and pressing a label opens its menu. addMenu stores the
 * menu, makes a label from the menu's name, gives it a handler and nests the menu inside the
 * label. Each handler highlights its label on press and shows the menu just below it. Release or
 * exit puts the label back to grey. All handlers share CurrentLabel, which is set on press and
 * cleared on release.
 */
package gsdk.aws;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AwsMenuBar extends JPanel {

  private static Color HighlightBlue = new Color(0,0,128);
  private Vector Menus = null;
  private Component CurrentLabel=null;

  private class MenuLabelHandler extends MouseAdapter {

    private AwsMenu Menu = null;

    public MenuLabelHandler(AwsMenu Menu) {
      this.Menu=Menu;
    }

    @Override
    public void mousePressed(MouseEvent e) {
      CurrentLabel = (Component)e.getComponent();
      CurrentLabel.setBackground(HighlightBlue);
      CurrentLabel.setForeground(Color.white);
      // The menu is placed relative to the label's parent at the label's x position, and its y is
      // the label's height, so it opens just under the label.
      Menu.show(CurrentLabel.getParent(),
                CurrentLabel.getLocation().x,
                CurrentLabel.getSize().height);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
      CurrentLabel = (Component)e.getComponent();
      CurrentLabel.setBackground(Color.lightGray);
      CurrentLabel.setForeground(Color.black);
      CurrentLabel = null;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
      Component ExitLabel = (Component)e.getComponent();
      ExitLabel.setForeground(Color.black);
      ExitLabel.setBackground(Color.lightGray);
    }
  }

  public AwsMenuBar() {
    // Left-aligned with zero gaps, so labels sit edge to edge from the left.
    super(new FlowLayout(FlowLayout.LEFT, 0, 0));
    Menus = new Vector();
    setBackground(Color.lightGray);
  }

  public void addMenu(AwsMenu Menu) {

    Menus.addElement(Menu);
    JLabel MenuLabel = new JLabel(Menu.getName());
    MenuLabel.addMouseListener(new MenuLabelHandler(Menu));
    MenuLabel.add(Menu);

    super.add(MenuLabel);
  }

}
