package atc.tp.client;

import atc.common.entity.FlightIdentity;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentService;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.Trajectory;
import gsdk.utilities.ContextObject;

/**
 *  The TrajectoryService interface.
 */
public interface TrajectoryService extends ComponentService {

  /**
   *  Predict a trajectory for an aircraft from the flight identity
   *  current position and a set of manoeuvring constraints.  The trajectory
   *  produced will not account for any current and future manoeuvring
   *  constraints issued by this or other clients - it is a prediction using
   *  these conditions only.
   *  @return the predicted Trajectory, or null if one cannot be produced.
   */
  Trajectory predictTrajectory(FlightIdentity flightIdentity,
                               ConstraintList constraints,
                               String tag,
                               String aircraftType);

  /**
   *  Submit a set of manoeuvring constraints.  The predicted trajectory
   *  resulting from this submission will be delivered by a
   *  TrajectoryUpdateEvent.
   */
  void submitTrajectory(FlightIdentity flightIdentity,
                               ConstraintList constraints,
                               ContextObject contextObject,
                               String tag,
                               String aircraftType);

  /**
   *  Register an object to be notified when a predicted trajectory becomes
   *  ready.
   *  @param action the action to be taken when the trajectory is ready.
   * @return the handle used to deregister/cancel this registration.
   */
  SubscriptionID registerForTrajectoryUpdateEvent(EventListener action);
  /**
   * Like the single-argument form, but only events whose tag passes a TrajectoryFilter are
   * delivered. A trailing '*' on the tag matches every tag with that prefix. It also subscribes
   * this client to the server's TrajectoryUpdateMessages for that tag.
   */
  SubscriptionID registerForTrajectoryUpdateEvent(EventListener action,
                                                            String tag);
}
