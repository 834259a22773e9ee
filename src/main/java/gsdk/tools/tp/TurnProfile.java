package gsdk.tools.tp;

import gsdk.geometry.Point2D;
import gsdk.geometry.Vector2D;
import gsdk.resources.Resources;
import gsdk.trajectory.ConstraintPoint;
import gsdk.utilities.Reporter;

import java.util.List;

/**
 * <p/>
 * This class represents a trajectory which travels in a straight line and has to change direction
 * at an apex. It takes the state vectors before, at and after the apex.
 * It generates a circular arc at a calculated turn speed and radius between the two state vectors to
 * model the turn that the aircraft makes.
 * The class calculates the time when the turn starts and ends and when the apex is achieved if it is
 * a constraint point.
 */
public abstract class TurnProfile implements TurnProfileInterface
{
    /**
     * Section name under which the TP properties below are read from Resources.
     */
    static final protected String TP = "TP";
    /**
     * Used only when USE_IMMEDIATE_TURN is set and USE_RATE_1 is not, because getRadius checks
     * USE_RATE_1 first.
     */
    static final protected  double NOMINAL_IMMEDIATE_TURN_RADIUS = 1;
    /**
     * Fallback turn and lead-in speed, in metres per second, used when neither state has a speed.
     */
    static final protected  double NOMINAL_SPEED_MS = 220;
    static final protected  double NULL_DISTANCE = -9898.0f;
    protected TurnProfile previousProfile = null;

    /**
     * State vector before the change of direction
     */
    public AircraftState previousState = null;
    /**
     * Constraint point at the apex of the turn
     */
    protected ConstraintPoint apex = null;

    /**
     * State vector for the change of direction
     */
    public AircraftState state = null;

    /**
     * State vector after the change of direction
     */
    public AircraftState nextState = null;

    /**
     * Altitude of the state vector before the apex
     */
    public double z0 = 0;

    /**
     * Start time of the state vector before the apex
     */
    public double t0 = 0;

    /**
     * Time at which the turn ends
     */
    public double t1 = 0;

    /**
     * The time at which the apex is reached.
     */
    public double tApex = 0;
    /**
     * Null while the turn is achievable; canAchieveTurn returns true only in that case.
     */
    protected String errorReport = null;
    protected boolean useImmediateTurns = false;

    /**
     * default = false
     * Use immediate turn radius instead of achievable turn radius.
     */
    static protected boolean UseImmediateTurn = Resources.getBoolean(TP, "USE_IMMEDIATE_TURN", false);

    /**
     * Property value sets the turn radius using a rate of 1 turn at a particular altitude or below.
     * Default = false
     */
    static protected boolean UseRate1 = Resources.getBoolean(TP, "USE_RATE_1", false);

    /**
     * Property value sets the turn radius using a rate of 1 turn at a particular altitude and increased
     * at higher altitudes.
     * Default = false
     */
    static protected boolean UseRate1Ceiling = Resources.getBoolean(TP, "USE_RATE_1_CEILING", false);

    /**
     * Property value sets the turn radius using a rate of 1 turn at a particular altitude or below.
     * Default = 3 degrees/sec.
     */
    static protected int Rate1 = Resources.getInteger(TP, "RATE_1", 3); //3 degrees per second
    // Above this altitude the Rate 1 turn radius is scaled up in proportion to altitude
    static protected int Rate1Ceiling = Resources.getInteger(TP, "RATE_1_CEILING", 10000);

    /**
     * Route error margin
     */
    protected double routeErrorMargin = 0;
    /**
     * Position of the turn constraint
     */
    protected Point2D turnConstraint = null;

    /**
     * Aircraft performance object
     */
    protected AircraftPerformance performance = null;

    /**
     * Whether turn is left or right
     */
    protected boolean clockwise = true;

    /**
     * Point the turn starts from
     */
    protected Point2D startPoint = null;

    /**
     * Point at which turn segment starts (can be a constraint point)
     */
    protected Point2D startTurn = null;

    /**
     * Turn centre
     */
    protected Point2D centre = null;

    /**
     * End of turn point (can be a constraint point)
     */
    protected Point2D endTurn = null;

    /**
     * Turn radius
     */
    protected double radius = 0;

    /**
     * Initial angle of the turn arc
     */
    protected double initialAngle = 0;

    /**
     * Distance from start point to startTurn
     */
    protected double leadIntoTurnDistance = 0;

