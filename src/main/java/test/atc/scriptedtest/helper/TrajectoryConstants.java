package test.atc.scriptedtest.helper;

/**
 * TrajectoryConstants is a class designed to consolidate all of the tolerance
 * constants used in the trajectory tests.
 */
public class TrajectoryConstants {
  // Acceptable error in a velocity (speed) as a proportion of the speed.
  public static final double VELOCITY_TOLERANCE_PROPORTION = 1.0e-3;
  /**
   * Converts between per-minute and per-second rates: MAX_CLIMB_RATE_FEET_PER_MINUTE of 10000 is
   * 10000 / 60, about 166.7 feet per second.
   */
  public static final int SECONDS_PER_MINUTE = 60;
  // Maximum allowable climb rate in feet per minute.  Anything higher
  // than this should cause an error in the trajectory test.
  public static final double MAX_CLIMB_RATE_FEET_PER_MINUTE = 10000.0;
  // Acceptable error in a change in altitude as a proportion of that change in altitude.
  public static final double CHANGE_IN_ALTITUDE_TOLERANCE_PROPORTION = 1000.0;
  // Maximum allowable turn rate in degrees.  Anything higher than this
  // should cause an error in the trajectory test.
  public static final double MAX_TURN_RATE_ALLOWED_IN_DEGREES = 15.0;
  // Acceptable error in a calculated turn rate in degrees.
  public static final double CALCULATED_TURN_RATE_TOLERANCE_DEGREES = 1.0;
  // Acceptable error in a calulated speed (from a set of waypoints).
  public static final double CALCULATED_SPEED_TOLERANCE = 1.0e-3;
  // Acceptable error in a time step.
  public static final double TIME_STEP_TOLERANCE = 2.0;
  
  public static final double TIME_CONSTRAINT_RANGE = 5.0;
  public static final double TIME_CONSTRAINT_TOLERANCE = 1.0e-3;
}
