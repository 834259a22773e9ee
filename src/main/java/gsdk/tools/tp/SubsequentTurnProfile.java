package gsdk.tools.tp;

import gsdk.geometry.Point2D;
import gsdk.geometry.Vector2D;

import java.util.List;

/**
 * Turns around the constraint point between the previous and next states, cutting the corner with
 * an arc.
 */
public class SubsequentTurnProfile extends TurnProfile {

	public SubsequentTurnProfile(List states, double routeErrorMargin, AircraftPerformance performance) {

		super(states, routeErrorMargin, performance);

		// The state must carry a constraint, and its position becomes the corner.
		turnConstraint = new Point2D(state.cstr.getX(), state.cstr.getY());
		turnDirection = state.cstr.getTurnDirection();

		state.setTurnProfile(this);
	}

	@Override
	public void profile() {

		errorReport = null;

		startTurn.x = turnConstraint.x;
		startTurn.y = turnConstraint.y;

		endTurn.x = turnConstraint.x;
		endTurn.y = turnConstraint.y;

		Vector2D u1 = new Vector2D(turnConstraint.x - startPoint.x, turnConstraint.y - startPoint.y);
		Vector2D u2 = new Vector2D(nextState.x - turnConstraint.x, nextState.y - turnConstraint.y);

		turnDistance = 0;

		lineOutOfTurnDistance = u2.length();
		leadIntoTurnDistance = u1.length();

		// No turn is needed when the line-out leg is empty or both legs are the same vector. The
		// legs are compared before normalising, so parallel legs of different lengths still count
		// as a turn.
		boolean turnRequired = lineOutOfTurnDistance > 0 && (u1.getX() != u2.getX() || u1.getY() != u2.getY());

		if (turnRequired) {

			u1.makeUnit();
			u2.makeUnit();

			turnSpeed = getTurnSpeed(previousState, state);
			radius = getRadius(previousState, state, performance);

			double tan_turnAngle_by_2 = u1.getTanHalfTurnAngle(u2);

			// TURN ROUNDING. Ensure space preceding and after the turn to turn around the constraint point.
			double l_nominal = radius * tan_turnAngle_by_2;
			double l = l_nominal;
			// l is the distance from the corner back to the arc start. With radius 1000 and a 90°
			// turn, l is 1000. A 1200 lead-in clamps l to 600, and the radius then shrinks to 600.
			if (l > leadIntoTurnDistance / 2.0) {
				l = leadIntoTurnDistance / 2.0; // At most half the lead-in leg.
			}
			if (l > lineOutOfTurnDistance / 3.0) {
				l = lineOutOfTurnDistance / 3.0; // At most a third of the line-out leg.
			}

			if (l < l_nominal) // if l has been reduced to fit, shrink the radius to match.
				radius = l / tan_turnAngle_by_2;

			startTurn.x -= l * u1.getX();
			startTurn.y -= l * u1.getY();

			leadIntoTurnDistance -= l;
			lineOutOfTurnDistance -= l;

			// Arc length of the turn.
			turnDistance = radius * 2.0 * Math.atan(tan_turnAngle_by_2);

			// t1 is the turn midpoint, reached half the arc after the state time.
			t1 = state.t + turnDistance / (2.0 * turnSpeed);

			endTurn = TurnProfile.calculateEndTurn(startTurn.x, startTurn.y, u1, u2, radius, turnDirection);

			clockwise = isTurnClockwise(u1, u2, turnDirection);
			centre = u1.getTurnCentre(startTurn, radius, u2, clockwise);

			initialAngle = u1.getVectorAzimuth(u2);

		} else {
			// POINT EXISTS WITHIN LINE. NO TURN REQUIRED.
			t1 = state.t;
		}

		// Set the distance from state for navigation.
		state.setDistance(previousState.getDistance() + leadIntoTurnDistance + turnDistance / 2.0);
		// Half the arc is counted on each side, so the state sits at the turn midpoint.
		nextState.setDistance(state.getDistance() + lineOutOfTurnDistance + turnDistance / 2.0);
	}

	@Override
	public boolean generate(double t, TrajectoryPoint point) {

		if (!canAchieveTurn()) {
			return false;
		}

		boolean flyingTurnProfile = true;

		if (t <= t0) { // For phase transition when time is not greater t0
			point.position.x = startPoint.x;
			point.position.y = startPoint.y;
		} else {

			double s = getTurnDistance(t);

			// -9898 is the sentinel from getTurnDistance for t past nextState.
			if (s == -9898) {
				flyingTurnProfile = false;
				return flyingTurnProfile;
			}

			checkConstraint(point, t);

			if (s < leadIntoTurnDistance) {
				generateLeadIntoTurnPoint(point, s, t);
			} else if (s < leadIntoTurnDistance + turnDistance) {
				generateTurnPoint(point, s);
			} else {
				flyingTurnProfile = generateLineOutOfTurnPoint(point, s, t);
			}
		}

		// can reset the TRACK, but only when there is a lead-in leg (leadIntoTurnDistance > 0)
		if (point.track < 0 && leadIntoTurnDistance > 0) {
			point.track = (int) Math.round((Math.atan2(turnConstraint.y - startPoint.y, turnConstraint.x - startPoint.x) * 180.0 / Math.PI));
			// Converts a math angle (counterclockwise from east) to a compass bearing. 90 gives 0
			// and -90 gives 180.
			point.track = (450 - point.track) % 360; // Compass points.
		}

		addUncertainty(point);
		prevPoint = point;

		return flyingTurnProfile;
	}

	/**
	 * Calculates the distance travelled along this profile at time t, or -9898 if t is past the next state.
	 */
	@Override
	public double getTurnDistance(double t) {
		double s = 0;

		boolean hasCMTL = previousState.hasCasMachTransition();
		double tCMTL = previousState.getTransitionTime();
		double sCMTL = previousState.getTransitionDistance() - previousState.getDistance();

		// Up to t1, distance is linear over the lead-in plus the whole arc. With a CAS/Mach
		// transition after the previous state, it is linear in two pieces split at tCMTL.
		if (t <= t1) {
			if (hasCMTL && tCMTL > previousState.t) {
				if (t < tCMTL) {
					s = (sCMTL) * (t - t0) / (tCMTL - t0);
				} else {
					s = sCMTL + (leadIntoTurnDistance + turnDistance - sCMTL) * (t - tCMTL) / (t1 - tCMTL);
				}
			} else {
				s = (leadIntoTurnDistance + turnDistance) * (t - t0) / (t1 - t0);
			}
		} else {
			if (t > nextState.t)
				return -9898;

			if (hasCMTL) {
				if (t < tCMTL) {
					s = leadIntoTurnDistance + turnDistance + (sCMTL - leadIntoTurnDistance - turnDistance) * (t - t1) / (tCMTL - t1);

				} else {
					s = leadIntoTurnDistance + turnDistance + lineOutOfTurnDistance * (t - t1) / (nextState.t - t1);
				}
			} else {
				s = leadIntoTurnDistance + turnDistance + lineOutOfTurnDistance * (t - t1) / (nextState.t - t1);
			}

		}

		return s;

	}

	@Override
	public double getStartTime() {
		return previousState.t;
	}

	@Override
	public double getTurnStartTime() {
		// This guard avoids dividing by a zero turn speed.
		if (turnSpeed == 0)
			return t1;
		else
			return t1 - turnDistance / turnSpeed;
	}

}
