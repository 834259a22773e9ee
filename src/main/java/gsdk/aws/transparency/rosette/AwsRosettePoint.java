/*
 * Value of a sample and its distance from the rosette centre.
 */
package gsdk.aws.transparency.rosette;

public class AwsRosettePoint
{
   public double range;
   public double value;

   public AwsRosettePoint(double range, double value)
   {
      this.range = range;
      this.value = value;
   }
}
