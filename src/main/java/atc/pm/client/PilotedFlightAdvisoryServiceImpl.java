/*
 * Connects piloted flights to a remote TCAS advisory controller, in both directions. Outbound, it
 * passes locally produced start, update and end advisories to the controller, and it sends RA
 * orders to the controller asynchronously, either at once or after a random delay whose settings
 * are read from PMDefaults for the working-position type. Inbound, six inner receivers take
 * broadcast messages from the controller, set the advisory on the matching piloted flight entity
 * and schedule a matching local event for subscribers. The controller is found only in start(), so
 * any report, order or register call made before start(), or in replay, finds no controller;
 * register calls still subscribe the local listener. A receiver is created on the first register
 * call for its kind and is kept only once its remote subscription succeeds.
 */
package atc.pm.client;

import atc.common.entity.TCASAdvisory;
import atc.common.entity.TCASFlight;
import atc.common.orders.Order;
import atc.common.orders.OrderAdapter;
import atc.common.orders.RAOrder;
import atc.common.orders.desc.OrderDescription;
import atc.pm.events.BroadcastDelayedTCASAdvisoryEvent;
import atc.pm.events.BroadcastDelayedTCASEndEvent;
import atc.pm.events.BroadcastDelayedTCASStartEvent;
import atc.pm.events.BroadcastTCASAdvisoryEvent;
import atc.pm.events.BroadcastTCASEndEvent;
import atc.pm.events.BroadcastTCASStartEvent;
import atc.pm.server.PMDefaults;
import atc.pm.server.PilotedFlightAdvisoryController;
import atc.pm.server.messages.BroadcastDelayedTCASAdvisoryMessage;
import atc.pm.server.messages.BroadcastDelayedTCASEndMessage;
import atc.pm.server.messages.BroadcastDelayedTCASStartMessage;
import atc.pm.server.messages.BroadcastTCASAdvisoryMessage;
import atc.pm.server.messages.BroadcastTCASEndMessage;
import atc.pm.server.messages.BroadcastTCASStartMessage;

import gsdk.entity.EntityManager;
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
import gsdk.tools.analysis.common.SignificantEvent;
import gsdk.utilities.Reporter;
import gsdk.utilities.statistics.RandomDistribution;

import java.rmi.RemoteException;

