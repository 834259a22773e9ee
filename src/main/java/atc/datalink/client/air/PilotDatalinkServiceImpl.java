/*
 * Connects a pilot client to the datalink network controller, turns incoming clearance, transfer
 * and status messages into events on each flight's pilot datalink, and sends the pilot's replies
 * back. The constructor builds the aircraft node, reception filter and timeout handler; start()
 * then looks up the controller and subscribes three receivers, so sendMessage depends on start()
 * having found it. A received clearance request starts a timer; replyToMessage puts it on standby
 * or clears it, and if it expires the clearance is delivered again and an error reply is sent.
 * Certain replies also schedule a pilot order request for the pilot manager.
 */
package atc.datalink.client.air;

import atc.common.orders.ChangeFrequencyOrder;
import atc.common.orders.Order;
import atc.common.orders.OrderFromPmClearance;
import atc.datalink.channels.DatalinkChannels;
import atc.datalink.client.DatalinkClientFilter;
import atc.datalink.client.DatalinkNode;
import atc.datalink.client.MessageTimeoutHandler;
import atc.datalink.client.MessageTimeoutListener;
import atc.datalink.client.events.DatalinkClearanceEvent;
import atc.datalink.client.events.DatalinkEvent;
import atc.datalink.client.events.DatalinkStatusEvent;
import atc.datalink.client.events.DatalinkTransferEvent;
import atc.datalink.client.ground.AtcUnitNode;
import atc.datalink.messages.DatalinkClearanceMessage;
import atc.datalink.messages.DatalinkMessage;
import atc.datalink.messages.DatalinkMessageGroup;
import atc.datalink.messages.DatalinkStatusMessage;
import atc.datalink.messages.DatalinkTransferMessage;
import atc.datalink.server.DatalinkDefaults;
import atc.datalink.server.plugin.DatalinkPlugin;
import atc.fm.entity.Clearance;
import atc.fm.entity.ClearanceDescription;
import atc.fm.entity.Flight;
import atc.pm.client.PilotOrderRequestEvent;
import atc.pm.entity.PilotedFlight;

import torretec.airspace.entity.Unit;
import torretec.utilities.context.RequestContext;
import torretec.utilities.context.requestorigin.CwpRequestOrigin;
import torretec.utilities.context.requestorigin.RequestOrigin;

import gsdk.componentnetwork.messages.MessageHeader;
import gsdk.componentnetwork.server.NetworkController;
import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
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
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

public class PilotDatalinkServiceImpl extends ComponentServiceImpl implements PilotDatalinkService
{
	public static final String ATC_NW_SERVER_NAME = "ATC_NW";

	/**
	 * Stays null until start() finds the server; if discovery returns nothing, no subscriptions
	 * are made and it stays null.
	 */
	protected NetworkController	networkController;
	

	/**
	 * Used as the plugin key for every subscription and every outgoing message.
	 */
	protected static final Class datalinkPluginClass = DatalinkPlugin.class;
	
	protected RemoteListenerAdapter clearanceReceiver;
	protected RemoteListenerAdapter transferReceiver;
	protected DatalinkStatusReceiver statusReceiver;

	/**
	 * Built from this node's frequencies; used both as the network subscription filter and in
	 * isManagedFlight.
	 */
	protected DatalinkClientFilter pwpReceptionFilter;
	protected AircraftNode thisNode;
	
    /**
     * The "PILOT" entity manager from the scenario, used to resolve flight references in clearance
     * and status messages.
     */
    protected EntityManager flightManager;
	/**
	 * Also used by the timeout listener to compute the channels of an error reply.
	 */
	protected DatalinkChannels datalinkChannels = DatalinkDefaults.getDatalinkChannels();
	
	/**
	 * Created on the scenario's event manager; holds the per-event timers started for clearance
	 * requests.
	 */
	protected MessageTimeoutHandler messageTimeoutHandler;

	
	public PilotDatalinkServiceImpl(String name, Scenario scenario, double[] frequencies)
	{
		super(name, ATC_NW_SERVER_NAME, scenario);

		// Must be assigned before the next line, because getPwpReceptionFilter reads
		// thisNode.frequencies.
		this.thisNode = new AircraftNode(name, frequencies);
		this.pwpReceptionFilter = this.getPwpReceptionFilter();
		this.flightManager = scenario.getEntityManager("PILOT");

		this.messageTimeoutHandler = new MessageTimeoutHandler(scenario.getEventManager());
	}
	
