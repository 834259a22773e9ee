/*
 * Server side of trajectory prediction. The constructor wires up a predictor with timesteps from
 * TPDefaults, a trajectory processor chosen through a factory, and a listener for local
 * TrajectoryUpdateEvents. initialiseComponent then starts the time, performance and meteo
 * services, loads the aircraft types into the predictor, and hands the meteo service to the
 * processor. Each request is either forwarded to a redirect proxy or run locally.
 * generateTrajectory predicts at once and returns a description. submitTrajectory schedules a
 * GenerateTrajectoryEvent, and TrajectoryDistributor turns the resulting update event into a
 * TrajectoryUpdateMessage for remote subscribers.
 */
package atc.tp.server;

import atc.fm.server.PlanId;
import atc.tp.client.TrajectoryUpdateEvent;

import torretec.meteo.client.MeteoService;
import torretec.meteo.client.MeteoServiceImpl;
import torretec.performance.client.PerformanceService;
import torretec.performance.client.PerformanceServiceImpl;
import torretec.ts.client.TimeService;
import torretec.ts.client.TimeServiceImpl;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.tools.tp.AircraftPerformance;
import gsdk.tools.tp.FlightPlan;
import gsdk.tools.tp.TrajectoryPredictor;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.ConstraintListDescription;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.TrajectoryDescription;
import gsdk.utilities.ContextObject;
import gsdk.utilities.ObjectFactory;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 *  The TP component controller implementation.
 */
