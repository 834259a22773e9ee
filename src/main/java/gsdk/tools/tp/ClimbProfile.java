package gsdk.tools.tp;

import gsdk.tools.env.Atmosphere;
import gsdk.trajectory.Speed;

import java.util.List;

public class ClimbProfile implements Profile {
	/**
	 * Returned by getTargetAltitude when the end state has no altitude constraint;
	 * setTargetAltitude ignores this value.
	 */
	public static final double NO_CLIMB_TARGET = -9345;
	/**
	 * Ceiling used in place of the performance ceiling when an explicit climb rate is given.
	 */
	public static final double CLIMB_LIMIT = 1.0E8;
	public static final double DESCENT_LIMIT = -1.0E7;
	
	private List aircraftStates = null;
	private AircraftState startState = null;
	private AircraftState endState = null;
	private AircraftPerformance performance = null;

	private AltitudeProfiler initialClimb;
	private AltitudeProfiler finalClimb;
	
	private boolean forcedTargetSet = false;

	/**
	 * The list is stored by reference, so updateEndState edits the caller's list. It must not be
	 * empty: its first and last entries become the start and end states.
	 */
	public ClimbProfile(List aircraftStates, double altitudeMargin,
						AircraftPerformance performance,
						Atmosphere atmosphere) {
		this.aircraftStates = aircraftStates;
		this.startState = (AircraftState)aircraftStates.get(0);
		this.endState = (AircraftState)aircraftStates.get(aircraftStates.size() - 1);
		this.performance = performance;
	}

	/**
	 * Picks the speed regime from z0. A climb is CAS below the climb transition and Mach at or
	 * above it. A descent is Mach above the descent transition and CAS at or below it. Equal z0
	 * and z1 take the descent branch. The Speed type is 0 with CAS values and 1 with Mach values.
	 */
	private AltitudeProfiler setClimbParameters(double z0, double z1, double climbRate) {
		double zMax;
		double alpha;
		Speed speed;

		// -1.01010101E08 marks that no climb rate was given.
		boolean nominalClimb = (climbRate == -1.01010101E08);
		if (z0 < z1) {
			if (z0 < performance.getClimbCasMachTransition()) {
				zMax = nominalClimb ? performance.getCasClimbCeiling() : CLIMB_LIMIT;
				alpha = nominalClimb ? performance.getCasClimbRate() : climbRate;
				speed = new Speed(performance.getCasClimb(), 0);
			}
			else {
				zMax = nominalClimb ? performance.getMachClimbCeiling() : CLIMB_LIMIT;
				alpha = nominalClimb ? performance.getMachClimbRate() : climbRate;
				speed = new Speed(performance.getMachClimb(), 1);
			}
		}
		else {
			if (z0 > performance.getDescentCasMachTransition()) {
				zMax = nominalClimb ? performance.getMachDescentCeiling() : DESCENT_LIMIT;
				alpha = nominalClimb ? performance.getMachDescentRate() : climbRate;
				speed = new Speed(performance.getMachDescent(), 1);
			}
			else {
				zMax = nominalClimb ? performance.getCasDescentCeiling() : DESCENT_LIMIT;
				alpha = nominalClimb ? performance.getCasDescentRate() : climbRate;
				speed = new Speed(performance.getCasDescent(), 0);
			}
		}

		return new AltitudeProfiler(z0, z1, zMax, alpha, speed);
	}


