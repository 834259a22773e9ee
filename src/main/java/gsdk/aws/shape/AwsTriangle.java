/*
 * An isosceles triangle shape with its apex at the top centre of its bounding box and its base
 * along the bottom edge; every move or resize rebuilds the polygon used for hit-testing and
 * drawing.
 */
package gsdk.aws.shape;

import java.awt.Graphics;
import java.awt.Polygon;

public class AwsTriangle extends AwsGenericShape {

   private Polygon triangle;

   public void setLocation(int x, int y) {
      super.setLocation(x, y);
      makeTriangle();
   }

   public void setSize(int width, int height) {
      super.setSize(width, height);
      makeTriangle();
   }

   public boolean contains(int x, int y) {
      return triangle.contains(x, y);
   }

   public void draw(Graphics g) {
      if (drawFilled)
         g.fillPolygon(triangle);
      else
         g.drawPolygon(triangle);
   }

   /**
    * The bottom shadow traces the right edge and the base; the top shadow traces only the left
    * edge.
    */
   public void drawBottomShadow(Graphics g) {
      g.drawLine(centreX, y, x + width, y + height);
      g.drawLine(x + width, y + height, x, y + height);
   }

   public void drawTopShadow(Graphics g) {
      g.drawLine(x, y + height, centreX, y);
   }

   private void makeTriangle() {
      int xpoints[] = new int[3];
      int ypoints[] = new int[3];

      xpoints[0] = centreX;
      ypoints[0] = y;
      xpoints[1] = x + width;
      ypoints[1] = y + height;
      xpoints[2] = x;
      ypoints[2] = y + height;
      triangle = new Polygon(xpoints, ypoints, 3);
   }
}
