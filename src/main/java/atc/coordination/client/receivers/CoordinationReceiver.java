/*
 * Base for the coordination message receivers: it registers with the database's event manager
 * under a given name and, on each message, makes sure the FLIGHT entity named by the message
 * exists before a subclass handles it.
 */
package atc.coordination.client.receivers;

import atc.coordination.server.messages.CoordinationMessage;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.events.EventObject;
import gsdk.middleware.events.RemoteListenerAdapter;

import java.rmi.RemoteException;

/**
 * The coordination message receiver superclass that creates a flight entity where one does not exist.
 * 
 */
public abstract class CoordinationReceiver extends RemoteListenerAdapter {
    /**
     * FLIGHT entity manager, looked up once at construction.
     */
    private EntityManager flightEntities;

	public CoordinationReceiver(ApplicationContext context, String name) throws RemoteException {
		super(context.database.getEventManager(), name);
		this.context = context;
        flightEntities = context.database.getEntityManager("FLIGHT");
	}

	public void internalNotify(EventObject e) {
        CoordinationMessage cm = (CoordinationMessage) e;
        // Creation happens only when the lookup finds nothing, so a repeat message for a known
        // flight leaves its entity untouched.
        if (flightEntities.getEntity(cm.flightRef.getEntityName()) == null)
            flightEntities.createEntity(cm.flightRef.getEntityName());
	}

    protected ApplicationContext context;
}