	/**
	 * Fills in altitude, climb rate, speed and time for each state. The end altitude is corrected
	 * before the size check, so a one-state list still leaves endState level.
	 */
	@Override
	public void profile() {
		// Safety check.
		// If the ending aircraft state is not an altitude constraint,
		// then we are presumably level, so correct the altitude.
		if (!endState.cstr.isAltitudeConstraint())
			endState.z = startState.z;

		// Nothing to profile with fewer than two states.
		if (aircraftStates.size() < 2) return;

		// A separate object is advanced by getClimbProfile, so startState itself is not moved
		// along the profile.
		AircraftState profileState = new AircraftState(startState);
		int stateIndex = 1;
		int numberOfStates = aircraftStates.size();
		AircraftState state = (AircraftState)aircraftStates.get(stateIndex);

		if (startState.z != endState.z) {
			// Set data for the initial climb.
			//
			// The climb rate may be constrained and may be either forward or
			// backward looking.
			//
			double climbRate = -1.01010101E08;

			if (startState.cstr.isForwardAltitudeConstraint())
				climbRate = startState.cstr.getForwardClimbRate();
			else
				climbRate = startState.cstr.getClimbRate();

			// Only a given rate is scaled, so setClimbParameters still sees the sentinel
			// otherwise. For example, 1200 becomes 20, or -20 when descending.
			if (climbRate != -1.01010101E08) {
				climbRate = Math.abs(climbRate / 60.0);
				if (startState.z > endState.z) climbRate = -climbRate;
			}

			// Is there a CAS/Mach transition?
			if (crossesCASMachTransitionAltitude()) {
				// The profile is split at the transition altitude so each part uses its own CAS or
				// Mach regime.
				double altitude = getCASMachTransitionAltitude();

				initialClimb = setClimbParameters(
										startState.z,
										altitude,
										climbRate);
				initialClimb.setStartDistance(startState.getDistance());

				finalClimb = setClimbParameters(
										altitude,
										endState.z,
										climbRate);

				initialClimb.setTransitionProfile(finalClimb, altitude);
			}
			else {
				initialClimb = setClimbParameters(
										startState.z,
										endState.z,
										climbRate);
				initialClimb.setStartDistance(startState.getDistance());

				finalClimb = null;
			}

			// Set the initial climb rate.
			double initClimbRate = initialClimb.getClimbRate(startState.z);
			// getClimbProfile reads ground speed from profileState at the first node before it
			// sets any climb rate, so the rate must be set here.
			startState.setClimbRate(initClimbRate);
			profileState.setClimbRate(initClimbRate);

			stateIndex = getClimbProfile(
								state,
								profileState,
								stateIndex,
								numberOfStates,
								initialClimb);

			initialClimb.setEndDistance(profileState.getDistance());

			// Are there any subsequent climb data?
			//
			// - We have got to the next waypoint in the aircraft state previously
			// parsed and the initial climb ended before this point.
			if (finalClimb != null &&
					stateIndex < numberOfStates &&
					state.z > initialClimb.getEndAltitude()) {
				// Set the departure speed for any subsequent climb.
				//
				// - Update the aircraft state immediately before any subsequent climb.
				finalClimb.setStartDistance(profileState.getDistance());

				profileState.setSpeed(finalClimb.getSpeed());
				// getClimbProfile leaves stateIndex one past the last state it reached. That last
				// state is where the final climb starts.
				state = (AircraftState)aircraftStates.get(stateIndex - 1);
				state.setTransitionDetails(
						finalClimb.getSpeed(),
						startState.t + initialClimb.getDuration(),
						finalClimb.getStartAltitude(),
						finalClimb.getStartDistance());

				if (stateIndex < numberOfStates) {
					state = (AircraftState)aircraftStates.get(stateIndex);
					stateIndex = getClimbProfile(
										state,
										profileState,
										stateIndex,
										numberOfStates,
										finalClimb);
				}

				finalClimb.setEndDistance(profileState.getDistance());
			}
		}

		// The end state is level and takes the speed reached by the profile.
		endState.setClimbRate(0);
		endState.v = profileState.v;

		// Then set altitude for subsequent level segments
		// corresponding to cruise micro-phases.
		AircraftState prevState = profileState;
		// Remaining states are level at the achieved speed. Time comes from the true airspeed of
		// the previous state. For example, 250 kt is about 128.6 m/s, so 10000 m takes about 77.8
		// s.
		while (stateIndex < numberOfStates) {
			state = (AircraftState)aircraftStates.get(stateIndex);
			state.setClimbRate(0);

			// Are we climbing between waypoints?
			if (isClimbing())
				state.z = endState.z;
			// Are we transitioning from climb to level?
			else if (finalClimb != null)
				state.setTransitionDetails(
						finalClimb.getSpeed(),
						startState.t + initialClimb.getDuration(),
						finalClimb.getStartAltitude(),
						finalClimb.getStartDistance());

			state.v = endState.v;

			// Calculate the elapsed time to this state since we now know
			// the altitude profile (true airspeed converted from knots to m/s).
			double ds = state.getDistance() - prevState.getDistance();
			double v = SpeedConversions.getTAS(prevState) * 0.5144444;
			state.t = prevState.t + ds / v;

			stateIndex++;
			prevState = state;
		}

		if (isDescending()) {
			// Walk the descent backwards from the state before the end state,
			// setting each altitude from the time remaining until the end of
			// the descent, until the altitude lies above the end altitude of
			// the initial descent.
			stateIndex = numberOfStates - 2;

			while (stateIndex >= 0) {
				state = (AircraftState)aircraftStates.get(stateIndex--);

				// Calculate the estimated altitude achieved given the time
				// remaining for the descent.
				double z = initialClimb.getDescentAltitude(state.t, endState.t);

				// Stops at the first state, counting backwards, whose descent altitude would lie
				// above the initial descent's end altitude.
				if (z <= initialClimb.getEndAltitude())
					state.z = z;
				else
					break;

				if (finalClimb != null)
					state.setSpeed(finalClimb.getSpeed());
				else
					state.setSpeed(initialClimb.getSpeed());
			}
		}
	}

