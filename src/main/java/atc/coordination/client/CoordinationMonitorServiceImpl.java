package atc.coordination.client;

import atc.coordination.client.dialogues.UnitDialogueFilter;
import atc.coordination.client.events.notification.AgreementMonitoringEvent;
import atc.coordination.client.events.notification.HandoverMonitoringEvent;
import atc.coordination.client.events.notification.RouteMonitoringEvent;
import atc.coordination.client.receivers.monitor.AgreementMonitoringMessageReceiver;
import atc.coordination.client.receivers.monitor.HandoverMonitoringMessageReceiver;
import atc.coordination.client.receivers.monitor.RouteMonitoringMessageReceiver;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.authority.AtcAuthorityFactory;
import atc.coordination.common.authority.desc.AtcAuthorityDescription;
import atc.coordination.server.AtcCoordinationController;

import torretec.airspace.entity.Unit;

import gsdk.application.ApplicationContext;
import gsdk.events.EventListener;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentServiceImpl;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.tools.analysis.common.RecordMode;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * Coordination monitor service allows developers to interact with the
 * coordination server to subscribe for various monitoring events.
  */
public class CoordinationMonitorServiceImpl extends ComponentServiceImpl implements CoordinationMonitorService {
	/** Name of coordination server. */
	protected static final String SERVER_NAME = "CS";

	/** Atc authority for this client. */
	protected AtcAuthority atcAuthority;

	/**
	 * Set only by start, and only when the server is found and at least one receiver exists.
	 * isServerConnected just tests it for null.
	 */
	protected AtcCoordinationController coordinationServer;

	private RemoteListenerAdapter handoverMonitoringMessageReceiver = null;

	private RemoteListenerAdapter agreementMonitoringMessageReceiver = null;

	private RemoteListenerAdapter routeMonitoringMessageReceiver = null;

	public CoordinationMonitorServiceImpl(ApplicationContext context, String clientName) {
		super(clientName, SERVER_NAME, context.database);
		// Runs during construction, so an overriding setAtcAuthority runs before subclass fields
		// are initialised.
		setAtcAuthority();
	}

	/** Setter method for atcAuthority. */
	protected void setAtcAuthority() {
		atcAuthority = AtcAuthorityFactory.createAtcAuthority(getContext());
	}

	public AtcAuthority getAtcAuthority() {
		return atcAuthority;
	}

	public boolean isServerConnected() {
		if (coordinationServer != null) {
			return true;
		}

		return false;
	}

	/**
	 * Register for all handover completion events.
	 */
	public SubscriptionID registerForAllHandoverMonitoringEvent(EventListener listener) {
		// A null unit means no filter, so every handover monitoring event reaches the listener.
		return registerForHandoverMonitoringEvent(listener, null);
	}

	/**
	 * Register for all handover completion events for the specified unit.
	 */
	public SubscriptionID registerForHandoverMonitoringEvent(EventListener listener, Unit unit) {
		// Form the authority
		AtcAuthority authority = (unit != null) ? new AtcAuthority(null, new Unit[] { unit }) : null;
		// With a unit, only events passing UnitDialogueFilter for a one-unit authority reach the
		// listener.
		SubscriberFilter filter = (authority != null) ? new UnitDialogueFilter(authority) : null;

		try {
			// Create the message recever if it doesnt exist
			if (handoverMonitoringMessageReceiver == null) {
				handoverMonitoringMessageReceiver = getHandoverMonitoringMessageReceiver();
			}

			// A null listener still creates the receiver but registers nothing and returns null.
			SubscriptionID id = (listener != null) ? scheduler.registerForEvent(HandoverMonitoringEvent.class.getName(),
					listener, filter) : null;

			return id;
		} catch (Exception e) {
			Reporter.Error("CoordinationMonitorServiceImpl: Failed to register for handover monitoring events: " + e);
			return null;
		}
	}

	/**
	 * Register for all agreement completion events.
	 */
	public SubscriptionID registerForAllAgreementMonitoringEvent(EventListener listener) {
		return registerForAgreementMonitoringEvent(listener, null);
	}

	/**
	 * Register for all agreement completion events for the specified unit.
	 */
	public SubscriptionID registerForAgreementMonitoringEvent(EventListener listener, Unit unit) {
		// Form the authority
		AtcAuthority authority = (unit != null) ? new AtcAuthority(null, new Unit[] { unit }) : null;

        try {
            // Create the message receiver if it doesnt exist
            if (agreementMonitoringMessageReceiver == null) {
                agreementMonitoringMessageReceiver = getAgreementMonitoringMessageReceiver();
            }

            // The filter follows the same rule as for handover events: null when no unit is given.
            SubscriberFilter filter = (authority != null) ? new UnitDialogueFilter(authority) : null;
            SubscriptionID id = (listener != null) ? scheduler.registerForEvent(AgreementMonitoringEvent.class
                    .getName(), listener, filter) : null;

			return id;
		} catch (Exception e) {
			Reporter.Error("CoordinationMonitorServiceImpl: Failed to register for agreement monitoring events: " + e);
			return null;
		}
	}

