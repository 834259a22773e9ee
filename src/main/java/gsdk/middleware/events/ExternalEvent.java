package gsdk.middleware.events;

import gsdk.events.EventObject;

import java.io.Serializable;

/**
 * Events that are fired by an external event source (another JVM) such as a RMI server or a
 * command line connector should be sub-class from ExternalEvent. They are asynchronous
 * events, since they can be fired at any time, independently of the simulation engine.
 * An ExternalEvent cannot be used to model a event from the simulated model.
 */
public abstract class ExternalEvent extends EventObject implements Serializable {
	/**
	 * Creates an external event.
	 */
	public ExternalEvent(double time) {
		super(time);
	}
	/**
	 * This method is final, and no-one can override it. External events are never
	 * to be processed locally. THey are just notification of some external event.
	 */
	public final void process() {
		;
	}
}
