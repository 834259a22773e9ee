package atc.fm.client;

import atc.fm.entity.Flight;
import atc.fm.entity.SystemFlightPlan;
import atc.fm.entity.SystemFlightPlanDescription;
import atc.fm.events.FlightDeletedEvent;
import atc.fm.events.SFPLDeletedEvent;
import atc.fm.server.PlanId;
import atc.fm.server.SFPLController;
import atc.fm.server.TrajectoryTagFilter;
import atc.fm.server.messages.FlightDeletedMessage;
import atc.fm.server.messages.InitialFlightPlanMessage;
import atc.fm.server.messages.SFPLDeletedMessage;
import atc.fm.server.messages.SystemFlightPlanMessage;

import torretec.airspace.entity.Unit;
import torretec.ifpl.entity.FlightPlan;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.AsynchronousRemoteCall;
import gsdk.middleware.client.ComponentServiceImpl;
import gsdk.middleware.client.RemoteCallResult;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.tools.analysis.common.RecordMode;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * This service is used to retrieve some specific system objects such as system
 * flight plans (SFPL), initial flight plan (IFPL) and changes on them.
 */
public class SystemPlanServiceImpl extends ComponentServiceImpl implements
		SystemPlanService {

	/**
	 * Default name for the flight management server.
	 */
	private static final String DefaultServerName = "FM";

	/**
	 * Interface with remote flight management server (SFPL). Used for getting
	 * SFPL objects (only for pilot access).
	 */
	private SFPLController sfplController;

	/**
	 * Entity controller of the flight manager. It resolves flight references and builds
	 * SystemFlightPlan objects from descriptions.
	 */
	private EntityController controller;

	/**
	 * Entity manager that refers the flight objects.
	 */
	private EntityManager flightManager;

	/**
	 * Entity manager that refers the flight plan objects.
	 */
	private EntityManager ifplManager;

	/**
	 * Class to handle the notification of a SFPL.
	 */
	public class SFPLReceiver extends RemoteListenerAdapter {
		/**
		 * Name of the application context, read through the controller's scenario when the
		 * receiver is built.
		 */
		public String cwpName;

		/**
		 * SFPL receiver constructor.
		 * 
		 * @param scheduler
		 *            the scheduler where the notifications onto SFPLReceiver
		 *            class are sent.
		 * @throws RemoteException
		 *             an exception has occurred during a connection.
		 */
		public SFPLReceiver(EventScheduler scheduler) throws RemoteException {
			super(scheduler, SystemPlanServiceImpl.this.name + "/SFPLReceiver");
			cwpName = controller.getScenario().getApplicationContext().name;
		}

		/**
		 * Notify SFPLReceiver of new object of class SystemFlightPlanMessage.
		 * 
		 * @param e
		 *            the received message.
		 */
		public void internalNotify(EventObject e) {

			// Update SFPL entity object. The id of the entity corresponds
			// with the flight callsign.
			SystemFlightPlanMessage SFPLM = (SystemFlightPlanMessage) e;

			// Get callsign and tag from message.
			String callsign = SFPLM.getCallsign();
			// The tag must not be null, because it is compared with equals below.
			String tag = SFPLM.getTag();
			// Get associated flight
			Flight flight = (Flight) flightManager.getEntity(SFPLM
					.getCallsign());
			// If the flight doesn't yet exist, create it
			if (flight == null) {
				// An unknown callsign creates the flight here, so an SFPL can arrive before any
				// IFPL for it.
				flight = (Flight) flightManager.createEntity(callsign);
			}
			// Get sfpld from message
			SystemFlightPlanDescription sfpld = SFPLM.getSFPL();
			// Create a new sfpl and update it
			SystemFlightPlan sfpl = flight.createSFPL(tag);
			// The SFPL is filled from the message before the change notification and the scheduled
			// event, so listeners see the new data.
			sfpl.update(sfpld, controller);
			// An INITIAL SFPL also feeds the IFPL manager. The plan is looked up by callsign and,
			// if absent, created from the plan description inside the SFPL.
			if (tag.equals("INITIAL")) {
				// Update IFPL
				FlightPlan flightPlan = (FlightPlan) ifplManager
						.getEntity(callsign);
				if (flightPlan == null) {
					flightPlan = (FlightPlan) ifplManager
							.createEntity(sfpld.flightPlanDescription);
				}
				// Only do this once.
				if (flight.getInitialFlightPlan() == null) {
					flight.setInitialFlightPlan(flightPlan);
				}
			}
			// A GROUND SFPL also makes a GROUND_FORECAST SFPL exist, with its trajectory cleared.
			if (tag.equals("GROUND")) {
				flight.createSFPL("GROUND_FORECAST")
						.setTrajectory(null);
			}
			Reporter.Debug("New SFPL for " + callsign + "/" + tag + " in "
					+ SystemPlanServiceImpl.this.name);
			// The entity change notification goes out before the onCall event is scheduled.
			flight.notifyChangeEvent(tag);

			// Schedule an event, for onCall registered actions
			SystemFlightPlan systemFlightPlan = flight.getSystemFlightPlan(tag);
			// The trajectory and the sector crossing list fall back to null when no SFPL is found
			// for the tag.
			SystemFlightPlanEvent SFPE = new SystemFlightPlanEvent(flight, tag,
					systemFlightPlan != null ? systemFlightPlan.getTrajectory()
							: null, flight.getConstraintList(tag),
					systemFlightPlan != null ? systemFlightPlan
							.getSectorCrossingList() : null, flight
							.getSystemFlightPlan(tag).getUnitCrossingList());
			SystemPlanServiceImpl.this.scheduler.scheduleNow(SFPE);
		}

	}

	/**
	 * Class to handle a SFPLdeleted notification
	 */
	private class SFPLDeletedReceiver extends RemoteListenerAdapter {
		public SFPLDeletedReceiver(EventScheduler scheduler)
				throws RemoteException {
			super(scheduler, SystemPlanServiceImpl.this.name + "/SFPLDeletedReceiver");
		}

		public void internalNotify(EventObject e) {
			SFPLDeletedMessage SDM = (SFPLDeletedMessage) e;
			String callsign = SDM.getCallsign();
			String tag = SDM.getTag();
			Flight flight = (Flight) flightManager.getEntity(callsign);
			// For an unknown callsign only a warning is logged. No flight is created and no event
			// is scheduled.
			if (flight != null) {
				flight.deleteSFPL(tag);
				SystemPlanServiceImpl.this.scheduler.scheduleNow(new SFPLDeletedEvent(flight, tag));
			} else
				Reporter.Warning(SystemPlanServiceImpl.this.name + "Attempt to delete " + tag
						+ " SFPL from flight " + callsign);
		}

	}

	/**
	 * Response method for initial flight plan arrival.
	 */
	private class IFPLReceiver extends RemoteListenerAdapter {
		public IFPLReceiver(EventScheduler scheduler) throws RemoteException {
			super(scheduler, SystemPlanServiceImpl.this.name + "/IFPLReceiver");
		}

		public void internalNotify(EventObject e) {
			InitialFlightPlanMessage IFPLM = (InitialFlightPlanMessage) e;
			String callsign = IFPLM.getCallsign();
			String tag = IFPLM.getTag();

			// Get associated flight
			Flight flight = (Flight) flightManager
					.getEntity(IFPLM.getCallsign());
			// If the flight doesn't yet exist, create it
			if (flight == null) {
				flight = (Flight) flightManager.createEntity(callsign);
			}
			// This stays null when there is no IFPL manager, and the event is then scheduled with
			// a null plan.
			FlightPlan ifpl = null;

			// Update IFPL
			if (ifplManager != null) {
				Reporter.Debug("New IFPL for " + callsign + "/" + tag + " in "
						+ SystemPlanServiceImpl.this.name);
				ifpl = (FlightPlan) ifplManager.getEntity(IFPLM.getCallsign());
				if (ifpl == null) {
					ifpl = (FlightPlan) ifplManager.createEntity(IFPLM.getIFPL());
				}
				// Unlike the INITIAL SFPL path, this replaces the flight's initial plan on every
				// message.
				flight.setInitialFlightPlan(ifpl);
			}

			// Schedule an event, for onCall registered actions
			InitialFlightPlanEvent FPE = new InitialFlightPlanEvent(flight, ifpl);
			SystemPlanServiceImpl.this.scheduler.scheduleNow(FPE);
		}
	}

	/**
	 * Class to handle Flight deletion notification
	 */
	private class FlightDeletedReceiver extends RemoteListenerAdapter {
		public FlightDeletedReceiver(EventScheduler scheduler)
				throws RemoteException {
			super(scheduler, SystemPlanServiceImpl.this.name + "/FlightDeletedReceiver");
		}

		public void internalNotify(EventObject e) {
			FlightDeletedMessage FDM = (FlightDeletedMessage) e;
			Reference flightRef = FDM.getFlightRef();
			Flight flight = (Flight) flightRef.resolve(controller);
			if (flight != null) {
				// The callsign and time for the event are read from the flight after destroy.
				flight.destroy();
				SystemPlanServiceImpl.this.scheduler.scheduleNow(new FlightDeletedEvent(flight.getCallsign(),
						flight.getTime()));
			}
		}
	}

	/**
	 * Constructor to be called from the client when there is no EntityManager
	 * for Flight entities.
	 * 
	 * @param name
	 *            the logical name of the object.
	 * @param database
	 *            the specification object of a simulation.
	 * @param unit
	 *            is the controlled unit for CWPs.
	 */
	public SystemPlanServiceImpl(String name, Scenario database, Unit unit) {
		this(name, database.getEntityManager("FLIGHT"), database
				.getEntityManager("FLIGHTPLAN"), unit);
	}

	/**
	 * Constructor to be called from the server.
	 * 
	 * @param name
	 *            the name of the object.
	 * @param flightManager
	 *            the entity manager for flights.
	 */
	public SystemPlanServiceImpl(String name, EntityManager flightManager) {
		this(name, flightManager, null);
	}

	/**
	 * Constructor to be called from the server.
	 * 
	 * @param name
	 *            the name of the object.
	 * @param flightManager
	 *            the entity manager for flights.
	 * @param ifplManager
	 *            the entity manager for flight plans.
	 */
	public SystemPlanServiceImpl(String name, EntityManager flightManager,
			EntityManager ifplManager) {
		this(name, flightManager, ifplManager, null);
	}

	/**
	 * Constructor to be always called from client.
	 * 
	 * @param name
	 *            the logical name of the object.
	 * @param flightManager
	 *            the entity manager for flights.
	 * @param ifplManager
	 *            the entity manager for flight plans.
	 * @param subjectUnit
	 *            is the controlled unit for CWPs.
	 */
	public SystemPlanServiceImpl(String name, EntityManager flightManager,
			EntityManager ifplManager, Unit subjectUnit) {

		super(name, DefaultServerName, flightManager.getScenario());
		ApplicationContext context = flightManager.getScenario()
				.getApplicationContext();
		// The resource key FM.SERVER in the application context overrides the default server name
		// "FM". start() looks up the server under this name.
		serverName = Resources.getString(context.name, "FM.SERVER",
				DefaultServerName);

		// Store entity managers
		this.flightManager = flightManager;
		this.ifplManager = ifplManager;
		// The controller is read before the null check below, so flightManager must not be null.
		controller = flightManager.getController();

		if (ifplManager == null) {
			Reporter.Warning("No IFPL manager defined for " + name);
		}

		if (flightManager == null) {
			Reporter.Error("No flight manager defined for " + name);
			return;
		}

	}

	/**
	 * This method is used to get the system flight plan (SFPL) associated to a
	 * flight and tag given. This method can be used only when accessing from a
	 * pilot user, because the flight data contains other data.
	 * 
	 * @param flight
	 *            this is the flight.
	 * @param tag
	 *            this is the type of SFPL required. It could be requested,
	 *            agreed or initial.
	 */
	public SystemFlightPlan getSystemFlightPlan(Flight flight, String tag) {
		// sfplController is set only by start(), and only outside REPLAY mode. Until then this
		// returns null.
		if (sfplController == null) {
			Reporter
					.Warning("getSystemFlightPlan: no flight management service available");
			return null;
		}
		SystemFlightPlan SFPL = null;
		try {
			PlanId plan = new PlanId(flight.getName(), tag);
			SystemFlightPlanDescription sfpld = sfplController
					.getSystemFlightPlan(plan);
			SFPL = new SystemFlightPlan(sfpld, controller);
		} catch (RemoteException re) {
			// Remote failures are logged and the method returns null.
			Reporter.Error("getSystemFlightPlan: Unexpected remote exception.");
		}
		return SFPL;
	}

	/**
	 * This method allows to register onCalls for initial flight plan (IFPL)
	 * events.
	 * 
	 * @param action
	 *            this is the action to be executed when a new IFPL event
	 *            occurs.
	 * @return the SubscriptionID corresponding to this new registration. It
	 *         could be used to unregister from notification.
	 */
	public SubscriptionID registerForInitialFlightPlanEvent(EventListener action) {

		String event = InitialFlightPlanEvent.class.getName();
		// The local listener is registered before the remote checks, and its id is returned even
		// when no server is available.
		SubscriptionID localId = scheduler.registerForEvent(event, action);
		// There is one remote subscription per event kind. A repeated call only adds the local
		// listener.
		if (isSubscribed(event))
			return localId;
		try {
			IFPLReceiver ifplReceiver = new IFPLReceiver(scheduler);
			enableRemoteListener(ifplReceiver);
			if (sfplController == null) {
				Reporter
						.Warning("registerForInitialFlightPlanEvent: no service available");
				return localId;
			}
			// Outside REPLAY only. In REPLAY the subscription is not recorded, so isSubscribed
			// stays false and later calls repeat this block.
			if (getRecordMode() != RecordMode.REPLAY) {
				sfplController.subscribeInitialFlightPlanMessage(ifplReceiver);
				addSubscription(event);
			}
		} catch (RemoteException re) {
			Reporter
					.Error("Unexpected remote exception in registerForInitialFlightPlanEvent");
		}
		return localId;
	}

	/**
	 * This method allows to register onCalls for system flight plan (SFPL)
	 * changes. This method has to be called from the client side.
	 * 
	 * @param action
	 *            this is the listener to be executed when a new SFPL event
	 *            occurs.
	 * @param tag
	 *            this is the tag of the SFPL to be notified.
	 * @return the SubscriptionID corresponding to this new registration. It
	 *         could be used to unregister from notification.
	 */
	public SubscriptionID registerForSystemFlightPlanEvent(EventListener action,
			String tag) {

		String event = SystemFlightPlanEvent.class.getName();

		SubscriptionID localId = null;
		// A null action is allowed. Only the remote subscription is set up and null is returned.
		if (action != null) {
			// The local listener only receives events whose tag matches.
			localId = scheduler.registerForEvent(event, action,
					new TrajectoryTagFilter(tag));
		}
		// Subscriptions are tracked per event and tag. As in the IFPL case, the action is still
		// registered when the tag is already subscribed.
		if (!isSubscribed(event, tag)) {
			try {
				SFPLReceiver sfplReceiver = new SFPLReceiver(scheduler);
				enableRemoteListener(sfplReceiver);
				if (sfplController == null) {
					Reporter
							.Warning("registerForSystemFlightPlanEvent: no service available");
					return localId;
				}

				// Check if we are to add the subscription to the server.
				if (getRecordMode() != RecordMode.REPLAY) {
					// Subscribe to the SFPLs with the given tag
					sfplController.subscribeSystemFlightPlanMessage(
							sfplReceiver, tag);
					addSubscription(event, tag);
				}
			} catch (RemoteException re) {
				Reporter
						.Error("Unexpected remote exception in registerForSystemFlightPlanEvent");
			}
		}
		return localId;
	}

	/**
	 * This method is used to register into a SFDPS component to be notified
	 * when a SFPL is deleted.
	 * 
	 * @param action
	 *            this is the listener to be executed when a new SFPL event
	 *            occurs.
	 * @return the SubscriptionID corresponding to this new registration. It
	 *         could be used to unregister from notification.
	 */
	public SubscriptionID registerForSFPLDeletedEvent(EventListener action) {
		// A null tag subscribes to deletions of every tag.
		return registerForSFPLDeletedEvent(action, null);
	}

	/**
	 * This method is used to register into a SFDPS component to be notified
	 * when a SFPL is deleted.
	 * 
	 * @param action
	 *            this is the listener to be executed when a new SFPL event
	 *            occurs.
	 * @param tag
	 *            this is the tag of the SFPL to be notified.
	 * @return the SubscriptionID corresponding to this new registration. It
	 *         could be used to unregister from notification.
	 */
	public SubscriptionID registerForSFPLDeletedEvent(EventListener action,
			String tag) {

		String event = SFPLDeletedEvent.class.getName();
		// A repeated call for the same tag returns null without registering the action.
		if (isSubscribed(event, tag))
			return null;
		// The local listener is not filtered by tag, so it receives every SFPLDeletedEvent
		// scheduled here.
		SubscriptionID localId = scheduler.registerForEvent(event, action);
		try {
			SFPLDeletedReceiver sfplDeletedReceiver = new SFPLDeletedReceiver(
					scheduler);
			enableRemoteListener(sfplDeletedReceiver);
			if (sfplController == null) {
				Reporter
						.Warning("registerForSFPLDeletedEvent: no service available");
				return localId;
			}

			// Check if we are to add the subscription to the server.
			if (getRecordMode() != RecordMode.REPLAY) {
				// Subscribe to all deleted SFPLs, or only those with the given tag
				if (tag == null)
					sfplController.subscribeSFPLDeletedMessage(sfplDeletedReceiver);
				else
					sfplController.subscribeSFPLDeletedMessage(sfplDeletedReceiver,
							tag);
				addSubscription(event, tag);
			}
		} catch (RemoteException re) {
			Reporter
					.Error("Unexpected remote exception in registerForSFPLDeletedEvent");
		}
		return localId;
	}

	/**
	 * This method is used to register into a SFDPS component to be notified
	 * when a Flight is deleted.
	 * 
	 * @param action
	 *            this is the listener to be executed when a FlightDeletedEvent
	 *            event occurs.
	 * @return the SubscriptionID corresponding to this new registration. It
	 *         could be used to unregister from notification.
	 */
	public SubscriptionID registerForFlightDeletedEvent(EventListener action) {
		// This registers the local listener only. The remote flight-deletion subscription is made
		// in start().
		return (scheduler.registerForEvent(
				FlightDeletedEvent.class.getName(), action));
	}

	@Override
	public void getSystemFlightPlan(Flight flight, String tag,
			EventListener callback) {

		final PlanId plan = new PlanId(flight.getName(), tag);
		// The call runs through dispatchCall, and sfplController is read when the call runs, not
		// when it is built.
		AsynchronousRemoteCall arc = new AsynchronousRemoteCall() {
			protected Object makeRemoteCall() throws Exception {
				return sfplController.getSystemFlightPlan(plan);
			}

			@Override
			protected void processResult(RemoteCallResult result) {
				SystemFlightPlanDescription sfpd = (SystemFlightPlanDescription) result
						.getReturnedValue();
				// A null description reaches the callback unchanged. Otherwise the callback gets a
				// SystemFlightPlan.
				if (sfpd != null) {
					result.setReturnedValue(new SystemFlightPlan(sfpd,
							controller));
				}
			}
		};
		arc.setEventListener(callback);
		dispatchCall(arc);
	}

	@Override
	public void start() {
		// Here the service connects to the server. This can only be done
		// after start-up, when all the components have registered, so we cannot
		// do this at creation.

		// If we are in replay mode, there is no server, so we disable remote
		// listeners.
		if (getRecordMode() != RecordMode.REPLAY) {
			ComponentDescription cd = DiscoveryService.lookup(serverName,
					DiscoveryService.DEFAULT_TIMEOUT);
			// If the lookup fails, sfplController stays null and the register methods make no server
			// subscription.
			if (cd != null) {
				sfplController = (SFPLController) cd.mComponentController;
				try {

					// Only when the flight manager generates Flight entities. IFPL and
					// flight-deletion messages are then subscribed here without any register call.
					if (Flight.class.isAssignableFrom(flightManager
							.getGenerator())) {
						// Subscribe to IFPL messages
						IFPLReceiver ifplReceiver = new IFPLReceiver(scheduler);
						enableRemoteListener(ifplReceiver);
						sfplController.subscribeInitialFlightPlanMessage(ifplReceiver);
						addSubscription(InitialFlightPlanEvent.class.getName());

						// Subscribe to Flight deleted messages
						FlightDeletedReceiver flightDeletedReceiver = new FlightDeletedReceiver(
								scheduler);
						enableRemoteListener(flightDeletedReceiver);
						sfplController.subscribeFlightDeletedMessage(flightDeletedReceiver);
					}

				} catch (RemoteException re) {
					Reporter.Error("Caught remote exception in start-up", re);
				}
			}
		}
	}

}