	public void start()
	{
        // Looks up the server component by serverName using the default discovery timeout; the
        // controller comes from its description.
        ComponentDescription cd = DiscoveryService.lookup(this.serverName, DiscoveryService.DEFAULT_TIMEOUT);
        if (cd != null)
        {
            networkController = (NetworkController) cd.mComponentController;
			try
			{
				// Receivers come from overridable factory methods, so a subclass can replace them
				// without changing the subscription code.
				this.clearanceReceiver = this.getPilotClearanceReceiver();
				
				MessageHeader clearanceMsgHeader = new MessageHeader(DatalinkMessageGroup.CLEARANCE_GROUP, DatalinkClearanceMessage.class);
				// Clearance and transfer subscriptions pass the reception filter, so only messages
				// from nodes sharing one of this node's frequencies are delivered.
				networkController.subscribeForMessages(datalinkPluginClass, clearanceMsgHeader, this.clearanceReceiver, this.pwpReceptionFilter);

				this.transferReceiver = this.getPilotTransferReceiver();
	
				MessageHeader transferMsgheader = new MessageHeader(DatalinkMessageGroup.TRANSFER_GROUP, DatalinkTransferMessage.class);
				networkController.subscribeForMessages(datalinkPluginClass, transferMsgheader, this.transferReceiver, this.pwpReceptionFilter);
	
				this.statusReceiver = new DatalinkStatusReceiver(this.getScheduler());
	
				MessageHeader statusHeader = new MessageHeader(DatalinkMessageGroup.STATUS_GROUP, DatalinkStatusMessage.class);
				// Status messages are not filtered by frequency; the status receiver drops those
				// whose flight is not in the pilot entity manager.
				networkController.subscribeForMessages(datalinkPluginClass, statusHeader, this.statusReceiver, null);	// no filter
			}
			catch (RemoteException re)
			{
				// An exception here stops the remaining subscriptions, while those already made
				// stay registered.
				Reporter.Error("PilotDatalinkServiceImpl: RemoteException in start() - " + re); 
			}            
        }
	}
	
	public DatalinkChannels getDatalinkChannels()
	{
		return this.datalinkChannels;
	}
	
	/** 
	 * Updates the internal timer, sends the reply and passes any resulting
	 * order request to the pilot manager.
	 */
	public void replyToMessage(DatalinkEvent datalinkEvent, int dialogue)
	{
		// Switch the timer to standby for a STDBY reply, otherwise turn it off
		if (dialogue == 4)
		{
			this.messageTimeoutHandler.setStandby(datalinkEvent);
		}
		else
		{
			this.messageTimeoutHandler.unsetTimeout(datalinkEvent);			
		}

		// The reply is built from the received event with this aircraft node as sender, and is
		// sent before any order request is scheduled.
		DatalinkMessage replyMessage = datalinkEvent.toReplyMessage(this.getDatalinkNode(), dialogue);
		
		// Send the reply
		sendMessage(replyMessage);

		// Make order request to the PM
		
		RequestContext reqContext = getRequestContext(datalinkEvent);

		// Dialogue 1 assumes a DatalinkClearanceEvent carrying a PilotedFlight, and dialogue 3 a
		// DatalinkTransferEvent; any other dialogue value only sends the reply. reqContext is null
		// when the initiator is not an AtcUnitNode.
		if (dialogue == 1)
		{
			DatalinkClearanceEvent dce = (DatalinkClearanceEvent) datalinkEvent;
			this.scheduler.scheduleNow(new PilotOrderRequestEvent(getPmOrderFromClearance((PilotedFlight) dce.flight, dce.clearance), reqContext));
		}
		else if (dialogue == 3)
		{
			DatalinkTransferEvent dte = (DatalinkTransferEvent) datalinkEvent;
			this.scheduler.scheduleNow(new PilotOrderRequestEvent(
					new ChangeFrequencyOrder(dte.flight, null, dte.transferToFreqency), reqContext));
		}
	}
	
	public SubscriptionID registerForDatalinkStatusEvent(Flight flight, EventListener listener)
	{
		// Registration is keyed by the DatalinkStatusEvent class name and the flight's callsign.
		return this.getScheduler().registerForEvent(DatalinkStatusEvent.class.getName(), flight.getCallsign(), listener);
	}

	public void unregisterForDatalinkStatusEvent(SubscriptionID subscriptionId)
	{
		this.getScheduler().unregisterForEvent(subscriptionId);
	}

	protected class PilotClearanceReceiver extends RemoteListenerAdapter
	{
		/**
		 * @throws java.rmi.RemoteException
		 */
		public PilotClearanceReceiver(EventScheduler scheduler) throws RemoteException
		{
			// The listener name is the service name followed by a fixed suffix.
			super(scheduler, PilotDatalinkServiceImpl.this.name + "/PilotDatalinkClearanceReceiver");
		}
		
