/*
 * Ground-side datalink client for one ATC unit. It subscribes to clearance, transfer and status
 * messages on a network controller found through discovery, and sends clearance and transfer
 * uplinks back through that controller. Inbound messages are resolved to flights through the
 * flight entity manager and applied to each flight's ground datalink state. Each one is then
 * republished locally as a DatalinkStatusEvent keyed by callsign. start() has to run before any
 * uplink, because it sets the controller that sendMessage uses; receivers and filters come from
 * protected factory methods that subclasses can replace.
 */
package atc.datalink.client.ground;

import atc.coordination.common.authority.Role;
import atc.coordination.common.unit.TransitedUnit;
import atc.datalink.channels.DatalinkChannels;
import atc.datalink.client.DatalinkClientFilter;
import atc.datalink.client.DatalinkNode;
import atc.datalink.client.MessageTimeoutHandler;
import atc.datalink.client.events.DatalinkClearanceEvent;
import atc.datalink.client.events.DatalinkResponseListener;
import atc.datalink.client.events.DatalinkStatusEvent;
import atc.datalink.client.events.DatalinkTransferEvent;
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

import torretec.airspace.entity.Unit;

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

public class GroundDatalinkServiceImpl
extends ComponentServiceImpl 
implements GroundDatalinkService {
    
    /**
     * Server name handed to the superclass by both constructors.
     */
    public final static String ATC_NW_SERVER_NAME = "ATC_NW";

    /**
     * Null until start() finds the server component; every subscription and every send goes
     * through it.
     */
    protected NetworkController networkController;
    
 
    /**
     * Plugin class that keys every subscription made in start() and every message sent by
     * sendMessage.
     */
    protected final static Class datalinkPluginClass = DatalinkPlugin.class;

    /**
     * Listeners registered with the network controller in start(); each stays null if its factory
     * method returns null, and that message type is then not subscribed.
     */
    protected RemoteListenerAdapter clearanceReceiver;
    protected RemoteListenerAdapter transferReceiver;
	protected RemoteListenerAdapter statusReceiver;
	
    /**
     * Built in start() from this unit's frequencies and passed with the matching subscription;
     * status messages are subscribed without any filter.
     */
    private DatalinkClientFilter clearanceReceptionFilter;
    private DatalinkClientFilter transferReceptionFilter;

    /**
     * Set only by the public constructor, and the protected constructor leaves it null, so a
     * subclass using that constructor must override getDatalinkNode and both filter factories,
     * which read its frequencies.
     */
    protected AtcUnitNode thisNode; // includes Unit node
    
    /**
     * The entity manager named FLIGHT; every receiver resolves a message's flight reference
     * through it by entity name.
     */
    protected EntityManager flightManager;
    protected Unit atcUnit;
    /**
     * Taken from the shared defaults when the instance is built and returned unchanged by
     * getDatalinkChannels; uplinks instead ask each flight's ground datalink for its channels.
     */
    protected DatalinkChannels datalinkChannels = DatalinkDefaults.getDatalinkChannels();

    //==========================================================================
    public GroundDatalinkServiceImpl(String name, Unit atcUnit, Role groundRole, Scenario scenario) {
        super(name, ATC_NW_SERVER_NAME, scenario);

        this.atcUnit = atcUnit; 
        // The node id is built from the unit name plus the role, the application context name is
        // stored as the CWP name, and the unit's frequencies feed both default reception filters.
        thisNode = new AtcUnitNode(atcUnit.getName(), 
                                   scenario.getApplicationContext().name,
                                   groundRole.toString(),
                                   atcUnit.getFrequencies());

        this.flightManager = scenario.getEntityManager("FLIGHT");
    }

    //==========================================================================
    protected GroundDatalinkServiceImpl(String name, Scenario scenario) {
        // Leaves atcUnit and thisNode null; only the flight manager is prepared here.
        super(name, ATC_NW_SERVER_NAME, scenario);
        this.flightManager = scenario.getEntityManager("FLIGHT");
    }
    
    //==========================================================================

    //--------------------------------------------------------------------------
    // ServiceImpl
    //--------------------------------------------------------------------------
    public void start() {
        // Waits up to the default discovery timeout; if no component is found, start() returns
        // with no subscriptions and no error report.
        ComponentDescription cd = DiscoveryService.lookup(serverName,
                                                          DiscoveryService.DEFAULT_TIMEOUT);
        if (cd != null){
            networkController = (NetworkController)cd.mComponentController;
        
            // A RemoteException from any step skips every later subscription, so a failed
            // clearance subscription also leaves transfer and status unsubscribed, and only an
            // error is reported.
            try {
                clearanceReceptionFilter = getClearanceReceptionFilter();
                clearanceReceiver = getClearanceReceiver();
                if (clearanceReceiver != null) {
                    // Each subscription pairs a message group with its message class, so only that
                    // kind of message reaches the matching receiver.
                    MessageHeader clearanceMsgHeader = new MessageHeader(DatalinkMessageGroup.CLEARANCE_GROUP,
                                                                         DatalinkClearanceMessage.class);
                    networkController.subscribeForMessages(datalinkPluginClass, clearanceMsgHeader, 
                                                           clearanceReceiver, clearanceReceptionFilter); 
                }
		
                transferReceptionFilter = getTransferReceptionFilter();
                transferReceiver = getTransferReceiver();
                if (transferReceiver != null) {
                    MessageHeader transferMsgheader = new MessageHeader(DatalinkMessageGroup.TRANSFER_GROUP, 
                                                                        DatalinkTransferMessage.class);
                    networkController.subscribeForMessages(datalinkPluginClass, transferMsgheader, 
                                                           transferReceiver, transferReceptionFilter); 
                }
		
                statusReceiver = getStatusReceiver();
                if (statusReceiver != null) { 
                    MessageHeader statusHeader = new MessageHeader(DatalinkMessageGroup.STATUS_GROUP, 
                                                                   DatalinkStatusMessage.class);
                    // No filter is given here, unlike clearance and transfer, so status messages
                    // are not screened by this unit's frequencies.
                    networkController.subscribeForMessages(datalinkPluginClass, statusHeader, statusReceiver, null);
                }
            }
            catch (RemoteException re) {
                Reporter.Error("GroundDatalinkServiceImpl: start() - failed to make subscriptions");
            }
        }
    }

    //--------------------------------------------------------------------------
    public DatalinkChannels getDatalinkChannels() {
        return datalinkChannels;
    }

    //--------------------------------------------------------------------------
    public SubscriptionID registerForDatalinkStatusEvent(Flight flight, EventListener handler){ 
        // Keyed by the event class name and the callsign, which is the topic every
        // DatalinkStatusEvent sets, so the handler hears only that flight's status.
        return getScheduler().registerForEvent(DatalinkStatusEvent.class.getName(), 
                                               flight.getCallsign(),
                                               handler);
    }
    //--------------------------------------------------------------------------
    public void unregisterForEvent(SubscriptionID sid){ 
        // Cancels a subscription using the id returned by registerForDatalinkStatusEvent.
        getScheduler().unregisterForEvent(sid);
    }
    //--------------------------------------------------------------------------
    // Specific class to process received events from Datalink 
    //-------------------------------------------------------------
    // ClearanceReceiver
    //-------------------------------------------------------------
    protected class ClearanceReceiver
    extends RemoteListenerAdapter {
        //----------------------------------------------------------------------
        public ClearanceReceiver(EventScheduler scheduler)
        throws RemoteException {
            super(scheduler, GroundDatalinkServiceImpl.this.name + "/ClearanceReceiver");
        }
        //----------------------------------------------------------------------
        public void internalNotify(EventObject e) {
            // The cast relies on start() subscribing this receiver under the
            // DatalinkClearanceMessage header.
            DatalinkClearanceMessage dcm = (DatalinkClearanceMessage)e;
            Flight flight = (Flight)flightManager.getEntity(dcm.flightRef.entityName);
            
            // The clearance travels as a description and is rebuilt here against the local
            // database controller.
            Clearance clearance = dcm.clearanceDescription.toClearance(database.getController());
            // The event is built before the branch, so the request path and the reply path get the
            // same dialogue and channel data.
            DatalinkClearanceEvent dce = getDatalinkClearanceEvent(flight, clearance, dcm);
            
            // 0 marks a request, anything else a reply
            if (dcm.getRequestOrReply() == 0) {
                flight.getGroundDatalink().receiveClearanceRequest(dce);      
            } else {
                // The reply is passed together with the dialogue number copied from the message.
                flight.getGroundDatalink().receiveClearanceReply(dce, dce.getDialogue());
            }
            
            // Status is read after the request or reply has been applied, so the published event
            // reflects the flight's updated channel state.
            DatalinkStatusEvent statusEvent = new DatalinkStatusEvent(flight, 
                                                                      flight.getGroundDatalink().getChannelStatus());
            getEventScheduler().scheduleNow(statusEvent);
        }

        protected DatalinkClearanceEvent getDatalinkClearanceEvent(Flight flight, 
                                                                   Clearance clearance,
                                                                   DatalinkClearanceMessage cm) {
            // Protected hook: the header group is cast to DatalinkMessageGroup, and the dialogue,
            // serial number and channel bitset are copied from the message unchanged.
            return new DatalinkClearanceEvent((DatalinkMessageGroup)cm.messageHeader.group,
                                              cm.initiatorDatalinkNode, 
                                              flight, 
                                              cm.getDialogue(),
                                              cm.getDialogueSerialNumber(), 
                                              clearance, 
                                              cm.getChannels());
        }
    }

    //-------------------------------------------------------------
    // TransferReceiver
    //-------------------------------------------------------------
    protected class TransferReceiver
    extends RemoteListenerAdapter {
        //----------------------------------------------------------------------
        public TransferReceiver(EventScheduler scheduler)
        throws RemoteException {
            super(scheduler, GroundDatalinkServiceImpl.this.name + "/TransferReceiver");
        }
        //----------------------------------------------------------------------
        public void internalNotify(EventObject e) {
            DatalinkTransferMessage dtm = (DatalinkTransferMessage)e;
            Flight flight = (Flight)flightManager.getEntity(dtm.flightRef.entityName);
            // A missing unit reference gives a null unit instead of a resolve call; references
            // that are present are resolved through the database controller.
            Unit fromUnit = (dtm.fromUnit != null) ? (Unit)dtm.fromUnit.resolve(database.getController()) : null; 
            Unit toUnit = (dtm.toUnit != null) ? (Unit)dtm.toUnit.resolve(database.getController()) : null;
            
            // 0 marks a request, anything else a reply
            if (dtm.getRequestOrReply() == 0) {
                // A request carries no event; the flight's ground datalink is only told that a
                // transfer was requested.
                flight.getGroundDatalink().receiveTransferRequest();
            } else {
                // A reply is wrapped in an event with both units, either of which may be null, and
                // the target frequency, then handed over with the message's dialogue number.
                DatalinkTransferEvent dte = new DatalinkTransferEvent((DatalinkMessageGroup)dtm.messageHeader.group,
                                                                      dtm.initiatorDatalinkNode, 
                                                                      flight, fromUnit, toUnit,
                                                                      dtm.transferToFreqency,
                                                                      dtm.getDialogue(),
                                                                      dtm.getDialogueSerialNumber(), 
                                                                      dtm.getChannels());
                flight.getGroundDatalink().receiveTransferReply(dte, dtm.getDialogue());
            }
            
            // As with clearances, status is read only after the flight's datalink has been
            // updated.
            DatalinkStatusEvent statusEvent = new DatalinkStatusEvent(flight, 
                                                                      flight.getGroundDatalink().getChannelStatus());
            getEventScheduler().scheduleNow(statusEvent);
        }
    }

    //-------------------------------------------------------------
    // DatalinkStatusReceiver
    //-------------------------------------------------------------
    protected class DatalinkStatusReceiver
    extends RemoteListenerAdapter {
        //----------------------------------------------------------------------
        public DatalinkStatusReceiver(EventScheduler scheduler)
        throws RemoteException {
            super(scheduler, GroundDatalinkServiceImpl.this.name + "/DatalinkStatusReceiver");
        }
        //----------------------------------------------------------------------
        public void internalNotify(EventObject e) {
            DatalinkStatusMessage dsm = (DatalinkStatusMessage)e;
            Flight flight = (Flight)flightManager.getEntity(dsm.flightRef.entityName);
            // The flight's stored status is updated first and the event then carries the same
            // message value, so the two agree.
            flight.getGroundDatalink().setChannelStatus(dsm.channelStatus);
            
            DatalinkStatusEvent dse = new DatalinkStatusEvent(flight, dsm.channelStatus);
            getEventScheduler().scheduleNow(dse);
        }
    }
    //--------------------------------------------------------------------------
    // GroundDatalinkServiceImpl
    //--------------------------------------------------------------------------
    protected DatalinkNode getDatalinkNode() {
        // The default node is the unit node built by the public constructor.
        return thisNode;
    }
    //--------------------------------------------------------------------------
    protected MessageTimeoutHandler getMessageTimeoutHandler() {
        return null;
    }
    //--------------------------------------------------------------------------
    protected DatalinkClientFilter getClearanceReceptionFilter() {
        return new GroundClearanceReceptionFilter(thisNode.frequencies);
    }
    //--------------------------------------------------------------------------
    protected DatalinkClientFilter getTransferReceptionFilter() {
        return new GroundTransferReceptionFilter(thisNode.frequencies);
    }
    //--------------------------------------------------------------------------
    protected RemoteListenerAdapter getClearanceReceiver()
    throws RemoteException {
        // Receivers share the service's scheduler; a subclass can return null from any receiver
        // factory to skip that subscription in start().
        return new ClearanceReceiver(getScheduler());
    }
    //--------------------------------------------------------------------------
    protected RemoteListenerAdapter getTransferReceiver()
    throws RemoteException {
        return new TransferReceiver(getScheduler());
    }
    //--------------------------------------------------------------------------
    protected RemoteListenerAdapter getStatusReceiver()
    throws RemoteException {
        return new DatalinkStatusReceiver(getScheduler());
    }

    //--------------------------------------------------------------------------
    protected void sendMessage(final DatalinkMessage message)
    {
        // The network send is dispatched as a remote call rather than made directly.
        AsynchronousRemoteCall arc = new AsynchronousRemoteCall() {
                // Runs when the dispatched call executes, so start() must have set
                // networkController by then; no result is needed, hence null.
                protected Object makeRemoteCall()
                throws Exception {
                    networkController.sendMessage(datalinkPluginClass, message);
                    return null;
                }
            };
        dispatchCall(arc);
        
    }
    //--------------------------------------------------------------------------
    public void uplinkClearance(Flight flight, Clearance clearance, final DatalinkResponseListener responseListener) {
        DatalinkClearanceMessage clrMsg;
        
        // The flight travels as a reference, and receivers resolve it back by entity name.
        Reference flightRef = new Reference(flight);
        
        ClearanceDescription cd = clearance.getDescription();
        // Timestamped with the current database time and sent from getDatalinkNode(), so a
        // subclass's node override also applies here.
        clrMsg = new DatalinkClearanceMessage(database.getTime(),
                                              DatalinkMessageGroup.CLEARANCE_GROUP,
                                              getDatalinkNode(),
                                              flightRef,
                                              cd);
        
        // The flight's ground datalink records the request and the listener before the message is
        // dispatched, so the listener is already in place when any reply comes back.
        flight.getGroundDatalink().receiveInitialClearanceRequest(clearance, responseListener);
        
        // Channels are chosen per clearance from the flight's own channel set, not from the
        // service-wide datalinkChannels field.
        clrMsg.setChannels(flight.getGroundDatalink().getDatalinkChannels().getChannels(clearance));
        
        sendMessage(clrMsg);
    }
    
    //--------------------------------------------------------------------------
    public void uplinkTransfer(Flight flight) {
        // With no handover unit, nothing is sent and the flight's datalink state is left as it
        // was.
        TransitedUnit toUnit = flight.getHandover().getHandoverUnit();
        if (toUnit == null) return;
            
        // Takes the receiving unit's first frequency, so {132.5, 118.1} gives 132.5; an empty
        // array throws ArrayIndexOutOfBoundsException.
        double transferToFrequency = toUnit.getUnit().getFrequencies()[0];
            
        // The from-unit is this service's unit and the to-unit is the handover unit, and both are
        // sent as references together with the chosen frequency.
        DatalinkTransferMessage message = new DatalinkTransferMessage(database.getTime(),
                                                                      DatalinkMessageGroup.TRANSFER_GROUP,
                                                                      getDatalinkNode(), 
                                                                      new Reference(flight),
                                                                      new Reference(atcUnit),
                                                                      new Reference(toUnit.getUnit()),
                                                                      transferToFrequency);
            
        // Recorded locally as a transfer request, which is the same call TransferReceiver makes
        // for an inbound request.
        flight.getGroundDatalink().receiveTransferRequest();
          
        // Transfers always go out on the flight's transfer channel instead of a channel chosen per
        // message.
        message.setChannels(flight.getGroundDatalink().getDatalinkChannels().getTransferChannel());
          
        sendMessage(message);
    }
    //--------------------------------------------------------------------------
    public void notifyLocalDatalinkStatusChange(Flight flight)
    {
        // Lets local changes reach the same callsign-keyed subscribers as network status updates;
        // the status is read from the flight's ground datalink at call time.
        DatalinkStatusEvent dse = new DatalinkStatusEvent(flight, flight.getGroundDatalink().getChannelStatus());
        getScheduler().scheduleNow(dse);
    }
    //--------------------------------------------------------------------------
}
