/*
 * Defers trajectory generation. The constructor builds a flight plan from the callsign, aircraft
 * type, tag and constraints. When the scheduler processes the event, the predictor works on the
 * plan, the processor turns it into a Trajectory, and a TrajectoryUpdateEvent with the same
 * callsign, tag and context object is scheduled on the given scheduler.
 */
package atc.tp.server;

import atc.tp.client.TrajectoryUpdateEvent;

import gsdk.entity.EntityManager;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.tools.tp.FlightPlan;
import gsdk.tools.tp.TrajectoryPredictor;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.Trajectory;
import gsdk.utilities.ContextObject;
import gsdk.utilities.ObjectFactory;
import gsdk.utilities.Reporter;

/**
 *  An event to signal the generation of a new trajectory, due to
 *  the receipt of a new set of constraints.
 */
public class GenerateTrajectoryEvent extends EventObject {

	private static final String TPString               = "TP";
	private static final String FLIGHT_PLAN            = "FLIGHT_PLAN";
	private static final String CLASS                  = "CLASS";

	private static final String DEFAULT_FLIGHT_PLAN_CLASS    = FlightPlan.class.getName();
	/**
	 * Static, so one factory serves every event; it is keyed by TP.FLIGHT_PLAN.CLASS, with the
	 * FlightPlan class name as its default.
	 */
	private static final ObjectFactory flightPlanFactory 
	                                                         = new ObjectFactory(TPString + "." + FLIGHT_PLAN + "." + CLASS, 
  							                             DEFAULT_FLIGHT_PLAN_CLASS);

	String callsign;
	String tag;
	/**
	 * The field initialiser creates a fresh plan for each event before the constructor body runs,
	 * so the plan is ready for initialise below.
	 */
	FlightPlan plan = (FlightPlan) flightPlanFactory.createObject();;
	TrajectoryPredictor TP;
	TrajectoryProcessor trajectoryProcessor;
	EntityManager flightManager;
	EventScheduler eventManager;
	ConstraintList constraints;
	ContextObject contextObject;
        
	/**
	 *  Constructor for the event.
	 *  @param callsign the callsign of the flight.
	 *  @param constraints the set of constraints.
	 *  @param tag a tag for the trajectory.
	 *  @param TP the trajectory predictor.
	 */
	public GenerateTrajectoryEvent(
		String callsign, 
		String ICAOtype,
		ConstraintList constraints,
		ContextObject contextObject,
		String tag,
		TrajectoryPredictor TP,
		TrajectoryProcessor trajectoryProcessor,
		EntityManager flightManager,
		EventScheduler eventManager,
		double timeNow) {
		super(timeNow);
		plan.initialise(callsign,ICAOtype,tag);
		plan.setConstraintList(constraints);
		this.callsign = callsign;
		this.constraints = constraints;
		this.contextObject = contextObject;
		this.flightManager = flightManager;
		this.tag = tag;
		this.TP = TP;
		this.trajectoryProcessor = trajectoryProcessor;
		this.eventManager = eventManager;
	}

	public void process() {       

		// A null constraint list produces no trajectory and no update event, only an error report.
		if(constraints != null) {
			Reporter.Message("Generating for " + callsign + "/" + tag);
			// The result of predict is not kept, so the processor gets its input only through the
			// plan; these two calls must stay in this order.
			TP.predict(plan);
			Trajectory trajectory =
				trajectoryProcessor.process(plan);
			TrajectoryUpdateEvent TUE = 
				new TrajectoryUpdateEvent(
					callsign,
					tag,
					trajectory,
					contextObject,
					getTime());
			// The update carries this event's time and goes to the scheduler passed in, which
			// TPControllerImpl supplies from its own scheduler, where its distributor listens.
			eventManager.schedule(TUE);
		}
		else {
			Reporter.Error("TP cannot generate trajectory for " 
			               + callsign + "/" + tag + " from null constraint list.");
		}
	}
}