	/**
	 * Integrates ground speed over time with composite Simpson's rule and copies the profiled
	 * values onto each state the profile passes. Returns the index of the first state not yet
	 * reached, or the list size.
	 */
	private int getClimbProfile(
					AircraftState state,
					AircraftState profile,
					int index,
					int n,
					AltitudeProfiler profiler) {

		double t0 = profiler.getStartTime();
		double t1 = profiler.getEndTime();

		// Number of segments,
		// Simpson integration is used so the number of segments should be even.
		int segments = 2 * ((int)(t1 - t0)/4) + 2;
		double dt = (t1 - t0)/segments;
		double t = t0;

		double distance = 0;

		double speed = 0;

		// Compute the distance profile
		state.v = SpeedConversions.getGroundSpeed(state);

		for (int s = 0; s < segments; ++s) {
			speed = SpeedConversions.getGroundSpeed(profile);
			// distance is never reset, so ds below is the cumulative distance from the profiler
			// start. Panel ends are added by both neighbouring panels, which gives them Simpson's
			// weight of 2.
			distance += speed;

			// Estimate the altitude at the middle node of the interval
			// from t0 to tk+1
			profile.z = profiler.getProfileAltitude(t + dt);
			profile.setClimbRate(profiler.getClimbRate(profile.z));
			speed = SpeedConversions.getGroundSpeed(profile);
			distance += 4.0 * speed;

			// Estimate the altitude at the end of the interval
			// from t0 to tk+1
			profile.z = profiler.getProfileAltitude(t + 2 * dt);
			profile.setClimbRate(profiler.getClimbRate(profile.z));
			speed = SpeedConversions.getGroundSpeed(profile);
			distance += speed;

			profile.t += 2.0 * dt;
			profile.v = speed;

			// Simpson integration (knots converted to m/s)
			double ds = (dt * distance * 0.5144444) / 3.0;
			profile.setDistance(profiler.getStartDistance() + ds);

			// Break the loop if the end altitude is achieved but do not include
			// this last profiled point.
			if ((isClimbing() && profile.z >= profiler.getEndAltitude()) ||
				(isDescending() && profile.z <= profiler.getEndAltitude()))
				break;

			// At most one state is matched per panel.
			if (profile.getDistance() >= state.getDistance()) {
				// The profile has passed this state: copy the profiled values
				// to it, unless a descent has reached the end state.
				if (!startState.isDescent() || endState.getDistance() > state.getDistance()) {
					state.setClimbRate(profile.getClimbRate());

					// Set the altitude only if we are climbing between
					// waypoints.
					if (isClimbing())
						state.z = profile.z;

					state.v = profile.v;
					state.t = profile.t;
				}
				else
					// The descent has reached the end state, so it cannot
					// match any further states.
					break;

				index++;
				if (index < aircraftStates.size())
					state = (AircraftState)aircraftStates.get(index);
				else
					break;
			}

			// Update iterators for the next segment.
			t += 2.0 * dt;
		}

		// If the initial climb ended before the current state, mark the
		// transition to the final climb there.
		if (profiler == initialClimb &&
			finalClimb != null &&
			state.z > initialClimb.getEndAltitude()) {
			initialClimb.setEndDistance(profile.getDistance());
			finalClimb.setStartDistance(profile.getDistance());

			state.setTransitionDetails(
					profiler.getSpeed(),
					startState.t + initialClimb.getDuration(),
					finalClimb.getStartAltitude(),
					finalClimb.getStartDistance());
		}

		return index;
	}

