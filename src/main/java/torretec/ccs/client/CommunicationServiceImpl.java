package torretec.ccs.client;

import torretec.airspace.entity.Unit;
import torretec.ccs.adapter.AdapterManager;
import torretec.ccs.server.CCSController;
import torretec.ccs.server.CommMessage;
import torretec.ccs.server.CommMessageFilter;

import gsdk.entity.EntityController;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.AsynchronousRemoteCall;
import gsdk.middleware.client.ComponentServiceImpl;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.scenario.Scenario;
import gsdk.tools.analysis.common.RecordMode;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * A simple communication service
 * 
 */
public class CommunicationServiceImpl extends ComponentServiceImpl implements CommunicationService {
    private EventScheduler scheduler;
	private CCSController ccsController;
    private Unit unit;
	private AdapterManager adapterManager;

// Class to receive CommMessage from CCSController and post them to the EventScheduler
private class CommReceiver extends RemoteListenerAdapter {
    public CommReceiver(EventScheduler scheduler) throws java.rmi.RemoteException {
        // Each receiver is named after this service, with "/CommReceiver" appended.
        super(scheduler, name + "/CommReceiver");
    }
    public void internalNotify(EventObject e) {
        Reporter.Debug("Received CommMessage"+e);
        // A message with no matching adapter becomes null, and is reported and dropped instead of
        // scheduled.
        CommEvent commEvent = adapterManager.toEvent((CommMessage)e);

        // Post the event to the component EventScheduler
        if (commEvent != null) getEventScheduler().schedule(commEvent);
    }
}
// handles local CommRequestEvents by posting their event asynchronously to the CCS
private class CommRequestListener implements EventListener {
    public void notify(EventObject ev) {
        CommRequestEvent CRE = (CommRequestEvent)ev;
        postCommEvent(CRE.getEventToPost(), CRE.getResultListener());
    }
}


/**
 * Constructor.
 */
public CommunicationServiceImpl(String name, Unit unit, EntityController controller) {
    // The AdapterManager starts empty. Adapters are then found only by naming convention.
    this( name, unit, new AdapterManager(controller), controller.getScenario()); 
}
/**
 * Constructor.
 * @param name name of the communicingService instance
 * @param unit unit to receive messages for
 * @param adapterManager an initialized MessageAdapter instance (with user CommAdapters already inserted)
 * @param database scenario used for database
 */
public CommunicationServiceImpl(String name, Unit unit, AdapterManager adapterManager, Scenario database) {
    super(name, "CCS", database);
    // Both receivers schedule converted events on this scenario event manager.
    scheduler = database.getEventManager();
    this.unit = unit;
    this.adapterManager = adapterManager;
}
/**
 * Starts the service, required to perform necessary actions before component physics is performed.
 */
public void start() {
    // In replay mode, or when lookup fails or unit is null, ccsController stays null. Both
    // postCommEvent methods then do nothing, and local CommRequestEvents are not handled.
    try {
        // Register as CommMessage receiver on the unit
        CommReceiver receiver = new CommReceiver(scheduler);

        // this listener is always active
		enableRemoteListener(receiver);	
		
        // and communication client is only enabled when not replaying
        if (getRecordMode() != RecordMode.REPLAY) {
            ComponentDescription cd = DiscoveryService.lookup(serverName, DiscoveryService.DEFAULT_TIMEOUT);
            if ((cd != null) && (unit != null)) {
                ccsController = (CCSController)cd.mComponentController;
    			CommReceiver commReceiver = new CommReceiver(scheduler);
                // The subscription is keyed on this unit's name and filtered by this service's
                // name and unit name.
                SubscriptionID id = ccsController.subscribeCommMessage(unit.getName(), new CommMessageFilter(getName(), unit.getName()), commReceiver);
				registerSubscription( id, commReceiver);
               
    			registerForLocalRequests(CommRequestEvent.class.getName(), new CommRequestListener());
            }
        }
    } catch (RemoteException ex) { Reporter.Error("RemoteException Thrown in MailServiceImpl", ex); }
}
/**
 * Post a CommMessage to the CCSController
 */
public void postCommEvent(CommEvent commEvent) {
    // Posting does nothing until start has connected to the controller.
    if (ccsController != null) {
        try {
            Reporter.Debug("postCommEvent "+commEvent);
			// Defaults must be filled before conversion, because CommAdapter.toMessage reads both
			// units.
			checkCommEvent(commEvent);
			CommMessage message = adapterManager.toMessage(commEvent);
            if (message != null) ccsController.postCommMessage(message);
            else Reporter.Warning("No adapter found for "+commEvent);
        } catch (RemoteException ex) { Reporter.Error("Exception in call to postMessage ", ex); }
    }
}
/**
 * Post a CommMessage to the CCSController asynchronous version
 */
public void postCommEvent(CommEvent commEvent, EventListener listener)  {
    if (ccsController != null) {

        Reporter.Debug("postCommEvent (async)"+commEvent);
		checkCommEvent(commEvent);
		// Conversion runs on the calling thread. Only the remote post runs in the asynchronous
		// call, whose outcome is sent to the listener.
		final CommMessage message = adapterManager.toMessage(commEvent);

        // create an async-call object that posts the message to the CCSController
        AsynchronousRemoteCall arc = new AsynchronousRemoteCall() {
            protected Object makeRemoteCall() throws Exception {
                if (message == null) throw new IllegalStateException("No adapter found for "+commEvent);
                ccsController.postCommMessage(message);
                return null;
            }
        };
        arc.setEventListener(listener);
        dispatchCall(arc);
    }
}
/*
 * Register to receive INMP event from the communication media
 */
public SubscriptionID registerForCommEvent(EventListener action) {
    // Uses the family name shared by all CommEvent classes, qualified by this unit's name. The
    // unit must be non-null here.
    return scheduler.registerForEvent(CommEvent.FAMILY_CLASS_NAME, unit.getName(), action);
}
/*
 * Unregister from receiving INMP event from the communication media
 */
public void unregisterForCommEvent(SubscriptionID id) {
    scheduler.unregisterForEvent( id);
}
/**
 * Do not allow no unit to and from
 */
private void checkCommEvent(CommEvent commEvent) {
    // Missing units default to this service's unit, and a missing topic to the destination unit's
    // name. Keep this order, because the topic reads the unit that may have just been filled in.
    if (commEvent.getUnitFrom() == null) commEvent.setUnitFrom(unit);
    if (commEvent.getUnitTo() == null) commEvent.setUnitTo(unit);
    if (commEvent.getComponentFrom() == null) commEvent.setComponentFrom(name);
	if (commEvent.getTopic() == null) commEvent.setTopic(commEvent.getUnitTo().getName());
}
public AdapterManager getAdapterManager() {
    return adapterManager;
}
}
