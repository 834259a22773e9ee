/*
 * Turns datalink messages received from the server into local events for monitor listeners. Each
 * register method, on its first successful call, builds a receiver for one message kind
 * (clearance, transfer or status) and subscribes it through the inherited network controller;
 * every call also adds the caller's listener to the scheduler. A receiver looks up the message's
 * flight by name in the flight manager. A known flight's message is converted to an event and
 * scheduled at once; otherwise it is parked in a per-kind map until the flight manager reports
 * that flight as created.
 */
package atc.datalink.client.monitor;

import atc.common.entity.FlightIdentity;
import atc.datalink.client.DatalinkClientFilter;
import atc.datalink.client.events.DatalinkClearanceEvent;
import atc.datalink.client.events.DatalinkStatusEvent;
import atc.datalink.client.events.DatalinkTransferEvent;
import atc.datalink.client.ground.GroundDatalinkServiceImpl;
import atc.datalink.messages.DatalinkClearanceMessage;
import atc.datalink.messages.DatalinkMessageGroup;
import atc.datalink.messages.DatalinkStatusMessage;
import atc.datalink.messages.DatalinkTransferMessage;
import atc.fm.entity.Clearance;

import torretec.airspace.entity.Unit;

import gsdk.componentnetwork.messages.MessageHeader;
import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;
import java.util.HashMap;

@SuppressWarnings("unchecked")
public class DatalinkMonitorServiceImpl extends GroundDatalinkServiceImpl implements DatalinkMonitorService
{

	/**
	 * Filter handed to the server when the clearance subscription is made, and null if never set.
	 * It is read only at subscription time, so changing it afterwards does not alter an existing
	 * subscription.
	 */
	protected DatalinkClientFilter clearanceReceptionFilter = null;

	protected DatalinkClientFilter transferReceptionFilter = null;

	/**
	 * The flight manager is stored before registering with it, so it is set whenever
	 * newFlightListener fires. newFlightListener and the pending maps are field initialisers, so
	 * they already exist when this body runs.
	 */
	public DatalinkMonitorServiceImpl(String componentName, Scenario scenario, EntityManager flightManager)
	{
		super(componentName, scenario);
		this.flightManager = flightManager;
		flightManager.registerForChangeEvent("CREATED", newFlightListener);
	}

	/*
	 * These filters can be set to filter incoming messages according to
	 * filter criteria.
	 */

	public void setClearanceReceptionFilter(DatalinkClientFilter clearanceReceptionFilter)
	{
		this.clearanceReceptionFilter = clearanceReceptionFilter;
	}

	public void setTransferReceptionFilter(DatalinkClientFilter transferReceptionFilter)
	{
		this.transferReceptionFilter = transferReceptionFilter;
	}

	/**
	 * Used to register for Clearance messages. The first registration
	 * subscribes a receiver with the datalink server.
	 */
	public SubscriptionID registerForDatalinkClearanceEvent(EventListener listener)
	{
		// Only the first call, or a call after a failed subscription, subscribes with the server;
		// later calls only add a listener.
		if(clearanceReceiver == null)
		{
			try
			{
				// Read through the overridable getter so a subclass can supply its own filter;
				// here it returns whatever the setter stored, possibly null.
				clearanceReceptionFilter = getClearanceReceptionFilter();
				// The receiver is assigned before subscribing. If subscribeForMessages throws,
				// this field is reset to null and the next call tries again. If the
				// constructor throws, it stays null and the next call tries again.
				clearanceReceiver = new ClearanceReceiver(scheduler);
				MessageHeader clearanceMsgHeader = new MessageHeader(DatalinkMessageGroup.CLEARANCE_GROUP,
						DatalinkClearanceMessage.class);
				networkController.subscribeForMessages(datalinkPluginClass, clearanceMsgHeader, clearanceReceiver, clearanceReceptionFilter);
			}
			catch(RemoteException re)
			{
				Reporter.Error("DatalinkMonitorServiceImpl: registerForDatalinkClearanceEvent - couldn't subscribe to server - " + re);
				clearanceReceiver = null;
			}
		}

		// The listener is added even when subscribing failed, so it receives nothing until a later
		// call subscribes successfully.
		return scheduler.registerForEvent(DatalinkClearanceEvent.class.getName(), "*", listener);
	}

