/*
 * Remote interface of the TP component. It offers a synchronous call that returns a trajectory
 * description and an asynchronous submission whose result reaches subscribers of trajectory update
 * messages. It also offers two subscription methods, one of which takes a filter.
 */
package atc.tp.server;

import gsdk.events.EventListener;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentController;
import gsdk.trajectory.ConstraintListDescription;
import gsdk.trajectory.TrajectoryDescription;
import gsdk.utilities.ContextObject;

import java.rmi.RemoteException;

/**
 *  The TP component controller interface.
 */
public interface TPController extends ComponentController {

  /**
   * Returns the prediction to the caller directly; in TPControllerImpl no subscriber is notified
   * of it.
   */
  TrajectoryDescription generateTrajectory(String callsign,
                            String aircraftType,
                            String tag,
                            ConstraintListDescription ConstraintList)
    throws RemoteException;

  /**
   * The tag comes before the aircraft type here, unlike in generateTrajectory.
   */
  void submitTrajectory(String callsign,
          String tag,
                           String ICAOtype,
                           ConstraintListDescription constraintList,
                           ContextObject contextObject) throws RemoteException;

  SubscriptionID subscribeTrajectoryUpdateMessage(EventListener action)
    throws RemoteException;

  /**
   * The filter decides for each message whether it reaches the listener; TrajectoryFilter, for
   * example, matches on the tag.
   */
  SubscriptionID subscribeTrajectoryUpdateMessage(
                                EventListener action,
                                SubscriberFilter filter)
    throws RemoteException;

}