public class PilotedFlightAdvisoryServiceImpl extends ComponentServiceImpl
                                               implements PilotedFlightAdvisoryService {
    /**
     * Used only as the second argument to the ComponentServiceImpl constructor.
     */
    private static final String PM = "PM";

    /**
     * Entity manager named "PILOT", taken from the scenario, and possibly null; the receivers look
     * up flights in it by callsign, and the order path is set up only when it exists.
     */
    private EntityManager pilotedFlightManager;
    /**
     * Null until start() finds the controller through discovery, and it stays null in replay;
     * every outbound call checks it first and returns with a warning if it is null.
     */
    private PilotedFlightAdvisoryController advisoryController;
    /**
     * Created only when the piloted flight manager exists; executeOrder uses it to turn an Order
     * into the OrderDescription sent to the controller.
     */
    private OrderAdapter orderAdapter;
    /**
     * Chooses between the HCWP and PWP defaults; the constructor assigns it before the three
     * resource getters because each of them branches on it.
     */
    private boolean isHybridWorkingPosition;
    /**
     * The three delay settings are fixed at construction and read by OrderHandler each time it
     * handles an RA order.
     */
    private boolean isDelayingOrders;
    private double orderDelayMean;
    private double orderDelaySpread;
    /**
     * Each receiver field stays null until its remote subscription succeeds, and a non-null value
     * makes later register calls skip the remote work.
     */
    private BroadcastTCASStartAdvisoryReceiver tcasStartReceiver;
    private BroadcastTCASAdvisoryReceiver tcasAdvisoryReceiver;
    private BroadcastTCASEndAdvisoryReceiver tcasEndReceiver;
    private BroadcastDelayedTCASStartAdvisoryReceiver delayedTcasStartReceiver;
    private BroadcastDelayedTCASAdvisoryReceiver delayedTcasAdvisoryReceiver;
    private BroadcastDelayedTCASEndAdvisoryReceiver delayedTcasEndReceiver;

    /**
     * Wraps an order request so the scheduler can run it later while keeping its original order
     * and result listener.
     */
    private class DelayedPilotOrderRequestEvent extends EventObject {
        private PilotOrderRequestEvent pore;

        DelayedPilotOrderRequestEvent(PilotOrderRequestEvent thePore) {
            pore = thePore;
        }

        /**
         * Runs the stored order through executeOrder only when the event is processed, so the
         * RAOrder and controller checks are made at that later time, not when the order was
         * queued.
         */
        public void process() {
            Reporter.Message("Executing a delayed order:" + pore.getOrder());
            executeOrder(pore.getOrder(), pore.getResultListener());
        }

    }

    /**
     * Registered in the constructor as the handler for local PilotOrderRequestEvent requests; it
     * is the only path by which such requests reach executeOrder.
     */
    private class OrderHandler implements EventListener {
        public void notify(EventObject e) {
            // The cast relies on this handler being registered only under the
            // PilotOrderRequestEvent class name.
            PilotOrderRequestEvent PORE = (PilotOrderRequestEvent) e;

            // Only RA orders are handled; they are delayed if configured to be.
            if(PORE.getOrder() instanceof RAOrder) {
                // Orders that are not RA orders fall through both branches, so they are dropped
                // and their listener is never called.
                if(isDelayingOrders) {
                    Reporter.Message("Delaying Order Execution");
                    DelayedPilotOrderRequestEvent dpore = new DelayedPilotOrderRequestEvent(PORE);
                    scheduleDelayedOrder(dpore);
                } else {
                    Reporter.Message("Order Executed Immediately");
                    executeOrder(PORE.getOrder(), PORE.getResultListener());
                }
            }
        }

        /**
         * Draws a delay from a uniform distribution set by the configured mean and spread and
         * clamps it at zero. For example, a draw of -0.4 becomes 0.0, so the order runs at once; a
         * draw of 1.7 schedules it 1.7 scheduler time units later.
         */
        private void scheduleDelayedOrder(DelayedPilotOrderRequestEvent dpore) {
            double mean = orderDelayMean;
            double spread = orderDelaySpread;
            double delayInterval = RandomDistribution.generateUniformVariate(mean,spread);
            // Without the clamp a wide spread around a small mean could hand scheduleAfter a
            // negative interval.
            if(delayInterval < 0.0) {
                delayInterval = 0.0;
            }

            Reporter.Message("delay interval is " + delayInterval);
            // Uses the same scheduler as the local event registrations, so the delayed order runs
            // in the same event stream.
            scheduler.scheduleAfter(dpore,delayInterval);

        }
    }

    /**
     * Receives start broadcasts for piloted flights; it is subscribed with coalescing turned off.
     */
    private class BroadcastTCASStartAdvisoryReceiver extends RemoteListenerAdapter {

        public BroadcastTCASStartAdvisoryReceiver(EventScheduler scheduler) throws RemoteException {
            // The receiver name is the service name plus a fixed suffix. For example, a service
            // named "PWP1" gives "PWP1/TCASStartAdvisoryReceiver". A register call creates a
            // receiver with that same name until one is subscribed; later calls reuse it.
            super(scheduler, name + "/TCASStartAdvisoryReceiver");
        }

        /**
         * First updates the flight entity, then schedules the local event, so subscribers that
         * read the flight see the new advisory.
         */
        public void internalNotify(EventObject e) {
            BroadcastTCASStartMessage TSM = (BroadcastTCASStartMessage) e;

            // Update the advisory on the piloted flight, if known
            if (pilotedFlightManager != null) {
                // The cast assumes that entities in the PILOT manager are TCASFlight instances.
                TCASFlight pilotedFlight = (TCASFlight) pilotedFlightManager.getEntity(TSM.getCallsign());
                if (pilotedFlight != null) {
                    pilotedFlight.setAdvisory(TSM.getAdvisory());
                }
            }

            // The local event is scheduled even when there is no manager or the callsign is
            // unknown, so subscribers still get every broadcast.
            BroadcastTCASStartEvent TSE = new BroadcastTCASStartEvent(TSM.getAdvisory(), TSM.getTime());
            getScheduler().scheduleNow(TSE);
        }
    }

    /**
     * Receives advisory update broadcasts; it handles them the same way as the start receiver but
     * schedules a BroadcastTCASAdvisoryEvent.
     */
    private class BroadcastTCASAdvisoryReceiver extends RemoteListenerAdapter {

        public BroadcastTCASAdvisoryReceiver(EventScheduler scheduler) throws RemoteException {
            // Gets its name from the service name plus its own suffix, so each kind of broadcast
            // has a separate receiver name.
            super(scheduler, name + "/TCASAdvisoryReceiver");
        }

        public void internalNotify(EventObject e) {
            BroadcastTCASAdvisoryMessage TAM = (BroadcastTCASAdvisoryMessage) e;

            // Update the advisory on the piloted flight, if known
            if (pilotedFlightManager != null) {
                TCASFlight pilotedFlight = (TCASFlight) pilotedFlightManager.getEntity(TAM.getCallsign());
                if (pilotedFlight != null) {
                    pilotedFlight.setAdvisory(TAM.getAdvisory());
                }
            }

            BroadcastTCASAdvisoryEvent TAE = new BroadcastTCASAdvisoryEvent(TAM.getAdvisory(), TAM.getTime());
            getScheduler().scheduleNow(TAE);
        }

    }
    /**
     * Receives end broadcasts; it clears the advisory on the flight instead of keeping the
     * message's advisory.
     */
    private class BroadcastTCASEndAdvisoryReceiver extends RemoteListenerAdapter {

        public BroadcastTCASEndAdvisoryReceiver(EventScheduler scheduler) throws RemoteException {
            super(scheduler, name + "/TCASEndAdvisoryReceiver");
        }

        public void internalNotify(EventObject e) {
            BroadcastTCASEndMessage TEM = (BroadcastTCASEndMessage) e;

            // Clear the advisory on the piloted flight, if known
            if (pilotedFlightManager != null) {
                TCASFlight pilotedFlight = (TCASFlight) pilotedFlightManager.getEntity(TEM.getCallsign());
                if (pilotedFlight != null) {
                    // The advisory from the message is set and then at once replaced by null, so
                    // the flight ends up with no advisory.
                    pilotedFlight.setAdvisory(TEM.getAdvisory());
                    pilotedFlight.setAdvisory(null);
                }
            }

            // The local event still carries the ended advisory and its time, so subscribers can
            // tell which advisory ended even though the flight no longer holds it.
            BroadcastTCASEndEvent TEE = new BroadcastTCASEndEvent(TEM.getAdvisory(), TEM.getTime());
            getScheduler().scheduleNow(TEE);
        }

    }
    /**
     * Receives delayed start broadcasts; it sets the advisory on the flight and schedules a
     * BroadcastDelayedTCASStartEvent.
     */
    private class BroadcastDelayedTCASStartAdvisoryReceiver extends RemoteListenerAdapter {

        public BroadcastDelayedTCASStartAdvisoryReceiver(EventScheduler scheduler) throws RemoteException {
            super(scheduler, name + "/DelayedTCASStartAdvisoryReceiver");
        }

        public void internalNotify(EventObject e) {
            BroadcastDelayedTCASStartMessage DTSM = (BroadcastDelayedTCASStartMessage) e;

            // Update the advisory on the piloted flight, if known
            if (pilotedFlightManager != null) {
                TCASFlight pilotedFlight = (TCASFlight) pilotedFlightManager.getEntity(DTSM.getCallsign());
                if (pilotedFlight != null) {
                    pilotedFlight.setAdvisory(DTSM.getAdvisory());
                }
            }

            BroadcastDelayedTCASStartEvent DTSE = new BroadcastDelayedTCASStartEvent(DTSM.getAdvisory(), DTSM.getTime());
            getScheduler().scheduleNow(DTSE);
        }
    }
    /**
     * Receives delayed advisory update broadcasts; it sets the advisory on the flight and
     * schedules a BroadcastDelayedTCASAdvisoryEvent.
     */
    private class BroadcastDelayedTCASAdvisoryReceiver extends RemoteListenerAdapter {

        public BroadcastDelayedTCASAdvisoryReceiver(EventScheduler scheduler) throws RemoteException {
            super(scheduler, name + "/DelayedTCASAdvisoryReceiver");
        }

        public void internalNotify(EventObject e) {
            BroadcastDelayedTCASAdvisoryMessage DTAM = (BroadcastDelayedTCASAdvisoryMessage) e;

            // Update the advisory on the piloted flight, if known
            if (pilotedFlightManager != null) {
                TCASFlight pilotedFlight = (TCASFlight) pilotedFlightManager.getEntity(DTAM.getCallsign());
                if (pilotedFlight != null) {
                    pilotedFlight.setAdvisory(DTAM.getAdvisory());
                }
            }

            BroadcastDelayedTCASAdvisoryEvent DTAE = new BroadcastDelayedTCASAdvisoryEvent(DTAM.getAdvisory(), DTAM.getTime());
            getScheduler().scheduleNow(DTAE);
        }

    }
    /**
     * Receives delayed end broadcasts; as in the end receiver, the flight is left with a null
     * advisory while the local event carries the ended one.
     */
    private class BroadcastDelayedTCASEndAdvisoryReceiver extends RemoteListenerAdapter {

        public BroadcastDelayedTCASEndAdvisoryReceiver(EventScheduler scheduler) throws RemoteException {
            super(scheduler, name + "/DelayedTCASEndAdvisoryReceiver");
        }

        public void internalNotify(EventObject e) {
            BroadcastDelayedTCASEndMessage DTEM = (BroadcastDelayedTCASEndMessage) e;

            // Clear the advisory on the piloted flight, if known
            if (pilotedFlightManager != null) {
                TCASFlight pilotedFlight = (TCASFlight) pilotedFlightManager.getEntity(DTEM.getCallsign());
                if (pilotedFlight != null) {
                    pilotedFlight.setAdvisory(DTEM.getAdvisory());
                    pilotedFlight.setAdvisory(null);
                }
            }

            BroadcastDelayedTCASEndEvent DTEE = new BroadcastDelayedTCASEndEvent(DTEM.getAdvisory(), DTEM.getTime());
            getScheduler().scheduleNow(DTEE);
        }

    }

    /**
     * Reads the delay settings, then registers the order handler only if the PILOT manager exists.
     */
    public PilotedFlightAdvisoryServiceImpl(String name, Scenario database, boolean isHybridWorkingPosition) {
        super(name, PilotedFlightAdvisoryServiceImpl.PM, database);
        this.pilotedFlightManager = database.getEntityManager("PILOT");
        this.isHybridWorkingPosition = isHybridWorkingPosition;
        // getIsDelayingOrdersFromResources also writes this field itself, so the assignment here
        // stores the same value again.
        isDelayingOrders = this.getIsDelayingOrdersFromResources();
        orderDelayMean = this.getOrderDelayMeanFromResources();
        orderDelaySpread = this.getOrderDelaySpreadFromResources();

        // Without the manager no OrderHandler is registered, so local order requests never reach
        // this service and orderAdapter stays null.
        if(pilotedFlightManager != null) {
            this.orderAdapter = new OrderAdapter(pilotedFlightManager.getController(), pilotedFlightManager);
            registerForLocalRequests(PilotOrderRequestEvent.class.getName(), new OrderHandler());
        }
        else {
            Reporter.Warning("No piloted flight manager defined for " + name);
        }
    }

    public PilotedFlightAdvisoryServiceImpl(String name, Scenario database) {
        // Defaults to a non-hybrid position, so the PWP delay settings are used.
        this(name, database, false);
    }

    /**
     * Picks the HCWP or PWP flag, stores it in isDelayingOrders as a side effect and returns it.
     */
    private boolean getIsDelayingOrdersFromResources() {

        if(isHybridWorkingPosition) {
            isDelayingOrders = PMDefaults.HCWP_PILOT_ORDERS_DELAYED;
        } else {
            isDelayingOrders = PMDefaults.PWP_PILOT_ORDERS_DELAYED;
        }
        return isDelayingOrders;
    }

    /**
     * Returns the HCWP or PWP spread and logs the value in both branches.
     */
    private double getOrderDelaySpreadFromResources() {

        if(isHybridWorkingPosition) {
            Reporter.Message("using resource HCWP ORDER DELAY SPREAD"+ PMDefaults.HCWP_ORDER_DELAY_SPREAD);
            return PMDefaults.HCWP_ORDER_DELAY_SPREAD;
        } else {
            Reporter.Message("using resource PWP ORDER DELAY SPREAD"+ PMDefaults.PWP_ORDER_DELAY_SPREAD);
            return PMDefaults.PWP_ORDER_DELAY_SPREAD;
        }

    }

    /**
     * Returns the HCWP or PWP mean; only the PWP branch logs the value.
     */
    private double getOrderDelayMeanFromResources() {
        if(isHybridWorkingPosition) {
            return PMDefaults.HCWP_ORDER_DELAY_MEAN;
        } else {
            Reporter.Message("using resource PWP ORDER DELAY MEAN" + PMDefaults.PWP_ORDER_DELAY_MEAN);
            return PMDefaults.PWP_ORDER_DELAY_MEAN;
        }

    }

   /**
     * Looks up the TCAS advisory controller once the simulation is ready to
     * start, unless replaying.
     */
    public void start() {
        // In replay the controller is never looked up, so the later reports and orders warn and
        // return, and registrations make only local subscriptions.
        if (getRecordMode() != RecordMode.REPLAY) {
            ComponentDescription cd = DiscoveryService.lookup("PM.TCAS", DiscoveryService.DEFAULT_TIMEOUT);
            // If the lookup times out and returns null, the controller stays null and every later
            // remote call takes its warning path.
            if (cd != null) {
                this.advisoryController = (PilotedFlightAdvisoryController) cd.mComponentController;
            }
        }
    }

   /**
     * Report a new TCAS start advisory to the TCAS server
     */
    public void reportTCASStartAdvisory(TCASAdvisory advisory) {

        if (advisoryController == null) {
            Reporter.Warning("reportTCASStartAdvisory: no piloted flight advisory management service available");
            return;
        }
        // A RemoteException is logged and not rethrown, so the caller cannot tell that the report
        // failed.
        try {
            advisoryController.reportTCASStartAdvisory(advisory);
        } catch (RemoteException re) {
            Reporter.Error("reportTCASStartAdvisory: Unexpected remote exception.");
        }
    }

   /**
     * Report a new TCAS advisory to the TCAS server
     */
    public void reportTCASAdvisory(TCASAdvisory advisory) {

        if (advisoryController == null) {
            Reporter.Warning("reportTCASAdvisory: no piloted flight advisory management service available");
            return;
        }
        // Handles a failure the same way as the start report: the error is logged and the caller
        // is not told.
        try {
            advisoryController.reportTCASAdvisory(advisory);
        } catch (RemoteException re) {
            Reporter.Error("reportTCASAdvisory: Unexpected remote exception.");
        }
    }

   /**
     * Report a new TCAS end advisory to the TCAS server
     */
    public void reportTCASEndAdvisory(TCASAdvisory advisory) {

        if (advisoryController == null) {
            Reporter.Warning("reportTCASEndAdvisory: no piloted flight advisory management service available");
            return;
        }
        // Handles a failure the same way as the start report: the error is logged and the caller
        // is not told.
        try {
            advisoryController.reportTCASEndAdvisory(advisory);
        } catch (RemoteException re) {
            Reporter.Error("reportTCASEndAdvisory: Unexpected remote exception.");
        }
    }

   /**
     * Execute a callsign command on the server.
     * This method is asynchronous.
     */
    public void executeOrder(Order order, EventListener listener) {
        // Only RA orders are sent to the server.
        if(order instanceof RAOrder) {
            // When no controller is present the method returns before dispatching, so the listener
            // is never called and nothing is recorded.
            if (advisoryController == null) {
                Reporter.Warning("executeOrder: no piloted flight advisory management service available");
                return;
            }
            // Declared final so that the anonymous call below can capture it; the conversion is
            // done here, on the calling thread, before the call is dispatched.
            final OrderDescription AOD = orderAdapter.toDescription(order);
            // The callsign is read now so that it can label the recorded significant event after
            // the dispatch.
            String callsign = order.getFlight().getName();

            // We have to make an asynchronous call.
            AsynchronousRemoteCall arc = new AsynchronousRemoteCall() {
                // The remote call returns null, so no value comes back from the controller beyond
                // completing or throwing.
                protected Object makeRemoteCall() throws Exception {
                    advisoryController.executeOrder(AOD);
                    return null;
                }
            };
            arc.setEventListener(listener);

            // dispatchCall does not wait for the remote call, so the recording below happens
            // whether or not the call later succeeds.
            dispatchCall(arc);
            // Only RA orders that were actually dispatched are recorded, and only in RECORD mode.
            if (getRecordMode() == RecordMode.RECORD) {
                SignificantEvent SE = new SignificantEvent(callsign, order.toString());
                recordSignificantEvent(SE);
            }
        }
    }

   /**
     * Register to receive notification of TCAS start advisories.
     */
    public SubscriptionID registerForBroadcastTCASStartEvent(EventListener action) {

        // The local subscription is made before any remote work. On a RemoteException the method
        // still returns this id. When there is no controller it also returns this id, and the
        // enabled receiver is not undone. Once a receiver is subscribed, later calls reuse it.
        SubscriptionID localId = scheduler.registerForEvent(BroadcastTCASStartEvent.class.getName(), action);
        // Once a receiver is subscribed, only the local registration above is added; one remote
        // receiver serves every local listener.
        if (tcasStartReceiver != null) {
            return localId;
        }

        try {
            BroadcastTCASStartAdvisoryReceiver tcasReceiver = new BroadcastTCASStartAdvisoryReceiver(scheduler);
            tcasReceiver.setCoalesce(false); // All messages should get through once
            // The receiver is enabled before the controller check, so it stays enabled even when
            // no subscription follows.
            enableRemoteListener(tcasReceiver);
            if (advisoryController == null) {
                Reporter.Warning("registerForTCASStartEvent: no service available");
                return localId;
            } else if (getRecordMode() != RecordMode.REPLAY) {
                advisoryController.subscribeBroadcastTCASStartMessage(tcasReceiver);
                // The field is set only after the subscribe call returns, so a RemoteException
                // leaves it null and the next register call tries again with a new receiver.
                tcasStartReceiver = tcasReceiver;
            }
        } catch (RemoteException re) {
            Reporter.Error("Unexpected remote exception in Register");
        }

        return localId;
    }
   /**
     * Register to receive notification of TCAS advisories.
     */
    public SubscriptionID registerForBroadcastTCASAdvisoryEvent(EventListener action) {

        // This follows the same registration pattern as registerForBroadcastTCASStartEvent,
        // including returning the local id when there is no controller.
        SubscriptionID localId = scheduler.registerForEvent(BroadcastTCASAdvisoryEvent.class.getName(), action);
        if (tcasAdvisoryReceiver != null) {
            return localId;
        }

        try {
            BroadcastTCASAdvisoryReceiver tcasReceiver = new BroadcastTCASAdvisoryReceiver(scheduler);
            tcasReceiver.setCoalesce(false); // All messages should get through once
            enableRemoteListener(tcasReceiver);
            if (advisoryController == null) {
                Reporter.Warning("registerForTCASAdvisoryEvent: no service available");
                return localId;
            } else if (getRecordMode() != RecordMode.REPLAY) {
                advisoryController.subscribeBroadcastTCASAdvisoryMessage(tcasReceiver);
                // The field is set only after a successful subscribe, as in the start
                // registration.
                tcasAdvisoryReceiver = tcasReceiver;
            }
        } catch (RemoteException re) {
            Reporter.Error("Unexpected remote exception in Register");
        }

        return localId;
    }
   /**
     * Register to receive notification of TCAS end advisories.
     */
    public SubscriptionID registerForBroadcastTCASEndEvent(EventListener action) {

        // This follows the same registration pattern as registerForBroadcastTCASStartEvent,
        // including returning the local id when there is no controller.
        SubscriptionID localId = scheduler.registerForEvent(BroadcastTCASEndEvent.class.getName(), action);
        if (tcasEndReceiver != null) {
            return localId;
        }

        try {
            BroadcastTCASEndAdvisoryReceiver tcasReceiver = new BroadcastTCASEndAdvisoryReceiver(scheduler);
            tcasReceiver.setCoalesce(false); // All messages should get through once
            enableRemoteListener(tcasReceiver);
            if (advisoryController == null) {
                Reporter.Warning("registerForTCASEndEvent: no service available");
                return localId;
            } else if (getRecordMode() != RecordMode.REPLAY) {
                advisoryController.subscribeBroadcastTCASEndMessage(tcasReceiver);
                // The field is set only after a successful subscribe, so a failed attempt is
                // retried on the next call.
                tcasEndReceiver = tcasReceiver;
            }
        } catch (RemoteException re) {
            Reporter.Error("Unexpected remote exception in Register");
        }

        return localId;
    }
   /**
     * Register to receive notification of delayed TCAS start advisories.
     */
    public SubscriptionID registerForBroadcastDelayedTCASStartEvent(EventListener action) {

        // This follows the same registration pattern as registerForBroadcastTCASStartEvent,
        // including returning the local id when there is no controller.
        SubscriptionID localId = scheduler.registerForEvent(BroadcastDelayedTCASStartEvent.class.getName(), action);
        if (delayedTcasStartReceiver != null) {
            return localId;
        }

        try {
            BroadcastDelayedTCASStartAdvisoryReceiver tcasReceiver = new BroadcastDelayedTCASStartAdvisoryReceiver(scheduler);
            tcasReceiver.setCoalesce(false); // All messages should get through once
            enableRemoteListener(tcasReceiver);
            if (advisoryController == null) {
                Reporter.Warning("registerForBroadcastDelayedTCASStartEvent: no service available");
                return localId;
            } else if (getRecordMode() != RecordMode.REPLAY) {
                advisoryController.subscribeBroadcastDelayedTCASStartMessage(tcasReceiver);
                // The field is set only after a successful subscribe, so a failed attempt is
                // retried on the next call.
                delayedTcasStartReceiver = tcasReceiver;
            }
        } catch (RemoteException re) {
            Reporter.Error("Unexpected remote exception in Register");
        }

        return localId;
    }
   /**
     * Register to receive notification of delayed TCAS advisories.
     */
    public SubscriptionID registerForBroadcastDelayedTCASAdvisoryEvent(EventListener action) {

        // This follows the same registration pattern as registerForBroadcastTCASStartEvent,
        // including returning the local id when there is no controller.
        SubscriptionID localId = scheduler.registerForEvent(BroadcastDelayedTCASAdvisoryEvent.class.getName(), action);
        if (delayedTcasAdvisoryReceiver != null) {
            return localId;
        }

        try {
            BroadcastDelayedTCASAdvisoryReceiver tcasReceiver = new BroadcastDelayedTCASAdvisoryReceiver(scheduler);
            tcasReceiver.setCoalesce(false); // All messages should get through once
            enableRemoteListener(tcasReceiver);
            if (advisoryController == null) {
                Reporter.Warning("registerForBroadcastDelayedTCASAdvisoryEvent: no service available");
                return localId;
            } else if (getRecordMode() != RecordMode.REPLAY) {
                advisoryController.subscribeBroadcastDelayedTCASAdvisoryMessage(tcasReceiver);
                // The field is set only after a successful subscribe, so a failed attempt is
                // retried on the next call.
                delayedTcasAdvisoryReceiver = tcasReceiver;
            }
        } catch (RemoteException re) {
            Reporter.Error("Unexpected remote exception in Register");
        }

        return localId;
    }
   /**
     * Register to receive notification of delayed TCAS end advisories.
     */
    public SubscriptionID registerForBroadcastDelayedTCASEndEvent(EventListener action) {

        // This follows the same registration pattern as registerForBroadcastTCASStartEvent,
        // including returning the local id when there is no controller.
        SubscriptionID localId = scheduler.registerForEvent(BroadcastDelayedTCASEndEvent.class.getName(), action);
        if (delayedTcasEndReceiver != null) {
            return localId;
        }

        try {
            BroadcastDelayedTCASEndAdvisoryReceiver tcasReceiver = new BroadcastDelayedTCASEndAdvisoryReceiver(scheduler);
            tcasReceiver.setCoalesce(false); // All messages should get through once
            enableRemoteListener(tcasReceiver);
            if (advisoryController == null) {
                Reporter.Warning("registerForBroadcastDelayedTCASEndEvent: no service available");
                return localId;
            } else if (getRecordMode() != RecordMode.REPLAY) {
                advisoryController.subscribeBroadcastDelayedTCASEndMessage(tcasReceiver);
                // The field is set only after a successful subscribe, so a failed attempt is
                // retried on the next call.
                delayedTcasEndReceiver = tcasReceiver;
            }
        } catch (RemoteException re) {
            Reporter.Error("Unexpected remote exception in Register");
        }

        return localId;
    }

}
