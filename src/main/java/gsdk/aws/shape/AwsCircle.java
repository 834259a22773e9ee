/*
 * A circle shape sized to the smaller of the requested width and height, hit-tested by squared
 * distance from its centre and shaded with half-circle arcs.
 */
package gsdk.aws.shape;

import java.awt.Graphics;

public class AwsCircle extends AwsGenericShape {

   private int sqrRadius;
   private int diameter;

   public boolean contains(int x, int y) {
      double dx = centreX - x;
      double dy = centreY - y;
      if (sqrRadius > (dx * dx + dy * dy))
         return true;
      return false;
   }

   public void setSize(int width, int height) {
      diameter = Math.min(width, height);
      super.setSize(diameter, diameter);
      // Halving rounds down, so diameter 9 gives radius 4 and sqrRadius 16; contains uses a strict
      // comparison, so points exactly that far out are outside.
      sqrRadius = (diameter / 2) * (diameter / 2);
   }

   public void draw(Graphics g) {
      if (drawFilled)
         g.fillOval(x, y, diameter, diameter);
      else
         g.drawOval(x, y, diameter, diameter);
   }

   public void drawBottomShadow(Graphics g) {
      g.drawArc(x, y, diameter, diameter, 225, 180);
      if (shadowTwice)
         g.drawArc(x+1, y+1, diameter-2, diameter-2, 225, 180);
   }

   public void drawTopShadow(Graphics g) {
      g.drawArc(x, y, diameter, diameter, 45, 180);
      if (shadowTwice)
         g.drawArc(x+1, y+1, diameter-2, diameter-2, 45, 180);
   }
}