public class TPControllerImpl
             extends    ComponentControllerImpl
             implements TPController {
  
  private static final String TPString               = "TP";
  private static final String FLIGHT_PLAN            = "FLIGHT_PLAN";
  private static final String TRAJECTORY_PROCESSOR   = "TRAJECTORY_PROCESSOR";
  private static final String CLASS                  = "CLASS";

  private static final String DEFAULT_FLIGHT_PLAN_CLASS    = FlightPlan.class.getName();
  private static final String DEFAULT_TRAJECTORY_UTILITIES_CLASS
    = TrajectoryProcessorImpl.class.getName();
  /**
   * The plan and processor classes are looked up under TP.FLIGHT_PLAN.CLASS and
   * TP.TRAJECTORY_PROCESSOR.CLASS, with FlightPlan and TrajectoryProcessorImpl as the defaults.
   */
  private static final ObjectFactory flightPlanFactory 
    = new ObjectFactory(TPString + "." + FLIGHT_PLAN + "." + CLASS,
         DEFAULT_FLIGHT_PLAN_CLASS);
  private static final ObjectFactory processorFactory 
    = new ObjectFactory(TPString + "." + TRAJECTORY_PROCESSOR + "." + CLASS,
         DEFAULT_TRAJECTORY_UTILITIES_CLASS);
  
  private TrajectoryPredictor TP;
  private TrajectoryProcessor trajectoryProcessor;
  private TPDefaults defaults;

  private TPDatabase TPdata;
  private EntityManager flightManager;
  private EntityManager typesManager;
  private TimeService timer;
  private PerformanceService performance;
  private TPController redirectProxy;
  
  /**
   *  Create the support objects for this component controller 
   *  implementation.
   *
   * @param context
   * @throws RemoteException
   */
  public TPControllerImpl(ApplicationContext context)
    throws RemoteException {
    super(context);
    
    defaults = new TPDefaults(context.name);
    // The context database must be a TPDatabase; any other type fails this cast with a
    // ClassCastException.
    TPdata = (TPDatabase)context.database;
    typesManager = TPdata.getEntityManager("AIRCRAFT_TYPE");
    // Registered here, before any submission can be scheduled, so that TrajectoryUpdateEvents on
    // this scheduler reach the distributor.
    scheduler.registerForEvent(TrajectoryUpdateEvent.class.getName(),new TrajectoryDistributor());
    // Both timesteps come from TPDefaults: one for cruise and one for manoeuvres.
    TP = new TrajectoryPredictor(defaults.getCruiseTimestep(),
                                 defaults.getManoeuvreTimestep());
    flightManager = TPdata.getEntityManager("FLIGHT");
    trajectoryProcessor 
      = (TrajectoryProcessor) processorFactory.createObject();
    // Passes the maximum speed increase and decrease from TPDefaults as limits for meeting time
    // constraints.
    trajectoryProcessor.setTimeConstraintSpeedLimits(
         defaults.getMaximumSpeedIncrease(), 
         defaults.getMaximumSpeedDecrease());
    // Kept for the redirect paths of generateTrajectory and submitTrajectory.
    redirectProxy = (TPController) this.getRedirectProxy();
  }

  /**
   *  Initialise the component.
   */
  protected void initialiseComponent() {

    timer = new TimeServiceImpl("TP_TimeService",
                                TPdata);
    if (timer != null) {
      enableService(timer);
    }

    performance = new PerformanceServiceImpl("TP_PerformanceService",
                                TPdata);
    if (performance != null) {
      enableService(performance);
      // Loading comes before the loop that reads typesManager, each of whose entities is added to
      // the predictor.
      performance.loadAircraftPerformance();
      // Every entity in the AIRCRAFT_TYPE manager is cast to AircraftPerformance; an entity of any
      // other type would fail the cast.
      for (int p=0;p<typesManager.getEntityCount();++p) {
        AircraftPerformance type = 
         (AircraftPerformance)typesManager.getEntity(p);
        TP.addType(type);
      }
    }
    // create meteo service and assign to the trajectory processor
    MeteoService meteoService = new MeteoServiceImpl("TP_MetService",
                                TPdata);
    enableService(meteoService);
    meteoService.loadWeather();
    // The processor gets its meteo service only here, after the weather has been loaded.
    trajectoryProcessor.setMeteoService(meteoService);
  }

  /**
   *  Start the component.
   */
  protected void startComponent() {

  }

  public TrajectoryDescription generateTrajectory(String callsign,
                            String aircraftType,
                            String tag,
                            ConstraintListDescription ConstraintList)
    throws RemoteException {
    // When a redirect is needed, the whole call is forwarded and its result returned unchanged;
    // nothing runs locally.
    if (redirectNeeded()) {
      return redirectProxy.generateTrajectory(callsign,aircraftType,tag, ConstraintList);
    }

    // Rebuilds a local ConstraintList from the transferred description before the plan uses it.
    ConstraintList cstrList = new ConstraintList(ConstraintList);
    // Each call builds its own plan, while the predictor and processor are shared with submitted
    // events.
    FlightPlan plan = (FlightPlan) flightPlanFactory.createObject();
    plan.initialise(callsign, aircraftType, tag);
    plan.setConstraintList(cstrList);
    // Runs the same predict-then-process order as GenerateTrajectoryEvent, but the result goes
    // back to the caller and no update event or message is sent.
    TP.predict(plan);
    Trajectory trajectory = trajectoryProcessor.process(plan);
    // Converted to a description so it can be returned to the remote caller.
    return new TrajectoryDescription(trajectory);
  }

  public void submitTrajectory(String callsign, 
          String tag,
          String ICAOtype,
          ConstraintListDescription constraints,
          ContextObject contextObject) throws RemoteException {
    
    if (redirectNeeded()) {
      redirectProxy.submitTrajectory


        (callsign, tag, ICAOtype, constraints, contextObject);
    }
    else {
      // Generation is deferred: the event is stamped with the database's current time and runs
      // when the scheduler processes it.
      GenerateTrajectoryEvent GTE = 
        new GenerateTrajectoryEvent(
            callsign,
            ICAOtype,
            new ConstraintList(constraints),
            contextObject,
            tag,
            TP,
            trajectoryProcessor,
            flightManager,
            scheduler,
            TPdata.getTime());
    
      scheduler.schedule(GTE);
      // Logs how many constraints are in the submitted description.
      Reporter.Debug("Submitted " + constraints.constraints.length + " constraints for " + callsign + "/" + tag);
    }

  }

  public SubscriptionID subscribeTrajectoryUpdateMessage(EventListener action)
    throws RemoteException {
    // Without a filter, the listener receives every TrajectoryUpdateMessage.
    return registerFor(TrajectoryUpdateMessage.class.getName(),action);
  }

  public SubscriptionID subscribeTrajectoryUpdateMessage(
                                EventListener action,
                                SubscriberFilter filter)
    throws RemoteException {
    // TrajectoryServiceImpl passes a TrajectoryFilter here so that it only receives messages whose
    // tag matches.
    return registerFor(TrajectoryUpdateMessage.class.getName(),action,filter);

  }
  
  /**
   * Turns each local TrajectoryUpdateEvent into a TrajectoryUpdateMessage keyed by a PlanId of
   * callsign and tag, and sends it to the remote subscribers.
   */
  private class TrajectoryDistributor implements EventListener {
    public void notify(EventObject e) {
      Reporter.Debug("Trajectory distribution in TP...");
      TrajectoryUpdateEvent TUE = (TrajectoryUpdateEvent)e;
      Trajectory trajectory = TUE.getTrajectory();
      // A trajectory whose end time is zero or less is not sent; only a warning is reported. For
      // example, an end time of -30 gives the warning, while an end time of 120 is distributed.
      if (trajectory.getEndTime() > 0) {
        // A start time below zero means part of the trajectory lies before zero, and that part is
        // cut off with getSlice(0); a start time of zero or later is sent whole.
        if (trajectory.getStartTime() < 0) {
        // Don't distribute earlier portion of trajectory
          trajectory = trajectory.getSlice(0);
        }
        // The message keeps the event's time and context object, so subscribers can match a result
        // to their submission.
        TrajectoryUpdateMessage TUM = 
          new TrajectoryUpdateMessage(new PlanId(TUE.getCallsign(),TUE.getTag()),trajectory,TUE.getContextObject(),TUE.getTime());
        notifySubscribers(TUM);
      }
      else {
        Reporter.Warning(TUE.getCallsign() + " has already reached the end of its trajectory.");
      }
    }
  }
}
