/*
 * Draws a small icon beside a tree row: a folder when the node allows children, otherwise a page
 * with a turned corner. The choice uses getAllowsChildren, so a folder node with no children still
 * gets the folder icon. Once initialised, the button is set to have no shadow, be insensitive and
 * be transparent.
 */
package gsdk.aws.tree;

import gsdk.aws.AwsButton;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

import javax.swing.tree.TreeNode;

public class AwsFileTreeSymbolButton extends AwsButton
{
   private TreeNode node;

   public AwsFileTreeSymbolButton(TreeNode node)
   {
      this.node = node;
   }

   @Override
   public void validate()
   {
      if (isInitialised())
      {
         super.validate();
         setShadow(false);
         setSensitive(false);
         setTransparent(true);
      }
   }

   @Override
   public void drawComponent(Graphics g)
   {
      Color original = g.getColor();
      g.setColor(getForeground());

      int x = getWindowX();
      int y = getWindowY();
      int width = getWidth();
      int height = getHeight();

      if (node.getAllowsChildren())
      {
         Polygon tab = new Polygon();

         // Grey filled tab along the top of the folder, from x + 10 to the right edge between y +
         // 4 and y + 8; the "Top of text box" line drawn later lies along its lower edge.
         tab.addPoint(x + width - 2, y + 4);
         tab.addPoint(x + width - 7, y + 4);
         tab.addPoint(x + 10, y + 7);
         tab.addPoint(x + width - 2, y + 8);

         g.setColor(Color.GRAY);
         g.drawPolygon(tab);
         g.fillPolygon(tab);

         g.setColor(getForeground());

         // Indent line
         g.drawLine(x + 2, y + 6, x + 10, y + 6);
         // Main line
         g.drawLine(x + 2, y + 6, x + 2, y + height - 4);
         // Bottom line
         g.drawLine(x + 2, y + height - 4, x + width - 2, y + height - 4);
         // Right hand vertical line
         g.drawLine(x + width - 2, y + height - 4, x + width - 2, y + 6);
         // Top of text box
         g.drawLine(x + width - 2, y + 8, x + 10, y + 8);
      }
      else
      {
         // Page outline: the top edge stops 4 pixels short of the right edge, and the diagonal
         // plus two short lines form the folded corner.
         g.drawLine(x + 4, y + 2, x + 4, y + height - 2);
         g.drawLine(x + 4, y + height - 2, x + width - 4, y + height - 2);
         g.drawLine(x + 4, y + 2, x + width - 8, y + 2);
         g.drawLine(x + width - 4, y + 6, x + width - 4, y + height - 2);
         g.drawLine(x + width - 8, y + 2, x + width - 4, y + 6);
         g.drawLine(x + width - 8, y + 2, x + width - 8, y + 6);
         g.drawLine(x + width - 4, y + 6, x + width - 8, y + 6);
      }
      // Restores the caller's colour so later painting is unaffected.
      g.setColor(original);
   }
}