    /**
     * Length of the turn segment of the curve
     */
    protected double turnDistance = 0;

    /**
     * Length of the line segment out of the turn
     */
    protected double lineOutOfTurnDistance = 0;

    /**
     * Speed used during the turn
     */
    protected double turnSpeed;
    /**
     * Speed along the line into the turn; getLeadInSpeed averages the two state speeds.
     */
    protected double leadInSpeed;
    // Set true after calling checkConstraint()
    protected boolean constraintSet;

    // Previously generated point, used to calculate distance increments
    protected TrajectoryPoint prevPoint = null;

    // Rates of turn
    protected int rate1;
    protected int rate1Ceiling;
    protected boolean useRate1Ceiling;

    protected double nextTurnStartTime;

    /**
     * Read from the apex constraint. 0 forces an anticlockwise turn, 1 forces a clockwise one, and
     * any other value keeps the natural direction.
     */
    protected int turnDirection;

    /**
     * Stays null until this profile absorbs another one in merge.
     */
    protected MergedConstraintList mergedConstraints;

    /**
     * states must hold at least three AircraftState entries, in the order previous, apex, next.
     */
    public TurnProfile (List states, double routeErrorMargin, AircraftPerformance performance)
    {
        initialise((AircraftState) states.get(0), (AircraftState) states.get(1), (AircraftState) states.get(2),
                   routeErrorMargin, performance);
    }

    /**
     * Reinitialises from the current states and reads the turn constraint of the apex state.
     */
    protected void initialise()
    {
        // Rebuilds the geometry from the current states, so merge calls it after re-pointing them.
        // state.cstr must be non-null here.
        initialise(previousState, state, nextState, routeErrorMargin, performance);
        turnConstraint = new Point2D(state.cstr.getX(), state.cstr.getY());
        turnDirection = state.cstr.getTurnDirection();
    }

    /**
     * A method which assigns the instance variables to the lead in straight line
     *
     * @param previousState state before the apex
     * @param state state at the apex
     * @param nextState state after the apex
     * @param routeErrorMargin route error margin
     * @param performance aircraft performance
     */
    protected void initialise(AircraftState previousState, AircraftState state, AircraftState nextState,
                              double routeErrorMargin, AircraftPerformance performance)
    {
        this.previousState = previousState;
        this.state = state;
        this.nextState = nextState;
        this.apex = state == null ? null : state.cstr;
        this.routeErrorMargin = routeErrorMargin;
        this.performance = performance;
        // previousState must be non-null, because it fixes the start altitude, start time and
        // start point.
        z0 = previousState.z;
        t0 = previousState.t;
        // Fresh points discard any earlier geometry, including a start point copied in by
        // setPreviousProfile, so setPreviousProfile must be called after this.
        startPoint = new Point2D(previousState.x, previousState.y);
        startTurn = new Point2D();
        centre = new Point2D();
        endTurn = new Point2D();
    }

    /**
     * A method that calculates a specialised turn in between the points contained in AircraftState
     * list.
     */
    public abstract void profile();

    /***
     * A method which checks that the default turn radius is appropriate.
     * If not, the centre of the specialised turn is calculated as a result of this incorrect turn
     * @param u1 vector leading up to the turn in a straight line
     * @param u2 vector to bearing the aircraft wants to be at
     */
    protected boolean checkTurnRadius(Vector2D u1, Vector2D u2)
    {
        // If getTurnEndPoint returns a radius below the current one, the turn is rebuilt at that
        // smaller radius.
        double r = Vector2D.getTurnEndPoint(centre, radius, nextState, clockwise, state);
        if (r < radius)
        {
            radius = r;
            // The centre and the initial angle both depend on the radius, so they are recomputed
            // after it shrinks.
            centre = u1.getTurnCentre(startTurn, radius, u2, clockwise);

            initialAngle = u1.getVectorAzimuth(u2);

            r = Vector2D.getTurnEndPoint(centre, radius, nextState, clockwise, state);
            // A non-null report makes canAchieveTurn return false, even though a tighter turn has
            // been built.
            errorReport = "AWAY_TURN_TOO_TIGHT";
            return false;
        }

        return true;
    }

