package torretec.ifpl.client;

import torretec.ifpl.entity.FlightPlan;
import torretec.ifpl.entity.FlightPlanDescription;
import torretec.ifpl.events.FlightPlanDeleteEvent;
import torretec.ifpl.events.FlightPlanEvent;
import torretec.ifpl.server.FlightPlanDeleteMessage;
import torretec.ifpl.server.FlightPlanMessage;
import torretec.ifpl.server.IFPLController;

import gsdk.entity.EntityDescriptionList;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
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
 * Implements the client-side IFPL service. <p>
 * This provides the client-side interface to the IFPL server side component. Some of the
 * API calls are passed to the server to manipulate centrally stored IFPLs (such as
 * deleting or inserting an IFPL). Some deal with the local flightplan manager instead (as
 * this listens for IFPL inserts and deletes and manages the local copy of the flight plans).
 */
public class IFPLServiceImpl extends ComponentServiceImpl implements
		IFPLService {

	/** Manager for flight plans in the system. */
	protected EntityManager flightManager;

	/** The connection to the server-side IFPL component. */
	protected IFPLController initialPlans;

	/**
	 * An event filter that decides whether an event matches a particular callsign.
	 *
	 */
	private class CallsignFilter implements SubscriberFilter {

		/** The callsign. */
		private String callsign;

		/**
		 * Instantiates a new callsign filter.
		 *
		 * @param callsign the callsign to match
		 */
		public CallsignFilter(String callsign) {
			this.callsign = callsign;
		}

		/**
		 * Returns {@code true} if the subscriber should receive the event.
		 *
		 * @param e the attempted event
		 * @return true, if successful
		 */
		public boolean matches(EventObject e) {
			// Every event passed here must be a FlightPlanEvent or a FlightPlanDeleteEvent. The
			// stored callsign must be non-null, and it is compared exactly, including case.
			if (e instanceof FlightPlanDeleteEvent) {
				return callsign.equals(((FlightPlanDeleteEvent)e).getCallsign());
			}
			FlightPlanEvent event = (FlightPlanEvent)e;
			return callsign.equals(event.getFlightPlan().getCallsign());
		}
	}

	/**
	 * Listens for <code>FlightPlanMessage</code>'s (create or overwrite).
	 *
	 * Converts into a {@link FlightPlanEvent} object for the client-side
	 * flight manager.
	 *
	 */
	private class IFPLCreator extends RemoteListenerAdapter {

		/**
		 * Instantiates a new IFPL creator.
		 *
		 * @param scheduler the scheduler
		 * @throws RemoteException the remote exception
		 */
		public IFPLCreator(EventScheduler scheduler) throws RemoteException {
			// Names the listener after its owning service, e.g. a service "X" gives
			// "X/IFPLCreator".
			super(scheduler, IFPLServiceImpl.this.getName()+"/IFPLCreator");
		}

		/**
		 * Creates or updates a flight plan from the description in the event.
		 *
		 * @param e the message containing data about the flight
		 */
		public void internalNotify(EventObject e) {
			FlightPlanMessage fpm = (FlightPlanMessage) e;
			FlightPlanDescription fpd = fpm.getFlightPlanDescription();
			// The plan is looked up by entity name. It is created the first time it is seen and
			// updated in place afterwards, so repeated messages never make duplicates.
			FlightPlan flightPlan = (FlightPlan)flightManager
					.getEntity(fpd.name.getEntityName());
			if (flightPlan == null) {
				flightPlan = (FlightPlan)flightManager.createEntity(fpd);
			} else {
				flightPlan.updateState(fpd);
			}
			// The event is scheduled after the local copy changes, so subscribers see the new
			// state. This happens for both creation and overwrite.
			IFPLServiceImpl.this.getScheduler().schedule(new FlightPlanEvent(flightPlan));
			Reporter.Debug(IFPLServiceImpl.this.getName() + " scheduled flight plan for " + flightPlan.getName());
		}
	}

	/**
	 * Listens for IFPL's going out of service.
	 *
	 */
	private class IFPLDestroyer extends RemoteListenerAdapter {

		/**
		 * Instantiates a new IFPL destroyer.
		 *
		 * @param scheduler the scheduler
		 * @throws RemoteException the remote exception
		 */
		public IFPLDestroyer(EventScheduler scheduler) throws RemoteException {
			super(scheduler, IFPLServiceImpl.this.getName()+"/IFPLDestroyer");
		}

		/**
		 * Terminates the flights matching the callsign in the message.
		 *
		 * @param e the message containing the callsign of any planes to be terminated
		 */
		public void internalNotify(EventObject e) {
			FlightPlanDeleteMessage fpm = (FlightPlanDeleteMessage) e;
			String callsign = fpm.getCallsign();
			// A callsign with no local plan is ignored, and no delete event is scheduled.
			FlightPlan flightPlan = (FlightPlan)flightManager.getEntity(callsign);
			if (flightPlan != null) {
				// The time is read before destroy() runs, so the delete event carries the plan's
				// last time.
				double time = flightPlan.getTime();
				flightPlan.destroy();
				IFPLServiceImpl.this.getScheduler().schedule(new FlightPlanDeleteEvent(callsign, time));
				Reporter.Debug(IFPLServiceImpl.this.getName() + " deleted flight plan for " + callsign);
			}
		}
	}

	/**
	 * Instantiates a new IFPL service impl.
	 *
	 * @param clientName the client name
	 * @param entityManager the entity manager
	 */
	public IFPLServiceImpl(String clientName, EntityManager entityManager) {
		super(clientName, "IFPL", entityManager.getScenario());
		flightManager = entityManager;
	}

	/* (non-Javadoc)
	 * @see torretec.ifpl.client.IFPLService#modifyFlightPlan(torretec.ifpl.entity.FlightPlan)
	 */
	@Override
	public void modifyFlightPlan(FlightPlan flightPlan) {
		// Needs start() to have found the server. In replay mode, or after a failed lookup,
		// initialPlans is never assigned.
		try {
			FlightPlanDescription fpd = (FlightPlanDescription) flightManager
					.createEntityDescription(flightPlan);
			flightPlan.writeDescription(fpd);
			// Only sends the description to the server; the local entity is not changed here.
			initialPlans.modifyIFPL(fpd);
		} catch (RemoteException re) {
			Reporter.Error("Remote exception in IFPLService modifyFlightPlan", re);
		}
	}

	/* (non-Javadoc)
	 * @see torretec.ifpl.client.IFPLService#deleteFlightPlan(torretec.ifpl.entity.FlightPlan)
	 */
	@Override
	public void deleteFlightPlan(FlightPlan flightPlan) {
		try {
			FlightPlanDescription fpd = (FlightPlanDescription) flightManager
					.createEntityDescription(flightPlan);
			flightPlan.writeDescription(fpd);
			initialPlans.deleteIFPL(fpd);
		} catch (RemoteException re) {
			Reporter.Error("Remote exception in IFPLService modifyFlightPlan", re);
		}
	}

	/* (non-Javadoc)
	 * @see torretec.ifpl.client.IFPLService#getFlightPlan(java.lang.String)
	 */
	@Override
	public FlightPlan getFlightPlan(String callsign) {
		// Stays null and is returned as null if the remote call fails.
		FlightPlan flightPlan = null;
		try {
			FlightPlanDescription fpd = initialPlans.getFlightPlan(callsign);
			flightPlan = (FlightPlan)flightManager
					.getEntity(fpd.name.getEntityName());
			if (flightPlan == null) {
				flightPlan = (FlightPlan)flightManager.createEntity(fpd);
			} else {
				flightPlan.updateState(fpd);
			}
		} catch (RemoteException re) {
			Reporter.Error("Remote exception in IFPLService updateFlightPlan", re);
		}
		return flightPlan;
	}

	/* (non-Javadoc)
	 * @see torretec.ifpl.client.IFPLService#updateFlightPlans()
	 */
	@Override
	public void updateFlightPlans() {
		try {
			// Every server plan is merged into the local manager. Local plans missing from the
			// server are kept, and no events are scheduled here, unlike in IFPLCreator.
			EntityDescriptionList plans = initialPlans.getFlightPlans();
			for (int i = 0 ; i < plans.getSize() ; i++) {
				FlightPlanDescription fpd = (FlightPlanDescription)
						plans.getDescription(i);
				FlightPlan flightPlan = (FlightPlan)flightManager
						.getEntity(fpd.name.getEntityName());
				if (flightPlan == null) {
					flightPlan = (FlightPlan)flightManager
							.createEntity(fpd);
				} else {
					flightPlan.updateState(fpd);
				}
			}
		} catch (RemoteException re) {
			Reporter.Error("Remote exception in IFPLService updateFlightPlans", re);
		}
	}

	/* (non-Javadoc)
	 * @see torretec.ifpl.client.IFPLService#registerForFlightPlanEvent(gsdk.events.EventListener)
	 */
	@Override
	public SubscriptionID registerForFlightPlanEvent(EventListener action) {
		// Passes only non-military plans. Together with registerForMilitaryFlightPlanEvent this
		// covers every FlightPlanEvent.
		return scheduler.registerForEvent(FlightPlanEvent.class.getName(),
				action, new SubscriberFilter() {
			/* (non-Javadoc)
			 * @see gsdk.events.SubscriberFilter#matches(gsdk.events.EventObject)
			 */
			@Override
			public boolean matches(EventObject e) {
				FlightPlan FP = ((FlightPlanEvent)e).getFlightPlan();
				return !FP.isMilitary();
			}
		});
	}

	/* (non-Javadoc)
	 * @see torretec.ifpl.client.IFPLService#registerForFlightPlanEvent(gsdk.events.EventListener, java.lang.String)
	 */
	@Override
	public SubscriptionID registerForFlightPlanEvent(EventListener action,
			String callsign) {
		return scheduler.registerForEvent(FlightPlanEvent.class.getName(),
				action, new CallsignFilter(callsign));
	}

	/* (non-Javadoc)
	 * @see torretec.ifpl.client.IFPLService#registerForFlightPlanDeleteEvent(gsdk.events.EventListener)
	 */
	@Override
	public SubscriptionID registerForFlightPlanDeleteEvent(EventListener action) {
		// No filter is applied, so the listener receives every deletion.
		return scheduler.registerForEvent(
				FlightPlanDeleteEvent.class.getName(), action);
	}

	/* (non-Javadoc)
	 * @see torretec.ifpl.client.IFPLService#registerForFlightPlanDeleteEvent(gsdk.events.EventListener, java.lang.String)
	 */
	@Override
	public SubscriptionID registerForFlightPlanDeleteEvent(EventListener action, String callsign) {
		return scheduler.registerForEvent(
				FlightPlanDeleteEvent.class.getName(), action, new CallsignFilter(callsign));
	}

	/* (non-Javadoc)
	 * @see torretec.ifpl.client.IFPLService#registerForMilitaryFlightPlanEvent(gsdk.events.EventListener)
	 */
	@Override
	public SubscriptionID registerForMilitaryFlightPlanEvent(EventListener action) {
		return scheduler.registerForEvent(FlightPlanEvent.class.getName(),
				action, new SubscriberFilter() {
			/* (non-Javadoc)
			 * @see gsdk.events.SubscriberFilter#matches(gsdk.events.EventObject)
			 */
			@Override
			public boolean matches(EventObject e) {
				FlightPlan FP = ((FlightPlanEvent)e).getFlightPlan();
				return FP.isMilitary();
			}
		});
	}

	/* (non-Javadoc)
	 * @see gsdk.middleware.client.ComponentServiceImpl#start()
	 */
	@Override
	public void start() {
		try {
			// Both listeners are enabled in every mode, including replay, where the server is
			// never contacted.
			IFPLCreator ifplCreator = new IFPLCreator(scheduler);
			enableRemoteListener(ifplCreator);
			IFPLDestroyer ifplDestroyer = new IFPLDestroyer(scheduler);
			enableRemoteListener(ifplDestroyer);
			// In replay mode the server is not looked up and initialPlans stays unassigned.
			if (getRecordMode() != RecordMode.REPLAY) {
				ComponentDescription cd = DiscoveryService.lookup(
						serverName, DiscoveryService.DEFAULT_TIMEOUT);
				// If the lookup times out and returns null, the service runs without a server
				// connection and reports nothing.
				if (cd != null) {
					initialPlans = (IFPLController)cd.mComponentController;
					SubscriptionID id =
							initialPlans.subscribeFlightPlanMessage(ifplCreator);
					registerSubscription(id, ifplCreator);
					// Military and ordinary messages both feed the same creator; the local
					// subscriber filters separate them.
					id = initialPlans.subscribeMilitaryFlightPlanMessage(ifplCreator);
					registerSubscription(id, null);
					id = initialPlans.subscribeFlightPlanDeleteMessage(ifplDestroyer);
					registerSubscription(id, ifplDestroyer);
				}
			}
		} catch (RemoteException ex) {
			// Any remote failure here is only logged, and subscriptions made before the failure
			// stay registered.
			Reporter.Error("RemoteException Thrown in IFPLServiceImpl", ex);
		}
	}
}