	/**
	 * Register for all route change completion events.
	 */
	public SubscriptionID registerForAllRouteMonitoringEvent(EventListener listener) {
		return registerForRouteMonitoringEvent(listener, null);
	}

	/**
	 * Register for all route change completion events for a particular unit.
	 */
	public SubscriptionID registerForRouteMonitoringEvent(EventListener listener, Unit unit) {
		// Form the authority
		AtcAuthority authority = (unit != null) ? new AtcAuthority(null, new Unit[] { unit }) : null;

        try {
            // Create the message receiver if it doesnt exist
            if (routeMonitoringMessageReceiver == null) {
                routeMonitoringMessageReceiver = getRouteMonitoringMessageReceiver();
            }

            // The filter follows the same rule as for handover events: null when no unit is given.
            SubscriberFilter filter = (authority != null) ? new UnitDialogueFilter(authority) : null;
            SubscriptionID id = (listener != null) ? scheduler.registerForEvent(RouteMonitoringEvent.class.getName(),
                    listener, filter) : null;

			return id;
		} catch (Exception e) {
			Reporter.Error("CoordinationMonitorServiceImpl: Failed to register for route monitoring events: " + e);
			return null;
		}
	}

	public void start() {
		try {
			// In replay mode there is no server lookup or subscription, and coordinationServer
			// stays null.
			if (getRecordMode() != RecordMode.REPLAY) {
				ComponentDescription cd = DiscoveryService.lookup(serverName, DiscoveryService.DEFAULT_TIMEOUT);
				// If no receiver exists, the server is neither stored nor subscribed, and nothing
				// is logged.
				if (cd != null && (handoverMonitoringMessageReceiver != null || agreementMonitoringMessageReceiver != null
						|| routeMonitoringMessageReceiver != null)) {
					this.coordinationServer = (AtcCoordinationController) cd.mComponentController;

                    // An authority with no units is sent as null, the same as having no authority.
                    AtcAuthorityDescription atcAuthorityDesc = (atcAuthority != null && atcAuthority.getUnitCount() > 0) ? atcAuthority
                            .toDescription()
                            : null;

					// Subscribe for handover monitoring events
					if (handoverMonitoringMessageReceiver != null) {
						SubscriptionID id = coordinationServer.subscribeForHandoverMonitoringMessage(atcAuthorityDesc,
								handoverMonitoringMessageReceiver);

						// Records the server subscription against its local receiver.
						registerSubscription(id, handoverMonitoringMessageReceiver);
					}

					// Subscribe for agreement monitoring events
					if (agreementMonitoringMessageReceiver != null) {
						SubscriptionID id = coordinationServer.subscribeForAgreementMonitoringMessage(
								atcAuthorityDesc, agreementMonitoringMessageReceiver);

						registerSubscription(id, agreementMonitoringMessageReceiver);
					}

					// Subscribe for route monitoring events
					if (routeMonitoringMessageReceiver != null) {
						SubscriptionID id = coordinationServer.subscribeForRouteMonitoringMessage(atcAuthorityDesc,
								routeMonitoringMessageReceiver);

						registerSubscription(id, routeMonitoringMessageReceiver);
					}

				} else if (cd == null) {
					Reporter.Warning("CoordinationMonitorServiceImpl: Cannot find server: " + serverName);
				}
			}
		} catch (RemoteException re) {
			Reporter.Error("Remote exception in CoordinationMonitorServiceImpl start method");
		}
	}

	/**
	 * Returns a new message receiver instance for receiving handover monitoring
	 * completion message.
	 * 
	 * @throws RemoteException
	 */
	protected RemoteListenerAdapter getHandoverMonitoringMessageReceiver() throws RemoteException {
		// Each call builds a new receiver. Callers keep it in the matching field so only one is
		// created. Subclasses may override this to supply their own receiver.
		return new HandoverMonitoringMessageReceiver(name, getContext());
	}

	/**
	 * Returns a new message receiver instance for receiving agreement
	 * monitoring completion message.
	 * 
	 * @throws RemoteException
	 */
	protected RemoteListenerAdapter getAgreementMonitoringMessageReceiver() throws RemoteException {
		return new AgreementMonitoringMessageReceiver(name, getContext());
	}

	/**
	 * Returns a new message receiver instance for receiving route monitoring
	 * completion message.
	 * 
	 * @throws RemoteException
	 */
	protected RemoteListenerAdapter getRouteMonitoringMessageReceiver() throws RemoteException {
		return new RouteMonitoringMessageReceiver(name, getContext());
	}
}// CoordinationMonitorServiceImpl