    /**
     * Calculates the speed required during the turn.
     *
     * @param previousState current state vector
     * @param state new state vector
     */
    public static double getTurnSpeed(AircraftState previousState, AircraftState state)
    {
        double speed = 0;
        // The apex speed is preferred. previousState must be non-null whenever the apex state is
        // null or has no speed.
        if (state != null && state.getSpeed(state.z) != null)
        {
            // 0.5144444 is metres per second per knot, which puts the ground speed in the unit of
            // NOMINAL_SPEED_MS.
            speed = SpeedConversions.getGroundSpeed(state) * 0.5144444;
        }
        else if (previousState.getSpeed(previousState.z) != null)
        {
            speed = SpeedConversions.getGroundSpeed(previousState) * 0.5144444;
        }
        else
        {
            /* Get sensible speed */
            Reporter.Error("ERROR no speed defined in Turn Profile state " + state);
            speed = NOMINAL_SPEED_MS;
        }
        return speed;
    }

    public static double getLeadInSpeed(AircraftState previousState, AircraftState state)
    {
        double speed = 0;
        // Without an apex speed, previousState must be non-null.
        if (state == null || state.getSpeed(state.z) == null)
        {
            if (previousState.getSpeed(previousState.z) != null)
            {
                speed = SpeedConversions.getGroundSpeed(previousState) * 0.5144444;
            }
            else
            {
                /* Get sensible speed */
                Reporter.Error("ERROR no speed defined in turn profile state " + state);
                speed = NOMINAL_SPEED_MS;
            }
        }
        else
        {
            double speedNow = SpeedConversions.getGroundSpeed(state) * 0.5144444;
            if (previousState == null || previousState.getSpeed(previousState.z) == null)
            {
                speed = speedNow;
            }
            else
            {
                double speedPrev = SpeedConversions.getGroundSpeed(previousState) *
                        0.5144444;
                // Mean of the two ground speeds; for example, 200 and 240 m/s give 220 m/s.
                speed = (speedPrev + speedNow) / 2;
            }
        }

        return speed;
    }

    public ConstraintPoint getApex()
    {
        return apex;
    }

    public void validateConstraints(ConstraintError report)
    {
    }

    public abstract boolean generate(double s, TrajectoryPoint p);

    public abstract double getTurnDistance(double time);

    protected void generateLeadIntoTurnPoint(TrajectoryPoint p, double s, double t)
    {
        // A zero or negative lead-in places the point at startTurn and leaves s and ds unset,
        // which avoids dividing by zero.
        if (leadIntoTurnDistance <= 0)
        {
            p.position.x = startTurn.x;
            p.position.y = startTurn.y;
            Reporter.Debug("TurnProfile: generating lead into turn, 0 distance");
        }
        else
        {
            // Linear interpolation: s = 500 on a 2000 lead-in places the point a quarter of the
            // way from startPoint to startTurn.
            double proportion = s / leadIntoTurnDistance;
            double xDiff = startTurn.x - startPoint.x;
            double yDiff = startTurn.y - startPoint.y;
            p.position.x = startPoint.x + proportion * xDiff;
            p.position.y = startPoint.y + proportion * yDiff;
            // Distances accumulate from the end of the previous turn. The first point's ds is its
            // own s.
            p.s = getPrevTurnEndDistance() + s;
            if (prevPoint != null)
                p.ds = p.s - prevPoint.s;
            else
                p.ds = s;
            /* track direction unchanged */
            Reporter.Debug("TurnProfile: generating lead into turn... " +
                    "prevS " + getPrevTurnEndDistance() + " leadIn " + leadIntoTurnDistance +
                    " lineout " + lineOutOfTurnDistance + " turn " +
                    turnDistance + " t " + t + " s " + s + " " + p.track + " " +
                    "IS CLOCKWISE " + clockwise + " " + p + " " + this.getClass().getName());
        }
    }

    protected void generateTurnPoint(TrajectoryPoint p, double s)
    {
        setTrajectoryPointPhase(p);

        // Arc distance is measured from startTurn, so the lead-in length is subtracted.
        double dTurnAngle = calculateTurnAngleDifference(s - leadIntoTurnDistance, clockwise);

        p.track = calculatePointTrack(s - leadIntoTurnDistance, clockwise);

        // For anticlockwise turns the radius vector is negated, which puts the point 180 degrees
        // further round the centre. calculatePointTrack therefore uses one formula for both
        // directions.
        int direction = -1;
        if (clockwise)
            direction = 1;

        p.position.x = centre.x + direction * radius * Math.cos(initialAngle + dTurnAngle);
        p.position.y = centre.y + direction * radius * Math.sin(initialAngle + dTurnAngle);
        p.s = getPrevTurnEndDistance() + s;

        Reporter.Debug("TurnProfile: generating turn " + s +
                " turnangle " + (int) Math.toDegrees(dTurnAngle) + " " + p.track + " " + p +
                " IS CLOCKWISE " + clockwise + " " + this.getClass().getName());

        if (prevPoint != null)
            p.ds = p.s - prevPoint.s;
    }

