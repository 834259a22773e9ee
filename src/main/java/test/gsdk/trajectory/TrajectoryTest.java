package test.gsdk.trajectory;

import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.ConstraintPointImpl;
import gsdk.trajectory.PhaseSpeedControl;
import gsdk.trajectory.Speed;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.TrajectoryImpl;
import gsdk.trajectory.Waypoint;

/*
 *  Builds a Trajectory by invoking addWaypoint() 101 times. All Waypoints
 *  with serial numbers which are integral multiples of 10 will
 *  also get constraints associated with them. The altitude of
 *  the first 10 Waypoints is incremented by 2000. Then the
 *  altitude values of the next few waypoints are modified to
 *  produce a DE followed by a CL profiles. Then the altitude
 *  values are set to be constant upto the 50th Waypoint.
 */
public class TrajectoryTest
{
   public static void main(String[] args)
   {
      // Builds 101 waypoints one metre-free step apart: waypoint w sits at x = w * 1000, y = 0.0,
      // with base altitude 31000 and speed 200.0.
      Trajectory trajectory = new TrajectoryImpl();
      Waypoint wayp;
      ConstraintPoint cstr;

      for(int w=0; w < 101; w++) {
        // Only every tenth waypoint is named; the rest are added with a null name.
        trajectory.addWaypoint((w % 10 == 0) ? ("WP" + w) : null,
                           w * 1000, 0.0, 31000, 200.0);

        // Fetching index w straight after adding assumes each addWaypoint appends at the next
        // index.
        wayp = trajectory.getWaypoint(w); 
        if(w % 10 == 0) {
          cstr = new ConstraintPointImpl();
          // The constraint uses the same x and y as its waypoint, so the two coincide.
          cstr.setConstraintAttributes(w * 1000, 0.0);
          cstr.setName("CP" + w);
          wayp.setConstraint(cstr);
        }

        // Altitude offsets by index: 0-9 get +2000 (33000); 10-20 fall by 200 each, e.g. w=15
        // gives 32000; 21-49 stay at 31000; 50-60 rise by 200 each; above 60 get +2000.
        if(w >= 0 && w < 10)
          wayp.setAltitude(wayp.getZ() + 2000.0);
        else if(w >= 10 && w <= 20)
          wayp.setAltitude(wayp.getZ() + (2000 - (w-10)*200));
        else if(w > 20 && w < 50)
          wayp.setAltitude(wayp.getZ());
        else if(w >=50 && w <= 60)
          wayp.setAltitude(wayp.getZ() + (w-50)*200);
        else if(w > 60)
          wayp.setAltitude(wayp.getZ() + 2000.0);
      }

      trajectory.setSerialNumber(111);

      trajectory.setPhaseSpeedControl(new PhaseSpeedControl
               (new Speed(0.81,1), 290.0, 0.78, 320.0, 0.81, 300.0,
                0.75, 26000.0, 27000.0, "JET"));

      trajectory.setStartTime(100.0);

      // Called only after all waypoints, speed control and start time are set.
      trajectory.setProfileAttributes();
      trajectory.print(false);
      wayp = trajectory.getPrevPassedWaypoint();
      System.out.println("\nWAYP = " + wayp);

      ConstraintList cstrs = trajectory.getConstraintList();
      cstrs.print();
   }
}
