package gsdk.tools.tp;

import gsdk.format.StringFormat;
import gsdk.geometry.Point2D;
import gsdk.geometry.Point4D;
import gsdk.geometry.Position;
import gsdk.geometry.Vector2D;
import gsdk.tools.env.Atmosphere;
import gsdk.tools.env.StandardAtmosphere;
import gsdk.trajectory.ConstraintFactory;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.ConstraintOffset;
import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.PhaseSpeedControl;
import gsdk.trajectory.Speed;
import gsdk.utilities.ObjectFactory;
import gsdk.utilities.Reporter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * This class takes a {@link FlightPlan flight plan} and generates a set of
 * {@link TrajectoryPoint trajectory points} for use in the ACCs.
 *
 */
public class TrajectoryPredictor {

   // Symbolic constants.
   public static final String DEFAULT = "DEFAULT";

   // Defaults that apply when the operator does not
   // specifically change the values.
   public static final double ROUTE_MARGIN = 0.05;
   public static final double TIME_MARGIN = 10;
   public static final double ALTITUDE_MARGIN = 50;

   /**
    * This is a fixed number of refinement passes with no convergence test.
    */
   public static final int ITERATION_LIMIT = 4;

   /**
    * All three time steps are in seconds.
    */
   public static final double CRUISE_TIMESTEP = 30;
   public static final double MANOEUVRE_TIMESTEP = 5;
   public static final double TURN_TIMESTEP = 1;

   // Useful constants.
   private static final double SQRT_3 = Math.sqrt(3);

   private FlightPlan plan = null;

   // Prediction settings.
   private double routeMargin = ROUTE_MARGIN;
   private double timeMargin = TIME_MARGIN;
   private double altitudeMargin = ALTITUDE_MARGIN;
   private int iterationLimit = ITERATION_LIMIT;
   private double cruiseTimeStep = CRUISE_TIMESTEP;
   private double manoeuvreTimeStep = MANOEUVRE_TIMESTEP;
   private double turnTimeStep = TURN_TIMESTEP;

   private Atmosphere atmosphere = null;

   // Trajectory modelling relating to the aircraft type.
   private Hashtable performanceTypes;
   private AircraftPerformance defaultPerformance;
   private AircraftPerformance performance;

   /**
    * Contains key {@link AircraftState aircraft states}
    * {@link ConstraintPoint associated} with the
    * corresponding {@link gsdk.geometry.Position position}.
    * When the prediction is complete, this list contains one state
    * for each position.
    */
   private ArrayList states = null;

   /**
    * The {@link ConstraintList constraints} of the current prediction.
    */
   private ConstraintList constraints = null;

   // Profiles are stored in the same order as that in which they occur.
   // Each routine that calls the appropriate profiling sub-routine must
   // be able to work with all the profiles overlapping, but only profiles
   // above turns.

   /**
    * Each element in this vector is a {@link TurnProfile}.
    */
   private ArrayList turns = null;

   /**
    * Each element in this vector is a {@link SpeedProfile}.
    */
   private ArrayList speeds = null;

   /**
    * Each element in this vector is a {@link ClimbProfile}.
    */
   private ArrayList climbs = null;

   /**
    * The counter is static, so serial numbers rise across all predictor instances, starting at 0.
    */
   private static int NextSerialNumber = 0;

   private ObjectFactory constraintFactory;

   /**
    *
    * 	Constructor.
    * 	<HR><BR>
    */
   public TrajectoryPredictor() {
       states = new ArrayList();
       turns = new ArrayList();
       speeds = new ArrayList();
       climbs = new ArrayList();

       atmosphere = new StandardAtmosphere();
       SpeedConversions.setAtmosphere(atmosphere);

       // Set up the table of aircraft performance types
       // and fill in the default.

       performanceTypes = new Hashtable();
       defaultPerformance = new AircraftPerformanceImpl(DEFAULT);
       performance = defaultPerformance;
       addType(defaultPerformance);

       // Now initialise the factory used to create constraints on demand
       constraintFactory = new ObjectFactory("CONSTRAINT.CLASS", "gsdk.trajectory.ConstraintPointImpl");
   }

   /**
    * Constructor.
    * @param cruiseTimeStep The time interval between successive points for
    * trajectory prediction during nominal cruise flight conditions.
    * @param manoeuvreTimeStep The time interval between successive points
    * for trajectory prediction during flight conditions where an aircraft
    * manoeuvre is occurring.
    *
    */
   public TrajectoryPredictor(double cruiseTimeStep,
                              double manoeuvreTimeStep) {
       this();
       initialise(cruiseTimeStep, manoeuvreTimeStep);
   }

   /**
    * Sets up the TrajectoryPredictor with a deterministic time step
    * for trajectory prediction. The next call to predict() will
    * use these parameters to generate the trajectory points.
    */
   public void initialise(double cruiseTimeStep,
                          double manoeuvreTimeStep) {
       this.cruiseTimeStep = cruiseTimeStep;
       this.manoeuvreTimeStep = manoeuvreTimeStep;
   }

   /**
    * Adds an AircraftPerformance object to the list of types used by the
    * trajectoryPredictor.
    * @param performance The new AircraftPerformance to beadded to the list.
    */
   public void addType(AircraftPerformance performance) {
       // Hashtable rejects null keys and values, so the ICAO type and every alias must be
       // non-null. A later type with the same key replaces the earlier entry.
       performanceTypes.put(performance.getICAOtype(), performance);
       ArrayList aliases = performance.getAliasList();
       if(aliases != null) {
           int index;
           for(index = 0;index < aliases.size(); ++index) {
               performanceTypes.put(aliases.get(index), performance);
           }
       }
   }

   /**
    * Retrieves an AircraftPerformance object from the stored list, based on the
    * supplied String.
    * @param ICAOtype The (usually ICAO) code to be looked up.
    * @return The relevant AircraftPerformance object, or the default performance if there isn't one.
    */
   public AircraftPerformance getType(String ICAOtype) {
       // A null or unknown type falls back to the default performance.
       if(ICAOtype == null){
           performance = defaultPerformance;
       }
       else {
           performance = (AircraftPerformance)(performanceTypes.get(ICAOtype));
           if(performance == null) {
               performance = defaultPerformance;
           }
       }
       return performance;
   }

   /**
    * Set a new implementor class for the ConstraintPoint interface,
    * used when constraints are created on demand.
    */
   public void setConstraintClass(String constraintClassName) {
       constraintFactory.setClass(constraintClassName);
   }

   /**
    * The margins of tolerance for a point are set in this
    * method. The time and altitude margins are used to ensure that there
    * is some room for error.
    * @param routeMargin The accuracy requirements for the route turns.
    * @param timeMargin The time constraint buffer when plotting the trajectory.
    * @param altitudeMargin The altitude constraint buffer when plotting the trajectory.
    */
   public void setErrorMargin(double routeMargin, double timeMargin,
                              double altitudeMargin) {
       this.routeMargin = routeMargin;
       this.timeMargin = timeMargin;
       this.altitudeMargin = altitudeMargin;
   }

   /**
    * The predictor can run multiple times per
    * trajectory generation. This method limits the
    * number of iterations allowed during predictor runs
    * to ensure that the predictor terminates. If no value
    * is set, the default value is used instead.
    * @param iterationLimit The limit on the number of
    * iterations allowed to generate a trajectory.
    */
   public void setIterationLimit(int iterationLimit) {
       this.iterationLimit = iterationLimit;
   }

   /**
    * Set the time step for
    * trajectory prediction. The next call to predict() will
    * use these parameters to generate the trajectory points.
    * @param cruiseTimeStep The time interval between successive points
    * during predicted nominal cruise flight conditions
    * @param manoeuvreTimeStep The time interval between successive points
    * during flight conditions where an aircraft manoeuvre is occurring.
    */
   public void setTimestep(double cruiseTimeStep, double manoeuvreTimeStep) {
       this.cruiseTimeStep = cruiseTimeStep;
       this.manoeuvreTimeStep = manoeuvreTimeStep;
   }

