/*
 * Declares the contract for setting a wind vector and applying it to a trajectory's waypoints.
 */
package gsdk.tools.tp;

import gsdk.geometry.Vector2D;
import gsdk.trajectory.Trajectory;

public interface WindProcessor
{
  public void modelWind(Trajectory t, String currentTrajectoryID);

  public void setWindVector(Vector2D w);
}
