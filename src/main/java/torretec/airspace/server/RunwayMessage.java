package torretec.airspace.server;

import torretec.airspace.entity.RunwayDescription;

import gsdk.middleware.events.ExternalEvent;

import java.io.Serializable;

/**
 * The Runway Message is distributed when a runway changes state
 * 
 *
 */
public class RunwayMessage extends ExternalEvent implements Serializable {

	/**
	 * The field is public and can be reassigned after construction.
	 */
	public RunwayDescription runwayDesc;

	/**
	 * The time is handed to ExternalEvent.
	 */
	public RunwayMessage(double time, RunwayDescription rwyDesc) {
		super(time);
		runwayDesc=rwyDesc;
	}

}
