/*
 * Builds a polar rosette of sampled values and turns it into one filled polygon per colour band.
 * Callers fill a sectors-by-ranges grid of points with addValue, register rising colour thresholds
 * with addColour, and then call createOverlay. createOverlay asks AwsRosetteColours for each
 * sector's boundary distance and places one vertex per sector around the centre.
 */
package gsdk.aws.transparency.rosette;

import gsdk.aws.AwsColour;
import gsdk.aws.layer.AwsWidgetLayer;
import gsdk.aws.transparency.AwsAreaDisplay;
import gsdk.geometry.Point2D;

import java.awt.Polygon;

public class AwsRosette
{
   private int sectors;
   private int ranges;
   /**
    * Indexed [sector][radial]. createOverlay expects every cell to be filled, since getRange reads
    * each point of a radial.
    */
   private AwsRosettePoint[][] rosette;
   private Point2D centre;
   private AwsRosetteColours colours;

   public AwsRosette(int sectors, int ranges, Point2D centre)
   {
      this.sectors = sectors;
      this.ranges = ranges;
      this.centre = centre;
      rosette = new AwsRosettePoint[sectors][ranges];
      colours = new AwsRosetteColours();
   }

   public void addValue(int sector, int radial, double range, double value)
   {
      rosette[sector][radial] = new AwsRosettePoint(range, value);
   }

   public void addColour(AwsColour colour, double maximumValue)
   {
      colours.addColour(colour, maximumValue);
   }

   public int getSectors()
   {
      return sectors;
   }

   public int getRanges()
   {
      return ranges;
   }

   public boolean hasValue(int sector, int range)
   {
      if (rosette[sector][range] != null)
      {
         return true;
      }
      return false;
   }

   public AwsRosettePoint getValue(int sector, int range)
   {
      return rosette[sector][range];
   }

   public void createOverlay(AwsWidgetLayer layer)
   {
      // Walks from the last, highest threshold down, so the overlay for the highest threshold is
      // added to the layer first.
      for (int c = colours.getSize() - 1; c >= 0; c--)
      {
         AwsColour colour = colours.getColour(c);
         AwsAreaDisplay area = new AwsRosetteOverlay(createPolygon(c), layer.getName() + colour.getName(), colour);
         layer.addWidget(area);
      }
   }

   private Polygon createPolygon(int colourIndex)
   {
      int[] x = new int[sectors];
      int[] y = new int[sectors];

      for (int s = 0; s < sectors; s++)
      {
         AwsRosettePoint[] radial = rosette[s];
         double range = colours.getRange(radial, colourIndex);
         // Sectors are evenly spaced from angle zero. With 4 sectors, s = 1 gives theta = pi/2, so
         // the vertex lies at (centre.x, centre.y + range).
         double theta = 2.0 * s * Math.PI / sectors;
         x[s] = (int)(centre.x + range * Math.cos(theta));
         y[s] = (int)(centre.y + range * Math.sin(theta));
      }
      return new Polygon(x, y, x.length);
   }
}
