package gsdk.utilities.time;

// Holds the settings used to create a TimeStream.
public class TimeStreamDescription
{
  /**
   * Step is in sim seconds and rate is sim seconds per real second, as used by TimeStream.
   */
  public String name;
  public double startTime;
  public double timeStep;
  public double timeRate;
  
  public TimeStreamDescription(String name, double startTime, double timeStep, double timeRate)
  {
    this.name = name;
    this.startTime = startTime;
    this.timeStep = timeStep;
    this.timeRate = timeRate;
  }
}
