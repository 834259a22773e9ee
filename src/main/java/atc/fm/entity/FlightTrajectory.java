package atc.fm.entity;

import atc.common.entity.FlightIdentity;

import gsdk.trajectory.Trajectory;

/**
 * Interface for different modules that wanted to have a trajectory.
 * It is used as an interface for the trajectory generation service,
 * allowing to push trajectories back to different modules.
 * 
 */
public interface FlightTrajectory extends FlightIdentity
{
    
	/**
	 * Set the generated trajectory for one of the module 
	 * 
	 * @param trajectory the trajectory that was generated
	 * @param trajectoryOwner The module that requested the generation of the trajectory 
	 */
	void setGeneratedTrajectory(Trajectory trajectory, String trajectoryOwner);
}
