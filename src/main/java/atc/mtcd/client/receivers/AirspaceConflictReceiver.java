/*
 * Receives airspace conflict update messages and applies them strictly in arrival order through a
 * ServerMessageHandler queue. internalNotify only enqueues the message. The queue calls
 * handleServerMessage, which returns false while the change list's flights are not valid against
 * recently destroyed flights. A false result puts the message back at the head of the queue and
 * retries it one time unit later. Once a message is valid, the updater turns it into an
 * AirspaceConflictChangeList, which is scheduled at once as an MTCDAirspaceUpdateEvent stamped
 * with the simulation clock's elapsed time.
 */
package atc.mtcd.client.receivers;

import atc.fm.entity.RecentlyDestroyedFlights;
import atc.mtcd.entity.AirspaceConflictChangeList;
import atc.mtcd.entity.AirspaceConflictChangeListDescription;
import atc.mtcd.entity.updaters.AirspaceConflictUpdater;
import atc.mtcd.events.MTCDAirspaceUpdateEvent;
import atc.mtcd.server.messages.AirspaceConflictUpdateMessage;

import gsdk.application.ApplicationContext;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

public class AirspaceConflictReceiver extends RemoteListenerAdapter
{
	private final ApplicationContext context;
	private final RecentlyDestroyedFlights recentlyDestroyedFlights;
	private final AirspaceConflictUpdater airspaceConflictUpdater;
	private AcumServerMessageHandler acumServerMessageHandler;

	public AirspaceConflictReceiver(
					ApplicationContext context, 
					RecentlyDestroyedFlights recentlyDestroyedFlights, 
					AirspaceConflictUpdater airspaceConflictUpdater) throws RemoteException
	{
		// The listener name is the context name plus a fixed suffix, so each application context
		// registers its own receiver.
		super(context.database.getEventManager(), context.name + "/AirspaceConflictReceiver");
		this.context = context;
		this.recentlyDestroyedFlights = recentlyDestroyedFlights;
		this.airspaceConflictUpdater = airspaceConflictUpdater;
		// Built after super returns so that getEventScheduler is available; the handler uses this
		// same scheduler for its immediate and delayed re-runs.
		acumServerMessageHandler = new AcumServerMessageHandler(getEventScheduler());
	}

	public void internalNotify(EventObject ev)
	{
		AirspaceConflictUpdateMessage ACUM = (AirspaceConflictUpdateMessage)ev;
		acumServerMessageHandler.addMessage(ACUM);
	}

	private boolean handleServerMessage(AirspaceConflictUpdateMessage acum)
	{
		AirspaceConflictChangeListDescription ACCLD = acum.getConflictChangeList();
		// Returning false holds this message and every message queued behind it, so a later update
		// can never overtake a delayed one.
		if (!airspaceConflictUpdater.conflictFlightsValid(ACCLD, recentlyDestroyedFlights))
		{
			Reporter.Debug("AirspaceConflictReceiver: " +
							"Delaying conflict event in " + context.name);
			return(false);
		}
		AirspaceConflictChangeList ACCL = 
						airspaceConflictUpdater.updateFromAirspaceDescriptions(ACCLD);
        // Scheduled only after the updater has applied the descriptions, so the event carries the
        // resulting change list and not the raw description.
        getEventScheduler().scheduleNow(new MTCDAirspaceUpdateEvent(
						context.simClock.getElapsedTime(), 
						ACCL));
		return(true);
	}

	private class AcumServerMessageHandler extends ServerMessageHandler
	{
		public AcumServerMessageHandler(EventScheduler scheduler)
		{
			super(scheduler);
		}

		protected boolean handleNextMessage(Object message)
		{
			return(handleServerMessage((AirspaceConflictUpdateMessage)message));
		}
	}
}