    protected void setTrajectoryPointPhase(TrajectoryPoint point)
    {
        // Turn points take phase 2, 4 or 6, which addUncertainty treats as turns. 3 becomes 4, 5
        // becomes 6, and every other phase becomes 2.
        switch (point.phase)
        {
            case 3:
                point.phase = 4;
                break;
            case 5:
                point.phase = 6;
                break;
            default:
                point.phase = 2;
                break;
        }
    }

    /**
     * Generates a point on the line out of the turn and attaches the apex constraint to it
     * if it has not been attached already.
     */
    protected boolean generateLineOutOfTurnPoint(TrajectoryPoint p, double s, double t)
    {
        // With no line out of the turn, the point is placed at nextState.
        if (lineOutOfTurnDistance <= 0)
        {
            p.position.x = nextState.x;
            p.position.y = nextState.y;
        }
        else
        {
            if (turnDistance <= 0)
            {
                // Generate turnover (cross-over) point
                p.position.x = endTurn.x;
                p.position.y = endTurn.y;
            }
            else
            {
                p.position.x = endTurn.x;
                p.position.y = endTurn.y;
                // First point along lineOutOfTurn
                p.track = calculatePointTrack(turnDistance, clockwise);
                p.s = getPrevTurnEndDistance() + leadIntoTurnDistance + turnDistance;
                if (prevPoint != null)
                    p.ds = p.s - prevPoint.s;
            }
        }

        // state.cstr is cleared once it has been attached to p.
        if (!state.isForwardState() && !state.isProjectedCOP() && state.hasCstrAttributes())
        {
            // This only warns; the constraint is still attached at tApex.
            if (tApex > t)
            {
                Reporter.Warning("TP generated turn where turn centre " + "time " + tApex + " is beyond end of turn " + t);
            }

            p.setConstraint(state.cstr, tApex, state.z);
            state.cstr = null;
        }

        Reporter.Debug("TurnProfile: generating line out of turn " + s +
                " " + p.track + " IS CLOCKWISE " + clockwise + " " + p +
                " " + this.getClass().getName());
        // Always returns false.
        return false;
    }

    public void addUncertainty(TrajectoryPoint p)
    {
        double along = 0.0;
        double across = 0.0;

        /*
         * There are separate uncertainties for longitudinal and
         * lateral ground track error when flying turns or on
         * straight line tracks.
         */
        switch (p.phase)
        {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 9:
                along = performance.getLongitudinalCruiseUncertainty();
                across = performance.getLateralCruiseUncertainty();
                break;
            case 2: // turn
            case 4: // turn
            case 6: // turn
                along = performance.getLongitudinalTurnUncertainty();
                across = performance.getLateralTurnUncertainty();
                break;

            // Other phases leave along and across at zero, so every covariance term is zero.
            default:
                break;
        }

        // create an error ellipse which represents the covariance error matrix
        double turnAngle = Math.PI / 2 - Math.PI * p.track / 180;

        // turnAngle is the track bearing turned into an angle from the x axis. The terms rotate
        // diag(along, across) by that angle: Cov11 = along·cos² + across·sin² and Cov22 =
        // along·sin² + across·cos². Track 90 gives Cov11 = along, Cov22 = across and Cov12 = 0;
        // track 0 swaps the two.
        double ABsin = Math.sin(turnAngle) * (along - across);
        double ABsincos = Math.cos(turnAngle) * ABsin;
        double ABsin_2 = Math.sin(turnAngle) * ABsin;

        p.covar.Cov11 = (float) (along - ABsin_2);
        p.covar.Cov12 = (float) ABsincos;
        p.covar.Cov21 = (float) ABsincos;
        p.covar.Cov22 = (float) (across + ABsin_2);
    }

    abstract public double getStartTime();

