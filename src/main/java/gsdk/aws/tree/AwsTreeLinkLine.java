/*
 * Draws one segment of the connector lines that join tree rows, chosen by a fixed state. It draws
 * nothing, a full-height centre line, that line plus a branch to the right edge, or a top-half
 * line plus the branch, which forms an L.
 */
package gsdk.aws.tree;

import gsdk.aws.AwsButton;

import java.awt.Color;
import java.awt.Graphics;

public class AwsTreeLinkLine extends AwsButton
{
   private int state;

   public static final int NONE = 0;
   public static final int FULL_VERTICAL = 1;
   public static final int FULL_CHILD = 2;
   public static final int HALF_CHILD = 3;

   public AwsTreeLinkLine(int state)
   {
      this.state = state;
   }

   @Override
   public void validate()
   {
      if (isInitialised())
      {
         super.validate();
         setShadow(false);
         setSensitive(false);
      }
   }

   @Override
   public void drawComponent(Graphics g)
   {
      if (state != NONE)
      {
         Color original = g.getColor();
         g.setColor(getForeground());

         int x = getWindowX();
         int y = getWindowY();
         int width = getWidth();
         int halfWidth = width / 2;
         int height = getHeight();
         int halfHeight = height / 2;

         // Draw vertical line, then the horizontal branch to a child
         if (state == HALF_CHILD)
         {
            g.drawLine(x + halfWidth, y, x + halfWidth, y + height / 2);
         }
         else
         {
            g.drawLine(x + halfWidth, y, x + halfWidth, y + height);
         }

         // Relies on the constants' numeric order: both FULL_CHILD and HALF_CHILD exceed
         // FULL_VERTICAL, so both get the branch from the centre to the right edge at mid-height.
         if (state > FULL_VERTICAL)
         {
            g.drawLine(x + halfWidth, y + halfHeight, x + width, y + halfHeight);
         }
         g.setColor(original);
      }
   }
}