   /**
    * Set up a particular flight plan without generating
    * a trajectory.
    * @param plan The flight plan.
    */
   public void setFlightPlan(FlightPlan plan) {
       this.plan = plan;
   }

   /**
    * Runs the predictor using the supplied ICAO type and constraints.
    * The call is normally triggered by the flight plan, but it can be used
    * separately to test the predictor results.
    * @param ICAOtype The (usually) ICAO code used to determine the aircraft performance.
    * @param constraints The list of constraint points to be fulfilled by the trajectory.
    */
   public void predict(String ICAOtype, ConstraintList constraints) {
       // getType also replaces the performance field. The turn builders and updateStateSpeed read
       // that field, so this call fixes which performance the whole prediction uses.
       AircraftPerformance performance = getType(ICAOtype);

       // Use info from descriptive cstr list with priority
       double cruiseCAS = performance.getCasCruise();
       if (constraints.hasCruiseCAS()) {
           cruiseCAS = constraints.getCruiseCAS();
       }
       double cruiseMach = performance.getMachCruise();
       if (constraints.hasCruiseMach()) {
           cruiseMach = constraints.getCruiseMach();
       }
       // initialise speed profile
       Speed controlSpeed = constraints.getControlSpeed();

       // Set the transition altitudes;for CAS/MACH transitions
       performance.setCasMachTransition(
               atmosphere.getCASMachTransitionAltitude(performance.getCasClimb(),performance.getMachClimb()),
               atmosphere.getCASMachTransitionAltitude(performance.getCasDescent(),performance.getMachDescent()));

       // init speed profile
       plan.setPhaseSpeedControl(new PhaseSpeedControl(controlSpeed,
                                                       performance.getCasClimb(),
                                                       performance.getMachClimb(),
                                                       cruiseCAS,
                                                       cruiseMach,
                                                       performance.getCasDescent(),
                                                       performance.getMachDescent(),
                                                       performance.getClimbCasMachTransition(),
                                                       performance.getDescentCasMachTransition(),
                                                       performance.getEngineType()));
       SpeedConversions.setPerformance(performance);

       // The field must be set before getAircraftStates. updateStateSpeed reads this.constraints
       // and this.performance rather than its arguments, and it reads the CAS/Mach transition
       // altitudes set above.
       this.constraints = constraints;
       this.constraints.calculateDistances();

       getAircraftStates(constraints, performance);
       applyPlanOffsets(performance);

       // With fewer than two states no turn can be built, so the plan's earlier generated points
       // are left in place.
       if(states.size() < 2)
           return;

       addTurns(performance, constraints);
       // No turn profile can be built, so the earlier generated points are left in place.
       if(turns.isEmpty())
           return;
       addSpeeds(performance);
       addClimbs(performance);

       // This is loop that iteratively refines the profiles by making a sequence
       // of forward and backward passes. The loop is terminated after a fixed
       // number (iterationLimit) of cycles.

       // At the moment, there is no reporting of whether or not the algorithm has
       // converged. The time limit (iteration limit) will prevent the program from
       // behaving badly, but meaningful information should be reported to the user
       // for the abnormal case where the number of passes is exceeded.

       for (int i = 0; i < iterationLimit; i++) {
           // Refine the profiles above the turns (the turns do not change)
           profileTurns();
           // Refine the profiles above the turns (the speed profiles do not include any altitude constraints)
           profileSpeeds();
           // Refine the profiles above the turns (the climb profiles do not include any speed constraints)
           profileClimbs();
       }

       validateConstraints();

       // This code completes the missing velocities

       AircraftState prevState = null;

       // Velocities are rebuilt from the profiled times as 3600 * ds / dt. For example, ds = 5
       // over dt = 60 gives 300.
       for (int i = 0; i < states.size(); i++) {
           AircraftState state = (AircraftState) states.get(i);

           if (i < states.size()-1) {
               AircraftState nextState = (AircraftState) states.get(i+1);
               double ds = nextState.getDistance() - state.getDistance();
               double dt = nextState.t - state.t;

               // With zero elapsed time, the velocity is copied from the previous state, or is 0
               // at the first state.
               if (dt == 0) {
                   if (prevState != null) {
                       // The aircraft arrives here and leaves after zero time.
                       // Set the velocity at this state to the previous velocity.
                       state.v = prevState.v;

                   } else {
                       state.v = 0;

                   }

               } else {
                   // We need to reset all velocities
                   state.v = 3600 * ds / dt;

               }

           } else if(prevState != null){
               // Set all the last points speeds to the previous speed
               state.v = prevState.v;
               // The trailing duplicate takes both velocity and time from the state before it. The
               // extra profileTurns pass below then runs with these values.
               state.t = prevState.t;
           }

           // The turns are profiled once more so they use the rebuilt velocities.
           prevState = state;
       }
       // This is necessary because the last state will have an incorrect velocity.
       // This, in turn, will have affected the velocity from one state to the next.

       profileTurns();


       // At this point, have a trajectory that flies over all required constraints
       // and significant points at the correct time to the required accuracy.
       // However the positions are vertices on an apparent route (as well as
       // being control points). They are different from the vertices, but not
       // sufficiently different to satisfy the accuracy tolerances. Need to
       // simulate the trajectory here.

       ArrayList trajectoryList = generateTrajectoryPoints();

       plan.setGeneratedPoints(trajectoryList);
       plan.setTurns(turns);

       // Set the trajectory report to null so that it will be regenerated when it is next
       // requested by the Accs.
       plan.setTrajectoryReport(null);

       // So that Accs can tell which version of the trajectory generator it
       // should be handling, have added the serial number to the plan.
       plan.setSerialNumber(NextSerialNumber++);
   }

   /**
    * Put the supplied flight plan through the trajectory predictor.
    * @param plan The flight plan to be used.
    */
    public void predict(FlightPlan plan) {
       this.plan = plan;

       // this.plan is replaced even when plan is null or has no constraints, and nothing is
       // predicted in that case.
       if (plan != null && plan.getConstraints() != null) {
           predict(plan.getICAOtype(), plan.getConstraints());
       }
   }

   /**
    *	Apply offsets to the requisite states in states.
    *	<HR><BR>
    */
   private void applyPlanOffsets(AircraftPerformance performance) {
       ConstraintOffset offset = null;
       ConstraintPoint rejoin = null;
       AircraftState prevState = null;
       AircraftState state = null;
       AircraftState nextState = null;
       ConstraintPoint cstr = null;
       Vector2D lastVector = null;

       // The last vector applied to the head of the post-offset stream of aircraft states.
       Vector2D finalOffsetVector = null;

       // The loop stops two short of the end so states.get(c+1) always exists. This leaves the
       // trailing duplicate state to the final-offset step below.
       for (int c = 0; c < states.size()-2; c++) {
           prevState = state;
           state = (AircraftState) states.get(c);
           cstr = state.cstr;
           nextState = (AircraftState) states.get(c+1);

           // A new offset starts only when none is active or at the current rejoin point. An
           // offset on a point inside an active offset does not start a new one.
           if (cstr.hasOffset() && (offset == null || cstr == rejoin)) {
               // Starting another offset.
               offset = cstr.getOffset();
               rejoin = offset.getRejoinConstraint();

               // Set up the rejoin constraint
               finalOffsetVector = getFinalOffsetVector(rejoin);

               if (cstr.getPrev() == null && !cstr.isAttribute(131072)) {
                   // This is the first point of a DCT-component message.
                   // Can assume that this constraint is also SourceEntry point.
                   // Just apply the offset and saved offset vector to all subsequent points.
                   lastVector = applyOffset(null, state, nextState, offset, null, false);

               } else {
                   // Create the segments required for this offset.
                   c = insertTurnOntoOffset(offset, state, nextState, c, performance);

                   if (c >= states.size()) {
                       offset = null;
                       break;
                   }
               }

           } else if (cstr == rejoin) {
               // Have applied the offset.
               // Now need to enter the saved rejoin vector at this point.
               c = insertResumeFromOffset(offset, state, finalOffsetVector, c, performance);

               offset = null;
               rejoin = null;

           } else if (offset != null) {
               // Have an aircraft state that may not be the rejoin point, but still need to apply the offset.
               lastVector = applyOffset(prevState, state, nextState, offset, null, false);

           } else if (cstr.hasOffset() && offset != null){
               // Have an aircraft state on a second waypoint with an offset.
           }
       }

       // Finally, we may run into a final offset. In this case we need to apply
       // the offset and force the cstr positions away from the last vector.

       if (offset != null) {
           // The final offset shifts the last examined state and also the appended duplicate
           // state, with finalState true.
           prevState = state;
           state = nextState;
           nextState = (AircraftState) states.get(states.size() - 1);

           lastVector = applyOffset(prevState, state, nextState, offset, lastVector, true);
       }
   }

