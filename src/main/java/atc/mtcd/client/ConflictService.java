package atc.mtcd.client;

import atc.fm.entity.Flight;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentService;
import gsdk.tools.cp.SeparationStandard;
import gsdk.trajectory.Trajectory;

/**
 * ConflictService is the client side interface to the MtcdService
 */
public interface ConflictService extends ComponentService
{
  /**
   * Returns the name of the server providing MTCD services or
   * <code>null</code> if none is available.
   */
  public String getAttachedServerName();

  /**
   * Notifies the MTCD service that the trajectory previously submitted under
   * the given tag is no longer valid and thus the results thereby produced can
   * be disregarded.
   *
   * @param flight The flight whose trajectory was probed for conflicts.
   * @param trajectoryTag A tag value identifying a set of trajectory probe results.
   */
  public void notifyProbeRemoved(Flight flight, String trajectoryTag);

  /**
   * Probes for conflicts between the given trajectory and existing traffic.
   *
   * The conflicts detected are communicated to the supplied eventListener.
   *
   * @param flight The flight whose trajectory is the subject of the probe.
   * @param trajectory The trajectory to probe for conflicts.
   * @param trajectoryTag A tag specified by the client that is used to track existing
   * probe results for that client.
   * @param lookaheadTime The time to use as the MTCD conflict lookahead time (or null
   * to use the one currently specified for the MTCD service).
   * @param extraStandard Any additional separation standard to apply (e.g.
   * horizontal and vertical).
   * @param eventListener an <code>EventListener</code> value to which the new
   * conflicts are to be reported.
   */
  public void probeForConflicts(Flight flight,
                                Trajectory trajectory,
                                String trajectoryTag,
                                Double lookaheadTime,
                                SeparationStandard extraStandard,
                                EventListener eventListener);

  /**
   * Probes for separation violations between the given trajectory and existing traffic.
   * The conflicts detected are communicated to the supplied eventListener.
   *
   * @param flight The flight whose trajectory is the subject of the probe.
   * @param trajectory The trajectory to probe for conflicts.
   * @param trajectoryTag A tag specified by the client that is used to track existing
   * probe results for that client.
   * @param longitudinalSeparation is the desired minimum longitudinal separation in seconds
   * @param eventListener an <code>EventListener</code> value to which the new
   * conflicts are to be reported.
   */
  public void probeForLongitudinalConflicts(Flight flight,
                                            Trajectory trajectory,
                                            String trajectoryTag,
                                            double longitudinalSeparation,
                                            EventListener eventListener);

  /**
   * Enables the client to be notified each time the MTCD service reports any
   * change in the currently held conflict list.
   *
   * @param eventListener The listener to notify of updates.
   * @return A subscriptionID that can be used to remove this subscription.
   */
  public SubscriptionID registerForMTCDUpdateEvent(EventListener eventListener);

  /**
   * Enables the client to be notified each time the MTCD service reports any
   * change in the currently held airspace conflict list.
   *
   * @param eventListener The listener to notify of updates.
   * @return A subscriptionID that can be used to remove this subscription.
   */
  public SubscriptionID registerForMTCDAirspaceUpdateEvent(EventListener eventListener);

  /**
   * Requests the closest approach between two flights. It returns at once; ConflictServiceImpl
   * stores the result on each flight's FlightConflict plugin as a MinimumSeparation naming the
   * other flight. No listener is taken, so callers read the result from the plugins. Nothing
   * happens if no server is attached.
   */
  public void probeClosestApproachPoints(Flight flight1, Flight flight2);
}