	/**
	 * Used to register for Transfer messages. The first registration
	 * subscribes a receiver with the datalink server.
	 */
	public SubscriptionID registerForDatalinkTransferEvent(EventListener listener)
	{
		if(transferReceiver == null)
		{
			try
			{
				// Same retry rule as the clearance path: on RemoteException the receiver field
				// ends up null and the next call subscribes again.
				transferReceptionFilter = getTransferReceptionFilter();
				transferReceiver = new TransferReceiver(scheduler);

				MessageHeader transferMsgheader = new MessageHeader(DatalinkMessageGroup.TRANSFER_GROUP, DatalinkTransferMessage.class);
				networkController.subscribeForMessages(datalinkPluginClass, transferMsgheader, transferReceiver, transferReceptionFilter);
			}
			catch(RemoteException re)
			{
				Reporter.Error("DatalinkMonitorServiceImpl: registerForDatalinkTransferEvent - couldn't subscribe to server - " + re);
				transferReceiver = null;
			}
		}
		return scheduler.registerForEvent(DatalinkTransferEvent.class.getName(), "*", listener);
	}

	/**
	 * Used to register for DatalinkStatus messages. The first registration
	 * subscribes a receiver with the datalink server.
	 */
	public SubscriptionID registerForDatalinkStatusEvent(EventListener listener)
	{
		if(statusReceiver == null)
		{
			try
			{
				statusReceiver = new DatalinkStatusReceiver(scheduler);
				MessageHeader statusHeader = new MessageHeader(DatalinkMessageGroup.STATUS_GROUP, DatalinkStatusMessage.class);
				// Status messages are subscribed with no filter, and no setter exists for one.
				networkController.subscribeForMessages(datalinkPluginClass, statusHeader, statusReceiver, null);
			}
			catch(RemoteException re)
			{
				Reporter.Error("DatalinkMonitorServiceImpl: registerForDatalinkStatusEvent - couldn't subscribe to server - " + re);
				statusReceiver = null;
			}
		}
		return scheduler.registerForEvent(DatalinkStatusEvent.class.getName(), "*", listener);
	}

	public void unregisterForEvent(SubscriptionID subscriptionId)
	{
		// Not implemented.
	}

	/**
	 * The receiver getters all return null; the receivers this class uses are built by the
	 * register methods above.
	 */
	@Override
	protected RemoteListenerAdapter getClearanceReceiver() throws RemoteException
	{
		return null;
	}

	@Override
	protected RemoteListenerAdapter getTransferReceiver() throws RemoteException
	{
		return null;
	}

	@Override
	protected RemoteListenerAdapter getStatusReceiver() throws RemoteException
	{
		return null;
	}

	/**
	 * The filter getters return the fields written by the setters, so a register method uses
	 * whichever filter was set before it ran.
	 */
	@Override
	protected DatalinkClientFilter getClearanceReceptionFilter()
	{
		return clearanceReceptionFilter;
	}

	@Override
	protected DatalinkClientFilter getTransferReceptionFilter()
	{
		return transferReceptionFilter;
	}

	/*
	 * ==================================================
	 * Receivers for clearance/transfer/status messages
	 * ==================================================
	 */

	/**
	 * Listens for clearance messages from the server component of the
	 * datalink manager. Messages for flights not yet known are held until the
	 * flight is created.
	 */
	protected class ClearanceReceiver extends RemoteListenerAdapter
	{
		public ClearanceReceiver(EventScheduler scheduler) throws RemoteException
		{
			super(scheduler, DatalinkMonitorServiceImpl.this.name + "/ClearanceReceiver");
		}

		@Override
		public void internalNotify(EventObject e)
		{
			// The cast relies on this receiver being subscribed only with the clearance message
			// header.
			DatalinkClearanceMessage dcm = (DatalinkClearanceMessage)e;
			FlightIdentity flight = (FlightIdentity)flightManager.getEntity(dcm.flightRef.entityName);

			// A message for an unknown flight is kept under the flight reference's entity name. A
			// second message for the same name, arriving before the flight exists, replaces the
			// first, because the map holds one message per key.
			if(flight != null)
				sendClearanceEvent(flight, dcm);
			else
				pendingClearanceEvents.put(dcm.flightRef.entityName, dcm);
		}
	}

	/**
	 * Listens for transfer messages from the server component of the
	 * datalink manager.
	 */
	protected class TransferReceiver extends RemoteListenerAdapter
	{
		public TransferReceiver(EventScheduler scheduler) throws RemoteException
		{
			super(scheduler, DatalinkMonitorServiceImpl.this.name + "/TransferReceiver");
		}

