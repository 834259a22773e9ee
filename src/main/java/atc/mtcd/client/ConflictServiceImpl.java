package atc.mtcd.client;

import atc.coordination.common.authority.AtcAuthorityFactory;
import atc.coordination.common.authority.desc.AtcAuthorityDescription;
import atc.fm.entity.Flight;
import atc.fm.entity.MinimumSeparation;
import atc.mtcd.client.entity.flight.FlightConflict;
import atc.mtcd.client.receivers.AirspaceConflictReceiver;
import atc.mtcd.client.receivers.FlightConflictReceiver;
import atc.mtcd.entity.AbstractConflict;
import atc.mtcd.entity.AirspaceConflict;
import atc.mtcd.entity.ConflictChangeList;
import atc.mtcd.entity.ConflictDescription;
import atc.mtcd.entity.updaters.AirspaceConflictUpdater;
import atc.mtcd.entity.updaters.FlightConflictUpdater;
import atc.mtcd.events.MTCDAirspaceUpdateEvent;
import atc.mtcd.events.MTCDProbeEvent;
import atc.mtcd.events.MTCDUpdateEvent;
import atc.mtcd.server.MTCDController;
import atc.mtcd.server.MTCDDefaults;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityDescription;
import gsdk.entity.EntityDescriptionList;
import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.AsynchronousRemoteCall;
import gsdk.middleware.client.RemoteCallResult;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.tools.analysis.common.RecordMode;
import gsdk.tools.cp.SeparationStandard;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.TrajectoryDescription;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * Implementation of a client side MTCD service.
 *
 * This is created on the application client and, if enabled in the configuration
 * file, will attempt to attach itself to a server-side MtcdControllerImpl instance
 *
 * If a server side instance can be found, it will be informed of a subscription
 * request.
 *
 * The client code is then free to receive on-request MTCD probe responses, and
 * periodic push conflict updates from the server.
 *
 * The contract is that all messages received from an MTCD controller will be
 * appropriately processed by the client before delivery to client listeners.
 */
public class ConflictServiceImpl extends CommonConflictServiceImpl implements ConflictService
{
  /**
   * The server name used for discovery lookup and for the airspace conflict setting.
   */
  private static final String DEFAULT_SERVER_NAME = "MTCD";

  /**
   * Null until discovery succeeds in start or initialiseForMtcdProbes; every remote call checks it
   * first.
   */
  protected MTCDController mtcdController;

  // updaters
  protected FlightConflictUpdater flightConflictUpdater;
  /**
   * Kept apart from flightConflictUpdater: probe results are stored under the probe type id and
   * never enter the live conflict list.
   */
  protected FlightConflictUpdater flightProbeConflictUpdater;
  protected boolean includeAirspaceConflicts;
  protected AirspaceConflictUpdater airspaceConflictUpdater;

  protected boolean isMtcdEnabled = true;

  /**
   * Constructs the client side MTCD service
   *
   * @param context the application context to work within.
   * @param clientName the client name to be used for publishing/attaching
   */
  public ConflictServiceImpl(ApplicationContext context, String clientName)
  {
    super(context, clientName, DEFAULT_SERVER_NAME);

    // These are set after super() returns; initialise has already run by then, so anything reached
    // from it sees the field defaults, not these values.
    includeAirspaceConflicts = MTCDDefaults.includeAirspaceConflicts(DEFAULT_SERVER_NAME);
    // Enablement is looked up by the application's context name, not by the server name.
    isMtcdEnabled = MTCDDefaults.isMtcdServiceEnabled(context.name);
  }

  /**
   * Returns the name of the attached MTCD server, or <code>null</code> if
   * none is available.
   */
  public String getAttachedServerName()
  {
    // In replay the server name is reported even with no controller, because start skips discovery
    // in that mode.
    return (isMtcdEnabled &&
            (getRecordMode() == RecordMode.REPLAY  ||
             mtcdController != null)) ? getServerName() : null;
  }

  /**
   * Called from the base constructor before this class's fields are initialised, so it must use
   * only the context.
   */
  protected void setAtcAuthority()
  {
    atcAuthority = AtcAuthorityFactory.createAtcAuthority(getContext());
  }