	/**
	 * Static estimate that uses the same shape as the profile: z(t) = zMax(1 - e^(beta t)) with
	 * beta = -alpha / zMax. The climb rate is therefore alpha(1 - z / zMax), falling to zero at
	 * zMax. A very large zMax keeps the rate close to alpha.
	 */
	public static double estimateClimbDistance(
							double z0,
							double z1,
							double zMax,
							double alpha,
							Speed nominalSpeed) {
		// The target is unreachable when it lies at or past the ceiling. With alpha = 0 this test
		// always holds, which also avoids dividing by zero in getClimbTime.
		if ((alpha >= 0.0 && z1 >= zMax) || (alpha <= 0.0  && z1 <= zMax)) {
			return 0.0;
		}

		double beta = -alpha / zMax;
		double t0 = getClimbTime(z0, zMax, alpha);
		double t1 = getClimbTime(z1, zMax, alpha);

		int segments = 2 * ((int)(t1 - t0)/4) + 2;
		double dt = (t1 - t0)/segments;

		double distance = 0;
		double speed = 0;

		double t = t0;

		// Compute the distance profile
		double z = z0;

		for (int s = 0; s < segments; ++s) {
			speed = SpeedConversions.getGroundSpeed(
							nominalSpeed.getSpeed(), nominalSpeed.getSpeedType(),
							z, getClimbRate(z, zMax, alpha, beta));
			distance += speed;

			// Estimate the altitude at the middle node of the interval
			// from t0 to tk+1
			z = getAltitude(t + dt, zMax, beta);

			speed = SpeedConversions.getGroundSpeed(
						nominalSpeed.getSpeed(), nominalSpeed.getSpeedType(),
						z, getClimbRate(z, zMax, alpha, beta));
			distance += 4 * speed;

			// Estimate the altitude at the endpoint of the interval
			// from t0 to tk+1
			z = getAltitude(t + 2 * dt, zMax, beta);

			speed = SpeedConversions.getGroundSpeed(
						nominalSpeed.getSpeed(), nominalSpeed.getSpeedType(),
						z, getClimbRate(z, zMax, alpha, beta));
			distance += speed;

			// The whole last panel is counted, so the result can overshoot z1 slightly.
			if ((alpha >= 0.0 && z >= z1) || (alpha <= 0.0 && z <= z1))
				break;

			t += 2 * dt;
		}

		// Knots times seconds, times 0.5144444, gives metres.
		distance = (dt * distance * 0.5144444) / 3.0;

		return distance;
	}

	private static double getAltitude(double t, double zMax, double beta) {
		return zMax*(1.0 - Math.exp(beta*t));
	}

	/**
	 * Inverse of getAltitude. For example, zMax = 10000, alpha = 10 and z = 5000 give 10000 * ln 2
	 * / 10, which is about 693 s.
	 */
	private static double getClimbTime(double z, double zMax, double alpha) {
		return zMax * Math.log(zMax / (zMax - z)) / alpha;
	}

	private static double getClimbRate(
							double z,
				 			double zMax,
							double alpha,
							double beta) {
		// Beyond the ceiling in the direction of travel the rate is 0, so the profile never moves
		// away from zMax.
		if ((alpha > 0 && z > zMax) || (alpha < 0 && z < zMax)) return 0;
		else return (z - zMax) * beta;
	}

	/**
	 * A climb profile has no constraints to validate.
	 */
	@Override
	public void validateConstraints(ConstraintError report) {

	}

