/*
 * Base for shapes positioned by their centre. setLocation and setSize keep the stored centre,
 * top-left corner, size and bounding rectangle in step, and by default hit-testing uses the
 * bounding rectangle.
 */
package gsdk.aws.shape;

import gsdk.aws.AwsShape;

import java.awt.Graphics;
import java.awt.Rectangle;

public abstract class AwsGenericShape implements AwsShape {

   protected int       x;
   protected int       y;
   protected int       centreX;
   protected int       centreY;
   protected int       width;
   protected int       height;
   protected boolean   drawFilled   = true;
   protected boolean   shadowTwice  = false;
   protected Rectangle bounds;
   
   public Rectangle getBounds() { return bounds; }
   public void setDrawFilled(boolean fill) { drawFilled = fill; }
   /**
    * Takes the centre, not the corner: centre (50,40) with width 20 and height 10 gives top-left
    * (40,35).
    */
   public void setLocation(int x, int y) {
      centreX = x;
      centreY = y;
      this.x = centreX - width / 2;
      this.y = centreY - height / 2;
      bounds = new Rectangle(this.x, this.y, width, height);
   }

   public void setSize(int width, int height) {
      this.width = width;
      this.height = height;
      // Re-centres on the existing centre. In subclasses this call reaches their overriding
      // setLocation, which rebuilds their outline.
      setLocation(centreX, centreY);
      bounds = new Rectangle(x, y, width, height);
   }

   public void drawBorder(Graphics g) {
      Rectangle bounds = getBounds();
      g.drawRect(bounds.x, bounds.y, bounds.width, bounds.height);
   }

   public void drawShadowTwice(boolean twice) {
      shadowTwice = twice;
   }

   public boolean contains(int x, int y) {
      return bounds.contains(x, y);
   }

   // Shapes compare equal when they are of the same class
   public boolean equals(Object o) {
      return o != null && o.getClass().getName().equals(getClass().getName());
   }

   public int hashCode() {
      return getClass().getName().hashCode();
   }
}
