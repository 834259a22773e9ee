/*
 * Area widget that fills one rosette polygon, given in world coordinates, with a band colour; its
 * group is its own name.
 */
package gsdk.aws.transparency.rosette;

import gsdk.aws.AwsColour;
import gsdk.aws.transparency.AwsAreaDisplay;

import java.awt.Polygon;

public class AwsRosetteOverlay extends AwsAreaDisplay
{
   public AwsRosetteOverlay(Polygon area, String name, AwsColour colour)
   {
      setName(name);
      addPolygon(area);
      setUseWorldCoordinates(true);
      setBackground(colour);
   }

   public String getGroup()
   {
      return getName();
   }
}
