/*
 * Creates Trajectory objects through ObjectFactory, given the key TRAJECTORY.CLASS and the default
 * class name gsdk.trajectory.TrajectoryImpl.
 */
package gsdk.trajectory;

import gsdk.utilities.ObjectFactory;

public class TrajectoryFactory extends ObjectFactory {

  public TrajectoryFactory() {
    super("TRAJECTORY.CLASS", "gsdk.trajectory.TrajectoryImpl");
  }

  public void setTrajectoryClass(String trajectoryClassName) {
    setClass(trajectoryClassName);
  }

  /**
   * The cast throws ClassCastException unless the created object implements Trajectory.
   */
  public Trajectory createTrajectory() {
    return (Trajectory) createObject();
  }

}
