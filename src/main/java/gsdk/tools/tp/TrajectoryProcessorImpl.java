/*
 * Runs a flight plan's trajectory through up to four optional modelling stages (time constraints,
 * smoothed acceleration, wind and climb smoothing), always in that order. Each stage changes the
 * same Trajectory object, and that object is returned. Each stage object comes from a static
 * ObjectFactory keyed "TP.<STAGE>.CLASS" and given a default class name. A boolean switch from the
 * "TP" resources turns each stage on or off, and setters can override it. The speed-limit and wind
 * setters pass their values to the stage objects, so those values apply to later process calls.
 */
package gsdk.tools.tp;

import gsdk.geometry.Vector2D;
import gsdk.resources.Resources;
import gsdk.trajectory.Trajectory;
import gsdk.utilities.ObjectFactory;

public class TrajectoryProcessorImpl implements TrajectoryProcessor {

	public static final String CLASS = "CLASS";
	public static final String TIME_PROCESSOR = "TIME_PROCESSOR";
	public static final String ACCELERATION_PROCESSOR = "ACCELERATION_PROCESSOR";
	public static final String WIND_PROCESSOR = "WIND_PROCESSOR";
	public static final String CLIMB_SMOOTHING_PROCESSOR = "CLIMB_SMOOTHING_PROCESSOR";

	public static final String DEFAULT_TIME_PROCESSOR_CLASS = TimeProcessorImpl.class.getName();
	public static final String DEFAULT_ACCELERATION_PROCESSOR_CLASS = AccelerationProcessorImpl.class.getName();
	public static final String DEFAULT_WIND_PROCESSOR_CLASS = WindProcessorImpl.class.getName();
	public static final String DEFAULT_CLIMB_SMOOTHING_PROCESSOR_CLASS = ClimbSmoothingProcessorImpl.class.getName();

	// Resource factories
	private static final ObjectFactory timeProcessorFactory =
			new ObjectFactory("TP" + "." + TIME_PROCESSOR + "." + CLASS, DEFAULT_TIME_PROCESSOR_CLASS);
	private static final ObjectFactory accelerationProcessorFactory =
			new ObjectFactory("TP" + "." + ACCELERATION_PROCESSOR + "." + CLASS, DEFAULT_ACCELERATION_PROCESSOR_CLASS);
	private static final ObjectFactory windProcessorFactory =
			new ObjectFactory("TP" + "." + WIND_PROCESSOR + "." + CLASS, DEFAULT_WIND_PROCESSOR_CLASS);
	private static final ObjectFactory climbSmoothingProcessorFactory =
			new ObjectFactory("TP" + "." + CLIMB_SMOOTHING_PROCESSOR + "." + CLASS, DEFAULT_CLIMB_SMOOTHING_PROCESSOR_CLASS);

	/**
	 * Each instance builds its own stage objects from the shared factories during field
	 * initialization. If the configured class does not implement the matching interface, the cast
	 * throws ClassCastException and the constructor fails.
	 */
	protected TimeProcessor timeProcessor = (TimeProcessor) timeProcessorFactory.createObject();
	protected AccelerationProcessor accelerationProcessor = (AccelerationProcessor) accelerationProcessorFactory.createObject();
	protected WindProcessor windProcessor = (WindProcessor) windProcessorFactory.createObject();
	protected ClimbSmoothingProcessor climbSmoothingProcessor = (ClimbSmoothingProcessor) climbSmoothingProcessorFactory.createObject();

	// Switches for models
	protected boolean modelTime = Resources.getBoolean("TP", "MODEL_TIME", true);
	/**
	 * Time modelling defaults to on and smoothed acceleration to off. Wind and climb smoothing
	 * default to off and are read in the constructor.
	 */
	protected boolean modelWind;
	protected boolean modelAcceleration = Resources.getBoolean("TP", "MODEL_SMOOTH_ACCELERATION", false);
	protected boolean modelClimbSmoothing;

	public TrajectoryProcessorImpl() {
		super();
		modelWind = Resources.getBoolean("TP", "MODEL_WIND", false);
		modelClimbSmoothing = Resources.getBoolean("TP", "MODEL_CLIMB_SMOOTHING", false);
	}

	@Override
	public Trajectory process(FlightPlan flightPlan) {

		// The flight plan's own trajectory is changed in place, not copied. With every switch off,
		// it comes back untouched.
		Trajectory trajectory = flightPlan.getTrajectory();

		// Each stage sees the changes made by the stages before it.
		if (modelTime) timeProcessor.modelTimeConstraints(trajectory, flightPlan.getTag());
		if (modelAcceleration) accelerationProcessor.modelAcceleration(trajectory);
		if (modelWind) windProcessor.modelWind(trajectory, flightPlan.getTag());
		if (modelClimbSmoothing) climbSmoothingProcessor.modelClimbSmoothing(trajectory, flightPlan.getInitialClimbRate());

		return trajectory;
	}

	@Override
	public void setTimeConstraintSpeedLimits(double maximumIncrease, double maximumDecrease) {
		// These limits only take effect while modelTime is true when process runs.
		timeProcessor.setSpeedLimits(maximumIncrease, maximumDecrease);
	}

	@Override
	public void setWindVector(Vector2D wind) {
		// The wind vector is used only when modelWind is true.
		windProcessor.setWindVector(wind);
	}

	@Override
	public void setModelTime(boolean modelTime) {
		this.modelTime = modelTime;
	}


	@Override
	public void setModelWind(boolean modelWind) {
		this.modelWind = modelWind;
	}


	@Override
	public void setModelAcceleration(boolean modelAcceleration) {

		this.modelAcceleration = modelAcceleration;
	}

	@Override
	public void setModelClimbSmoothing(boolean modelClimbSmoothing) {

		this.modelClimbSmoothing = modelClimbSmoothing;
	}


}
