package torretec.meteo.client;

import torretec.meteo.entity.TrajectoryMeteoTags;

/**
 * <p>
 * The DefaultTrajectoryMeteoTags provides the default implementation of a TrajectoryMeteoTags. If no
 * implementation has been configured, this will be installed for METEO to use.
 * </p>
 */
public class DefaultTrajectoryMeteoTags implements TrajectoryMeteoTags
{
   /* (non-Javadoc)
    * @see torretec.meteo.entity.TrajectoryMeteoTags#getMeteoTagForTrajectory(java.lang.String)
    */
   public String getMeteoTagForTrajectory(String trajectoryTag)
   {
      // XXX need to be able to get the tag for non-aircraft trajectories
      return ((trajectoryTag.indexOf("AIRCRAFT") != -1) ?
         DEFAULT_METEO_TAG : null);
   }
}
