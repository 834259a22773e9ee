/*
 * Plus/minus button that flips its tree node's expanded state when mouse button 1 is released. The
 * node's expand event then updates the tree's rows.
 */
package gsdk.aws.tree;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;

import java.awt.Color;
import java.awt.Graphics;

public class AwsTreeExpandButton extends AwsButton
{
   private class ExpansionListener extends AwsButtonAdaptor
   {
      @Override
      public void button1Released(AwsEvent e)
      {
         node.setExpanded(!node.isExpanded());
      }
   }

   private AwsTreeNode node;

   public AwsTreeExpandButton(AwsTreeNode node)
   {
      this.node = node;
   }

   @Override
   public void validate()
   {
      if (isInitialised())
      {
         super.validate();
         setForeground(Color.BLACK);
         addButtonListener(new ExpansionListener());
      }
   }

   @Override
   public void drawForeground(Graphics g, int x, int y, int width, int height)
   {
      Color c = g.getColor();
      g.setColor(getForeground());

      // Example: a 12 x 12 button draws the bar from x + 3 to x + 9 at y + 6, and when collapsed
      // adds a vertical stroke at x + 6 from y + 3 to y + 9.
      int halfHeight = height / 2;
      int halfWidth = width / 2;

      // Draw a minus sign, or a plus sign when collapsed
      g.drawLine(x + halfWidth / 2, y + halfHeight, x + (int)(width * .75), y + halfHeight);
      if (!node.isExpanded())
      {
         g.drawLine(x + halfWidth, y + halfHeight / 2, x + halfWidth, y + (int)(height * .75));
      }
      g.setColor(c);
   }
}