		@Override
		public void internalNotify(EventObject e)
		{
			DatalinkTransferMessage dtm = (DatalinkTransferMessage)e;
			// Same lookup-or-park rule as clearances, using the transfer map.
			FlightIdentity flight = (FlightIdentity)flightManager.getEntity(dtm.flightRef.entityName);

			if(flight != null)
				sendTransferEvent(flight, dtm);
			else
				pendingTransferEvents.put(dtm.flightRef.entityName, dtm);
		}
	}

	/**
	 * Listens for datalink status messages from the server component of
	 * the datalink manager.
	 */
	protected class DatalinkStatusReceiver extends RemoteListenerAdapter
	{
		public DatalinkStatusReceiver(EventScheduler scheduler) throws RemoteException
		{
			super(scheduler, DatalinkMonitorServiceImpl.this.name + "/DatalinkStatusReceiver");
		}

		@Override
		public void internalNotify(EventObject e)
		{
			DatalinkStatusMessage dsm = (DatalinkStatusMessage)e;
			// Same lookup-or-park rule, using the status map.
			FlightIdentity flight = (FlightIdentity)flightManager.getEntity(dsm.flightRef.entityName);

			if(flight != null)
				sendStatusEvent(flight, dsm);
			else
				pendingStatusEvents.put(dsm.flightRef.entityName, dsm);
		}
	}

	// Used to trigger new pending clearance/transfer events in the event of a new flight being created
	private HashMap pendingClearanceEvents = new HashMap();
	/**
	 * Like the clearance map, these hold at most one parked message per flight name.
	 */
	private HashMap pendingTransferEvents = new HashMap();
	private HashMap pendingStatusEvents = new HashMap();

	/**
	 * Runs for each flight the flight manager reports as CREATED. It releases at most one parked
	 * message of each kind and removes it from its map, so that message is sent only once.
	 */
	private EventListener newFlightListener = new EventListener()
	{
		public void notify(EventObject e) throws RemoteException
		{
			EntityChangeEvent ece = (EntityChangeEvent)e;
			FlightIdentity flight = (FlightIdentity)ece.getSubject();

			// Keys were stored from flightRef.entityName, so a parked message is released only
			// when that name equals the new flight's callsign.
			if(pendingClearanceEvents.containsKey(flight.getCallsign()))
				sendClearanceEvent(flight, (DatalinkClearanceMessage)pendingClearanceEvents.remove(flight.getCallsign()));
			if(pendingTransferEvents.containsKey(flight.getCallsign()))
				sendTransferEvent(flight, (DatalinkTransferMessage)pendingTransferEvents.remove(flight.getCallsign()));
			if(pendingStatusEvents.containsKey(flight.getCallsign()))
				sendStatusEvent(flight, (DatalinkStatusMessage)pendingStatusEvents.remove(flight.getCallsign()));
		}
	};

	private void sendClearanceEvent(FlightIdentity flight, DatalinkClearanceMessage dcm)
	{
		// The clearance arrives as a description and is rebuilt against the inherited database's
		// controller before it goes into the event.
		Clearance clearance = dcm.clearanceDescription.toClearance(database.getController());
		DatalinkClearanceEvent dce = new DatalinkClearanceEvent((DatalinkMessageGroup)dcm.messageHeader.group, dcm.initiatorDatalinkNode,
				flight, dcm.getDialogue(), dcm.getDialogueSerialNumber(), clearance, dcm.getChannels());
		// Scheduled on the same scheduler that the register methods add listeners to.
		scheduler.scheduleNow(dce);
	}

	private void sendTransferEvent(FlightIdentity flight, DatalinkTransferMessage dtm)
	{
		// Either unit reference may be absent; it then becomes null in the event instead of being
		// resolved.
		Unit fromUnit = dtm.fromUnit != null ? (Unit)dtm.fromUnit.resolve(database.getController()) : null;
		Unit toUnit = dtm.toUnit != null ? (Unit)dtm.toUnit.resolve(database.getController()) : null;

		DatalinkTransferEvent dte = new DatalinkTransferEvent((DatalinkMessageGroup)dtm.messageHeader.group, dtm.initiatorDatalinkNode,
				flight, fromUnit, toUnit, dtm.transferToFreqency, dtm.getDialogue(), dtm.getDialogueSerialNumber(), dtm.getChannels());
		scheduler.scheduleNow(dte);
	}

	private void sendStatusEvent(FlightIdentity flight, DatalinkStatusMessage dsm)
	{
		DatalinkStatusEvent dse = new DatalinkStatusEvent(flight, dsm.channelStatus);
		scheduler.scheduleNow(dse);
	}
}
