/*
 * Holds colour bands in rising threshold order and, for one radial of rosette points, finds the
 * distance at which the values first pass a band's threshold. AwsRosette reads the bands by index
 * and calls getRange once per sector and band.
 */
package gsdk.aws.transparency.rosette;

import gsdk.aws.AwsColour;
import gsdk.utilities.Reporter;

import java.util.ArrayList;

public class AwsRosetteColours
{
   private class RosetteColour
   {
      public double maximumValue;
      public AwsColour colour;

      RosetteColour(AwsColour colour, double maximumValue)
      {
         this.maximumValue = maximumValue;
         this.colour = colour;
      }
   }

   /**
    * Raw list of RosetteColour whose maximumValue never decreases, because addColour refuses
    * smaller values.
    */
   private ArrayList colours;

   public AwsRosetteColours()
   {
      colours = new ArrayList();
   }

   public void addColour(AwsColour colour, double value)
   {
      RosetteColour lastColour = null;

      if (!colours.isEmpty())
      {
         lastColour = (RosetteColour)colours.get(colours.size() - 1);
      }
      if (lastColour != null)
      {
         // Equal thresholds are accepted; only a value below the last one is reported and dropped.
         if (lastColour.maximumValue > value)
         {
            Reporter.Error("Rosette colour values must increase " + colour + " value is " + value);
            return;
         }
      }
      colours.add(new RosetteColour(colour, value));
   }

   public int getSize()
   {
      return colours.size();
   }

   public AwsColour getColour(int c)
   {
      return ((RosetteColour)colours.get(c)).colour;
   }

   public double getMaximumValue(int c)
   {
      return ((RosetteColour)colours.get(c)).maximumValue;
   }

   public double getRange(AwsRosettePoint[] radial, int index)
   {
      double maxValue = getMaximumValue(index);
      AwsRosettePoint rp0 = radial[0];

      // The search starts at index 1, so radial[0] serves only as the interpolation base and its
      // own value is never compared.
      for (int r = 1; r < radial.length; r ++)
      {
         AwsRosettePoint rp = radial[r];
         if (rp.value > maxValue)
         {
            // Linear interpolation between the first point and this one
            // to find the range at which the value reaches maxValue
            double dr = rp.range - rp0.range;
            double dv = rp.value - rp0.value;
            // Example: rp0 at range 0 with value 10, rp at range 100 with value 50, maxValue 30
            // gives dr = 100, dv = 40, range = 100 - 100 * 20 / 40 = 50.
            double range = rp.range - (dr * (rp.value - maxValue) / dv);
            // If rp0.value is not below rp.value the formula overshoots or is undefined, so the
            // result is clamped to this point's range.
            if (dv <= 0 || range > rp.range)
            {
               range = rp.range;
            }
            return range;
         }
      }
      // When no point exceeds the threshold, this sector's vertex is placed at the centre.
      return 0.0d;
   }
}