    /**
     * Attaches the apex constraint to the given point once the apex time has been reached,
     * merging it with any constraint already on the point.
     * @param tp Point being generated
     * @param time in <code>double</code> that represents the time of the point.
     */
    public void checkConstraint(TrajectoryPoint tp, double time)
    {
        // constraintSet limits attachment to once per profile. It happens only when the apex lies
        // after the previous point and either the apex time has passed or the point is within 5 of
        // the turn end t1.
        if (!constraintSet)
        {
            if (prevPoint != null && tApex > prevPoint.position.t)
            {
                if ((tApex <= time) || time + 5 > t1)
                {
                    if (!state.isForwardState() && !state.isProjectedCOP() && state.hasCstrAttributes())
                    {
                        constraintSet = true;
                        // With no constraint on tp, the apex constraint is attached unchanged.
                        if (tp.cstr == null)
                        {
                            tp.setConstraint(state.cstr, tApex, state.z);
                        }
                        else if (tp.cstr.isAttribute(32768))
                        {
                                // tp's constraint has attribute 32768. The apex constraint takes
                                // over its altitude constraint and then replaces it.
                                state.cstr.setAltitudeConstraint(tp.cstr.getAltitudeConstraint());
                                tp.setConstraint(state.cstr, tApex, state.z);
                        }
                        else if (state.cstr.isAttribute(32768))
                        {
                                // The apex constraint has attribute 32768. Its altitude constraint
                                // is copied onto tp's constraint, which is then marked with
                                // attribute 16384.
                                tp.cstr.setAltitudeConstraint(state.cstr.getAltitudeConstraint());
                                tp.cstr.setAttribute(16384);
                        }
                        else // 2 lateral constraints (one must be redundant)
                        {
                            Reporter.Error("Missed duplicated constraint " + state.cstr);
                        }
                        // Clearing state.cstr hands the constraint over to tp.
                        state.cstr = null;
                        constraintSet = true;
                    }
                }
            }
        }
    }

    /**
     * Overrides the default <code>toString</code> method to print the three points
     * involved in the calculation of this turn.
     * @return <code>String</code> formatted depending on the values of the three points in the turn.
     */
    public String toString()
    {
        String c1 = null, c2 = null, c3 = null;
        if (previousState != null)
        {
            if (previousState.cstr != null)
                c1 = previousState.cstr.getName();
            c1 += " [" + previousState.x + ", " + previousState.y + "]";
        }

        if (state != null)
        {
            if (state.cstr != null)
                c2 = state.cstr.getName();
            c2 += " [" + state.x + ", " + state.y + "]";
        }

        if (nextState != null)
        {
            if (nextState.cstr != null)
                c3 = nextState.cstr.getName();
            c3 += " [" + nextState.x + ", " + nextState.y + "]";
        }

        return c1 + c2 + c3;
    }

    public Point2D getEndTurn()
    {
        return endTurn;
    }

    abstract public double getTurnStartTime();

    public double getTurnEndTime()
    {
        return t1;
    }

    public double getTurnLength()
    {
        return turnDistance;
    }

    public static double getRadius(AircraftState previousState, AircraftState state,
                                   AircraftPerformance performance)
    {
        double r = 0;

        double turnSpeed = getTurnSpeed(previousState, state);
        AircraftState currentState = state;
        // A null apex state falls back to previousState for the altitude.
        if (state == null) // not expecting null
        {
            currentState = previousState;
        }
        // Get achievable turn radius from rate
        if (UseRate1)
        {
            // Radius is speed divided by turn rate in radians per second. For example, 220 m/s at
            // 3 degrees per second (0.0524 rad/s) gives about 4202 m.
            r = turnSpeed / Math.toRadians(Rate1);

            // Note that actual turn speed (and hence turn radius) may be less than this in
            // practice
            if (currentState != null && currentState.z > Rate1Ceiling &&
                UseRate1Ceiling)
            {
                // Above the ceiling the radius grows in proportion to altitude; z = 20000 with a
                // ceiling of 10000 doubles it.
                double factor = (double) currentState.z / (double) Rate1Ceiling;
                r *= factor;
            }
        }
        else // get achieveable turn radius from performance model
        {
            if (UseImmediateTurn)
            {
                r = NOMINAL_IMMEDIATE_TURN_RADIUS;
            }
            else
            {
                // currentState must be non-null here.
                r = performance.getTurnRadius(currentState.z);
            }
        }

        return r;
    }

