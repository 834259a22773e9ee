package atc.adsb.server;

import atc.adsb.entity.ADSBFlight;
import atc.adsb.entity.GeneratedADSBReport;
import atc.adsb.entity.GeneratedADSBReportList;
import atc.adsb.event.ADSBEvent;
import atc.adsb.event.GeneratedADSBEvent;
import atc.pm.client.GeneratedADSBReportEvent;
import atc.pm.client.PilotedFlightService;
import atc.pm.client.PilotedFlightServiceImpl;

import torretec.ts.client.TimeService;
import torretec.ts.client.TimeServiceImpl;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentControllerImpl;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * ADSB component maintains access to and information about a set of Piloted
 * flights that communicate ADSB reports to the real world.
 */


public class ADSBControllerImpl extends ComponentControllerImpl implements ADSBController {

    /**
     * Every public method forwards to this proxy when redirectNeeded() is true; otherwise the call
     * is handled locally.
     */
    protected ADSBController redirectProxy;

    /** component database */
    private ADSBDatabase ADSBdatabase;

    /** flight entity manager */
    private EntityManager adsbFlightManager;

    /** list of callsigns registered as listening to their ADSB output */
    private List connectedCockpits;

    /** connector class that communicates between simulation and live system */
    private LiveADSBConnector adsbConnector;

    /**
     * PMService
     */
    private PilotedFlightService pmService = null;

    /**
     * Subscriber Filter to select only the messages for the pilot
     */
    private class ADSBSubscriberFilter implements SubscriberFilter {

        private String callsign;

        /**
         * Constructor the stores the callsign to filter on
         */
        public ADSBSubscriberFilter(String callsign) {
            this.callsign = callsign;
        }

        /**
         * Determines the callsign from the UDPChannelName if and only if the
         * Channel is the same as the pilots callsign. Will then be returned by
         * the filter
         */
        @Override
        public boolean matches(EventObject e) {
            // Only ADSBMessage events reach this filter, because subscriptions are registered
            // under that class name. Example: "LINK.ABC1" compares "ABC1". With no dot, indexOf
            // gives -1, so the whole name is compared.
            ADSBMessage ae = (ADSBMessage) e;
            String channelName = ae.getUDPChannelName();
            //Ensure that the callsign of the subscriber is the same as the UDP connection
            return callsign.equals(channelName.substring(channelName.indexOf(".") + 1));
        }
    }

    /**
     * Listener ADSB updates and generated reports and distributes them to
     * listeners.
     */
    private class ADSBDistributor implements EventListener {

        @Override
        public void notify(EventObject e) {
            // Live reports are wrapped as ADSBMessage so the subscriber filter can route them by
            // channel. Generated reports go to the piloted flight service instead of straight to
            // subscribers.
            if (e instanceof ADSBEvent) {
                ADSBEvent ae = (ADSBEvent) e;
                ADSBMessage am = new ADSBMessage(ae.getTime(), ae.getReportList(), ae.getUDPChannelName());
                notifySubscribers(am);
            } else if (e instanceof GeneratedADSBEvent) {
                GeneratedADSBEvent gae = (GeneratedADSBEvent) e;
                pmService.addADSBReports(gae.getReportList());
            }
        }
    }

    /**
     * ADSBReportDistributor class that will respond to the receiving of
     * generated ADSB reports. It stores them on the flights and then
     * notifies all connected cockpits about these {@link GeneratedADSBReportList}'s
     */
    private class ADSBReportDistributor implements EventListener {

        @Override
        public void notify(EventObject e) {
            // The cast holds because this listener is only registered through
            // registerForGeneratedADSBReportEvent.
            GeneratedADSBReportEvent aue = (GeneratedADSBReportEvent) e;
            GeneratedADSBReportList reportList = aue.getADSBReports();

            for (int i = 0; i < reportList.getSize(); i++) {
                GeneratedADSBReport report = reportList.getGeneratedADSBReport(i);
                String callsign = report.getTargetIdentification();
                // A report for an unknown callsign creates the flight entity, keyed by the
                // report's target identification.
                ADSBFlight flight = (ADSBFlight) adsbFlightManager.getEntity(callsign);
                if (flight == null) {
                    flight = (ADSBFlight) adsbFlightManager.createEntity(callsign);
                }
                flight.addGeneratedADSBReport(report);
            }

            // Every cockpit gets the whole list, with its own callsign as channel name. That name
            // has no dot, so the filter compares it whole. A callsign is listed only once, so its
            // subscribers receive the list once.
            for (int j = 0; j < connectedCockpits.size(); j++) {
                ADSBMessage am = new ADSBMessage(context.simClock.getElapsedTime(), reportList, (String) connectedCockpits
                        .get(j));
                notifySubscribers(am);
            }
        }

    }

