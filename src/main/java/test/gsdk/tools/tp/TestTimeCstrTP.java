/*
 * Runs the time processor over 61 trajectories and prints each result. The final waypoint of each
 * carries a time constraint offset from the unconstrained end time by -30 to +30 seconds, in
 * 1-second steps. makeTrajectory builds the same 38-waypoint climb, cruise and descent profile as
 * the smoothing test, pins W1 to the start time and W38 to the offset end time, and sets the
 * CAS/Mach transition altitudes. A fresh trajectory is built for every offset, so each run starts
 * from an unprocessed profile.
 */
package test.gsdk.tools.tp;

import gsdk.tools.tp.TimeProcessorImpl;
import gsdk.trajectory.ConstraintPointImpl;
import gsdk.trajectory.PhaseSpeedControl;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.TrajectoryImpl;
import gsdk.trajectory.Waypoint;

public class TestTimeCstrTP {
  
  public static void main(String[] args) {
    // Create a TP
    TimeProcessorImpl tpi = new TimeProcessorImpl();
    // Set limits for feasibility of time cstr
    double inc = 0.15;
    double dec = 0.10;
    // Set once, before the loop, on the single processor instance, so these limits apply to all 61
    // offsets.
    tpi.setSpeedLimits(inc, dec);
    
    // test a range of time cstr, including impossible ones
    for (double t=-30.0; t<=30.0; t++) {
      // Create a trajectory for processing
      Trajectory trajectory = makeTrajectory(t);
      tpi.modelTimeConstraints(trajectory, "GROUND");
      System.out.println("\nTime Constrained for : "+t+" seconds.");
      System.out.println("Speed limits         : "+inc+", "+dec);
      System.out.println("-----------------------------------------");
      trajectory.print(true);
    }
  }
  
  public static Trajectory makeTrajectory(double tCstr) {
    TrajectoryImpl trajectory = new TrajectoryImpl();
    // Read before any waypoint exists, so W1 is pinned to the trajectory's initial start time.
    double tStart = trajectory.getStartTime();
    // Generate some way points
    Waypoint w = trajectory.addWaypoint("W1",  0.0, 0.0, 25000.0, 200.0);
    // Add a cstr at W1 with the start time
    ConstraintPointImpl c = new ConstraintPointImpl();
    // The two true values go with the altitude 25000 and the time tStart; the three-argument form
    // used at W10 and W29 carries neither.
    c.setConstraintAttributes(0.0, 0.0, true, 25000.0, true, tStart);
    w.setConstraint(c);
    trajectory.addWaypoint("W2",  1200.0, 0.0, 25200.0, 200.0);
    trajectory.addWaypoint("W3",  2400.0, 0.0, 25400.0, 200.0);
    trajectory.addWaypoint("W4",  3600.0, 0.0, 25600.0, 200.0);
    trajectory.addWaypoint("W5",  4800.0, 0.0, 25800.0, 200.0);
      
    trajectory.addWaypoint("W6",  6000.0, 0.0, 26000.0, 200.0);
    trajectory.addWaypoint("W7",  7200.0, 0.0, 26000.0, 200.0);
    trajectory.addWaypoint("W8",  8400.0, 0.0, 26000.0, 200.0);
    trajectory.addWaypoint("W9",  9600.0, 0.0, 26000.0, 200.0);
    w = trajectory.addWaypoint("W10", 10800.0, 0.0, 26000.0, 200.0);
    // Position cstr for W10; it is not attached to the waypoint
    c = new ConstraintPointImpl();
    c.setConstraintAttributes(10800.0, 0.0, 26000.0);
    
    trajectory.addWaypoint("W11", 12000.0, 0.0, 26000.0, 200.0);
    trajectory.addWaypoint("W12", 13200.0, 0.0, 26000.0, 200.0);
    trajectory.addWaypoint("W13", 14400.0, 0.0, 26000.0, 200.0);
      
    trajectory.addWaypoint("W14", 15600.0, 0.0, 26000.0, 200.0);
    trajectory.addWaypoint("W15", 16800.0, 0.0, 26000.0, 200.0);
    trajectory.addWaypoint("W16", 18000.0, 0.0, 26000.0, 200.0);
    trajectory.addWaypoint("W17", 19200.0, 0.0, 26000.0, 200.0);

    trajectory.addWaypoint("W18", 20400.0, 0.0, 26000.0, 200.0);
    trajectory.addWaypoint("W19", 21600.0, 0.0, 26000.0, 200.0);
    trajectory.addWaypoint("W20", 22800.0, 0.0, 26000.0, 200.0);
    trajectory.addWaypoint("W21", 24000.0, 0.0, 26000.0, 200.0);

    trajectory.addWaypoint("W22", 25200.0, 0.0, 26000.0, 200.0);
    trajectory.addWaypoint("W23", 26400.0, 0.0, 26000.0, 200.0);
    trajectory.addWaypoint("W24", 27600.0, 0.0, 26000.0, 200.0);
      
    trajectory.addWaypoint("W25", 28800.0, 0.0, 25800.0, 200.0);
    trajectory.addWaypoint("W26", 30000.0, 0.0, 25600.0, 200.0);
    trajectory.addWaypoint("W27", 31200.0, 0.0, 25400.0, 200.0);
    trajectory.addWaypoint("W28", 32400.0, 0.0, 25200.0, 200.0);

    w = trajectory.addWaypoint("W29", 33600.0, 0.0, 25000.0, 200.0);
    // Position cstr for W29; it is not attached to the waypoint
    c = new ConstraintPointImpl();
    c.setConstraintAttributes(33600.0, 0.0, 25000.0);

    trajectory.addWaypoint("W30", 34800.0, 0.0, 25000.0, 200.0);
    trajectory.addWaypoint("W31", 36000.0, 0.0, 25000.0, 200.0);
      
    trajectory.addWaypoint("W32", 37200.0, 0.0, 25000.0, 200.0);
    trajectory.addWaypoint("W33", 38400.0, 0.0, 25000.0, 200.0);
    trajectory.addWaypoint("W34", 39600.0, 0.0, 25000.0, 200.0);
    trajectory.addWaypoint("W35", 40800.0, 0.0, 25000.0, 200.0);
      
    trajectory.addWaypoint("W36", 42000.0, 0.0, 25000.0, 200.0);
    trajectory.addWaypoint("W37", 43200.0, 0.0, 25000.0, 200.0);
    // w now holds W38, which receives the end constraint only after the profile is set, because
    // that constraint's time comes from getEndTime.
    w = trajectory.addWaypoint("W38", 44400.0, 0.0, 25000.0, 200.0);
    // Created here but filled in only after setProfileAttributes, once the end time can be read.
    c = new ConstraintPointImpl();
      
    trajectory.setProfileAttributes();
    // Set time constraint at end of trajectory
    double tEnd = trajectory.getEndTime();
    c.setConstraintAttributes(44400.0, 0.0, 
                              true, 25000.0, 
                              true, tEnd + tCstr);
    w.setConstraint(c);
    
    // Provide a PhaseSpeedControl to define the climb 
    // and descent CAS/Mach transition altitudes
    PhaseSpeedControl psc = new PhaseSpeedControl();
    // Both transition altitudes lie above the 26000 cruise level, so no waypoint in this
    // trajectory reaches either one.
    psc.climbCasMachTransitionAltitude = 28500.0;
    psc.descentCasMachTransitionAltitude = 28340.0;
    trajectory.setPhaseSpeedControl(psc);
    
    return trajectory;
  }
}