    public static Point2D calculateEndTurn(double startX, double startY,
                                           Vector2D u1, Vector2D u2, double turnRadius,
                                           int turnDirection)
    {
        Point2D endTurn = new Point2D();

        // Check turn is to right or left
        boolean clockwise = isTurnClockwise(u1, u2, turnDirection);

        // Turns of exactly 180 degrees (within 0.0001 rad) and beyond both start from a point one
        // diameter to the side. For clockwise turns that offset is (u1.y, −u1.x)·2r, so u1 = (0,
        // 1) with r = 1000 moves the point +2000 in x.
        double angleBetween = angleBetween(u1, u2, turnDirection);

        // Below 180 degrees, the end point is reached by stepping d along u1 and then d along u2.
        // For example, d = 1000, u1 = (1, 0) and u2 = (0, 1) give start + (1000, 1000).
        if (angleBetween < Math.PI)
        {
            // Turning less than 180 degrees
            double d = turnRadius * u1.getTanHalfTurnAngle(u2);
            endTurn.x = startX + (d * u1.getX() + d * u2.getX());
            endTurn.y = startY + (d * u1.getY() + d * u2.getY());

            Reporter.Debug("TurnProfile.getEndPoint: turning from " +
                    u1.getBearing() + " to " +
                    u2.getBearing() +
                    " = angle of " + Math.toDegrees(angleBetween) + " < 180. " +
                    "endPoint " + endTurn + " IS CLOCKWISE " + clockwise);
        }
        else if (Math.abs(angleBetween - Math.PI) < 0.0001)
        {
            // Turning 180 degrees, within a small tolerance for rounding error
            if (clockwise)
            {
                // turn diameter away to the right of u1
                endTurn.x = startX + u1.getY() * 2 * turnRadius;
                endTurn.y = startY - u1.getX() * 2 * turnRadius;
            }
            else
            {
                // turn diameter away to the left of u1
                endTurn.x = startX - u1.getY() * 2 * turnRadius;
                endTurn.y = startY + u1.getX() * 2 * turnRadius;
            }
            Reporter.Debug("TurnProfile.getEndPoint: turning from " +
                    u1.getBearing() + " to " +
                    u2.getBearing() +
                    " = angle of " + Math.toDegrees(angleBetween) + " = 180 approx. " +
                    "endPoint " + endTurn + " IS CLOCKWISE " + clockwise);
        }
        else
        {
            // Turning more than 180 degrees 
            if (clockwise)
            {
                // turn diameter away to the right of u1
                endTurn.x = startX + u1.getY() * 2 * turnRadius;
                endTurn.y = startY - u1.getX() * 2 * turnRadius;

            }
            else
            {
                // turn diameter away to the left of u1
                endTurn.x = startX - u1.getY() * 2 * turnRadius;
                endTurn.y = startY + u1.getX() * 2 * turnRadius;
            }
            // Beyond 180 degrees, the remaining angle is covered by stepping d along reversed u1
            // and then d along u2.
            Vector2D u1r = new Vector2D(-u1.x, -u1.y); // reverse u1 towards startTurn
            double d = turnRadius * u1r.getTanHalfTurnAngle(u2);
            endTurn.x += d * u1r.getX() + d * u2.getX();
            endTurn.y += d * u1r.getY() + d * u2.getY();

            Reporter.Debug("Final.getEndPoint: turning from " +
                    u1.getBearing() + " to " +
                    u2.getBearing() +
                    " = angle of " + Math.toDegrees(angleBetween) + " = 180 approx. " +
                    "endPoint " + endTurn + " IS CLOCKWISE " + clockwise);
        }

        return endTurn;
    }

    /**
     * turnDirection 0 forces anticlockwise and 1 forces clockwise; any other value keeps
     * u1.isTurnClockwise(u2).
     */
    public static boolean isTurnClockwise(Vector2D u1, Vector2D u2, int turnDirection)
    {
        boolean clockwise;

        /* Override the default turn direction if we have been given a specific value */
        clockwise = u1.isTurnClockwise(u2);

        if (turnDirection == 0)
        {
            clockwise = false;
        }
        else if (turnDirection == 1)
        {
            clockwise = true;
        }

        return clockwise;
    }

    public static double angleBetween(Vector2D u1, Vector2D u2, int turnDirection)
    {
        double angleBetween;

        /* Work out left or right handed turn */
        boolean clockwise = isTurnClockwise(u1, u2, turnDirection);

        angleBetween = u1.angleBetween(u2);

        // Turning the long way round when the direction is forced against the natural one
        if (clockwise != u1.isTurnClockwise(u2))
        {
            // When the direction is forced against the natural one, the turn goes the long way
            // round; a natural 90-degree turn becomes 270.
            angleBetween = Math.PI * 2 - angleBetween;
        }
        return angleBetween;
    }