	/**
	 * Sets the altitude and climb rate of point at time t. Returns false from the end state
	 * onwards.
	 */
	@Override
	public boolean generate(double t, TrajectoryPoint point) {
		boolean addSegment = true;

		// Check the end cases...
		if (t <= startState.t)
			point.position.z = startState.z;
		else if (t >= endState.t) {
			point.position.z = endState.z;
			if (endState.cstr != null && endState.cstr.isProjectedCOP())
				if (point.cstr == null)
					point.setConstraint(
												endState.cstr,
												endState.t,
												endState.z);
					else {
						point.cstr.setAltitudeConstraint(endState.cstr.getAltitudeConstraint());
						point.cstr.setAttribute(16384);
					}

			addSegment = false;
		}
		else if (startState.isLevel())
			point.position.z = endState.z;
		else {
			// A descent is profiled back from the time at which it ends.
			if (startState.isDescent()) {
				// Once the cleared flight level is actioned, descend from the
				// start of the segment.
				if (cflActioned())
					point.position.z = initialClimb.getDescentAltitude(t, startState.t +
																		  initialClimb.getDuration());
				// Otherwise stay level until the descent has to begin to
				// reach the end state in time.
				else {
					// Without the cleared level actioned, the descent is timed to finish exactly
					// at endState.t. For example, an end at 1000 s and a 300 s descent keep the
					// point level until 700 s.
					double dt = initialClimb.getFullClimbDuration();

					if (t < endState.t - dt)
						point.position.z = startState.z;
					else
						point.position.z = initialClimb.getDescentAltitude(t, endState.t - dt +
																		  initialClimb.getDuration());


				}
			}
			else
				point.position.z = initialClimb.getClimbAltitude(t, startState.t);

			// Test if the resolution of this point alters the vertical profile
			// micro-phase from climbing to cruising/descending, or vice-versa
			if (isClimbing() && point.position.z < endState.z) {
				switch (point.phase) {
					case 2:
						point.phase = 4;
						break;
					default:
						point.phase = 3;
						break;
				}
			}
			else if (isDescending() && point.position.z > endState.z) {
				switch (point.phase) {
					case 2:
						point.phase = 6;
						break;
					default:
						point.phase = 5;
						break;
				}
			}
		}

		// Level and clamped points report a zero climb rate.
		point.cr = 0;

		// Clamps the altitude to the end altitude for climbs, and between the end and start
		// altitudes for descents.
		if (isClimbing()) {
			if (point.position.z >= endState.z) {
				point.position.z = endState.z;
				point.cr = 0;
			}
			else
				point.cr = initialClimb.getClimbRate(point.position.z);
		}

		if (isDescending()) {
			if (point.position.z >= startState.z) {
				// Set the altitude to the initial point in the climb profile
				// if the altitude that can be achieved by the forward profile
				// is higher than the initial point.
				point.position.z = startState.z;
				point.cr = 0;
			}
			else
			if (point.position.z <= endState.z) {
				point.position.z = endState.z;
				point.cr = 0;
			}
			else {
				point.cr = initialClimb.getClimbRate(point.position.z);
			}
		}

		addUncertainty(point);

		return addSegment;
	}

	/**
	 * Makes state the boundary between this profile and nextProfile. States of nextProfile lying
	 * before it move here. nextProfile must hold at least two states.
	 */
	public void updateEndState(AircraftState state, ClimbProfile nextProfile) {
		double insertDistance = state.getDistance();

		nextProfile.aircraftStates.set(0, state);
		int stateIndex = 1;
		AircraftState swapState = (AircraftState)nextProfile.aircraftStates.get(stateIndex);

		while (swapState.getDistance() < insertDistance) {
			aircraftStates.add(swapState);
			// Removing at stateIndex shifts the next state into that slot, so the index stays at
			// 1.
			nextProfile.aircraftStates.remove(stateIndex);
			if (stateIndex >= nextProfile.aircraftStates.size())
				break;
			else
				swapState = (AircraftState)nextProfile.aircraftStates.get(stateIndex);
		}

		aircraftStates.add(state);

		// The boundary state takes the speed this segment has at its start altitude.
		Speed speed = startState.getSpeed(startState.z);

		// Re-set the end state parameters in the current segment to
		// match the interface state between segments.
		endState = state;
		endState.setSpeed(speed);

		// Re-set the start state in the subsequent segment to
		// match the interface state between segments.
		nextProfile.startState = state;
	}