  /**
   * Asynchronously submits the specified trajectory to an MTCD service (if
   * available) for probing.  Later the probe result will be communicated to
   * the specified listener.
   *
   * @param flight the flight whose trajectory is to be probed.
   * @param traj the trajectory to use for probing.
   * @param tag a tag used to uniquely idenfity a trajectory for a given client so
   * that multiple live probes can simultaneously be submiitted for a given
   * aircraft.
   * @param lookaheadTime the lookahead time to use, or null if the one currently specified
   * in the configuration is to be used.
   * @param standard the separation standard to use, or null if the one currently specified
   * in the configuration is to be used.
   * @param eventListener the listener that should be notified with the <code>ConflictProbeEvent</code>s received
   * in response to the probe request.
   */
  public void probeForConflicts(final Flight flight,
                                Trajectory traj,
                                final String tag,
                                final Double lookaheadTime,
                                final SeparationStandard standard,
                                EventListener eventListener)
  {


    // With no controller attached, a discovery lookup is tried here. It blocks up to the default
    // timeout, so probes can still work if start found no server.
    if (flightProbeConflictUpdater == null ||
        (mtcdController == null && !initialiseForMtcdProbes()))
    {
      Reporter.Warning("CoflictServiceImpl: probeForConflicts: no service " +
                       "available or updater not initialised");
      return;
    }

    // Computed on the calling thread before dispatch; the anonymous class needs these as final
    // locals.
    final AtcAuthorityDescription authorityDesc = atcAuthority != null ? atcAuthority.toDescription() : null;

    final String callsign = flight.getCallsign();
    final TrajectoryDescription trajDesc = traj.createDescription();

    // Earlier results for this flight and tag are removed before the new request is sent.
    notifyProbeRemoved(flight, tag);

    AsynchronousRemoteCall arc = new AsynchronousRemoteCall()
    {
      protected Object makeRemoteCall() throws Exception
      {
       return mtcdController
            .probeTrajectory(callsign, trajDesc, tag,
                             lookaheadTime, standard, authorityDesc);
      }

      protected void processResult(RemoteCallResult result)
      {
        // Update the flightConflict plugins with any conflicts
        // encountered by the trajectory.
        EntityDescriptionList edl = (EntityDescriptionList) result.getReturnedValue();

        // Probe results go to the probe updater, keyed by flight and tag, never to the live
        // conflict list.
        ConflictChangeList CCL = flightProbeConflictUpdater
            .updateConflictsForFlight(flight, tag, edl);

        // Set the result value to be just the list of live conflicts,
        // consumers needn't care about the conflict change list (this is internal stuff).
        result.setReturnedValue(CCL.getLiveConflicts());

        // The live conflicts are also scheduled as an MTCDProbeEvent, separate from the result
        // value the caller's listener receives.
        scheduler.schedule(new MTCDProbeEvent(flight, tag, CCL.getLiveConflicts()));
      }
    };
    arc.setEventListener(eventListener);
    dispatchCall(arc);
  }

  public void notifyProbeRemoved(Flight flight, String tag)
  {
    if (flightProbeConflictUpdater != null)
      flightProbeConflictUpdater.removeConflictsForFlight(flight, tag);
  }

  /**
   * Asynchronously submits the specified trajectory to an MTCD service (if
   * available) for longitudinal probing.  Later the probe result will be
   * communicated to the specified listener.
   *
   * @param flight the flight whose trajectory is to be probed.
   * @param traj the trajectory to use for probing.
   * @param tag a tag used to uniquely idenfity a trajectory for a given client so
   * that multiple live probes can simultaneously be submiitted for a given
   * aircraft.
   * @param minSeparation a parameter to determine is a conflict is reported
   * @param eventListener the listener that should be notified with the <code>ConflictProbeEvent</code>s received
   * in response to the probe request.
   */

  public void probeForLongitudinalConflicts(Flight flight,
                                            Trajectory traj,
                                            String tag,
                                            double minSeparation,
                                            EventListener eventListener)
  {
    // Unlike probeForConflicts, no discovery lookup is tried; without a controller from start or
    // an earlier probe, the request is dropped with a warning.
    if (mtcdController == null || flightProbeConflictUpdater == null)
    {
      Reporter.Warning("CoflictServiceImpl: probeForLongitudinalConflicts: " +
                       "no service available or updater not initialised");
      return;
    }

    final AtcAuthorityDescription authorityDesc = atcAuthority != null ? atcAuthority.toDescription() : null;

    // Fields for anonymous class.
    final String callsign = flight.getCallsign();
    final TrajectoryDescription trajDesc = traj.createDescription();

    AsynchronousRemoteCall arc = new AsynchronousRemoteCall()
    {
      protected Object makeRemoteCall() throws Exception
      {
       return mtcdController.longitudinalProbeTrajectory(callsign, trajDesc, tag,
                                                         minSeparation, authorityDesc);
      }

      protected void processResult(RemoteCallResult result)
      {
        // Update the flightConflict plugins with any longitudinal
        // conflicts encountered by the trajectory.
        EntityDescriptionList edl = (EntityDescriptionList) result.getReturnedValue();
      // No MTCDProbeEvent is scheduled here; only the caller's listener sees longitudinal results.
      ConflictChangeList CCL = flightProbeConflictUpdater
          .updateConflictsForFlight(flight, tag, edl);

        // Set the result value to be just the list of live conflicts,
        // consumers needn't care about the conflict change list (this is internal stuff).
        result.setReturnedValue(CCL.getLiveConflicts());
      }
    };
    arc.setEventListener(eventListener);
    dispatchCall(arc);
  }

