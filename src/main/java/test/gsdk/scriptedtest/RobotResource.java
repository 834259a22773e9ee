/*
 * Launch resource that, when utilised, adds the packaged robot component file as a default
 * resource file and sets the robot to use a simulated mouse.
 */
package test.gsdk.scriptedtest;

import gsdk.launch.LaunchResource;
import gsdk.resources.Resources;

public class RobotResource
    implements LaunchResource
{
  private String packageLocation;

  public RobotResource()
  {
    packageLocation = "test/gsdk/scriptedtest/RobotComponent.gsdk";
  }
  
  /* (non-Javadoc)
   * @see gsdk.launch.LaunchResource#utilise()
   */
  public void utilise()
  {
    Resources.addDefaultFile(packageLocation);
    //Use a simulated mouse for the robot
    Resources.addProperty("ROBOT.SIMULATED_MOUSE", true);
    
  }

}