   /**
    *	Construct the states used to enter and exit the offset.
    *	<HR><BR>
    */
   private int insertTurnOntoOffset(ConstraintOffset offset, AircraftState state, AircraftState nextState, int stateIndex, AircraftPerformance performance) {
       // First, have to remove all states between the initial state and the next state within l meters.

       // Assume turn radius is less than offset. Set l to be half side of an equilateral triangle.
       double r = performance.getTurnRadius(state.z);
       double d = offset.getOffset();
       // Start with the equilateral layout. Moving l along the track and d/2 across gives a point
       // exactly d from the state, and the second leg is also d long, 30 degrees off the track.
       // For example, d = 10 gives l ≈ 8.66.
       double l = d * SQRT_3/2;

       if (d <= r) {
           // If the turn radius excedes the offset value, use the
           // smaller turn radius as the distance from the first point.
           l = Math.sqrt(r * d - d * d / 4);
       }

       // Work out how many states must be absorbed.
       int nextStateIndex = stateIndex + 1;

       while (nextStateIndex < states.size()) {
           nextState = (AircraftState) states.get(nextStateIndex);

           // Forward states are stepped over. They are never removed or range-tested here.
           if(nextState.isForwardState()) {
               ++nextStateIndex;
               continue;
           }

           double range = nextState.getRange(state);

           // Only states more than 2*l from the offset start survive unchanged. Closer states are
           // removed, unless they carry an altitude constraint; those are kept and flagged. A
           // removed state does not advance the index, because the next one slides into its slot.
           if (range > 2*l) {
               // We are definitely outside the 2*l distance from the constraint.
               break;

           } else if (nextState.cstr.isAltitudeConstraint()) {
               // It is an altitude constraint.
               // Have to retain it.
               nextState.cstr.setAttribute(32768);
               ++nextStateIndex;

           } else {
               // This will have been absorbed.
               states.remove(nextStateIndex);
           }
       }

       // This second constraint must be made including the constraint extensions.

       Vector2D u = new Vector2D(state, nextState);
       u.makeUnit();

       Vector2D v = new Vector2D(u);
       v.makeOrthogonal(offset.isRightOfRoute());

       double x = state.x + u.getX() * l + v.getX() * d/2;
       double y = state.y + u.getY() * l + v.getY() * d/2;

       // Not sure about timing here.

       ConstraintPoint intermediateCstr = (ConstraintPoint) constraintFactory.createObject();
       intermediateCstr.setConstraintAttributes(x, y);

       AircraftState intermediate = new AircraftState(intermediateCstr, state.z);
       intermediate.setSpeed(state.getSpeed(state.z));

       // The third state.

       x = state.x + 2*u.getX()*l + v.getX()*d;
       y = state.y + 2*u.getY()*l + v.getY()*d;

       ConstraintPoint completedCstr = (ConstraintPoint) constraintFactory.createObject();
       completedCstr.setConstraintAttributes(x, y);

       AircraftState completed = new AircraftState(completedCstr, state.z);
       completed.setSpeed(state.getSpeed(state.z));

       // Finally, insert the new states into the state vector.
       states.add(nextStateIndex, completed);
       states.add(nextStateIndex, intermediate);

       // This is the index of the completed state. The caller's c++ then resumes with the state
       // after it.
       return nextStateIndex + 1;
   }

   /**
    *	Insert the states that resume the point from the last constraint in states.
    *	<HR><BR>
    */
   private int insertResumeFromOffset(ConstraintOffset offset, AircraftState state, Vector2D finalOffsetVector, int stateIndex, AircraftPerformance performance) {
       // Assume turn radius is less than offset. Set l to be half of the side of an equilateral triangle.
       double r = performance.getTurnRadius(state.z);
       double d = offset.getOffset();
       double l = d * SQRT_3/2;

       if (d <= r) {
           // If the turn radius excedes the offset value, use the
           // smaller turn radius as the distance from the first point.
           l = Math.sqrt(r * d - d * d / 4);
       }

       Vector2D u = new Vector2D(finalOffsetVector);
       u.makeUnit();

       Vector2D v = new Vector2D(u);
       v.makeOrthogonal(offset.isRightOfRoute());

       // Mirror of insertTurnOntoOffset. The points lie behind the rejoin state along the arriving
       // leg: start at 2*l back and a full offset across, intermediate at l back and half the
       // offset across.
       double x = state.x - u.getX() * l + v.getX() * d/2;
       double y = state.y - u.getY() * l + v.getY() * d/2;

       ConstraintPoint intermediateCstr = (ConstraintPoint) constraintFactory.createObject();
       intermediateCstr.setConstraintAttributes(x, y);

       AircraftState intermediate = new AircraftState(intermediateCstr, state.z);
       intermediate.setSpeed(state.getSpeed(state.z));

       x = state.x - 2 * u.getX() * l + v.getX() * d;
       y = state.y - 2 * u.getY() * l + v.getY() * d;

       ConstraintPoint startCstr = (ConstraintPoint) constraintFactory.createObject();
       startCstr.setConstraintAttributes(x, y);
       startCstr.setAttribute(524288);

       // These links are made before the insertions below, so stateIndex still names the rejoin
       // state here.
       ConstraintPoint prevCstr = ((AircraftState) states.get(stateIndex)).cstr;
       ConstraintPoint nextCstr = ((AircraftState) states.get(stateIndex + 1)).cstr;
       startCstr.setPrev(prevCstr);
       prevCstr.setNext(startCstr);
       startCstr.setNext(nextCstr);
       nextCstr.setPrev(startCstr);

       AircraftState start = new AircraftState(startCstr, state.z);
       start.setSpeed(state.getSpeed(state.z));

       // Inserting intermediate, then start, at the same index gives the order start,
       // intermediate, rejoin state.
       states.add(stateIndex, intermediate);
       states.add(stateIndex, start);

       // This returns the rejoin state's new index, so the caller's c++ moves past it.
       return stateIndex + 2;
   }