    protected int calculatePointTrack(double distanceAroundTurn, boolean clockwise)
    {
        double dTurnAngle = calculateTurnAngleDifference(distanceAroundTurn, clockwise);
        // Converts the arc angle into a bearing. Adding 540 rather than 180 keeps the value
        // non-negative while the angle stays below 540 degrees, because Java's % keeps the sign.
        // An angle of 90 degrees gives 450 % 360 = 90.
        int track = 540 - (int) Math.round(Math.toDegrees(initialAngle + dTurnAngle));
        return track % 360;
    }

    protected double calculateTurnAngleDifference(double distanceAroundTurn, boolean clockwise)
    {
        // Angle around the turn so far
        double dTurnAngle = 0;
        if (radius > 0)
        {
            // Arc length divided by radius gives radians; 2000 m on a 4000 m radius is 0.5 rad. A
            // zero radius gives no angle instead of dividing by zero.
            dTurnAngle = distanceAroundTurn / radius;
        }

        // Clockwise motion is a decreasing mathematical angle, hence the negation.
        if (clockwise)
            dTurnAngle = -dTurnAngle;

        return dTurnAngle;
    }

    protected void setPreviousProfile(TurnProfile previousProfile)
    {
        // This profile's straight leg starts where the previous turn ends.
        this.startPoint.x = previousProfile.endTurn.x;
        this.startPoint.y = previousProfile.endTurn.y;
        this.previousProfile = previousProfile;
    }

    protected double getPrevTurnEndDistance()
    {
        // The first profile counts distance from zero.
        return previousProfile == null ? 0 :
                previousProfile.getTurnEndDistance();
    }

    protected double getTurnEndDistance()
    {
        // Half the turn length is added beyond the apex distance; an apex at 10000 with a 3000
        // turn ends at 11500.
        return this.state.getDistance() + turnDistance / 2;
    }

    public void setNextTurnStartTime(double nextTurnStartTime)
    {
        this.nextTurnStartTime = nextTurnStartTime;
    }

    public boolean canAchieveTurn()
    {
        if (errorReport == null)
            return true;
        else
            return false;
    }

    public boolean approachTooTight()
    {
        if (errorReport == "APPROACH_TURN_TOO_TIGHT")
            return true;
        else
            return false;
    }


    public boolean merge(TurnProfile nextProfile, boolean forwards)
    {
        // This profile is absorbed. The previous profile now runs to this profile's next state,
        // the next profile starts from this profile's previous state, and both are rebuilt by
        // initialise.
        if (previousProfile != null)
        {
            previousProfile.nextState = nextState;

            if (nextProfile != null)
            {
                // Merged constraints go to the previous profile when forwards, otherwise to the
                // next profile.
                if (forwards)
                    previousProfile.addMergedConstraints(this, forwards);
                else
                    nextProfile.addMergedConstraints(this, forwards);

                nextProfile.previousState = previousState;
            }

            // Reinitialise
            previousProfile.initialise();

            // Returns true only when a previous profile exists and there is no next profile.
            if (nextProfile == null)
                return true;
            
            nextProfile.initialise();
        }
        else
            Reporter.Message("Found null previous profile.");

        return false;
    }

    protected void addMergedConstraints(TurnProfile absorbedProfile, boolean forwards)
    {
        if (absorbedProfile != null)
        {
            if (mergedConstraints == null)
            {
                mergedConstraints = new MergedConstraintList();
            }

            // Forwards, the absorbed profile's earlier merged constraints go before its own apex
            // constraint; backwards, they go after it.
            if (forwards)
                // absorbed profile on previous profile
            {
                mergedConstraints.add(absorbedProfile.mergedConstraints);
            }

            // Add constraints on trajectory/aircraft state                      
            mergedConstraints.add(absorbedProfile.state.cstr);

            if (!forwards)
                // absorbed profile on next profile
            {
                mergedConstraints.add(absorbedProfile.mergedConstraints);
            }
        }
        else
            Reporter.Error("Unexpected null constraint on state point.");
    }

    public MergedConstraintList getMergedConstraints()
    {
        return mergedConstraints;
    }

}
