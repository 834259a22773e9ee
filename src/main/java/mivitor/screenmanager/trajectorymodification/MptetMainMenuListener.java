/*
 * Callbacks that a trajectory menu fires to accept, propose, cancel or close a working trajectory.
 */
package mivitor.screenmanager.trajectorymodification;

public interface MptetMainMenuListener
{
    public void acceptWorkingTrajectory(boolean uplink);
    public void proposeWorkingTrajectory();
    public void cancelWorkingTrajectory();
    public void closeWorkingTrajectory();
}
