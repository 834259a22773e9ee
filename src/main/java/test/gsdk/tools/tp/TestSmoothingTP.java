/*
 * Builds a 38-waypoint trajectory that climbs, cruises, descends and levels off, prints it, runs
 * the climb smoothing processor on it and prints it again. Waypoints are 1200 apart along x, with
 * y fixed at 0 and speed 200. Altitude rises 200 per waypoint from 25000 at W1 to 26000 at W6,
 * holds to W24, falls 200 per waypoint to 25000 at W29 and holds to W38. Smoothing is applied to
 * the same TrajectoryImpl, so the second print shows the changed profile, including any inserted
 * points.
 */
package test.gsdk.tools.tp;

import gsdk.resources.Resources;
import gsdk.tools.tp.ClimbSmoothingProcessorImpl;
import gsdk.trajectory.TrajectoryImpl;

public class TestSmoothingTP {
  
  public static void main(String[] args) {
    // The smoothing acceleration used by modelClimbSmoothing
    // is set through the property TP.SMOOTHING.ACCELERATION.
    
    TrajectoryImpl trajectory = new TrajectoryImpl();

    trajectory.addWaypoint("W1",  0.0, 0.0, 25000.0, 200.0);
    trajectory.addWaypoint("W2",  1200.0, 0.0, 25200.0, 200.0);
    trajectory.addWaypoint("W3",  2400.0, 0.0, 25400.0, 200.0);
    trajectory.addWaypoint("W4",  3600.0, 0.0, 25600.0, 200.0);
    trajectory.addWaypoint("W5",  4800.0, 0.0, 25800.0, 200.0);
        
    // The climb ends here, so the smoothing sees a climb-to-level corner at W6 and a
    // level-to-descent corner at W24.
    trajectory.addWaypoint("W6",  6000.0, 0.0, 26000.0, 200.0);
    trajectory.addWaypoint("W7",  7200.0, 0.0, 26000.0, 200.0);
    trajectory.addWaypoint("W8",  8400.0, 0.0, 26000.0, 200.0);
    trajectory.addWaypoint("W9",  9600.0, 0.0, 26000.0, 200.0);
        
    trajectory.addWaypoint("W10", 10800.0, 0.0, 26000.0, 200.0);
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
    
    // The descent mirrors the climb: five legs of 200 down each, ending at 25000 on W29.
    trajectory.addWaypoint("W25", 28800.0, 0.0, 25800.0, 200.0);
    trajectory.addWaypoint("W26", 30000.0, 0.0, 25600.0, 200.0);
    trajectory.addWaypoint("W27", 31200.0, 0.0, 25400.0, 200.0);
    trajectory.addWaypoint("W28", 32400.0, 0.0, 25200.0, 200.0);
    
    trajectory.addWaypoint("W29", 33600.0, 0.0, 25000.0, 200.0);
    trajectory.addWaypoint("W30", 34800.0, 0.0, 25000.0, 200.0);
    trajectory.addWaypoint("W31", 36000.0, 0.0, 25000.0, 200.0);
        
    trajectory.addWaypoint("W32", 37200.0, 0.0, 25000.0, 200.0);
    trajectory.addWaypoint("W33", 38400.0, 0.0, 25000.0, 200.0);
    trajectory.addWaypoint("W34", 39600.0, 0.0, 25000.0, 200.0);
    trajectory.addWaypoint("W35", 40800.0, 0.0, 25000.0, 200.0);
        
    trajectory.addWaypoint("W36", 42000.0, 0.0, 25000.0, 200.0);
    trajectory.addWaypoint("W37", 43200.0, 0.0, 25000.0, 200.0);
    trajectory.addWaypoint("W38", 44400.0, 0.0, 25000.0, 200.0);
        
    // Runs once the whole waypoint list is in place and before the first print or any smoothing.
    trajectory.setProfileAttributes();

    System.out.println("\nShow the standard unsmoothed trajectory profile");
    System.out.println("   Climb and descent rate shown in col 9: ft/min");
    System.out.println("------------------------------------------------");
    trajectory.print(false);
    
    // The property is registered before the processor is created or used, so any read of
    // TP.SMOOTHING.ACCELERATION by either sees 1.5.
    Resources.addProperty("TP.SMOOTHING.ACCELERATION", 1.5);
    ClimbSmoothingProcessorImpl csp = new ClimbSmoothingProcessorImpl();
    // Any return value is ignored, and the print that follows reads this same trajectory object.
    csp.modelClimbSmoothing(trajectory, -5.0);

    System.out.println("\nShow the smoothed climb and descent profile");
    System.out.println("with additional points inserted to provide");
    System.out.println("higher fidelity acceleration profiling.");
    System.out.println("   Climb and descent rate shown in col 9: ft/min");
    System.out.println("------------------------------------------------");
    trajectory.print(false);
  }
}
