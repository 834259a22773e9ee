package gsdk.tools.tp;

import gsdk.geometry.Vector2D;
import gsdk.trajectory.Trajectory;

/**
 * Produces a {@link gsdk.trajectory.Trajectory} from a FlightPlan.
 */
public interface TrajectoryProcessor
{
    /**
     * Identifier of the trajectory processor.
     */
    public static final String TP = "TP";

    /**
     * Processes a flight plan.
     * 
     * @param flightPlan the flight plan to process.
     * @return the generated trajectory based on a FlightPlan.
     */
    public Trajectory process(FlightPlan flightPlan);

    /**
     * Limits the ability for the TimeProcessor to fly through time constraints.
     * 
     * Fraction is applied to the time between time constrained points.
     * 
     * @param maximumIncrease the maximum amount the trial can speed up as a fraction of the segment it applies to
     * @param maximumDecrease the maximum amount the trial can slow down as a fraction of the segment it applies to.
     */
    public void setTimeConstraintSpeedLimits(double maximumIncrease, double maximumDecrease);

    /**
     * Setter for the wind.
     * 
     * @param windVector packages the wind speed east and north (m/s) values.
     */
    public void setWindVector(Vector2D windVector);

    /**
     * If true the trajectory processor will apply time influences such as time and speed constraints.
     * 
     * @param modelTime true if the TP should model time.
     */
    public void setModelTime(boolean modelTime);

    /**
     * Sets a flag on whether or not to model the wind vector set via {@link #setWindVector(Vector2D)}.
     * 
     * @param modelWind set it true to include the wind vector when predicting trajectory.
     *
     * @see #setWindVector(Vector2D)
     */
    public void setModelWind(boolean modelWind);

    /**
     * Sets the boolean flag on whether recognising an acceleration or deceleration phase (modelAccel=true).
     */
    public void setModelAcceleration(boolean modelAccel);

    /**
     * Sets the boolean flag on whether to smooth climb legs
     */
    public void setModelClimbSmoothing(boolean modelClimbSmoothing);

}