   /**
    *	Apply the offset specified by the given offset to the given state.
    *	<HR><BR>
    */
   private Vector2D applyOffset(AircraftState prevState, AircraftState state, AircraftState nextState, ConstraintOffset offset, Vector2D lastOffsetVector, boolean finalState) {
       // lastOffsetVector is null for every call from the main loop, so each state inside an
       // offset takes this bisector branch. Only the final-offset call can reach the else branch.
       if (lastOffsetVector == null) {
           // This is the first state on a new offset.
           Vector2D v = new Vector2D(state, nextState);

           if (v.length() == 0 && prevState != null) {
               // We have a 'stacked' aircraft state. This needs to be moved back.
               v = new Vector2D(prevState, state);
           }

           v.makeUnit();

           // With no previous state there is no turn to bisect. The state is simply pushed
           // perpendicular to the next leg by the full offset.
           if (prevState == null) {
               // This is the first DCT component message of a chain.
               v.makeOrthogonal(offset.isRightOfRoute());
               v.setLength(offset.getOffset());

           } else {
               // Need to correct for the offset and flip only if 'hideous' turn.
               // Calculates the angle between the line linking the
               // previous position with the current segment. Also gets
               // the vector orthogonal to the next segment. This provides the
               // correction for the turn. However, if the turn is too small,
               // the offset is missed and the turn high angle. The solution
               // is to flip the bisector vector if the turn is clockwise and
               // the left offset applies and vice versa.

               Point2D p = prevState.cstr.getPosition();
               if (prevState.cstr.hasOffsetPosition()) {
                   p = prevState.cstr.getOffsetOrigin();
               }
               // The previous leg starts from the previous constraint's offset origin if it has
               // one, so consecutive offset states chain from shifted positions.
               Vector2D u = new Vector2D(p, state);
               Vector2D o = new Vector2D(v).makeOrthogonal(offset.isRightOfRoute()).makeUnit();

               // Need to check if the turn is clockwise.
               v = Vector2D.getUnitBisector(u, v, u.isTurnClockwise(v) ^ offset.isLeftOfRoute());

               // Dividing by the dot product with the unit normal of the next leg keeps the new
               // point offset.getOffset() from that leg. For a 90 degree turn the bisector is 45
               // degrees from the normal, the scale is about 0.707, and the displacement is about
               // 1.41 times the offset. As the turn sharpens the scale shrinks towards zero and
               // the displacement grows.
               double scale = v.dotProduct(o);
               v.setLength(offset.getOffset() / scale);
           }

           // The shifted position is recorded on the constraint too. Later states use it as their
           // offset origin.
           state.x += v.getX();
           state.y += v.getY();
           state.cstr.setOffsetPosition(state.x, state.y);

           // For the last state, the trailing duplicate is moved by the same vector so the two
           // stay stacked.
           if (finalState) {
               nextState.x += v.getX();
               nextState.y += v.getY();
           }

           return v;
       } else {
           // Offset perpendicular to the segment from the previous offset origin.
           Vector2D v = new Vector2D(prevState.cstr.getOffsetOrigin(), state);
           // This branch needs prevState to be non-null with an offset origin. It moves both state
           // and nextState by the full offset and returns null.
           v.makeUnit();
           v.makeOrthogonal(offset.isRightOfRoute());
           v.setLength(offset.getOffset());

           state.x += v.getX();
           state.y += v.getY();
           state.cstr.setOffsetPosition(state.x, state.y);

           nextState.x += v.getX();
           nextState.y += v.getY();
           return null;
       }
   }

   /**
    *	Get the displacement vector between the last state
    * and the next state up the line.
    *	<HR><BR>
    */
   private Vector2D getFinalOffsetVector(ConstraintPoint rejoin) {
       if (rejoin == null) {
           // Have the default case of re-joining the last point.
           return null;

       } else {
           // Have a specific rejoin point. Use this as the basis for
           // finding the vector between the rejoin point.
           AircraftState prevState = null;
           AircraftState state = null;

           // This gives the direction of the leg arriving at the rejoin point, taken before any
           // offset shifts it. If the rejoin constraint is never found, the last two states before
           // the trailing duplicate are used.
           for (int s = 0; s < states.size()-1; s++) {
               state = (AircraftState) states.get(s);

               if (state.cstr == rejoin) {
                   break;
               }

               prevState = state;
           }

           // If the rejoin constraint is the first state, there is no arriving leg and null is
           // returned.
           if (prevState != null && state != null) {
               return new Vector2D(prevState, state);

           } else {
               return null;
           }
       }
   }

   /**
    *	Derive a vector of aircraft states beyond which a vector
    * of turn profiles can be added. This method accepts a list of
    * constraints and an aircraft performance profile.
    * <HR><BR>
    */
   private void getAircraftStates(ConstraintList constraints, AircraftPerformance performance) {
       states.clear();
       ConstraintPoint cstr = null;

       // Forward state declaration
       AircraftState forwardAltitudeState = null;
       double altitude = 0.0;
       AircraftState prevState = null;

       // Other state declarations
       AircraftState prevAltitudeState = null;

       // Used to hold the constant speed control item
       // As these can be superseeded by lower order
       // profile requirements (acceleration / deceleration)
       // these are held separate.
       Speed currentSpeedControl = null;
       // Used to determine next SID state
       ConstraintPoint nextCstr = null;
       boolean isEndOfSID = false;

       // The constraint list must not be empty, because the trailing duplicate below copies the
       // last state. Altitude carries over from the most recent altitude constraint and is 0.0
       // before the first one.
       for (int i = 0; i < constraints.getSize(); i++) {
           cstr = constraints.getConstraint(i);
           nextCstr = ((i == constraints.getSize() - 1) ? null : constraints.getConstraint(i + 1));
           isEndOfSID = (nextCstr != null && cstr.isSID() && !nextCstr.isSID());

           if (cstr.isAltitudeConstraint()) {
               altitude = cstr.getAltitudeConstraint();
           }

           AircraftState state = new AircraftState(cstr, altitude);

           if(cstr.isAltitudeConstraint()) {
               prevAltitudeState = state;
               if(forwardAltitudeState != null && cstr == forwardAltitudeState.forwardEndCstr) {
                  forwardAltitudeState.forwardEndState = state;
               }
           }

           // Only the most recent forward state is kept. resolveForwardState runs once, for that
           // one alone.
           if(cstr.isForwardAltitudeConstraint()) {
               forwardAltitudeState = determineForwardState(constraints, performance, prevAltitudeState, altitude, cstr.getForwardAltitudeConstraint(), currentSpeedControl, isEndOfSID);
           }

           currentSpeedControl = updateStateSpeed(cstr, state, currentSpeedControl, isEndOfSID);

           // s is the cumulative range along the route. For example, ranges of 10 and 15 give s
           // values 0, 10 and 25.
           state.s = (prevState == null ? 0 : prevState.s + state.getRange(prevState));
           states.add(state);
           prevState = state;
       }

       // Add a final state, just in case a turn is required at the last position.
       states.add(new AircraftState((AircraftState) states.get(states.size() - 1)));

       //Adjust to take account of any forward states
       if(forwardAltitudeState != null) {
          // Correct for adding a constraint on the route
          resolveForwardState(states, forwardAltitudeState);
       }

       // Finally, need to determine the type of above each state.
       // This determines the profile used above the pre-tuned turns.

       // This code determines the climb / descent state of each AircraftState, based
       // on the change in altitude between the current state and the next state. The
       // last state is considered to be level flight and, therefore, nominal climb.

       // Regarding altitude states, you cannot assume that the altitude is the same.
       // This is necessary when the gradient changes. In this latter case
       // may not be one state between the altitude constraint and the first level
       // flight position.

       // Currently, nominal flight is the term used to describe both zero acceleration
       // and zero gradient flight. This section of code just determines the direction of
       // climb at this point - the actual rate is determined further down the chain.

       prevState = (AircraftState) states.get(0);
       // Each state is classed by the altitude of the state after it: 0 climb, 1 nominal, 2
       // descent. A level leg counts as nominal.
       for (int s = 1; s < states.size(); s++) {
           // Differentiate climb and descent. Levelling off and beginning descent
           // are considered to be indicators of nominal climb / descent.
           AircraftState state = (AircraftState) states.get(s);

           if (prevState.z > state.z) {
               prevState.setClimbType(2); // descent
           } else if (prevState.z < state.z) {
               prevState.setClimbType(0); // climb
           } else {
               prevState.setClimbType(1); // nominal
           }

           prevState = state;
       }

       // The last state has no successor, so it is always nominal.
       prevState.setClimbType(1);

       //Return back to calling class.
       return;
   }

