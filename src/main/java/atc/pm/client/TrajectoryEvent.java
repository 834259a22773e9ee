package atc.pm.client;

import atc.pm.entity.PilotedFlight;

import gsdk.events.EventObject;
import gsdk.trajectory.Trajectory;

/**
 * Encapsulates a Trajectory with the PilotedFlight it was generated for.
 *
 */
public class TrajectoryEvent extends EventObject
{
  private PilotedFlight pilotedFlight;
  private Trajectory trajectory;

  public TrajectoryEvent (PilotedFlight pilotedFlight, Trajectory trajectory)
    {
    // The event time is the flight's time at construction; a null flight throws here.
    super (pilotedFlight.getTime());
    this.pilotedFlight = pilotedFlight;
    this.trajectory = trajectory;
    }

  /**
   * Return the PilotedFlight entity that this Trajectory is for.
   * @return PilotedFlight the flight the Trajectory is for
   */
  public PilotedFlight getPilotedFlight()
    {
    return pilotedFlight;
    }

  /**
   * Return the Trajectory.
   * @return Trajectory the Trajectory that is the point of this event
   */
  public Trajectory getTrajectory()
    {
    return trajectory;
    }

  /**
   * Does nothing; subscribers read the flight and trajectory themselves.
   */
  public void process()
    {
    }

}