		/* (non-Javadoc)
		 * @see RemoteListenerAdapter#internalNotify(gsdk.events.EventObject)
		 */
		public void internalNotify(EventObject e)
		{
			// The cast relies on the subscription delivering only clearance messages; the flight
			// is resolved by entity name in the pilot manager.
			DatalinkClearanceMessage cm = (DatalinkClearanceMessage) e;
			
			PilotedFlight flight = (PilotedFlight) flightManager.getEntity(cm.flightRef.entityName);
			// Drops messages for flights this client does not know, or whose frequency does not
			// match the reception filter.
			if (!isManagedFlight(flight, cm))
			{
				return;
			}

			// The clearance description is resolved into a Clearance against the database
			// controller before the event is built.
			Clearance clearance = cm.clearanceDescription.toClearance(database.getController());
			
			DatalinkClearanceEvent ce = new DatalinkClearanceEvent(
					((DatalinkMessageGroup) cm.messageHeader.group), 
					cm.initiatorDatalinkNode, flight, cm.getDialogue(), 
					cm.getDialogueSerialNumber(), 
					clearance, 
					cm.getChannels());

			// Only dialogue 0 messages reach the pilot datalink and start a timer; other dialogue
			// values are converted and then discarded.
			if (cm.getDialogue() == 0)
			{
				flight.getPilotDatalink().receiveClearance(ce);

				// If no reply arrives in time, messageTimeoutListener delivers the clearance again
				// and sends an error reply.
				messageTimeoutHandler.setTimeout(ce, messageTimeoutListener);
				
				// Send the status change event, for CPDLC client
				DatalinkStatusEvent statusEvent = new DatalinkStatusEvent(flight, flight.getPilotDatalink().getChannelStatus());
				// Scheduled after receiveClearance, so the status carried is the one that delivery
				// produced.
				this.getEventScheduler().scheduleNow(statusEvent);
			}
		}

	}

	protected class PilotTransferReceiver extends RemoteListenerAdapter
	{
		/**
		 * @param scheduler
		 * @throws java.rmi.RemoteException
		 */
		public PilotTransferReceiver(EventScheduler scheduler) throws RemoteException
		{
			super(scheduler, PilotDatalinkServiceImpl.this.name + "/PilotDatalinkTransferReceiver");
		}
		
		public void internalNotify(EventObject e)
		{
			DatalinkTransferMessage tm = (DatalinkTransferMessage) e;

			// This local manager comes from the database controller, not from the scenario manager
			// held in the field.
			EntityManager flightManager = database.getController().getEntityManager("PILOT");
			
			PilotedFlight flight = (PilotedFlight) flightManager.getEntity(tm.flightRef.entityName);
			if (!isManagedFlight(flight, tm))
			{
				return;
			}
			
			// A missing unit reference leaves that unit null in the event.
			Unit toUnit = (tm.toUnit != null) ? (Unit) tm.toUnit.resolve(database.getController()) : null;
			Unit fromUnit = (tm.fromUnit != null) ? (Unit) tm.fromUnit.resolve(database.getController()) : null;
			DatalinkTransferEvent te = new DatalinkTransferEvent(
					(DatalinkMessageGroup) tm.messageHeader.group, 
					tm.initiatorDatalinkNode, flight, fromUnit, toUnit, 
					tm.transferToFreqency, tm.getDialogue(), 
					tm.getDialogueSerialNumber(), tm.getChannels());
			// Only messages with request-or-reply value 0 are delivered; unlike clearances,
			// transfers start no timer.
			if (tm.getRequestOrReply() == 0)
			{
				flight.getPilotDatalink().receiveTransfer(te);
				
				// Send the status change event, for CPDLC client
				DatalinkStatusEvent statusEvent = new DatalinkStatusEvent(flight, flight.getPilotDatalink().getChannelStatus());
				this.getEventScheduler().scheduleNow(statusEvent);
			}
			
		}
	}

	protected class DatalinkStatusReceiver extends RemoteListenerAdapter
	{
		/**
		 * @param scheduler
		 */
		public DatalinkStatusReceiver(EventScheduler scheduler) throws RemoteException
		{
			super(scheduler, PilotDatalinkServiceImpl.this.name + "/DatalinkStatusReceiver");
		}

		/**
		 * Changes the channel status of flights known to this pilot client.
		 * Drops status messages for all other flights.
		 */
		public void internalNotify(EventObject e)
		{
			DatalinkStatusMessage sm = (DatalinkStatusMessage) e;

			PilotedFlight flight = (PilotedFlight) flightManager.getEntity(sm.flightRef.entityName);
			if (flight == null)
			{
				return;
			}
			
			// The status is stored on the pilot datalink before the event is scheduled, so
			// listeners that read it see the new value.
			flight.getPilotDatalink().setChannelStatus(sm.channelStatus);

			DatalinkStatusEvent se = new DatalinkStatusEvent(flight, sm.channelStatus);
			this.getEventScheduler().scheduleNow(se);
		}
	}

