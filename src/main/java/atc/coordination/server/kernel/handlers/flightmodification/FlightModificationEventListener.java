/*
 * Turns each delivered event into a route modification message and hands it to the coordination
 * controller, which passes it on to its subscribers. The middleware must call initialise before
 * notify, because notify reads the controller field that initialise sets; until then that field is
 * null. Each event is assumed to be a RouteModificationEvent.
 */
package atc.coordination.server.kernel.handlers.flightmodification;

import atc.coordination.events.routemodification.RouteModificationEvent;
import atc.coordination.server.AtcCoordinationControllerImpl;
import atc.coordination.server.routemodification.messages.RouteModificationMessage;

import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.middleware.server.ComponentMessageDistributor;

import java.rmi.RemoteException;

/**
 * Forwards route modification events to the controller's subscribers.
 *
 */
public class FlightModificationEventListener implements ComponentMessageDistributor {

    private AtcCoordinationControllerImpl controller;

    public FlightModificationEventListener() {
    }

    /**
     * Initialise the event listener with the environment.
     */
    public void initialise(ComponentControllerImpl controller) {
        // The downcast throws ClassCastException unless the middleware passes an
        // AtcCoordinationControllerImpl, whose notifySubscribers is needed by notify.
        this.controller = (AtcCoordinationControllerImpl) controller;
    }

    /**
     * Handle the received event notification.
     */
    public void notify(EventObject e) throws RemoteException {

        RouteModificationEvent modificationEvent = (RouteModificationEvent)e;
        // Only the route modification list's description and the interruption value go into the
        // message. The event object itself does not travel to the subscribers.
        RouteModificationMessage modificationMessage =  new RouteModificationMessage(modificationEvent.routeModificationList.getDescription(), modificationEvent.routeModificationInterruption);

        controller.notifySubscribers(modificationMessage);

    }

}
