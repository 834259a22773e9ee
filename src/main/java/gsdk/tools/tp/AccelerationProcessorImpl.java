package gsdk.tools.tp;

import gsdk.resources.Resources;
import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.PhaseSpeedControl;
import gsdk.trajectory.Speed;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Constants;
import gsdk.utilities.Reporter;

/** A compensator that models aircraft acceleration
 *
 */
public class AccelerationProcessorImpl
    implements AccelerationProcessor
{
    // Constants
    protected static final String TP = "TP";
    /**
     * This is the default magnitude, used when the TP resource ACCELERATION is absent.
     */
    private static final double ACCELERATION = Constants.convertKnotsToMetresPerSecond(1.0);

    // Private data
    private double magnitudeOfAcceleration;

    // Public operations
    /** Constructor
     *
     */
    public AccelerationProcessorImpl()
    {
        // Only the magnitude is kept, because getAcceleration applies the sign. It must be
        // non-zero, since speed changes are divided by it below.
        magnitudeOfAcceleration = Resources.getReal(TP, "ACCELERATION", ACCELERATION);
        if (magnitudeOfAcceleration < 0.0)
            magnitudeOfAcceleration = -magnitudeOfAcceleration;
    }

    /** Method getTAS
     *
     * Get the aircraft TAS (in metres per second) for the specified speed
     * and altitude
     */
    private double getTAS(
        Speed speed,
        double z)
    {
        double tas = SpeedConversions.getTAS(speed.getSpeed(),
                speed.getSpeedType(), z);
        // This returns metres per second.
        return Constants.convertKnotsToMetresPerSecond(tas);
    }

    /**
     * Start speed precedence: the previous waypoint's speed comes first. For the first waypoint,
     * the constraint's old speed is used. Failing both, the constraint speed is used (performance
     * over plain speed), or 0 if there is none.
     */
    private double getStartTAS(
        Waypoint speedPoint)
    {
        ConstraintPoint cstr = speedPoint.getConstraint();
        Speed startSpeed = cstr.getSpeedConstraint();
        if (cstr.isPerformanceConstraint()) {
            startSpeed = cstr.getPerformanceConstraint();
        }
        Waypoint prevWaypoint = speedPoint.prev();

        // The start speed is zero unless a constraint speed is given
        double u = 0.0;
        if (startSpeed != null && ! startSpeed.isNullSpeed())
        {
            u = getTAS(startSpeed, speedPoint.getZ());
        }
        // If this is the first trajectory point
        // the start speed is taken from an existing constraint speed
        if (prevWaypoint == null)
        {
            if (cstr.getOldSpeed() != null)
            {
                u = getTAS(cstr.getOldSpeed(), speedPoint.getZ());
                Reporter.Debug(
                    "AccelerationProcessorImpl.modelAcceleration(): " +
                    "Accelerating from existing speed in constraint: " +
                        u);
            }
            else
            {
                Reporter.Debug("AccelerationProcessorImpl." +
                "modelAcceleration(): Trying to " +
                    "accelerate when no existing speed to acceleration from");
            }
        }
        // Otherwise, if this is not the first trajectory point
        // the start speed is that of the previous trajectory point
        //
        else
        {
            u = prevWaypoint.getPosition().v;
            Reporter.Debug(
                "AccelerationProcessorImpl.modelAcceleration(): " +
                "Accelerating from existing speed in previous waypoint: " +
                    " " + u);
        }
        return u;
    }

    /** Method getEndTAS
     *
     * Get the endpoint TAS. The end speed is the constraint speed
     * unless the speed has been cancelled, in which case
     * it is the normal speed (usually climb or descent speed)
     * for the aircraft as determined by the speed control
     * facility
     */
    private double getEndTAS(
        Waypoint speedPoint,
        PhaseSpeedControl speedControl)
    {
        ConstraintPoint cstr = speedPoint.getConstraint();
        Speed endSpeed = cstr.getSpeedConstraint();
        if (cstr.isPerformanceConstraint()) {
            endSpeed = cstr.getPerformanceConstraint();
        }
        // we are cancelling speed or switching between phases
        // use the new normal speed, not the exit speed.
        if (cstr.isCancelSpeedConstraint())
        {
            // A cancel overrides both constraint speeds with the phase's normal speed for this
            // altitude and climb rate.
            endSpeed = speedControl.getNormalSpeed(
                    speedPoint.getZ(),
                    speedPoint.getClimbRate());

        }
        // getTAS dereferences endSpeed, so one of the branches above must have supplied a speed.
        double v = getTAS(endSpeed, speedPoint.getZ());
        return v;
    }

    private double getAcceleration(
        double u,
        double v)
    {
        // Equal speeds give a positive value. modelAcceleration only calls this when |v − u| >
        // 0.1.
        if (v < u)
        {
            return -magnitudeOfAcceleration;
        }
        else
        {
            return magnitudeOfAcceleration;
        }
    }

    /** Modify the specified trajectory so that
     *  at each speed constraint waypoint,
     *  the aircraft accelerates to the new speed in accordance
     *   with the kinematic formula
     *
     *    s(t) = ut + (at^2/2)
     *
     *  and v(t) = u + at
     *
     *   where
     *
     *   t -> trajectory time
     *   s -> distance
     *   v(t) -> velocity at time t
     *   u -> initial velocity
     *   a -> acceleration
     *
     */
    public void modelAcceleration(
        Trajectory traj)
    {
        // This is false after an acceleration was cut short at the next speed constraint. The
        // following applyAcceleration then restarts from that waypoint's actual speed instead of
        // the computed start speed.
        boolean canCompleteAcceleration = true;

        // Get the initial speed constraint waypoint
        Waypoint speedPoint = traj.getWaypoint(0);
        while (speedPoint != null)
        {
            if (speedPoint.isConstraint() &&
                (speedPoint.getConstraint().isSpeedConstraint() ||
                 speedPoint.getConstraint().isCancelSpeedConstraint() ||
                    speedPoint.getConstraint().isPerformanceConstraint()))
            {
                // Speed differences of 0.1 or less leave the trajectory untouched.
                double u = getStartTAS(speedPoint);
                double v = getEndTAS(speedPoint,
                        traj.getPhaseSpeedControl());

                // Proceed only if there is a change in
                // the speed between the start speed
                // and the desired speed
                if (Math.abs(v - u) > 0.1)
                {

                    // Compute acceleration to next constraint or level change point
                    // We can slow down if v < u
                    double acceleration = getAcceleration(u, v);
                    Reporter.Debug("gsdk.tools.tp.TrajectoryProcessorImpl: " +
                        "ModelAcceleration: accelerating from \n" +
                        u + " to: " + v + " with acceleration: " +
                            acceleration);

                    // Worked example: u = 100, v = 110, a = 1 gives t = 10 and s = 100·10 +
                    // 1·100/2 = 1050. t and s are relative here; the two additions below make them
                    // absolute.
                    double t = (v - u) / acceleration; //time (sec) taken to achieve
                    //total change in speed
                    double s = u * t + (acceleration * t * t / 2.0); //compute distance
                    //covered during change
                    //in speed (from ut +at^2/2)
                    //assuming acceleration is constant
                    //during this time
                    t += speedPoint.getT(); //compute new end time
                    s += speedPoint.getPosition().s; //compute new end distance

                    ConstraintPoint nextSpeedConstraint =
                            speedPoint.getConstraint().getNextSpeed();

                    // If there is a next constraint, and the end of the
                    // acceleration goes past that constraint, only
                    // accelerate up to that constraint.
                    if (nextSpeedConstraint != null)
                    {
                        Waypoint w =
                                traj.getWaypoint(nextSpeedConstraint.getName());
                        double nextSpeedConstraintS = w.getPosition().s;
                        // Only an end strictly before the next constraint counts as fitting.
                        // Reaching it exactly takes the truncated path.
                        if (s < nextSpeedConstraintS)
                        {
                            // No problem. There is enough space for acceleration.
                            applyAcceleration(traj,
                                              speedPoint,
                                              s,
                                              t,
                                              u,
                                              v,
                                              acceleration,
                                              canCompleteAcceleration);
                            canCompleteAcceleration = true;
                        }
                        else
                        {
                            // We will use up our entire distance before
                            // reaching the entry speed, so set the speed
                            // constraint at which this occurs, and carry out
                            // the acceleration to the next point.
                            double ds =
                                    nextSpeedConstraintS -
                                    speedPoint.getPosition().s;
                            // This is the time to cover ds from speed u, found by solving ds = u·t
                            // + a·t²/2 for t. Worked example: u = 100, a = 1, ds = 500 gives
                            // √11000 − 100 ≈ 4.88.
                            double dt =
                                    (Math.sqrt(u * u + 2 * acceleration * ds) - u) /
                                    acceleration;
                            double nextSpeedConstraintT =
                                    speedPoint.getT() + dt;
                            // v is passed unchanged. The speed loop stops at the next constraint's
                            // distance, so v is not reached there.
                            applyAcceleration(traj,
                                              speedPoint,
                                              nextSpeedConstraintS,
                                              nextSpeedConstraintT,
                                              u,
                                              v,
                                              acceleration,
                                              canCompleteAcceleration);
                            // The flag is set after the call, so it affects only the next
                            // constraint's acceleration.
                            canCompleteAcceleration = false;
                        }
                    }

                    else  // No next constraint set so can accelerate normally.
                    {
                        applyAcceleration(traj,
                                          speedPoint,
                                          s,
                                          t,
                                          u,
                                          v,
                                          acceleration,
                                          canCompleteAcceleration);
                        canCompleteAcceleration = true;
                    }
                }
            }

            // Advance to the next waypoint
            speedPoint = speedPoint.next();

        }  // while

        // This is called once, after every waypoint time and speed adjustment has been applied.
        traj.resetEndTime();

    } // modelAcceleration

    /**
     * Order matters here. Later waypoint times are shifted using the s and t passed in, before the
     * speed loop rewrites the times up to s.
     */
    private void applyAcceleration(Trajectory traj,
                                   Waypoint speedPoint,
                                   double s,
                                   double t,
                                   double u,
                                   double v,
                                   double acceleration,
                                   boolean canCompleteAcceleration)
    {
        // Shift the times of the following waypoints, then
        // iterate through the path up to distance s,
        // increasing the speed accordingly

        applyTimeAdjustment(traj, s, t);

        Waypoint p = speedPoint;

        // These are start flags, 64 for acceleration and 256 for deceleration. They pair with the
        // end flags 128 and 512 set below.
        if (acceleration > 0)
        {
            // Apply acceleration start point flag.
            p.setAttribute(64);
        }
        else if (acceleration < 0)
        {
            // Apply deceleration start point flag.
            p.setAttribute(256);
        }

        // After a truncated acceleration, the start speed is this waypoint's current speed, and s
        // and t are recomputed from it. The time shift above still used the caller's values.
        if (!canCompleteAcceleration)
        {
            u = p.getV();
            t = (v - u) / acceleration;
            s = (u * t) + (acceleration * t * t / 2.0);
            t += speedPoint.getT(); //compute new end time
            s += speedPoint.getPosition().s; //compute new end distance
        }

        // The first pass handles speedPoint itself: a distance of 0 gives speed u and leaves its
        // time unchanged.
        while ( (p != null) && (p.getPosition().s <= s))
        {

            // Compute new distance
            double distanceTravelled = p.getPosition().s -
                    speedPoint.getPosition().s;
            // This follows from v² = u² + 2as.
            double newSpeed = Math.sqrt(u * u +
                                        2 * acceleration * distanceTravelled);

            // Compute the time taken to achieve
            // the new speed
            double timeTaken = (newSpeed - u) / acceleration;

            // Apply new speed and time.
            p.getPosition().v = newSpeed;
            p.getPosition().t = (speedPoint.getT() + timeTaken);
            p.getPosition().a = acceleration;

            // Finish Acceleration here
            if ( (p.next() == null) || (p.next().getPosition().s > s))
            {
                // Apply end of accelerate flag.
                if (acceleration > 0)
                {
                    // Apply acceleration end point flag.
                    p.setAttribute(128);
                }
                else if (acceleration < 0)
                {
                    // Apply deceleration end point flag.
                    p.setAttribute(512);
                }

                // The loop stops at the last waypoint within s, or at the final waypoint, so
                // waypoints beyond s keep their speeds.
                break;
            }

            // Advance to next point
            p = p.next();
        }

    }

    /** Method applyTimeAdjustment
     *
     * Shuffle times up to waypoints following
     * the specified distance increment
     *
     */
    private void applyTimeAdjustment(
        Trajectory traj,
        double s,
        double t)
    {

        // Given the specified distance-of-travel,
        // find the waypoint preceding this interval
        Waypoint wi = null;
        Waypoint wiPlus1 = null;
        // This finds the first waypoint strictly beyond s and its predecessor. If s lies past the
        // last waypoint, or before the first, nothing is adjusted.
        for (int j = 0; j < traj.getSize(); j++)
        {
            Waypoint p = traj.getWaypoint(j);
            if (p.getPosition().s > s)
            {
                wiPlus1 = p;
                wi = p.prev();
                break;
            }
        }

        if (wi == null || wiPlus1 == null)
        {
            return;
        }

        double si = wi.getPosition().s;
        double siPlus1 = wiPlus1.getPosition().s;
        double ti = wi.getT();
        double tiPlus1 = wiPlus1.getT();

        // This linearly interpolates the old time at s. Worked example: si = 1000, siPlus1 = 2000,
        // ti = 100, tiPlus1 = 200, s = 1500 gives 150; a new end time t = 140 then gives dt = −10.
        ti = ti +
                (tiPlus1 - ti) *
                ( (s - si) /
                 (siPlus1 - si));

        // Given the  time at which the acceleration terminates
        // and the interpolated time at distance s,
        // determine the time adjustment
        double dt = t - ti;

        // Every following waypoint is adjusted by the same
        // increment to preserve
        // elapsed time/distance between waypoints.
        // Since all times up to the (i+1)'th point will remain
        // unchanged,
        // skip setting their values.
        Waypoint p = wiPlus1;
        // If we are close to the previous point then go back
        if (Math.abs(si - s) < 0.01)
        {
            // When s is within 0.01 of wi, wi itself is treated as the end point and receives the
            // shift too.
            p = wi;
        }
        while (p != null)
        {
            // The same dt is passed to every following waypoint, which keeps their spacing in
            // time.
            p.setAdjustedTime(dt);
            // Advance to next waypoint
            p = p.next();
        }

    } //applyTimeAdjustment
}
