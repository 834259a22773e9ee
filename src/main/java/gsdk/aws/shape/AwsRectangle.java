package gsdk.aws.shape;

import java.awt.Graphics;

public class AwsRectangle extends AwsGenericShape {

   /**
    * contains is inherited and tests the bounds.
    */
   public void draw(Graphics g) {
      if (drawFilled)
         g.fillRect(x, y, width, height);
      else
         g.drawRect(x, y, width, height);
   }

   /**
    * The bottom shadow traces the right side and the bottom edge. The top shadow traces the left
    * side and the top edge.
    */
   public void drawBottomShadow(Graphics g) {
      g.drawLine(x + width, y, x + width, y + height);
      g.drawLine(x + width, y + height, x, y + height);
      if (shadowTwice) {
         g.drawLine(x + width - 1, y + 1, x + width - 1, y + height - 1);
         g.drawLine(x + width - 1, y + height - 1, x + 1, y + height - 1);
      }
   }

   public void drawTopShadow(Graphics g) {
      g.drawLine(x, y + height, x, y);
      g.drawLine(x, y, x + width, y);
      if (shadowTwice) {
         g.drawLine(x + 1, y + height - 1, x + 1, y + 1);
         g.drawLine(x + 1, y + 1, x + width - 1, y + 1);
      }
   }
}
