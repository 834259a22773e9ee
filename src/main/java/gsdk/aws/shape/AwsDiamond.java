/*
 * A diamond shape whose polygon joins the midpoints of its bounding box's edges; every move or
 * resize rebuilds the polygon, which is then used for hit-testing and drawing.
 */
package gsdk.aws.shape;

import java.awt.Graphics;
import java.awt.Polygon;

public class AwsDiamond extends AwsGenericShape {

   private Polygon diamond;

   public void setLocation(int x, int y) {
      super.setLocation(x, y);
      // The base class has already recomputed x, y and the centre, so the vertices must be rebuilt
      // or contains and draw would use the old position.
      makeDiamond();
   }

   public void setSize(int width, int height) {
      super.setSize(width, height);
   makeDiamond();
   }

   public boolean contains(int x, int y) {
      // Relies on setLocation or setSize having built the polygon.
      return diamond.contains(x, y);
   }

   public void draw(Graphics g) {
      if (drawFilled)
         g.fillPolygon(diamond);
      else
         g.drawPolygon(diamond);
   }

   public void drawBottomShadow(Graphics g) {
      g.drawLine(centreX, y, x + width, centreY);
      g.drawLine(x + width, centreY, centreX, y + height);
   }

   public void drawTopShadow(Graphics g) {
      g.drawLine(centreX, y + height, x, centreY);
      g.drawLine(x, centreY, centreX, y);
   }

   private void makeDiamond() {
      int xpoints[] = new int[4];
      int ypoints[] = new int[4];

      xpoints[0] = centreX;
      ypoints[0] = y;
      xpoints[1] = x + width;
      ypoints[1] = centreY;;
      xpoints[2] = centreX;
      ypoints[2] = y + height;
      xpoints[3] = x;
      ypoints[3] = centreY;;
      diamond = new Polygon(xpoints, ypoints, 4);
   }
}
