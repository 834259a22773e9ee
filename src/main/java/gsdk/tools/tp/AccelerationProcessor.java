package gsdk.tools.tp;

import gsdk.trajectory.Trajectory;

/** The interface for an acceleration processor
 *
 */
public interface AccelerationProcessor
{

   /** Method modelAcceleration
    *
    *
    */
   public void modelAcceleration(
      Trajectory traj
   );
}