	/*
	 * Called when the internal timer has expired: the clearance is given
	 * to the pilot datalink again and an error reply is sent.
	 */
	private MessageTimeoutListener messageTimeoutListener = new MessageTimeoutListener()
	{

		public void timeout(DatalinkEvent dlEvent)
		{
			// Only clearance events are handled; a timeout on any other event type does nothing.
			if (dlEvent instanceof DatalinkClearanceEvent)
			{
				DatalinkClearanceEvent dce = (DatalinkClearanceEvent) dlEvent;

				PilotedFlight flight = (PilotedFlight) dlEvent.flight;
				flight.getPilotDatalink().receiveClearance(dce);
				
				// Make a new message and send it as an error reply.
				Reference flightRef = new Reference(flight);

				ClearanceDescription cd = dce.clearance.getDescription();
				// A new message is built at the current database time, reusing the original group,
				// initiator node and clearance description.
				DatalinkClearanceMessage message = new DatalinkClearanceMessage(
						database.getTime(), 
						dce.messageGroup, 
						dlEvent.initiatorDatalinkNode, 
						flightRef, 
						cd);
				// The original serial number keeps the error reply tied to the same dialogue.
				message.setDialogueSerialNumber(dce.dialogueSerialNumber);
				// Marks the message as a reply from this aircraft node with dialogue code 6.
				message.setReply(getDatalinkNode(), 6);
				message.setChannels(datalinkChannels.getChannels(cd)); 

				sendMessage(message);
			}
		}
	
		public double getTimeOutDelay()
		{
			// Both delays come from DatalinkDefaults; getStandbyDelay is the one that applies
			// after setStandby.
			return DatalinkDefaults.ACL_TIMEOUT;
		}
		
		public double getStandbyDelay()
		{
			return DatalinkDefaults.ACL_STDBY_TIMEOUT;
		}
	};
	
	/**
	 * True only when the flight exists and its frequency matches the reception filter.
	 */
	protected boolean isManagedFlight(PilotedFlight flight, DatalinkMessage dm)
	{
		if (flight != null)
		{
			if (this.pwpReceptionFilter.hasFrequencyMatch(flight.getFrequency()))
			{
				return true;
			}
		}
		
		return false;
	}
	
	protected DatalinkNode getDatalinkNode()
	{
		return this.thisNode;
	}

	protected MessageTimeoutHandler getMessageTimeoutHandler()
	{
		return this.messageTimeoutHandler;
	}
	
	protected DatalinkClientFilter getPwpReceptionFilter()
	{
		// Runs from the constructor, so it must only read fields assigned before it is called
		// there.
		return new AirReceptionFilter(this.thisNode.frequencies);
	}
	
	protected RemoteListenerAdapter getPilotClearanceReceiver() throws RemoteException
	{
		return new PilotClearanceReceiver(this.getScheduler());
	}
	
	protected RemoteListenerAdapter getPilotTransferReceiver() throws RemoteException
	{
		return new PilotTransferReceiver(this.getScheduler());
	}

	protected void sendMessage(final DatalinkMessage message)
	{
		// The send runs through dispatchCall, so this method returns without waiting for the
		// network; message is final so the anonymous call can capture it.
		AsynchronousRemoteCall arc = new AsynchronousRemoteCall()
		{
			protected Object makeRemoteCall() throws Exception
			{
				networkController.sendMessage(datalinkPluginClass, message);
				return null;
			}
		};
		
		this.dispatchCall(arc);
	}
	
	protected Order getPmOrderFromClearance(PilotedFlight flight, Clearance clearance)
	{
		return OrderFromPmClearance.getPmOrder(flight, clearance);
	}

	protected RequestContext getRequestContext(DatalinkEvent datalinkEvent)
	{
		RequestContext reqContext = null;
		// Only ATC unit initiators give an origin: their cwp name, unit name and role, plus the
		// dialogue serial number. Any other initiator gives null.
		if (datalinkEvent.initiatorDatalinkNode instanceof AtcUnitNode)
		{
			AtcUnitNode unitNode = (AtcUnitNode) datalinkEvent.initiatorDatalinkNode;
			RequestOrigin origin = new CwpRequestOrigin(unitNode.cwpName, unitNode.unitName, unitNode.role, datalinkEvent.dialogueSerialNumber);
			reqContext = new RequestContext(origin);
		}
		return reqContext;
	}

}
