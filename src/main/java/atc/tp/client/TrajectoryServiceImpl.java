package atc.tp.client;

import atc.common.entity.FlightIdentity;
import atc.fm.entity.FlightTrajectory;
import atc.tp.server.TPController;
import atc.tp.server.TrajectoryUpdateMessage;

import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentServiceImpl;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.resources.Resources;
import gsdk.tools.analysis.common.RecordMode;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.ConstraintListDescription;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.TrajectoryDescription;
import gsdk.utilities.ContextObject;
import gsdk.utilities.ObjectFactory;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/*
 *  The TrajectoryService implementation.
 *  Subscribes to local TP messages; on receipt of a TP message, updates the
 *  trajectory for a flight by posting a TrajectoryUpdateEvent locally.
 */
public class TrajectoryServiceImpl
                         extends ComponentServiceImpl 
                                         implements TrajectoryService {

  /**
   * Created in start(). The tagged registerForTrajectoryUpdateEvent hands it to the server, so
   * start() must run first.
   */
  private TrajectoryReceiver trajectoryReceiver;

  private EntityManager flightIdentityEntityManager;

  /**
   * Looked up in start() only when not in REPLAY mode. In replay it stays null, and tagged
   * registration then only warns.
   */
  private TPController tpController;

  /**
   * The class comes from the TRAJECTORY.CLASS resource and defaults to
   * gsdk.trajectory.TrajectoryImpl.
   */
  private ObjectFactory trajectoryFactory;

  private class TrajectoryReceiver extends RemoteListenerAdapter {

    public TrajectoryReceiver(EventScheduler scheduler) throws RemoteException {
      super(scheduler,TrajectoryServiceImpl.this.name + "/TrajectoryReceiver");
    }

    /**
     * Runs once for each TrajectoryUpdateMessage the server sends. It converts the message into a
     * local TrajectoryUpdateEvent that carries the message's time.
     */
    public void internalNotify(EventObject e) {
      TrajectoryUpdateMessage TUM = (TrajectoryUpdateMessage)e;
      String callsign = TUM.getCallsign();
      String tag = TUM.getTag();
// As there are separate entity managers for the TP client and server
// we can't be sure that the flight entities are registered with the client
// so create if needs be.
      FlightTrajectory flight = (FlightTrajectory) flightIdentityEntityManager
                                                       .getEntity(callsign);
      if (flight == null)
        flight = (FlightTrajectory) 
                    flightIdentityEntityManager.createEntity(callsign);
// Trajectories are not shared - create a new one and init with the new
// data.
      Trajectory trajectory = 
                         (Trajectory) trajectoryFactory.createObject();
      // The trajectory is filled from the message before it is stored on the flight under its tag,
      // so the flight never holds an empty one.
      trajectory.setAttributes(TUM.getTrajectory(),flight.getController());
		  flight.setGeneratedTrajectory(trajectory,tag);
      TrajectoryUpdateEvent TUE = new TrajectoryUpdateEvent(
                                                   callsign, 
                                                   tag,
                                                   trajectory, 
                                                   TUM.getContextObject(),
                                                   e.getTime());
		  // Posting on the local scheduler lets listeners from registerForTrajectoryUpdateEvent,
		  // with their tag filters, receive it.
		  TrajectoryServiceImpl.this.scheduler.scheduleNow(TUE);
      Reporter.Message(
         getName() + " received trajectory for " + flight.getName() + " tag "
                                                                  + tag);
    }
  }

/**
 *  Create an instance of the implementation.
 *  @param name the identifying name to be given to the entity.
 *  @param flightManager the FlightIdentity implementation entity manager.
 */ 
  public TrajectoryServiceImpl(String name, EntityManager flightManager) {
    // "TP" is the component type. serverName keeps its inherited value unless the TP.SERVER
    // resource overrides it.
    super(name,"TP",flightManager.getScenario());

    // get default server name from resource file
    String serverName = Resources.getString(this.getContext().name,"TP.SERVER", null);
    if(serverName != null)
      this.serverName = serverName;
    
    flightIdentityEntityManager = flightManager;
    trajectoryFactory = new ObjectFactory("TRAJECTORY.CLASS",
                                         "gsdk.trajectory.TrajectoryImpl");
  }

  public Trajectory predictTrajectory(FlightIdentity flightIdentity,
                               ConstraintList constraints,
                               String tag,
                               String aircraftType) {
    Trajectory trajectory = null;
    if (tpController == null) {
      Reporter.Warning("No TP controller available to predict trajectory");
      return null;
    }
    try {
      TrajectoryDescription trajectoryDescription 
             = tpController.generateTrajectory(flightIdentity.getCallsign(),
                                               aircraftType,
                                               tag,
                                               new ConstraintListDescription(constraints));
      // On a RemoteException this is skipped and null is returned, as the interface promises.
      trajectory = (Trajectory) trajectoryFactory.createObject();
      trajectory.setAttributes(trajectoryDescription,flightIdentity.getController());
    } catch (RemoteException re) {
      Reporter.Error("Remote exception in PredictTrajectory");
    }
    return trajectory;
  }

  public void submitTrajectory(FlightIdentity flightIdentity,
                               ConstraintList constraints,
                               ContextObject contextObject,
                               String tag,
                               String aircraftType) {
    try {
      String callsign = flightIdentity.getName();
      // Null constraints are rejected before any remote call, so nothing is submitted and no
      // update event follows.
      if (constraints == null) {
        Reporter.Error("Got a null set of constraints for " + callsign + "/" + tag);
        return;
      }
      if (tpController == null) {
        Reporter.Warning("No TP controller available to submit trajectory for " + callsign + "/" + tag);
        return;
      }
      tpController.submitTrajectory(callsign,tag,aircraftType,
			    new ConstraintListDescription(constraints),contextObject);
    } catch (RemoteException re) {
      re.printStackTrace();
      Reporter.Error("Remote exception in submitTrajectory");
    }
  }

/**
 *  Register an object to be notified when a predicted trajectory becomes
 *  ready.
 *  @param action the action to be taken when the trajectory is ready.
 * @return the handle used to deregister/cancel this registration.
 */
  public SubscriptionID registerForTrajectoryUpdateEvent(EventListener action) {
    // No filter and no server subscription here. Only events already reaching the local scheduler
    // are delivered.
    return scheduler.registerForEvent(TrajectoryUpdateEvent.class.getName(), 
                                      action);
  }

/*
 *  Register an object to be notified when a predicted trajectory becomes
 *  ready.
 *  @param action the action to be taken when the trajectory is ready.
 *  @param tag the tag of the trajectory that we are interested in.
 * @return the handle used to deregister/cancel this registration.
 */
  public SubscriptionID 
                    registerForTrajectoryUpdateEvent(EventListener action,
                                                     String tag) {
    // The same filter is used for the server subscription and for the local registration.
    TrajectoryFilter filter = new TrajectoryFilter(tag);

    try {
      // Only one server subscription is made per tag. Later listeners for that tag add only a
      // local registration.
      if (!isSubscribed(TrajectoryUpdateMessage.class.getName(), tag)) {
        if (tpController != null) {
          tpController.subscribeTrajectoryUpdateMessage(
               trajectoryReceiver,
               filter);
          addSubscription(TrajectoryUpdateMessage.class.getName(), tag);
        } else {
          Reporter.Warning("No TP controller available to subscribe to");
        }
      }
    } catch (Exception e) {
      Reporter.Error("Error registering for trajectory update event",e);
    }
      
    // The local registration is returned even when the server subscription failed or was skipped.
    return scheduler.registerForEvent(TrajectoryUpdateEvent.class.getName(),
                                      action,
                                      filter);
  }

/**
 * Initialise the trajectory service.
 * Register for TP messages.
 */
  public void start() {
    try {
      trajectoryReceiver = new TrajectoryReceiver(scheduler);
      enableRemoteListener(trajectoryReceiver);

      // In REPLAY mode no server lookup is done, so trajectories are neither predicted nor
      // submitted.
      if(getRecordMode() != RecordMode.REPLAY) {
        ComponentDescription cd = DiscoveryService.lookup(serverName,
												 DiscoveryService.DEFAULT_TIMEOUT);
			tpController = (TPController)cd.mComponentController;
		}
		}
    catch (RemoteException re) {
      Reporter.Error("Remote exception in TrajectoryService constructor");
    }
  }
}
