/*
 * Turns the delayed TCAS start, advisory and end events into the matching delayed broadcast
 * messages. TCASControllerImpl schedules these events at the manoeuvre time plus
 * PMDefaults.TCAS_RA_DELAY. Each branch looks up the piloted flight by the event's callsign,
 * stores the advisory on it as a TCASFlight, and then notifies the controller's subscribers.
 * initialise must run before notify, because both fields are set only there.
 */
package atc.pm.server.handlers;

import atc.common.entity.TCASFlight;
import atc.pm.events.BroadcastDelayedTCASAdvisoryEvent;
import atc.pm.events.BroadcastDelayedTCASEndEvent;
import atc.pm.events.BroadcastDelayedTCASStartEvent;
import atc.pm.server.TCASControllerImpl;
import atc.pm.server.messages.BroadcastDelayedTCASAdvisoryMessage;
import atc.pm.server.messages.BroadcastDelayedTCASEndMessage;
import atc.pm.server.messages.BroadcastDelayedTCASStartMessage;

import gsdk.entity.EntityManager;
import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.middleware.server.ComponentMessageDistributor;

/**
 * Broadcasts a delayed TCAS information to subscribers
 *
 */
public class BroadcastDelayedTCASAdvisoryDistributor implements ComponentMessageDistributor {

	/**
	 * Set in initialise; notify sends every message through its notifySubscribers.
	 */
	protected TCASControllerImpl controller;
	protected EntityManager pilotedFlightManager;

	public BroadcastDelayedTCASAdvisoryDistributor() {
		super();
	}

    /* (non-Javadoc)
     * @see gsdk.middleware.server.ComponentMessageDistributor#initialise(gsdk.middleware.server.ComponentControllerImpl)
     */
    @Override
    public void initialise(ComponentControllerImpl controller) {
        this.controller = (TCASControllerImpl) controller;
        // Flights are fetched from the PILOT entity manager, the same one the controller's
        // OrderAdapter uses.
        pilotedFlightManager = controller.getContext().database.getEntityManager("PILOT");
    }

	/* (non-Javadoc)
	 * @see gsdk.middleware.server.ComponentMessageDistributor#notify(gsdk.events.EventObject)
	 */
	@Override
	public void notify(EventObject e) {		
		// Only the three delayed event types are handled; any other event passes through the chain
		// with no effect.
		if (e instanceof BroadcastDelayedTCASStartEvent) {
			BroadcastDelayedTCASStartEvent DTSE = (BroadcastDelayedTCASStartEvent) e;
			TCASFlight tcasFlight = (TCASFlight) pilotedFlightManager.getEntity(DTSE.getCallsign());
			tcasFlight.setAdvisory(DTSE.getAdvisory());
			controller.notifySubscribers(new BroadcastDelayedTCASStartMessage(DTSE.getAdvisory(),DTSE.getTime()));
			
		} else if (e instanceof BroadcastDelayedTCASAdvisoryEvent) {
			BroadcastDelayedTCASAdvisoryEvent DTAE = (BroadcastDelayedTCASAdvisoryEvent) e;
			TCASFlight tcasFlight = (TCASFlight) pilotedFlightManager.getEntity(DTAE.getCallsign());
			tcasFlight.setAdvisory(DTAE.getAdvisory());
			controller.notifySubscribers(new BroadcastDelayedTCASAdvisoryMessage(DTAE.getAdvisory(),DTAE.getTime()));
			
		} else if (e instanceof BroadcastDelayedTCASEndEvent) {		
			BroadcastDelayedTCASEndEvent DTEE = (BroadcastDelayedTCASEndEvent) e;
			TCASFlight tcasFlight = (TCASFlight) pilotedFlightManager.getEntity(DTEE.getCallsign());
			// broadcast to subscribers that the RA is over
			tcasFlight.setAdvisory(DTEE.getAdvisory()); // Mark it as the RA is over
			// Passing null last leaves the flight with no advisory before the end message is sent,
			// while the message itself still carries the ending advisory.
			tcasFlight.setAdvisory(null); // and then reset it
			controller.notifySubscribers(new BroadcastDelayedTCASEndMessage(DTEE.getAdvisory(),DTEE.getTime()));
		}
	}
}