    /**
     * Create the ADSB server
     * 
     * @param context
     *            the application context
     * @throws RemoteException
     */
    public ADSBControllerImpl(ApplicationContext context) throws RemoteException {
        super(context);
        this.redirectProxy = (ADSBController) getRedirectProxy();
        ADSBdatabase = (ADSBDatabase) context.database;
        // The name must match the one registered in ADSBDatabase.addEntityManagers.
        // context.database must be an ADSBDatabase or the cast fails.
        adsbFlightManager = ADSBdatabase.getEntityManager("ADSBFLIGHT");
        connectedCockpits = new ArrayList();
    }

    /** initialise the component */
    @Override
    protected void initialiseComponent() {
        // Create the time service for the ADSB server
        TimeService timeService = new TimeServiceImpl("ADSBTimeService", ADSBdatabase, ADSBDefaults.adsbUpdateInterval);
        enableService(timeService);

        // Check if an adsb connector has been set up
        adsbConnector = ADSBDefaults.getLiveConnector();
        // With no connector configured there is no live input, and sendADSBReport skips the
        // broadcast.
        if (adsbConnector != null) {
            adsbConnector.initialise(context);
            adsbConnector.addADSBListener(new ADSBDistributor());
        }
        // Attach the PM service for interfacing with the updates
        pmService = new PilotedFlightServiceImpl("ADSBPilotedFlightService", ADSBdatabase, "", false);
        // The service is enabled before any registration on it. ADSBReportDistributor is only
        // attached when the report-update resource is true, so otherwise cockpits receive live
        // traffic only.
        enableService(pmService);

        // if the scenario says to receive ADSB report updates
        if (ADSBDefaults.adsbReportUpdate) {
            // subscribe to the generated report updates
            pmService.registerForGeneratedADSBReportEvent(new ADSBReportDistributor());
        }
    }

    @Override
    public SubscriptionID subscribeADSBMessage(EventListener action, String callsign) throws RemoteException {
        if (redirectNeeded()) {
            return redirectProxy.subscribeADSBMessage(action, callsign);
        } else {
            // Recorded so ADSBReportDistributor addresses a message to this cockpit. Entries are
            // not removed on unsubscribe.
            if (!connectedCockpits.contains(callsign)) {
                connectedCockpits.add(callsign);
            }
            return registerFor(ADSBMessage.class.getName(), action, new ADSBSubscriberFilter(callsign));
        }
    }

    /**
     * Removes a ADSB subscription preventing further updates of new messages
     * from this ADSBController
     */
    @Override
    public void unSubscribeADSBMessage(SubscriptionID id) throws RemoteException {
        if (redirectNeeded()) {
            redirectProxy.unSubscribeADSBMessage(id);
        } else {
            unregisterFor(id);
        }
    }

    /**
     * The live connector is passed the generatedADSBReport
     * message, which is then sent on the network in the correct format
     */
    @Override
    public void sendADSBReport(GeneratedADSBReport adsbReport, String callsign) throws RemoteException {
        if (redirectNeeded()) {
            redirectProxy.sendADSBReport(adsbReport, callsign);
        } else {
            if (adsbConnector != null) {
                // Broadcast only when a live connector exists. The report is still passed to
                // pmService either way.
                adsbConnector.sendCat244Message(adsbReport, callsign);// send  the data to the ADSB connector to broadcast on the channel
            }
            GeneratedADSBReportList reportList = new GeneratedADSBReportList();
            // addADSBReports takes a list, so the single report is wrapped in a one-item list.
            reportList.addGeneratedADSBReport(adsbReport);
            pmService.addADSBReports(reportList);
        }
    }
}
