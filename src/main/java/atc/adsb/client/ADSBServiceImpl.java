package atc.adsb.client;

import atc.adsb.entity.ADSBFlight;
import atc.adsb.entity.GeneratedADSBReport;
import atc.adsb.entity.GeneratedADSBReportList;
import atc.adsb.event.ADSBEvent;
import atc.adsb.server.ADSBController;
import atc.adsb.server.ADSBMessage;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentServiceImpl;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.tools.analysis.common.RecordMode;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the ADSB Service interface used by the client.
 *  
*/
public class ADSBServiceImpl extends ComponentServiceImpl implements ADSBService {

    private EntityManager flightManager;
    private EntityManager adsbFlightManager;
    private EntityController controller;

    private ADSBController adsbController;

    private ADSBMessageReceiver adsbMessageReceiver;

    // The callsigns already subscribed to through adsbMessageReceiver.
    private List subscribedCallsigns = new ArrayList();

    protected ApplicationContext context;

    /**
     * The remote listener class for this service.
     */
    private class ADSBMessageReceiver extends RemoteListenerAdapter {

        public ADSBMessageReceiver(EventScheduler scheduler) throws RemoteException {
            // The listener name is derived from the service name, e.g. a service named "ADSB1"
            // listens as "ADSB1/ADSBMessageReceived".
            super(scheduler, ADSBServiceImpl.this.name + "/ADSBMessageReceived");
        }

        /**
         * Stores each report in the flight entity named by its target identification, creating
         * that entity on first sight. It then schedules one ADSBEvent for the whole list, stamped
         * with flightManager's current time and the message's UDP channel.
         */
        public void internalNotify(EventObject e) {
            ADSBMessage adsbMessage = (ADSBMessage)e;

            GeneratedADSBReportList reportList = adsbMessage.getReportList();
            for(int i = 0; i < reportList.getSize(); i++) {
                GeneratedADSBReport report = reportList.getGeneratedADSBReport(i);
                String callsign = report.getTargetIdentification();

                ADSBFlight flight = null;
                // With no manager for the service entity type, reports are not stored, but the
                // event is still scheduled.
                if(adsbFlightManager!= null) {
                    flight = (ADSBFlight)adsbFlightManager.getEntity(callsign);
                    if(flight==null) {
                        flight = (ADSBFlight)adsbFlightManager.createEntity(callsign);
                    }
                }
                if(flight!=null) {
                    flight.addGeneratedADSBReport(report);
                }
            }
            ADSBEvent adsbEvent = new ADSBEvent(reportList, flightManager.getTime(), adsbMessage.getUDPChannelName());
            Reporter.Debug("ADSBService: ADSBMessage ");
            getEventScheduler().scheduleNow(adsbEvent);
        }
    };

    /**
     * Constructs a ADSBServiceImpl with the specified name and EntityManager.
     * Uses the default entity type of ADSBFLIGHT.
     * @param name The name of the ADSB service
     * @param flightManager The flight entity manager
     */
    public ADSBServiceImpl(String name, EntityManager flightManager, ApplicationContext context) {
        this(name, flightManager, ADSBFlight.TYPE_ID, context);
    }

    /**
     * Constructs a ADSBServiceImpl with the specified name and EntityManager.
     * @param name The name of the ADSB service
     * @param flightManager The flight entity manger
     * @param serviceEntityType a string with the type of entity that this service maintains
     */
    public ADSBServiceImpl(String name, EntityManager flightManager, String serviceEntityType, ApplicationContext context) {
        super(name, "ADSB", flightManager.getScenario());
        this.flightManager = flightManager;
        controller = flightManager.getController();
        // This may be null; internalNotify checks for that before storing reports.
        adsbFlightManager = controller.getEntityManager(serviceEntityType);
        this.context = context;

    }

    /**
     * Set up the local and remote listeners
     */
    public SubscriptionID registerForADSBEvent(EventListener action, String callsign) {
        // Without a controller (start() not run, replay mode, or lookup failed), nothing is
        // subscribed and null is returned.
        if(adsbController == null) return null;
        // All listeners share one remote receiver. A remote subscription is made once for each
        // callsign, so every call's callsign filter reaches the controller.
        if(adsbMessageReceiver==null || !subscribedCallsigns.contains(callsign)) {
            try {
                if(adsbMessageReceiver==null) {
                    adsbMessageReceiver = new ADSBMessageReceiver(scheduler);
                    enableRemoteListener(adsbMessageReceiver);
                }
                // In replay mode the receiver is enabled, but no remote subscription is made.
                if(getRecordMode()!=RecordMode.REPLAY) {
                    SubscriptionID id = adsbController.subscribeADSBMessage(
                        adsbMessageReceiver, callsign);
                    adsbMessageReceiver.setRemoteSubscription(id);    
                }
                subscribedCallsigns.add(callsign);
            }
            catch(RemoteException ex) {
                Reporter.Error("Remote subscription failed", ex);
                if(adsbMessageReceiver == null) return null;
            }
        }
        // Each call gets its own local subscription to ADSBEvent, which is attached to the shared
        // receiver.
        SubscriptionID localID = scheduler.registerForEvent(ADSBEvent.class.getName(), action);
        adsbMessageReceiver.addLocalListener(action, localID);
        return localID;
    }

    /**
     * Locate the ADSB service.
     * This method connects the ADSB service to the ADSB controller server.
     */
    public void start() {
        // In replay mode the controller is never looked up, so sendADSBReport only warns and
        // registerForADSBEvent returns null.
        if(getRecordMode()!=RecordMode.REPLAY) {
            ComponentDescription cd = DiscoveryService.lookup(
                serverName,DiscoveryService.DEFAULT_TIMEOUT);
            // A lookup that fails within the default timeout leaves adsbController null.
            if(cd != null) {
                adsbController = (ADSBController)cd.mComponentController;
            }
        }
    }

    /**
     * Send an ADSB report to the ADSB controller on the given channel.
     * @param callsign The callsign of the aircraft
     * @param adsbReport The ADSB message to broadcast
     * @param channel The channel to send the report on
     */
    public void sendADSBReport(String callsign, GeneratedADSBReport adsbReport,
    		String channel) { 
    	// Without a controller the report is dropped with a warning.
    	if ( adsbController == null ) {
    		Reporter.Warning("ADSBServiceImpl.sendADSBReport - no ADSB " 
    				+ "Proxy Server available");
    		return;
    	}

        try {
            adsbController.sendADSBReport(adsbReport, channel);
        }
        catch(java.rmi.RemoteException re) {
            // The exception itself is not logged, and the report is not retried.
            Reporter.Error("Remote exception reported in sendADSBReport.");
        }
    }
}
