package torretec.meteo.server;

import torretec.meteo.entity.StormCloud;
import torretec.meteo.entity.StormCloudDescription;

import gsdk.middleware.events.ExternalEvent;

/**
 * An Event type to transmit SigMet information from the server to the client.
 */
public class SigMetMessage extends ExternalEvent {

	private double duration;
	
  private StormCloudDescription storm;

	/**
	 * Constructs a SIGMET message issued at the given simulation time for the indicated duration.
	 */
	public SigMetMessage (double time, double duration, StormCloud storm) {
		super(time);
		this.duration = duration;
    // The storm is captured as a description when the message is built. A null storm leaves
    // getStorm() returning null.
    if (storm != null) this.storm = new StormCloudDescription(storm);
	}
  
  public StormCloudDescription getStorm() {
    return storm;
  }

	/**
	 * Returns the duration for which this SIGMET is valid.
	 */
	public double getDuration() {
		return duration;
	}

}
