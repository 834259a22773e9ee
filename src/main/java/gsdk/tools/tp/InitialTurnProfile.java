package gsdk.tools.tp;

import gsdk.geometry.Point2D;
import gsdk.geometry.Vector2D;

import java.util.List;

/**
  Initial turn profile, leading out of the departure point.
 */
public class InitialTurnProfile extends TurnProfile
{
	/**
	  Constructs an InitialTurnProfile. Lead into turn distance is used to describe
	  the direct flight to the turn constraint, whilst the line out of turn distance
	  is used to describe the flight to the destination.
	 */
	public InitialTurnProfile(List states, double routeErrorMargin, AircraftPerformance performance)
	{
		super(states, routeErrorMargin, performance);
		// initialise reads previousState, nextState, z0 and t0, so it runs after super.
		initialise();
	}

	/**
	 * Re-initialises turn profile.
	 */
	@Override
	protected void initialise()
	{
		// The turn starts at the previous state's constraint position, and state is placed there
		// at z0 and t0. Both previousState and nextState must carry constraints.
		turnConstraint = new Point2D(previousState.cstr.getX(), previousState.cstr.getY());
		turnDirection = nextState.cstr.getTurnDirection();
		previousState.setTurnProfile(this);
		state = new AircraftState();
		state.set(turnConstraint.x, turnConstraint.y, z0, t0);
	}

	/**
	 * Generates a trajectory point associated with this turn profile and time.
	 * @param t Time.
	 * @param point Trajectory point to fill in.
	 * @return True if generated and false if unachieveable at this point in time.
	 */
	@Override
	public boolean generate(double t, TrajectoryPoint point)
	{
		if (!canAchieveTurn())
			return false;

		boolean flyingTurnProfile = true;
		double s = getTurnDistance(t);

		// Invalid turn distance.
		if (s == -9898.0)
		{
			flyingTurnProfile = false;
		}
		else
		{
			// Check for any constraint difficulties.
			checkConstraint(point, t);

			// Add turn point.
			if (s < leadIntoTurnDistance)
			{
				// s selects the leg: below leadIntoTurnDistance it is the lead-in, then the arc up
				// to leadIntoTurnDistance + turnDistance, then the line out. With lead-in 0 and
				// turnDistance 3000, s=1200 is on the arc.
				generateLeadIntoTurnPoint(point, s, t);
				// Use adjusted s.
				getTurnDistance(t);
			}
			else if (s < leadIntoTurnDistance + turnDistance)
			{
				generateTurnPoint(point, s);
			}
			else
				flyingTurnProfile = generateLineOutOfTurnPoint(point, s, t);

			// Fly-over points.
			if (point.track < 0)
				point.track = previousState.getHeading().getBearing();

			addUncertainty(point);
			prevPoint = point;
		}

		return flyingTurnProfile;
	}

	/**
	 * Converts turn profile geometry into a set of points which follow a circular
	 * arc from initial direction to intersection with line to next waypoint.
	 */
	@Override
	public void profile()
	{
		errorReport = null;

		startTurn.x = turnConstraint.x;
		startTurn.y = turnConstraint.y;
		endTurn.x = turnConstraint.x;
		endTurn.y = turnConstraint.y;

		// Initial heading.
		Vector2D u1 = previousState.getHeading();
		// Vector from turn constraint to next waypoint.
		Vector2D u2 = new Vector2D(nextState.x - turnConstraint.x,
			nextState.y - turnConstraint.y);

		// Straight to destination by default.
		leadIntoTurnDistance = 0;
		turnDistance = 0;
		lineOutOfTurnDistance = u2.length();

		// Straight to next waypoint?
		boolean turnRequired = (lineOutOfTurnDistance > 0) &&
			(u1.getBearing() != u2.getBearing());
		// A turn is needed only for a non-zero line out and a change of bearing. Otherwise the
		// profile stays straight from the constraint, and t1 is the state's time.
		if (!turnRequired)
		{
			t1 = state.t;
			clockwise = false;
		}
		else
		{
			// Get turn speed and radius.
			turnSpeed = getTurnSpeed(previousState, state);
			radius = getRadius(previousState, state, performance);

			// Respect final direction if heading constraint.
			if (nextState.cstr.isHeadingConstraint())
			{
				// Reset end turn and turn distance.
				u2 = new Vector2D(nextState.cstr.getHeadingConstraint());

				u1.makeUnit();
				u2.makeUnit();
				endTurn = calculateEndTurn(startPoint.x, startPoint.y,
					u1, u2, radius, turnDirection);
				turnDistance = radius * angleBetween(u1, u2, turnDirection);
				// Very long line length for heading constrained turn.
				lineOutOfTurnDistance = 1E6;
				// Heading constrained end of turn is now starting point
				// for the line out of the turn.
				state.x = endTurn.x;
				state.y = endTurn.y;
			}
			else
			{
				// Turn distance from half turn-angle,
				// calculated between the current and next state.
				endTurn.x = state.x;
				endTurn.y = state.y;

				Vector2D d = new Vector2D(state, nextState);
				d.makeUnit();
				// atan of the half-angle tangent is half the turn angle, so this is radius times
				// the angle. Radius 2000 over 90 degrees gives 2*2000*pi/4, about 3142.
				turnDistance = 2 * radius * Math.atan(u1.getTanHalfTurnAngle(d));

				lineOutOfTurnDistance = state.getRange(nextState);
			}

			clockwise = isTurnClockwise(u1, u2, turnDirection);
			initialAngle = u1.getAbsoluteHeading();
			// Turn centre.
			centre = u1.getTurnCentre(startTurn, radius, u2, clockwise);

			// Stop if turn radius check fails.
			if (!checkTurnRadius(u1, u2))
				return;

			// Turn end time.
			t1 = t0 + turnDistance / turnSpeed;

			// Reset time for intermediate points.
			state.t = 0;
		}

		// Reset distances, after turn check.
		state.setDistance(0);
		// nextState's distance is the path length from the constraint, arc plus line out. This is
		// skipped when checkTurnRadius fails, leaving the earlier distances.
		nextState.setDistance(turnDistance + lineOutOfTurnDistance);
	}

