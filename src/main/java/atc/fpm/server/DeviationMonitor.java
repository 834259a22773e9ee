package atc.fpm.server;

import atc.fpm.entity.Deviation;
import atc.fpm.entity.MonitoredFlight;
import atc.fpm.events.DeviationFilter;
import atc.fpm.events.DeviationsUpdateEvent;

import gsdk.entity.EntityList;
import gsdk.entity.EntityManager;
import gsdk.events.EventScheduler;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.util.ArrayList;
import java.util.List;

public class DeviationMonitor {

	private EntityManager deviationManager;
	private TimeManager timeManager;

	private EventScheduler scheduler;

	/** This list contains clientType objects
	 *  which hold a DeviationFilter,
	 *  the number of clients interested in this
	 *  class of deviations
	 *  the topic the clients should be listening to
	 */
	private List clientTypes;


	/**
	 * One entry per distinct filter, reference-counted by numClients.
	 */
	private class ClientType {

		//the topic clients of this type listen on, derived from the filter
		public String topic;

		//the actual filter for this type of deviation
		public DeviationFilter filter;

		//how many clients are interested in this type of deviation
		public int numClients;

		//whether the last update found deviations matching the filter
		public boolean deviationsExisted;

		public ClientType (DeviationFilter filter){
			this.filter = filter;
			// The topic string is whatever the filter's toString() returns.
			topic = filter.toString();
			// Starts at 1 because an entry is only created for its first registering client.
			numClients = 1;
			deviationsExisted = false;
		}

		public String toString() {
			return "topic="+topic+" # clients="+numClients+" devs existed="+deviationsExisted;
		}
	};

	public DeviationMonitor(EntityManager deviationManager, EntityManager flightManager,
							EventScheduler scheduler)
		{
			this.deviationManager = deviationManager;
			this.scheduler = scheduler;

			clientTypes = new ArrayList();

			timeManager = flightManager.getTimeManager();
		}

	/**
	 * Looks up the "DEVIATION" and "FLIGHT" entity managers by name.
	 */
	public DeviationMonitor(Scenario scenario)
		{
			this(scenario.getEntityManager("DEVIATION"),
				 scenario.getEntityManager("FLIGHT"),
				 scenario.getEventManager());
		}


	/**
	 * register a new client interested in a specified deviation type
	 *
	 * @param filter describes which deviations the client is interested in
	 *
	 * @return the topic the client need to listen on to receive these notifications
	 */
	public String produceDeviationEventsFor(DeviationFilter filter) {
		//go in sequence and see if you recognize the filter
		for (int i = 0; i < clientTypes.size(); i++) {
			ClientType ct = (ClientType) clientTypes.get(i);

			// Equal filters share one entry, so all their clients get the same topic.
			if (filter.equals(ct.filter)) {
				//if the clients ask for the same deviation type
				//they all listen on the one channel
				ct.numClients++;

				return ct.topic;
			}
		}

		//no matching filter type found:
		//add a new ClientType
		Reporter.Debug("Deviation Monitor : will produce events for " + filter);

		// Appended at the end; a lookup stops at the first matching entry.
		ClientType ct = new ClientType(filter);
		clientTypes.add(ct);
		return ct.topic;
	}

	/**
	 * Un-register the client interest in the specified deviation type.
	 * The client type is removed when its last client unregisters.
	 */
	public void cancelDeviationEventsFor(DeviationFilter filter) {
		//go in sequence and see if you recognize the filter
		for (int i = 0; i < clientTypes.size(); i++) {
			ClientType ct = (ClientType) clientTypes.get(i);

			// A filter that was never registered matches nothing, and the call does nothing.
			if (filter.equals(ct.filter)) {
				ct.numClients--;
				if (ct.numClients == 0) {
					//last client of this type - destroy
					Reporter.Debug("Deviation Monitor : will stop producing events for " + filter);
					// Returning right after the removal keeps the shifted indexes from mattering.
					clientTypes.remove(i);
				}

				return;
			}
		}
	}

	/**
	 * Un-register the client interest in the deviation type listened on the given topic.
	 * The client type is removed when its last client unregisters.
	 */
	public void cancelDeviationEventsFor(String topic) {
		//go in sequence and see if you recognize the topic
		for (int i = 0; i < clientTypes.size(); i++) {
			ClientType ct = (ClientType) clientTypes.get(i);

			// Only the first entry whose topic matches is decremented.
			if (topic.equals(ct.topic)) {
				ct.numClients--;
				if (ct.numClients == 0) {
					//last client of this type - destroy
					Reporter.Debug("Deviation Monitor : will stop producing events for " + topic);
					clientTypes.remove(i);
				}

				return;
			}
		}
	}


	/**
	 * Removes deviations of flights that no longer exist, then
	 * builds deviation update events for each client type
	 * and schedules them on the client topics.
	 */
	public void update() {
		// Read once, so every event fired in this pass carries the same time.
		double timeNow = timeManager.getElapsedTime();

		//GC (flush) all deviations associated with flights we no longer know about
		for (int d = deviationManager.getEntityCount() - 1; d >= 0; d--) {
			Deviation deviation = (Deviation) deviationManager.getEntity(d);
			MonitoredFlight flight = (MonitoredFlight)deviation.getFlight();

			if (!flight.exists()) {
				deviation.destroy();
			}
		}

		//for each client type, produce and fire a deviation update message of its known type
		//to the corresponding topic
		for (int i = 0; i < clientTypes.size(); i++) {
			ClientType ct = (ClientType) clientTypes.get(i);

			//prepare a list of deviations matching the filter
			EntityList deviatingFlights = getDeviations(ct.filter);

			// An event is sent on every pass while matches exist.
			if (deviatingFlights.getSize() > 0) {
				Reporter.Debug("DeviationMonitor : " + deviatingFlights.getSize() + " deviations update for " + ct.filter);

				ct.deviationsExisted = true;

				//construct message, set the topic and fire
				DeviationsUpdateEvent DUE =	new DeviationsUpdateEvent(deviatingFlights, ct.filter, timeNow);
				DUE.setTopic(ct.topic);

				scheduler.scheduleNow(DUE);
			}
			//deviationlist matching the client filter found empty
			else {
				//here we catch the case of
				//"had some deviations before, now got 0"
				//we have to send the notification over anyway

				if (ct.deviationsExisted) {
					Reporter.Debug("DeviationMonitor : 0 deviations update [cleanup] for " + ct.filter);

					ct.deviationsExisted = false;

					//construct message, set the topic and fire
					DeviationsUpdateEvent DUE = new DeviationsUpdateEvent(deviatingFlights, ct.filter, timeNow);
					DUE.setTopic(ct.topic);

					scheduler.scheduleNow(DUE);
				}

			}
		}
	}


	/**
	 * returns a list a deviations matching a filter
	 *
	 * @param filter the filter the deviations must match
	 * @return the matching deviations
	 */
	public EntityList getDeviations(DeviationFilter filter) {
		EntityList list;

		Reporter.Debug("DeviationMonitor.getDeviations for " + filter);

		// Built fresh on each call; it is empty when nothing matches.
		list = new EntityList();
		for (int i = 0; i < deviationManager.getEntityCount(); i++) {
			Deviation d = (Deviation) deviationManager.getEntity(i);
			if (filter.isDeviating(d)) {
				Reporter.Debug("DeviationMonitor.getDeviations adding " + d);

				list.addEntity(d);
			}
		}
		return list;
	}

}
