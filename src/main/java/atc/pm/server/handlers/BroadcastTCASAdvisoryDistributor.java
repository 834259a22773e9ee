/*
 * Turns the TCAS start, advisory and end events into the matching immediate broadcast messages.
 * TCASControllerImpl schedules these events at the advisory's manoeuvre time. For each event, the
 * piloted flight is found by callsign in the PILOT entity manager, cast to TCASFlight and given
 * the advisory, and then the controller notifies its subscribers. Copies of the same events reach
 * the delayed distributor after PMDefaults.TCAS_RA_DELAY.
 */
package atc.pm.server.handlers;

import atc.common.entity.TCASFlight;
import atc.pm.events.BroadcastTCASAdvisoryEvent;
import atc.pm.events.BroadcastTCASEndEvent;
import atc.pm.events.BroadcastTCASStartEvent;
import atc.pm.server.TCASControllerImpl;
import atc.pm.server.messages.BroadcastTCASAdvisoryMessage;
import atc.pm.server.messages.BroadcastTCASEndMessage;
import atc.pm.server.messages.BroadcastTCASStartMessage;

import gsdk.entity.EntityManager;
import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.middleware.server.ComponentMessageDistributor;

/**
 * Broadcasts immediate TCAS information to subscribers
 * 
 *
 */
public class BroadcastTCASAdvisoryDistributor implements ComponentMessageDistributor {

	protected TCASControllerImpl controller;
	protected EntityManager pilotedFlightManager;

	public BroadcastTCASAdvisoryDistributor() {
		super();
	}

    /* (non-Javadoc)
     * @see gsdk.middleware.server.ComponentMessageDistributor#initialise(gsdk.middleware.server.ComponentControllerImpl)
     */
    @Override
    public void initialise(ComponentControllerImpl controller) {
        // The cast throws ClassCastException unless this is given a TCASControllerImpl, which is
        // the controller that registers it for these events.
        this.controller = (TCASControllerImpl) controller;
        pilotedFlightManager = controller.getContext().database.getEntityManager("PILOT");
    }

	/* (non-Javadoc)
	 * @see gsdk.middleware.server.ComponentMessageDistributor#notify(gsdk.events.EventObject)
	 */
	@Override
	public void notify(EventObject e) {		
		// Events other than these three types fall through without effect.
		if (e instanceof BroadcastTCASStartEvent) {
			BroadcastTCASStartEvent TSE = (BroadcastTCASStartEvent) e;
			TCASFlight tcasFlight = (TCASFlight) pilotedFlightManager.getEntity(TSE.getCallsign());		
			tcasFlight.setAdvisory(TSE.getAdvisory());
			controller.notifySubscribers(new BroadcastTCASStartMessage(TSE.getAdvisory(),TSE.getTime()));
			
		} else if (e instanceof BroadcastTCASAdvisoryEvent) {
			BroadcastTCASAdvisoryEvent TAE = (BroadcastTCASAdvisoryEvent) e;
			TCASFlight tcasFlight = (TCASFlight) pilotedFlightManager.getEntity(TAE.getCallsign());
			tcasFlight.setAdvisory(TAE.getAdvisory());
			controller.notifySubscribers(new BroadcastTCASAdvisoryMessage(TAE.getAdvisory(),TAE.getTime()));
			
		} else if (e instanceof BroadcastTCASEndEvent) {
			BroadcastTCASEndEvent TEE = (BroadcastTCASEndEvent) e;
			TCASFlight tcasFlight = (TCASFlight) pilotedFlightManager.getEntity(TEE.getCallsign());
			tcasFlight.setAdvisory(TEE.getAdvisory()); 	// Marks it as no TCAS RA... 
			// The null call comes last, so the flight holds no advisory when the end message goes
			// out, although the message still carries the advisory.
			tcasFlight.setAdvisory(null);				// and then resets it
			controller.notifySubscribers(new BroadcastTCASEndMessage(TEE.getAdvisory(),TEE.getTime()));
		}
	}
}