   /**
    * Update state speed
    *
    * Returns any speed control that the cstr has setup.
    *
    */
   private Speed updateStateSpeed(ConstraintPoint cstr, AircraftState state, Speed controlSpeed, boolean isEndOfSID) {
       // Final state update -- speed control
       if( cstr.isSpeedConstraint() ) {
           // Precedence: the state's own speed constraint first, then the inherited control speed,
           // then the cruise CAS or Mach. A new speed constraint becomes the control for the
           // states that follow.
           controlSpeed = cstr.getSpeedConstraint();
           state.setSpeedControl(controlSpeed);
       }
       else if( controlSpeed != null && !isEndOfSID ) {
           // An inherited control speed is never carried past the end of a SID.
           state.setSpeedControl(controlSpeed);
       }
       else {
           // So no speed control
           if( cstr.isCancelSpeedConstraint() || isEndOfSID ) {
               // A cancel, or the end of a SID, clears the control so later states fall back to
               // cruise speeds.
               state.setSpeedControl(null);
               controlSpeed = null;
           }
           // Use cruise defn,for each state, switching between the two as necessary
           //Default is climb CAS -> machphase
           double casMachTransitionAltitude = performance.getClimbCasMachTransition();
           //But if descending, use different parameters
           ConstraintPoint nextAltitudeCstr = cstr.getNextAltitude();
           if(nextAltitudeCstr != null && nextAltitudeCstr.getAltitudeConstraint() < state.z) {
               casMachTransitionAltitude = performance.getDescentCasMachTransition();
           }
           // Above the transition altitude Mach is used (speed type 1), otherwise CAS (type 0).
           // Cruise values from the constraint list override the performance values.
           if( state.z > casMachTransitionAltitude ) {
               // Follow flightPlan cruise (Mach)
               //Flightplan defns take priority
               if (constraints.hasCruiseMach()) {
                  state.setSpeed(new Speed(constraints.getCruiseMach(), 1));
               }
               else {
                  state.setSpeed(new Speed(performance.getMachCruise(), 1));
               }
           }
           else {
               // Follow flightPlan cruise (CAS)
               //Flightplan defns take priority
               if (constraints.hasCruiseCAS()) {
                  state.setSpeed(new Speed(constraints.getCruiseCAS(), 0));
               }
               else {
                  state.setSpeed(new Speed(performance.getCasCruise(), 0));
               }
           }
       }
       return controlSpeed;
   }
   /**
    * Determine forward state
    *	<HR><BR>
    */
   private AircraftState determineForwardState(ConstraintList constraints, AircraftPerformance performance, AircraftState currentAltitudeState, double currentAltitude, double forwardAltitude, Speed controlSpeed, boolean isEndOfSID) {
      ConstraintPoint cstr = currentAltitudeState.cstr;
      AircraftState forwardAltitudeState = null;
      // Store the distance to the forward altitude constraint
      double forwardDistance;

      // Asking for the altitude already held needs no forward point. The forward flag is cleared
      // and null returned.
      if(forwardAltitude == currentAltitude) {
         // No forward (constraint) necessary at the same altitude
         cstr.unsetForwardAltitudeConstraint();
         return null;
      }

      ConstraintPoint nextAltitude = cstr.getNextAltitude();

      // Nothing to add if the next altitude constraint already asks for this altitude.
      if((nextAltitude != null) && (forwardAltitude == nextAltitude.getAltitudeConstraint())) {
         return null;
      }

      // When the next altitude constraint is missing, or is the final point and already asks for
      // this altitude, the last constraint is given the altitude. No forward state is built.
      boolean lastCstr = (nextAltitude == null || (nextAltitude.getNext() == null && nextAltitude.getAltitudeConstraint() == forwardAltitude));

      if(lastCstr) {
         // Set the last constraint to be the next altitude
         ConstraintPoint last = constraints.getLast();
         last.setAltitudeConstraint(forwardAltitude);
         last.setAttribute(4);
      }
      else {
         // Work out how long it will take
         double zMax = 0.0, alpha = 0.0;
         ConstraintFactory factory = new ConstraintFactory();
         ConstraintPoint forwardCstr = factory.createConstraint();
         forwardCstr.setConstraintAttributes(cstr);
         forwardCstr.setAttribute(4);

         forwardAltitudeState = new AircraftState(forwardCstr, forwardAltitude);
         forwardAltitudeState.setForwardState(true);
         forwardAltitudeState.z = forwardAltitude;
         // Set a flag so this is treated as a constraint rather than a point on the route
         forwardAltitudeState.setForwardConstraint(true);

         if (forwardAltitude > currentAltitude) {
            zMax = performance.getCasClimbCeiling();
            alpha = performance.getCasClimbRate();
         }
         else {
            zMax = performance.getCasDescentCeiling();
            alpha = performance.getCasDescentRate();
         }

         // The returned speed is overwritten just below. The call only sets the forward state's
         // own speed.
         Speed nominalSpeed = updateStateSpeed(forwardCstr, forwardAltitudeState, controlSpeed, isEndOfSID);

         if(currentAltitude < forwardAltitude) {
           nominalSpeed = new Speed(performance.getCasClimb(), 0);
         }
         else {
           nominalSpeed = new Speed(performance.getCasDescent(), 0);
         }

         forwardDistance = ClimbProfile.estimateClimbDistance(currentAltitude, forwardAltitude,
                                                                     zMax, alpha, nominalSpeed);

         // A zero or negative distance is taken as unreachable, and no forward state is created.
         if(forwardDistance <= 0.0) {
            Reporter.Message("Climb to "+forwardAltitude+" is greater than climb ceiling");
            // Climb is greater than ceiling
            return null;
         }

         // Work out the next distance
         double nextDistance;
         // nextAltitude is non-null here, because lastCstr would have been true otherwise.
         if(forwardAltitude < nextAltitude.getAltitudeConstraint()) {
            zMax = performance.getCasClimbCeiling();
            alpha = performance.getCasClimbRate();
         }
         else {
            zMax = performance.getCasDescentCeiling();
            alpha = performance.getCasDescentRate();
         }

         if(forwardAltitude < nextAltitude.getAltitudeConstraint()) {
           nominalSpeed = new Speed(performance.getCasClimb(), 0);
         }
         else {
           nominalSpeed = new Speed(performance.getCasDescent(), 0);
         }

         // Distance from the forward altitude to the altitude constraint of the following point.
         nextDistance = ClimbProfile.estimateClimbDistance(forwardAltitude,
                                                                 nextAltitude.getAltitudeConstraint(), zMax, alpha, nominalSpeed);

         // Unlike the first estimate, a zero distance is accepted here.
         if(nextDistance < 0.0) {
            Reporter.Message("Climb to "+nextAltitude.getAltitudeConstraint()+" is greater than climb ceiling");
            // Climb is greater than ceiling
            return null;
         }

         // The forward leg gets a 30% margin before the ratio is formed. For example, 20 and 14
         // become 26 and 14, giving a ratio of 26 / 40 = 0.65.
         forwardDistance *= 1.3;

         // Set up the ratio of h1/(h1+h2) as this is set up for later use
         double ratio = forwardDistance/(forwardDistance+nextDistance);

         // Tell the forward cstr that it's part of a constraint with real forward point
         currentAltitudeState.setForwardConstraint(true);

         // Set up the constraint point to achieve the constraint across this point
         forwardAltitudeState.setForwardRatio(ratio, forwardDistance, currentAltitudeState, nextAltitude);

      }

      return forwardAltitudeState;
   }

   /**
    * Resolve forward state
    * Correct for adding forward point on the route
    * <HR><BR>
    */
   private void resolveForwardState(List states, AircraftState forwardState) {
      AircraftState start = forwardState.forwardStartState;
      AircraftState end = forwardState.forwardEndState;
      // Both forwardStartState and forwardEndState must be set before this runs.
      double ds = end.s - start.s;
      double ratio = 0.0;

      // Get locate in half distance, normalise with the overall length
      double compromiseDistance = start.s + (ds) * (forwardState.forwardRatio);
      // Also work out distance that we REALLY require to add the predicted point
      double insertDistance = start.s + forwardState.forwardDistance;
      // The point goes at the nearer of the padded climb distance and the ratio split. For
      // example, start.s = 100, end.s = 140, ratio 0.65 and forwardDistance 30 give min(130, 126)
      // = 126.
      if(insertDistance > compromiseDistance) {
         insertDistance = compromiseDistance;
      }
      // Iterate through list from the beginning
      // Compare all the cstrs with 's'

      AircraftState prevState = (AircraftState) states.get(0);
      int s = 1;

      while(s < states.size()) {
         // Keep aircraft states moving along until a valid position is found
         AircraftState nextState = (AircraftState) states.get(s);
         // The comparisons are strict. If the insert distance equals an existing state's s, or
         // lies outside the route, no forward state is inserted.
         if(insertDistance > prevState.s && insertDistance < nextState.s) {
            //Insert the new forward point
            ratio = (insertDistance - prevState.s)/(nextState.s - prevState.s);
            forwardState.s = insertDistance;
            forwardState.x = prevState.x + ratio*(nextState.x - prevState.x);
            forwardState.y = prevState.y + ratio*(nextState.y - prevState.y);
            forwardState.cstr.setPosition( forwardState.x, forwardState.y );

            // Unset any previous time constraint on the forward point
            forwardState.cstr.unsetTimeConstraint();

            // It is interpolated linearly between its neighbours, and its time constraint was
            // cleared just above.
            states.add(s, forwardState);
            break;
         }
         else {
            prevState = nextState;
            s++;
         }
      }
   }

