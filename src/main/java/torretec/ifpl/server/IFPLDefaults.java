/*
 * Reads IFPL settings from Resources: per-instance flags looked up under the component name, and a
 * class-wide trajectory id counter seeded once from the IFPL resource START_TRAJECTORY_ID.
 */
package torretec.ifpl.server;

import gsdk.resources.Resources;

/**
 * <p>
 * The IFPLDefaults provides access to default values used by the IFPL application.
 * </p>
 */
public class IFPLDefaults
{
   private static String IFPL = "IFPL";
   private static int DEFAULT_START_TRAJECTORY_ID = 1000;
   private String name;
   private static int nextTrajectoryID;

   public IFPLDefaults(String componentName)
   {
      name = componentName;
   }

   public boolean canActivateImmediately()
   {
      return Resources.getBoolean(name, "FORCE_IMMEDIATE_ACTIVATION", false);
   }

   public double activationDelta()
   {
      return Resources.getReal(name, "ACTIVATION_DELTA", 0.0);
   }

   public static int getNextTrajectoryID()
   {
      // The post-increment returns the current value first: with the default seed the first call
      // yields 1000 and the next 1001, shared across all instances.
      return nextTrajectoryID++;
   }

   static
   {
      nextTrajectoryID = Resources.getInteger(IFPL, "START_TRAJECTORY_ID", DEFAULT_START_TRAJECTORY_ID);
   }
}
