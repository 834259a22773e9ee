/*
 * Holds meteo tag names, including a default tag loaded from resources when the interface
 * initialises, and declares a lookup of a trajectory's meteo tag.
 */
package torretec.meteo.entity;

import gsdk.resources.Resources;

public interface TrajectoryMeteoTags
{
    static final String METEO = "METEO";
    static final String DEFAULT_METEO = "DEFAULT";
    static final String DEFAULT_METEO_TAG = Resources.getString(METEO, DEFAULT_METEO, null);
    static final String ACTUAL = "ACTUAL";
    static final String AIRCRAFT = "AIRCRAFT";
    static final String GROUND = "GROUND";
    
    String getMeteoTagForTrajectory(String trajectory);    
}