   /**
    *	Derive a vector of Turn profiles that can be used to determine turns in the
    * aircraft trajectory. This method accepts a vector of aircraft states.
    * <HR><BR>
    */
   private void addTurns(AircraftPerformance performance, ConstraintList constraints) {
       // Clear off any old turn profiles.
       turns.clear();

       // If any constraint point is a forward state, remove.
       ArrayList tempStates = new ArrayList();
       int ts = 0;

       for (int s = 0; s < states.size(); s++) {

          AircraftState AS = (AircraftState) states.get(s);
          // Forward and projected-COP states are left out of turn building, but they stay in
          // states.
          if (!AS.isForwardState() && !AS.isProjectedCOP()) {
             tempStates.add(AS);
             ++ts;
          }
       }

       // The turn type depends on the inputs: a heading constraint on the last point gives heading
       // turns, an initial heading gives direct-to turns, and otherwise route turns are used.
       AircraftState firstState = (AircraftState) tempStates.get(0);
       Position initialPosition = constraints.getInitialPosition();
       // Set up the first state so it knows it is going to a heading.

       if (constraints.getLast().isHeadingConstraint()) {
           // Use the initial position heading if there is one, otherwise the
           // heading constraint of the last point.
           if (initialPosition != null && initialPosition.h != null) {
               firstState.setHeading(initialPosition.h);
           } else {
               firstState.setHeading(new Vector2D(constraints.getLast().getHeadingConstraint()));
           }

           addHeadingTurns(tempStates);

       } else if (initialPosition != null && initialPosition.h != null) {
           firstState.setHeading(initialPosition.h);
           addDirectToTurns(tempStates);
       } else {
           // Can also generate turn points from two aircraft states.
           addRouteTurns(tempStates);
       }
   }

   private void addRouteTurns(ArrayList tempStates){
       // There is one profile per interior state, built from states i-1 to i+2 where present. Five
       // states give three turns, with the last one seeing only three states.
       for (int i = 1; i < tempStates.size() - 1; i++) {
           // This creates a new ArrayList holding the AircraftStates
           // from index (i - 1) up to and including index (i + 2), where present.
           List turnConstraints = subList(tempStates, i - 1, i + 2);
           turns.add(new RouteTurnProfile(turnConstraints, routeMargin, performance));
       }

       // No pre-tuning required.
   }

   private void addHeadingTurns(ArrayList tempStates){
       ArrayList initialList = new ArrayList(3);
       initialList.add(tempStates.get(0));
       // The middle slot is left null for InitialTurnProfile.
       initialList.add(null);
       initialList.add(tempStates.get(1));
       InitialTurnProfile initialTurn = new InitialTurnProfile(initialList, routeMargin, performance);
       turns.add(initialTurn);

       for (int i = 1; i < tempStates.size() - 1; i++) {
           List turnConstraints = subList(tempStates, i - 1, i + 2);
           // The first following turn starts from the initial turn's state, not from
           // tempStates.get(0).
           if (i == 1) {
               // Use the modified initial state in a further turn profile.
               turnConstraints.set(0, initialTurn.getInitialTurnState());
           }
           turns.add(new SubsequentTurnProfile(turnConstraints, routeMargin, performance));
       }
   }

   private void addDirectToTurns(ArrayList tempStates){
       ArrayList initialList = new ArrayList(3);
       initialList.add(tempStates.get(0));
       initialList.add(null);
       initialList.add(tempStates.get(1));
       InitialTurnProfile initialTurn = new InitialTurnProfile(initialList, routeMargin, performance);
       turns.add(initialTurn);

       for (int i = 1; i < tempStates.size() - 1; i++) {
           List turnConstraints = subList(tempStates, i - 1, i + 2);
           if (i == 1 && initialTurn != null) {
               // Use the modified initial state, if possible, in a further turn profile.
               turnConstraints.set(0, initialTurn.getInitialTurnState());
           }
           turns.add(new RouteTurnProfile(turnConstraints, routeMargin, performance));
       }
   }

   /**
    *	Derive a vector of Speed profiles.
    *	<HR><BR>
    */
   private void addSpeeds(AircraftPerformance performance) {
       speeds.clear();
       SpeedProfile speed = null;

       int N = states.size();
       int j = 0;
       // Determine the route section over which this speed profile is maintained.
       // Each speed profile finishes at a state with a time constraint.

       //Stop on time constraint
       for (int i = 0; i < N; i++) {
           AircraftState state = (AircraftState) states.get(i);

           // Each speed profile ends at a state with a time constraint. Because subList includes
           // both ends, adjacent profiles share that state. For example, time constraints at 3 and
           // 7 in ten states give 0-3, 3-7 and 7-9.
           if (state.cstr.isTimeConstraint()) {
               speed = new SpeedProfile(subList(states, j, i), plan.getConstraints(),
                                               timeMargin, performance, atmosphere);
               speeds.add(speed);
               j = i;
           }
       }

       // Add the last profile if necessary.

       if (j < N) {
           // j is always below N, so a final profile is always added. It is a single state when
           // the last state has the time constraint.
           speed = new SpeedProfile(subList(states, j, N), plan.getConstraints(),
                                           timeMargin, performance, atmosphere);
           speeds.add(speed);
       }
   }

   /**
    *	Derive a vector of Climb profiles.
    *	<HR><BR>
    */
   private void addClimbs(AircraftPerformance performance) {
       climbs.clear();
       ClimbProfile climb = null;

       int N = states.size();
       int j = 0;

       AircraftState prevState = (AircraftState) states.get(0);
       // Stop on a vertical transition
       for (int i = 1; i < N; i++) {
           AircraftState state = (AircraftState) states.get(i);

           // Climb profiles break at altitude constraints and forward states, sharing the boundary
           // state as speeds do. Index 0 is never a break.
           if (state.cstr.isAltitudeConstraint() || state.isForwardState()) {
               ArrayList climbStates = subList(states, j, i);
               climb = new ClimbProfile(climbStates, altitudeMargin, performance, atmosphere);

               climbs.add(climb);
               j = i;
           }

           // The rate is stored on the earlier state of each pair, so the last state's rate is not
           // set here.
           if(state.z > prevState.z) {
              prevState.setClimbRate(performance.getCasClimbRate());
           }
           else if (state.z < prevState.z) {
              prevState.setClimbRate(performance.getCasDescentRate());
           }
           else {
              prevState.setClimbRate(0.0);
           }

           prevState = state;
       }

       // A tail is added only when it spans more than one state.
       if (j < N - 1) {
           climb = new ClimbProfile(subList(states, j, N-1), altitudeMargin, performance, atmosphere);
           climbs.add(climb);
       }

       //Return back to calling class.
       return;
   }

   private void profileTurns() {
       // For each turn, work out if it can achieve the route in its wide link.
       // If it can, see if there is time.

       TurnProfile prevTurnProfile = null;

       for (int t = 0; t < turns.size(); t++) {
           TurnProfile turn = (TurnProfile) turns.get(t);

           // Turns that cannot be achieved are skipped and never become the previous profile of
           // the next turn.
           if (turn.canAchieveTurn()) {
               if (prevTurnProfile != null) {
                   turn.setPreviousProfile(prevTurnProfile);
               }

               turn.profile(); // From the current starting point, if possible.

               boolean onRoute = true;

               // Merging repeats until the turn is achievable or no turn is left to merge.
               // mergeTurnForwards returns false when there is no next turn.
               while(onRoute && !turn.canAchieveTurn()) {

                   if (turn.approachTooTight()) {
                       onRoute = mergeTurn(t, turns); // Absorb this turn into the next.
                   } else {
                       onRoute = mergeTurnForwards(t, turns); // Absorb'next turn into this.
                   }
                   turn.profile();
               }

               if(prevTurnProfile != null) {
                   prevTurnProfile.setNextTurnStartTime(turn.getTurnStartTime());
               }
               prevTurnProfile = turn;
           }
       }
   }

