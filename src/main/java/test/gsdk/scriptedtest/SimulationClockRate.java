package test.gsdk.scriptedtest;

/**
 * SimulationClockRate specifies values of mulitplier for simulation time
 * with respect to real-time
 *
 */
public class SimulationClockRate
{
  /** 1 times realtime */
  public static final int REALTIME = 1;
  /** 2 times realtime */
  public static final int DOUBLE = 2;
  /** 3 times realtime */
  public static final int TRIPLE = 3;
  /** 4 times realtime */
  public static final int QUADRUPLE = 4;

  /**
   * These are multipliers passed as the rate to scheduleCommand, which hands them to
   * updateSimulationRate. None is 0, the value that stops the simulation.
   */
  public static final int TIMES5 = 5;
  public static final int TIMES6 = 6;
  public static final int TIMES7 = 7;
  public static final int TIMES8 = 8;
  public static final int TIMES9 = 9;
  public static final int TIMES10= 10;
  public static final int TIMES15= 15;
}