  /**
   * Registers the caller for general MTCD update events.  As the MTCD services
   * probe and track conflicts, they may notify this listener if a set of
   * conflicts relevant to this caller is found in response to a live update of
   * existing conflicts and their new state.  Probe results are excluded
   * from updates from this listener.
   *
   * @param eventListener the listener that should be notified with a "MTCD
   *          updated" events as an when relevant updates are received.
   * @return a subscriptionID which may be used to unregister at any time in the
   *         future.
   */
  public SubscriptionID registerForMTCDUpdateEvent(EventListener eventListener)
  {
    // Call only after start, which creates flightConflictUpdater. The subscription is scoped to
    // that updater's conflict manager name.
    if (isMtcdEnabled)
    {
      return scheduler.registerForEvent(MTCDUpdateEvent.class.getName(),
                                        flightConflictUpdater.getConflictManager().
                                        getName(), eventListener);
    }
    else
    {
      // Null tells the caller that MTCD is disabled and no subscription was made.
      return null;
    }
  }

  public SubscriptionID registerForMTCDAirspaceUpdateEvent(EventListener eventListener)
  {
    if (isMtcdEnabled)
    {
      // Unlike the flight update subscription, this one is not scoped to a conflict manager name.
      return scheduler.registerForEvent(MTCDAirspaceUpdateEvent.class.getName(),
                                        eventListener);
    }
    else
    {
      return null;
    }
  }

  public void probeClosestApproachPoints(Flight flight1, Flight flight2)
  {
    if (mtcdController == null)
    {
      Reporter.Warning("CoflictServiceImpl: probeClosestApproachPoints: no service " +
                       "available");
      return;
    }

    final Flight f1 = flight1;
    final Flight f2 = flight2;

    AsynchronousRemoteCall arc = new AsynchronousRemoteCall()
    {
      protected Object makeRemoteCall() throws Exception
      {
        // Only callsigns are sent to the server.
        return mtcdController.probeClosestApproachPoints(f1.getCallsign(),
                                                         f2.getCallsign());
      }

      protected void processResult(RemoteCallResult result)
      {
        EntityDescription description = (EntityDescription) result.getReturnedValue();
        MinimumSeparation separation1 = null;
        MinimumSeparation separation2 = null;
        // A null description leaves both plugins unchanged; existing minimum separations are not
        // cleared.
        if (description != null)
        {
          ConflictDescription cd = (ConflictDescription) description;
          // Each flight stores the other flight with that flight's closest position: f1 gets f2
          // and closestPos2, and f2 gets f1 and closestPos1.
          separation1 = new MinimumSeparation(f2, cd.closestPos2,
                                              cd.timeOfClosestApproach);
          separation2 = new MinimumSeparation(f1, cd.closestPos1,
                                              cd.timeOfClosestApproach);

          FlightConflict flightMtcd = (FlightConflict) f1.getPlugin("FlightConflict");
          if (flightMtcd != null)
          {
            flightMtcd.setMinimumSeparation(separation1);
          }

          flightMtcd = (FlightConflict) f2.getPlugin("FlightConflict");
          if (flightMtcd != null)
          {
            flightMtcd.setMinimumSeparation(separation2);
          }
        }

        result.setReturnedValue(description);
      }
    };
    // No event listener is set, so the result is visible only through the flight plugins.
    dispatchCall(arc);
  }

  //------------------------------------------------
  //
  //  ComponentService implementation
  //
  //------------------------------------------------

