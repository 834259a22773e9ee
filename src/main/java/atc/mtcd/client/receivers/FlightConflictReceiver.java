/*
 * Applies flight conflict updates in arrival order. MTCDUpdateMessage objects are queued by
 * internalNotify and handled one at a time by a ServerMessageHandler. A message is held at the
 * head of the queue and retried one time unit later while conflictFlightsValid rejects it against
 * recently destroyed flights. An accepted change list is passed to the FlightConflictUpdater, and
 * any ConflictChangeList it returns is published through sendUpdateEvent as an MTCDUpdateEvent.
 * The fields and sendUpdateEvent are protected and open to subclasses.
 */
package atc.mtcd.client.receivers;

import atc.fm.entity.RecentlyDestroyedFlights;
import atc.mtcd.entity.ConflictChangeList;
import atc.mtcd.entity.updaters.FlightConflictUpdater;
import atc.mtcd.events.MTCDUpdateEvent;
import atc.mtcd.server.messages.MTCDUpdateMessage;

import gsdk.application.ApplicationContext;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

public class FlightConflictReceiver extends RemoteListenerAdapter
{
	protected final ApplicationContext context;
	protected final RecentlyDestroyedFlights recentlyDestroyedFlights;
	protected final FlightConflictUpdater flightConflictUpdater;
	private MumServerMessageHandler mumServerMessageHandler;

	public FlightConflictReceiver(
					ApplicationContext context, 
					RecentlyDestroyedFlights recentlyDestroyedFlights,
					FlightConflictUpdater flightConflictUpdater) throws RemoteException
	{
		// The listener name combines the context name with a fixed suffix, giving one receiver per
		// application context.
		super(context.database.getEventManager(), context.name + "/ConflictReceiver");
		this.context = context;
		this.recentlyDestroyedFlights = recentlyDestroyedFlights;
		this.flightConflictUpdater = flightConflictUpdater; 
		mumServerMessageHandler = new MumServerMessageHandler(getEventScheduler());
	}

	public void internalNotify(EventObject ev)
	{
		MTCDUpdateMessage MUM = (MTCDUpdateMessage)ev;
		mumServerMessageHandler.addMessage(MUM);
	}

	private boolean handleServerMessage(MTCDUpdateMessage MUM)
	{
		// A false result keeps this message and all later ones queued, preserving their order
		// until the flights are valid.
		if (!flightConflictUpdater.conflictFlightsValid(
						MUM.getConflictChangeList(), 
						recentlyDestroyedFlights))
		{
			Reporter.Debug("ConflictReceiver: " +
							"Delaying conflict event in " + context.name);
			return(false);
		}
		Reporter.Debug("ConflictReceiver: " +
						"Received Conflicts in " + context.name);
		ConflictChangeList ccl = flightConflictUpdater.updateConflicts(MUM.getConflictChangeList());
		// A null result from updateConflicts means there is nothing to publish, but the message
		// still counts as handled and the queue moves on.
		if (ccl != null)
		{
			sendUpdateEvent(ccl);
		}
		return(true);
	}

	protected void sendUpdateEvent(ConflictChangeList CCL)
	{
		MTCDUpdateEvent conflictEvent = 
			new MTCDUpdateEvent(context.simClock.getElapsedTime(), CCL);
		// The topic is set before scheduling, so it is already in place when the event is
		// dispatched.
		conflictEvent.setTopic(flightConflictUpdater.getConflictManager().getName());
        getEventScheduler().scheduleNow(conflictEvent);
	}

	private class MumServerMessageHandler extends ServerMessageHandler
	{
		public MumServerMessageHandler(EventScheduler scheduler)
		{
			super(scheduler);
		}

		protected boolean handleNextMessage(Object message)
		{
			return(handleServerMessage((MTCDUpdateMessage)message));
		}
	}
}