	/**
	 * Returns distance from turn start along turn profile.
	 * @param t Time at which turn distance is required.
	 * @return Distance along turn profile.
	 */
	@Override
	public double getTurnDistance(double t)
	{
		double s = 0;

		// Cas-Mach transition at turn?
		boolean hasCMTL = previousState.hasCasMachTransition();
		double tCMTL = previousState.getTransitionTime();
		// Transition distance relative to the previous state.
		double sCMTL = previousState.getTransitionDistance() - previousState.getDistance();

		if (hasCMTL)
		{
			// Before the Cas-Mach transition, distance grows linearly to sCMTL at tCMTL: t0 0,
			// tCMTL 100 and sCMTL 10000 give 5000 at t=50. After it, the remaining path is spread
			// linearly up to nextState.t.
			if (t < tCMTL)
				s = sCMTL * (t - t0) / (tCMTL - t0);
			else
				s = sCMTL + (turnDistance + lineOutOfTurnDistance - sCMTL) *
					(t - tCMTL) / (nextState.t - tCMTL);
		}
		else
			s = turnSpeed * (t - t0);

		return s;
	}

	/**
	 * Returns start time of turn.
	 * @return Start time.
	 */
	@Override
	public double getStartTime()
	{
		return t0;
	}

	/**
   * Returns aircraft initial turn state.
   * @return Initial turn state.
   */
	public AircraftState getInitialTurnState()
	{
		return state;
	}

	/**
	 * Returns start time of turn.
	 * @return Start time.
	 */
	@Override
	public double getTurnStartTime()
	{
		// Always 0, unlike getStartTime which returns t0.
		return 0;
	}

	/**
	 * Returns distance to the end of the turn.
	 * @return Turn end distance.
	 */
	@Override
	protected double getTurnEndDistance()
	{
		return leadIntoTurnDistance + turnDistance;
	}

	/**
	 * Merges this turn profile with its neighbouring turn profiles.
	 * @param nextProfile Next turn profile.
	 * @param followingProfile Following turn profile.
	 * @return True if merged successfully.
	 */
	public boolean merge(TurnProfile nextProfile, TurnProfile followingProfile)
	{
		boolean result = false;

		// Copy this turn's errors to the next turn.
		if (nextProfile != null)
		{
			// Errors are handed on before this profile's report is cleared below.
			nextProfile.errorReport = errorReport;
			addMergedConstraints(this, true);
			// Take over the next turn's next state.
			nextState = nextProfile.nextState;
		}

		// Reset error report for this turn and
		// re-initialise to refresh state.
		errorReport = null;
		// initialise reads the turn direction from nextState's constraint, so nextState is
		// replaced before it runs. The result is true only when both neighbouring profiles exist.
		initialise();

		// Following turn starts from this turn's state, as refreshed by initialise.
		if (followingProfile != null)
			followingProfile.previousState = state;

		if (nextProfile != null)
		{
			nextProfile.initialise();
			if (followingProfile != null)
			{
				followingProfile.initialise();
				result = true;
			}
		}

		return result;
	}
}