   /**
    *	profileSpeeds
    *	<HR><BR>
    */
   private void profileSpeeds() {
       for(int s = 0; s < speeds.size(); s++){
           SpeedProfile speed = (SpeedProfile) speeds.get(s);

           // Set up the time limits
           speed.setConstrainedTimeLimits();
           double prevProfileEndTime = speed.getEndTime();
           speed.profile();
           double profileEndTime = speed.getEndTime();
           // Only the change in end time is passed on. Each following profile applies it and
           // passes on its own change, so shifts accumulate down the route. For example, ending 40
           // s later moves the next profile 40 s.
           double deltaTime = profileEndTime - prevProfileEndTime;

           // UpDate the next profile, if there is one
           if(s != speeds.size() - 1) {
              SpeedProfile nextSpeedProfile = (SpeedProfile) speeds.get(s+1);
              nextSpeedProfile.updateProfileTimes(deltaTime);
           }
       }
   }
   /**
    *	Profile all the climbs
    *	<HR><BR>
    */
   private void profileClimbs() {

      // Do a quick scan of the altitude constraints
      // Look for the ALTITUDE constraints which are part of a forward projected
      // altitude.

      double distance = 0.0;

      for(int s = 0; s < states.size(); s++) {
         AircraftState state = (AircraftState) states.get(s);
         if(state.cstr.isForwardAltitudeConstraint() && !state.isForwardState()) {
            // Cache the distance
            distance = state.getDistance();
         }
         // A forward state's distance is the cached distance of the preceding forward-altitude
         // constraint plus its own s. The cache is then cleared.
         if(state.isForwardState()) {
            state.setDistance(distance + state.s);
            // Reset the distance so it can be used with other constraints
            distance = 0.0;
         }
      }
      // Set corrected distances for projections of the COP

     AircraftState prevState = null;
     for(int s = 0; s < states.size(); s++) {
         AircraftState state = (AircraftState) states.get(s);
         // Useful to know when to finish the projection
         if(state.cstr.isProjectedCOP()) {
             if(prevState != null) {
                // Projected COP distances are rebuilt from the previous state plus the straight
                // range.
                state.setDistance(prevState.getDistance() + state.getRange(prevState));
             }
         }
         prevState = state;
     }

      ClimbProfile climb = null;

      // Now start to apply the altitude / climb profiling to the states
      for (int c = 0; c < climbs.size(); c++) {
          climb = (ClimbProfile) climbs.get(c);
          climb.profile(); // From the current starting point, if possible.
          // In case the climb has not been achieved, it can be moved into the
          // next climb phase, which should achieve the new climb. This can be done
          // in two ways. One is to force the next constraints to be hit. However,
          // you cannot do this uniquely because the distances can be wrong when
          // you change the height. So I am going to bung in a forward constraint
          // in the first instance.

          if(!climb.isAltitudeAchieved() && c < climbs.size()-1) {
             // An unmet climb is pushed onto the next profile. The last profile has nothing after
             // it.
             forceIncompleteClimb(climb, (ClimbProfile) climbs.get(c+1));
          }
     }

     // Here you shoud tell the last climb that if it has an incomplete
     // altitude profile you have to leave the rest of the profile alone!
     if(climb != null) {
        // The last climb has its target cleared on every pass, so it never forces the end of the
        // profile.
        climb.unsetTargetAltitude();
     }

   }
   /**
    *	Force an incomplete climb to hit the next set of constraints
    *	<HR><BR>
    */
   public void forceIncompleteClimb(ClimbProfile climb, ClimbProfile nextClimb) {

      double target = climb.getTargetAltitude();
      // This value serves as the marker for "no next climb" and is compared exactly below.
      double nextTarget = -9345.0;	// Just a null type of value
      AircraftState  state, forwardState;

      if(nextClimb != null) {
         nextTarget = nextClimb.getTargetAltitude();
      }

      // Check that it's not a forward marker
      if(!climb.isForwardConstraint()) {
         // forward <=> had to add two extra states
         if(climb.isClimbing()) {
            // If no more descent / climb, then just add to this one and see if it'll match
            if(nextTarget == -9345.0) {
               nextClimb.setTargetAltitude(target);
            }
            else if (nextTarget < target){

               // This applies when climbing towards a target above the next one. A forward state
               // is tried from the achieved altitude to the target. A null speed and an end-of-SID
               // flag keep any control speed out of updateStateSpeed.
               state = climb.getTargetState();
               // Try to create a forward state
               forwardState =  determineForwardState(constraints, performance, state, climb.getAchievedAltitude(), target, null, true);
               if(forwardState != null) {
                  // Have to add this to the list and recalculate all the distances
                  forwardState.forwardEndState = nextClimb.getTargetState();
                  resolveForwardState(states, forwardState);
                  forwardState.setDistance(forwardState.s);
                  climb.updateEndState(forwardState, nextClimb);
               }
            }
            // In this instance you can still replan
         }
         else {
            // You have to check that you do not reach a block next time
            // This would result in an anomaly in the models.
            // If the next target is not less than the current target, there
            // is an anomaly in the models
            if(target < nextTarget || nextTarget == -9345.0) {
               Reporter.Message("TRY TO MEET DESCENT "+ nextTarget + " @ " + climb.getDistance());
            }
         }
      }
   }
   /**
    *	Ensure that all constraint points in this solution remain in the trajectory.
    *	<HR><BR>
    */
   private void validateConstraints()
   {
   }