  /**
   * Starts the client side MTCD service, creating and registering event
   * forwarders to receive server updates of MTCD conflict lists.
   */
  public void start()
  {
    try
    {
      // The live and probe updaters both use the conflict class configured for serverName; only
      // their type ids differ.
      Class serverConflictClass = MTCDDefaults.getConflictClass(serverName);
      String conflictTypeId = AbstractConflict.getTypeId(serverConflictClass);

      // A null updater is carried on: getFlightConflictReceiver then returns null and the update
      // subscription is skipped.
      flightConflictUpdater = (FlightConflictUpdater)
                              addConflictUpdater(conflictTypeId,
                                                 serverConflictClass);

      RemoteListenerAdapter flightConflictReceiver =
        getFlightConflictReceiver(flightConflictUpdater);

      String probeConflictTypeId =
        AbstractConflict.getProbeTypeId(serverConflictClass);

      flightProbeConflictUpdater = (FlightConflictUpdater)
                                   addConflictUpdater(probeConflictTypeId,
                                   serverConflictClass);

      // Stays null when airspace conflicts are excluded, so no airspace subscription is made
      // below.
      RemoteListenerAdapter airspaceConflictReceiver = null;
      if (includeAirspaceConflicts)
      {
        String airspaceConflictTypeId =
          AbstractConflict.getTypeId(AirspaceConflict.class);

        airspaceConflictUpdater = (AirspaceConflictUpdater)
                                  addConflictUpdater(airspaceConflictTypeId,
                                  AirspaceConflict.class);

        airspaceConflictReceiver =
          getAirspaceConflictReceiver(airspaceConflictUpdater);
      }

      // Updaters and receivers are built and enabled even when disabled or replaying; only
      // discovery and subscription are skipped.
      if (flightConflictReceiver != null)
        enableRemoteListener(flightConflictReceiver);
      if (airspaceConflictReceiver != null)
        enableRemoteListener(airspaceConflictReceiver);

      if (isMtcdEnabled && getRecordMode() != RecordMode.REPLAY)
      {
        // Blocks up to the default timeout; a null result leaves mtcdController null and nothing
        // subscribed.
        ComponentDescription cd = DiscoveryService.
                                  lookup(serverName,
                                         DiscoveryService.DEFAULT_TIMEOUT);
        if (cd != null)
        {
          mtcdController = (MTCDController) (cd.mComponentController);

          final AtcAuthorityDescription authorityDesc =
            atcAuthority != null ? atcAuthority.toDescription() : null;

          if (flightConflictReceiver != null)
          {
            // The returned id is recorded against the receiver.
            SubscriptionID id = mtcdController.subscribeMTCDUpdateMessage(
                flightConflictReceiver, authorityDesc);
            registerSubscription(id, flightConflictReceiver);
          }

          if (airspaceConflictReceiver != null)
          {
            SubscriptionID id = mtcdController.subscribeMTCDAirspaceUpdateMessage(
                airspaceConflictReceiver, authorityDesc);
            registerSubscription(id, airspaceConflictReceiver);
          }
        }
      }
    }
    catch (RemoteException re)
    {
      // A remote failure stops the rest of setup. mtcdController may already be set even though a
      // subscription failed.
      Reporter.Error("ConflictServiceImpl: Remote exception start()");
    }

    // This runs outside the try, so the flight progress listener is still set up after a partial
    // failure, provided a controller was obtained or the mode is replay.
    if (mtcdController != null || getRecordMode() == RecordMode.REPLAY)
    {
      setFlightProgressListener();
    }
  }

  protected RemoteListenerAdapter getFlightConflictReceiver(FlightConflictUpdater
      flightConflictUpdater) throws RemoteException
  {
    // Null when the factory gave no updater; start then skips this subscription.
    if (flightConflictUpdater == null)
      return null;

    return new FlightConflictReceiver(getContext(), recentlyDestroyedFlights,
                                      flightConflictUpdater);
  }

  protected RemoteListenerAdapter
    getAirspaceConflictReceiver(AirspaceConflictUpdater airspaceConflictUpdater)
    throws RemoteException
  {
    if (airspaceConflictUpdater == null)
      return null;

    return new AirspaceConflictReceiver(getContext(), recentlyDestroyedFlights,
                                        airspaceConflictUpdater);
  }

  /**
   * The same lookup as start, without subscribing to updates. It blocks the caller up to the
   * default timeout when no controller is held; after a failure, each later probe tries again.
   */
  private boolean initialiseForMtcdProbes()
  {
    if (mtcdController != null)
    {
      return true;
    }

    ComponentDescription cd = DiscoveryService.lookup(serverName,
        DiscoveryService.DEFAULT_TIMEOUT);

    if (cd != null)
    {
      mtcdController = (MTCDController) (cd.mComponentController);
      return true;
    }
    else
    return false;
  }
}