	/**
	 * Phases not listed leave the uncertainties unchanged.
	 */
	@Override
	public void addUncertainty(TrajectoryPoint point) {
    // Set the uncertainties, depending on the flight phase...
    switch (point.phase) {
      case 3:
      case 4:
			// Apply climb uncertainties at this waypoints only if the altitude
			// is lower than the ending waypoint altitude (by a margin).
			//
			// Set the uncertainties depending on whether the aircraft
			// climbs or descends between the waypoints.
      			if (point.position.z < endState.z - performance.getUpperClimbUncertainty()) {
				point.sdUp = performance.getUpperClimbUncertainty();
				point.sdDown = performance.getLowerClimbUncertainty();
			}
			else {
				point.sdUp = performance.getUpperCruiseUncertainty();
				point.sdDown = performance.getLowerCruiseUncertainty();
			}
        break;
      case 5:
      case 6:
			// Apply descent uncertainties at this waypoints only if the altitude
			// is higher than the ending waypoint altitude (by a margin).
      			if (point.position.z > endState.z + performance.getLowerDescentUncertainty()) {
				point.sdUp = performance.getUpperDescentUncertainty();
				point.sdDown = performance.getLowerDescentUncertainty();
			}
			else {
				point.sdUp = performance.getUpperCruiseUncertainty();
				point.sdDown = performance.getLowerCruiseUncertainty();
			}
        break;
      case 1:
      case 2:
      case 7:
      case 8:
      case 9:
        point.sdUp = performance.getUpperCruiseUncertainty();
        point.sdDown = performance.getLowerCruiseUncertainty();
        break;
    }
	}

	/**
	 * Returns false whenever either state has no constraint.
	 */
	private boolean cflActioned() {
		if (startState.cstr != null && endState.cstr != null) {
			if ((startState.cstr.isAttribute(4) && startState.cstr.isForwardAltitudeConstraint() && !startState.isForwardConstraint()) ||
				endState.cstr.isAttribute(4))
				return true;
			else
				return false;
		}
		else
			return false;
	}

	public AircraftState getTargetState() {
		return endState;
	}

	public double getTargetAltitude() {
		if (endState.cstr != null && endState.cstr.isAltitudeConstraint()) return endState.cstr.getAltitudeConstraint();
		else return NO_CLIMB_TARGET;
	}

	/**
	 * forcedTargetSet records that the target was forced, so unsetTargetAltitude clears only a
	 * forced constraint. endState must have a constraint.
	 */
	public void setTargetAltitude(double target) {
		// Set the target altitude only if requested.
		if (target != NO_CLIMB_TARGET) {
			forcedTargetSet = true;
			endState.z = target;
			endState.cstr.setAltitudeConstraint(target);
		}
	}

	public void unsetTargetAltitude() {
		// Unset the target altitude only if requested.
		if (forcedTargetSet) {
			forcedTargetSet = false;
			// endState.z keeps the forced altitude.
			endState.cstr.unsetAltitudeConstraint();
		}
	}

	public double getDistance() {
		return endState.getDistance() - startState.getDistance();
	}

	public double getAchievedAltitude() {
		return endState.z;
	}

	public boolean isAltitudeAchieved() {
		// Exact double comparison. Without a constraint, the target is NO_CLIMB_TARGET.
		return getTargetAltitude() == endState.z ? true : false;
	}

	public boolean isClimbing() {
		return endState.z > startState.z ? true : false;
	}

	public boolean isDescending() {
		return endState.z < startState.z ? true : false;
	}

	public boolean isForwardConstraint() {
		return endState.cstr.isForwardAltitudeConstraint();
	}

	/**
	 * Strict bounds: a profile that starts or ends on the transition altitude uses a single
	 * profiler. A level profile returns false.
	 */
	private boolean crossesCASMachTransitionAltitude() {
		double cmtl = getCASMachTransitionAltitude();

		if (isClimbing()) {
			if (cmtl > startState.z && cmtl < endState.z)
				return true;
			else
				return false;
		}
		else
			if (cmtl < startState.z && cmtl > endState.z)
				return true;
			else
				return false;
	}

	private double getCASMachTransitionAltitude() {
		return (isClimbing() ?
				performance.getClimbCasMachTransition() :
				performance.getDescentCasMachTransition());
	}

	@Override
	public String toString() {
		double s = endState.getDistance() - startState.getDistance();
		double r = endState.getRange(startState);
		// A zero duration reports zero speed rather than dividing by zero.
		double v = endState.t == startState.t ? 0.0 : s / (endState.t - startState.t);

		return new StringBuilder(String.valueOf(startState.z))
				.append(" @ ").append(startState.t).append(" to ")
				.append(endState.z).append(" @ ").append(endState.t)
				.append(" s=").append(s).append(" rng=").append(r)
				.append(", v=").append(v).toString();
	}
}
