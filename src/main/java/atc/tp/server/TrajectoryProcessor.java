package atc.tp.server;

import torretec.meteo.client.MeteoService;

/**
 * Interface for ATC Trajectory Processor.
 */
public interface TrajectoryProcessor extends gsdk.tools.tp.TrajectoryProcessor {
   
   /**
    * Set the meteo service used by the trajectory processor's wind processing.
    * 
    * @param meteoService the meteo service to use
    */
   void setMeteoService(MeteoService meteoService);
}