   /**
    *	Generate the trajectory points from values in the AircraftStates and
    * the tuned profiles.
    *	<HR><BR>
    */
   private ArrayList generateTrajectoryPoints() {
       AircraftState startState = (AircraftState) states.get(0);
       AircraftState endState = (AircraftState) states.get(states.size() - 1);

       TurnProfile firstTurn = (TurnProfile) turns.get(0);
       double start = startState.t;

       // An initial turn may start before the first state's time, so sampling starts there.
       if (firstTurn instanceof InitialTurnProfile) {
           start = firstTurn.getStartTime();
       }

       double end = endState.t;
       // timestep is in seconds.

       int points = 2 + (int) ((end - start) / cruiseTimeStep);

       // This is the expected point count, used as the capacity and as a bound. For example, 0 to
       // 600 s at 30 s gives 22. A negative span or 100000 points or more gives an empty list.
       if (points > 0 && points < 100000) {
           // Can be zero if solution not set up correctly.
           // Prevents simulator from stalling in over 100000 calculations in routine.
           ArrayList trajectoryList = new ArrayList(points);
           TrajectoryPoint lastPoint = null;

           TurnProfile turnProfile = null;
           int turn = 0;
           int speed = 0;
           int climb = 0;
           int noOfSpeeds = speeds.size();
           int noOfClimbs = climbs.size();
           double nextt, t = start; // Set the starting point.
           // The track is carried from point to point. It starts at -1 because no track is known
           // yet.
           int track = -1; // -1 to 359 leaves room for initial heading.

           while (t < endState.t) {
               TrajectoryPoint point = new TrajectoryPoint(new Point4D(), track, 1, new Covariance(), 0, 0);

               if (trajectoryList.isEmpty()) {
                   // Immediately simulate where the aircraft is.
                   // The heading may be incorrect. However, the next point on a curve always has
                   // an incorrect heading due to the approximate method used to calculate track.
                   // Missing some heading information here is not such a big issue.

                   point.setConstraint(startState.cstr, startState.t, startState.z);
                   // The first point is treated as turning, so the next sample comes only
                   // turnTimeStep later.
                   point.phase = 2;
               }

               if (turn < turns.size()) {
                   boolean incrementTurnProfile = false;

                   do {
                       turnProfile = (TurnProfile) turns.get(turn);

                       if (!turnProfile.canAchieveTurn()) {
                           turn++;
                           if(turn == turns.size()) {
                              turnProfile = null;
                              break;
                           }
                       }

                   } while (!turnProfile.canAchieveTurn());

                   if(turnProfile == null) {
                       Reporter.Error("Cannot locate next turn profile.");
                   } else {
                       // The last turn is infact a point and the algorithm doesn't seem
                       // to terminate without a break statement.
                       do {
                           incrementTurnProfile = !(turnProfile.generate(t, point)); // true if already turning.

                           if (incrementTurnProfile) {
                               turn++;
                               if (turn == turns.size()) {
                                   // Ensure that this does not remain a turn point.
                                   turnProfile = null;
                                   break;

                               } else {
                                   turnProfile = (TurnProfile) turns.get(turn);
                               }
                           }
                       } while (incrementTurnProfile && turnProfile != null);
                   }
               }

               // The climb and speed indices only move forward. Each stops at the first profile
               // whose generate returns true for this time.
               while (climb < noOfClimbs) {
                   if(((ClimbProfile) climbs.get(climb)).generate(t, point)) {
                      break;
                   }
                   climb++;
               }

               // When every profile has been passed, the index is held on the last one.
               if(climb >= noOfClimbs) {
                  // Set to the last climb
                  climb--;
               }

               while (speed < noOfSpeeds) {
                   if(((SpeedProfile) speeds.get(speed)).generate(t, point)) {
                      break;
                   }
                   speed++;
               }

               if(speed >= noOfSpeeds) {
                  // Set to last speed
                  speed--;
               }

               // Assign last speed / last cas speed if current speed not established (null)
               if(lastPoint != null && point.speed == null){
                   // A point without a speed copies the previous point's speed.
                   point.speed= new Speed(lastPoint.speed.getSpeed(), lastPoint.speed.getSpeedType());
               }

               // Generation stops, and this point is dropped, once no turn profile is left.
               if (turnProfile == null) {
                   // When the last turn profile becomes null, terminate the calculation.
                   break;
               }

               // These turns act in different ways. Turns that hit constraints move forwards in the aircraft
               // state whereas turns pivoted on lost constraints actually move backwards to update the tuning.
               // It is necessary to set the state speed to that of a similar state, therefore, whose state has
               // not changed. In practice, move forwards by (timestep) and reset the missing (turn.x, turn.y)
               // to the coordinates of its predecessor.

               trajectoryList.add(point);
               lastPoint = point;
               track = point.track;

               // Phase 1 uses the cruise step, but never jumps over a turn start. For example, t =
               // 100, step 30 and t0 = 115 give the next sample at 115, not 130. Phases 2, 4 and 6
               // use the turn step, and all others the manoeuvre step.
               if (point.phase == 1) {
                   // Cruising.
                   nextt = t + cruiseTimeStep;

                   // Check the time interval before the actual turn time, for the cruise,
                   if(turnProfile != null && t < (turnProfile.t0 ) && nextt > turnProfile.t0) {
                      // Start the calculations at the start of the turn
                       t = turnProfile.t0;
                   } else {
                       t = t + cruiseTimeStep;
                   }

               } else if (point.phase == 2 || point.phase == 4 || point.phase == 6){
                   t = t + turnTimeStep;

               } else {
                   t = t + manoeuvreTimeStep;
               }
           }


           // First, add the final end state.
           TrajectoryPoint point = new TrajectoryPoint(new Point4D(endState), track, 1, new Covariance(), 0,0);
           point.setConstraint(endState.cstr, endState.t, endState.z);

           // The end point takes the last sampled speed.
           if (lastPoint != null && lastPoint.speed != null) {
               point.speed = new Speed(lastPoint.speed.getSpeed(), lastPoint.speed.getSpeedType());

           } else {
               Reporter.Error("UNEXPECTED NULL SPEED AT " + lastPoint + "! For " + plan.getCallsign() + " with ICAO " + plan.getICAOtype());
           }

           trajectoryList.add(point);
           // Drop the trailing points that have no accompanying constraint.
           TrajectoryPoint tp = null;

           // Trailing points whose cstr is null are removed from the end, stopping at the first
           // one that has a constraint.
           for (int p = trajectoryList.size() - 1; p >= 0; p--) {
               tp = (TrajectoryPoint) trajectoryList.get(p);

               if (tp.cstr != null) {
                   break;

               } else {
                   trajectoryList.remove(p);
               }
           }

           trajectoryList.trimToSize();
           return trajectoryList;

       } else {
           Reporter.Error("Cannot create points vector with " + points + " from " + start + " to "  + end + " time step " + cruiseTimeStep);
           return new ArrayList();
       }
   }


   /**
    * Creates an ArrayList which contains the elements of the given list beginning
    * with fromIndex and continuing up to and including toIndex, as far as they exist.
    */
   public ArrayList subList(ArrayList list, int fromIndex, int toIndex) {
       ArrayList newList = new ArrayList();

       // Unlike List.subList, toIndex is included and the range is clipped to the list.
       // subList(list, 3, 7) holds five elements.
       for (int i = fromIndex; i < list.size() && i <= toIndex; i++) {
           newList.add(list.get(i));
       }

       return newList;
   }

   public static void printStates(List stateList) {
       printStates(stateList, "TITLE");
   }

   public static void printStates(List stateList, String title) {
       System.out.println(title + '\n');

       DecimalFormat f = new DecimalFormat("#0");
       StringFormat sf = new StringFormat(2);

       for (int s = 0; s < stateList.size(); s++) {
           AircraftState state = (AircraftState) stateList.get(s);
           AircraftState nextState = (s == stateList.size() - 1 ? null : (AircraftState) stateList.get(s+1));
           System.out.print(sf.rightJustify(f.format(s)) + ": " + state.toString());
           // Additional information according to position.
           if (nextState != null) {
               System.out.println("CSTR " + state.cstr);
           } else {
               System.out.println();
           }
       }
   }


   /**
    * Used above for route turns only.
    */
   public boolean mergeTurn(int t, ArrayList turns) {
       TurnProfile thisTurn = (TurnProfile) turns.get(t);
       TurnProfile nextTurn = (turns.size() > t + 1 ? (TurnProfile) turns.get(t + 1): null);

       boolean result = thisTurn.merge(nextTurn, false);
       // thisTurn is removed by identity, so the turn that followed now sits at index t.
       turns.remove(thisTurn); // (t) remains the current turn profile.

       return result;
   }

   /**
    * Used above for initial turns and with more focus upon reaching the constraint.
    * Current turn absorbs next turn. No point in pre-tuning...
    */
   public boolean mergeTurnForwards(int t, ArrayList turns) {
       TurnProfile thisTurn = (turns.size() > t ? (TurnProfile) turns.get(t) : null);
       TurnProfile nextTurn = (turns.size() > t + 1 ? (TurnProfile) turns.get(t + 1) : null);
       TurnProfile nextNextTurn = (turns.size() > t + 2 ? (TurnProfile) turns.get(t + 2) : null);

       if (nextTurn != null) {
           nextTurn.setPreviousProfile(thisTurn);

           if(nextNextTurn != null) {
               nextNextTurn.setPreviousProfile(nextTurn);
               nextTurn.merge(nextNextTurn, true); // Next turn absorbs the one after it.
               turns.remove(nextTurn);
               return true;

           } else {
               // Next turn is the last. So add all the offsets appropriate to this
               // turn profiles constraint and to this turn.
               insertMergeConstraints(thisTurn, nextTurn);
               // When the next turn is the last, this turn takes over its constraints, moves its
               // state forward and is re-initialised.
               thisTurn.state = thisTurn.nextState; // Move profile forward.
               thisTurn.initialise();
               turns.remove(nextTurn);
               return true;
           }
       } else {
           return false;
       }
   }

   /**
    * Used when it is time for this turn to move into the next one.
    */
   public void insertMergeConstraints(TurnProfile thisTurn, TurnProfile nextTurn) {
       // The merged list is created on first use.
       if (thisTurn.mergedConstraints == null) {
           thisTurn.mergedConstraints = new MergedConstraintList();
       }

       thisTurn.mergedConstraints.insert(thisTurn.state.cstr, nextTurn.mergedConstraints);
   }

}
