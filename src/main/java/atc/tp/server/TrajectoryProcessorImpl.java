/*
 * Extends the toolkit trajectory processor so that a meteo service can be handed on to its wind
 * processor.
 */
package atc.tp.server;

import atc.tp.meteo.WindProcessorImpl;

import torretec.meteo.client.MeteoService;

/**
 * Implementation of the ATC Trajectory Processor.
 */
public class TrajectoryProcessorImpl extends gsdk.tools.tp.TrajectoryProcessorImpl implements TrajectoryProcessor {

   @Override
   public void setMeteoService( MeteoService meteoService) {
	   // Only a WindProcessorImpl receives the service. Any other wind processor, or a null one,
	   // makes this call do nothing.
	   if(this.windProcessor instanceof WindProcessorImpl) {
		   WindProcessorImpl windProcessorImpl = (WindProcessorImpl) this.windProcessor;
		   windProcessorImpl.setMeteoService(meteoService);
	   }
   }
}
