package gsdk.tools.tp;

import gsdk.tools.env.Atmosphere;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.Speed;

import java.util.List;

/**
 * Gives each aircraft state a speed, walking the states in order so that speed-control and cancel
 * flags carry forward from state to state.
 */
public class SpeedProfile implements Profile {

	private static final int NO_SID = -1;
	private ConstraintList constraints = null;

	// The states this speed profile applies to.
	private List states = null;

	private double startTime = 0;
	private double endTime = 0;

	private AircraftPerformance performance = null;

	// The id of the last state in the SID.
	private int endOfSID = NO_SID;

	public SpeedProfile(List states, ConstraintList constraints, double timeMargin, AircraftPerformance performance, Atmosphere atmosphere) {

		// Save these - it avoids passing them all into process.
		this.states = states;
		this.constraints = constraints;
		this.performance = performance;

		startTime = 0;
		endTime = 0;

		/*
		 * Find the end of the SID.
		 */
		endOfSID = 0;
		// The scan runs backwards, so endOfSID ends up as the last state with the attribute. It
		// stays 0 when no state has it.
		for (int s = states.size() - 1; s >= 0; s--) {
			AircraftState state = (AircraftState) states.get(s);

			ConstraintPoint cstr = state.cstr;
			if (cstr != null && cstr.isAttribute(2048)) {
				endOfSID = s;
				break;
			}
		}

	}

	@Override
	public void profile() {

		// getState relies on these durations, so they are rebuilt from the current state times on
		// every run.
		updateStateDurations();

		AircraftState state = null;
		// states must not be empty, and the last state must carry a constraint, because its time
		// flag is read next.
		AircraftState lastState = (AircraftState) states.get(states.size() - 1);
		Speed controlSpeed = null;
		boolean underSpeedControl = false;

		// Speeds are only assigned when the last state is not time constrained.
		boolean timeConstrained = lastState.cstr.isTimeConstraint();

		for (int s = 0; s < states.size(); s++) {
			state = (AircraftState) states.get(s);
			state.setSpeedIsAdjustable(false);

			// A speed-control state takes its own speed at its altitude. Later states reuse that
			// same Speed until a cancel state is reached.
			if (state.isSpeedControl()) {
				underSpeedControl = true;
				controlSpeed = state.getSpeed(state.z);
			} else if (underSpeedControl && !state.isSpeedControlCancel()) {
				/*
				 * If under speed control and un-cancelled, stick to controlSpeed.
				 */
				state.setSpeed(controlSpeed);
			} else {
				// A cancel state ends the control, then falls through and takes the default
				// altitude-based speed itself.
				if (state.isSpeedControlCancel()) {
					underSpeedControl = false;
				}

				// All speeds based on altitude; type 0 is CAS, type 1 is Mach.
				int type = 0;
				double speed = 0;

				if (state.isClimb()) {
					if (state.z <= performance.getClimbCasMachTransition())
						speed = performance.getCasClimb();
					else {
						type = 1;
						speed = performance.getMachClimb();
					}
				} else if (state.isDescent()) {
					if (state.z <= performance.getDescentCasMachTransition()) {
						speed = performance.getCasDescent();
					} else {
						type = 1;
						speed = performance.getMachDescent();
					}
				} else {
					// Level states switch between CAS and Mach at the climb transition altitude.
					// At exactly that altitude they use CAS.
					if (state.z <= performance.getClimbCasMachTransition()) {
						if (constraints.hasCruiseCAS()) {
							speed = constraints.getCruiseCAS();
						} else {
							speed = performance.getCasCruise();
						}
					} else {
						type = 1;
						if (constraints.hasCruiseMach()) {
							speed = constraints.getCruiseMach();
						} else {
							speed = performance.getMachCruise();
						}
					}
					// Only cruise states are marked adjustable. The flag is cleared for every
					// state at the top of the loop.
					state.setSpeedIsAdjustable(true);
				}

				// When time-constrained, only the default speeds are skipped. Speeds under speed
				// control are still applied.
				if (!timeConstrained)
					state.setSpeed(new Speed(speed, type));
			}
		}

		endTime = state.t;

	}

	// Sets the start and end times for this profile, from the end of the SID to the last state.
	public void setConstrainedTimeLimits() {
		startTime = 0;
		endTime = 0;

		int numberOfStates = states.size();
		AircraftState firstState = (AircraftState) states.get(endOfSID);
		AircraftState lastState = (AircraftState) states.get(states.size() - 1);

		if (numberOfStates > 0) {
			startTime = firstState.t;
			endTime = lastState.t;
		}
	}

	@Override
	public void validateConstraints(ConstraintError report) {
	}

	/**
	 * @see Profile#generate(double, TrajectoryPoint)
	 */
	@Override
	public boolean generate(double t, TrajectoryPoint point) {
		// Sets the speed at time t.

		boolean flyingSpeedProfile = false;

		point.position.t = t;
		AircraftState state = getState(t);
		if (state != null) {
			point.setSpeed(state.getSpeed(point.position.z));
			flyingSpeedProfile = true;
		}
		return flyingSpeedProfile;
	}

	/**
	 * @see Profile#addUncertainty(TrajectoryPoint)
	 */
	@Override
	public void addUncertainty(TrajectoryPoint point) {
	}

	/**
	 * @see Profile#getStartTime()
	 */
	public double getStartTime() {
		return startTime;
	}

	/**
	 * @see Profile#getEndTime()
	 */
	public double getEndTime() {
		return endTime;
	}

	/*************************
	 * Utility Methods
	 *************************/
	// Find the state covering time t; times before the first state map to the first state.
	private AircraftState getState(double t) {

		AircraftState first = (AircraftState) states.get(0);

		if (t < first.t)
			return first;

		for (int s = 0; s < states.size(); s++) {
			AircraftState state = (AircraftState) states.get(s);
			// The interval is half-open. The last state has zero duration, so it never matches,
			// and any t at or after it returns null.
			if (state.t <= t && t < state.t + state.getStateDuration()) {
				return state;
			}
		}

		return null;
	}

	/**
	 * Offsets times by the delta parameter.  If this is negative, the duration of the profile is reduced.
	 * If positive, the duration increases.  The first time is not changed.
	 */
	public void updateProfileTimes(double deltaTime) {

		// The loop starts at 1 so the first time stays fixed. For example, times 0, 100, 200 with
		// delta -10 become 0, 90, 190.
		for (int i = 1; i < states.size(); i++) {
			AircraftState state = (AircraftState) states.get(i);
			state.t += deltaTime;
		}
	}

	// Ensure the state durations are corrected (required for time management).
	private void updateStateDurations() {

		AircraftState state = null;

		for (int i = 1; i < states.size(); i++) {
			state = (AircraftState) states.get(i);
			AircraftState prevstate = (AircraftState) states.get(i - 1);

			// Each duration is the gap to the next state. For example, times 0, 60, 150 give
			// durations 60, 90, 0.
			prevstate.setStateDuration(state.t - prevstate.t);
		}

		if (state != null) {
			// The last state has no duration.
			state.setStateDuration(0);
		}
	}

}
