package atc.pm.entity;

import torretec.ifpl.entity.FlightPlan;

import gsdk.entity.MobileEntityDescription;
import gsdk.entity.Reference;
import gsdk.trajectory.Trajectory;

import java.io.Serializable;

public class PilotedFlightDescription extends MobileEntityDescription
    implements Serializable
{
  /**
   * Raw int stored with no checks.
   */
  public int state;

  /** The trajectory that has been assigned to the flight, where the
   * flight is headed (full route).
   */
  public Trajectory aircraftTrajectory;

  /** The initial flight plan of the flight, where the flight is supposed to go.
   */
  public FlightPlan initialFlightPlan;

  /**
   * Leaves every field unset.
   */
  public PilotedFlightDescription()
    {
    }

  public PilotedFlightDescription(FlightPlan flightPlan)
    {
    // The name is a Reference built from the plan's name and "FLIGHTPLAN"; a null plan throws
    // here.
    this.name = new Reference(flightPlan.getName(), "FLIGHTPLAN");
    initialFlightPlan = flightPlan;
    }
}
