/*
 * Receives ASTERIX datagrams from the UDP manager, turns their Cat21 and Cat244 records into
 * generated ADS-B reports, publishes them to subscribed listeners, and can forward reports back
 * out as Cat21 or Cat244 UDP messages. The scheduler delivers each datagram to ADSBReceiver, which
 * publishes every report at once as a GeneratedADSBEvent. For Cat21 input it also buffers the
 * report per UDP channel in adsbReportLists, and a timer-driven ADSBDistributor flushes that
 * buffer as one ADSBEvent per channel. GeneratedADSBReportEvents reach the forwarders, which call
 * the send methods. All paths share one Cat244 adapter, which holds a single record or report at a
 * time.
 */
package vallelio.connectors;

import atc.adsb.entity.ADSBFlight;
import atc.adsb.entity.GeneratedADSBReport;
import atc.adsb.entity.GeneratedADSBReportList;
import atc.adsb.event.ADSBEvent;
import atc.adsb.event.GeneratedADSBEvent;
import atc.adsb.server.ADSBDefaults;
import atc.adsb.server.ADSBUDPManager;
import atc.adsb.server.LiveADSBConnector;
import atc.pm.client.GeneratedADSBReportEvent;

import torretec.ts.client.TimeService;

import vallelio.asterixmessages.AsterixFactory;
import vallelio.asterixmessages.AsterixMessage;
import vallelio.asterixmessages.AsterixRecord;
import vallelio.asterixmessages.cat21.v020.Cat21Record;
import vallelio.asterixmessages.cat244.v040.Cat244Adapter;
import vallelio.asterixmessages.cat244.v040.Cat244Record;
import vallelio.asterixmessages.utilities.MessageConverter;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionManager;
import gsdk.middleware.socket.BinaryDatagramNotificationEvent;
import gsdk.resources.ResourceIterator;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class LiveADSBConnectorImpl implements LiveADSBConnector {

    /***********************************************************************************************************************
     *                                                                                                                     *
     *                  INTERNAL LISTENERS                                                                                 *
     *                                                                                                                     *
     **********************************************************************************************************************/
    private class ADSBReceiver implements EventListener {
        /**
         * One datagram may carry several records, and each is handled by its own type. Records
         * that are neither Cat21 nor Cat244 are skipped without any log.
         */
        public void notify(EventObject e) {
            BinaryDatagramNotificationEvent BME = (BinaryDatagramNotificationEvent)e;
            AsterixMessage message = (AsterixMessage)BME.getMessage();

            try {
                AsterixRecord[] records = message.getRecords();
                for (int i=0; i< records.length; i++) {
                    AsterixRecord record = records[i];
                    // The whole message is converted to Cat244 and the record at the same index i
                    // is taken, so this relies on the converted message keeping the record order.
                    // The conversion runs again for every Cat21 record in the message.
                    if (record instanceof Cat21Record) {
                        //convert to 244
                        Cat244Record cat244Rec = (Cat244Record) MessageConverter.convert21To244(message).getRecords()[i];
                        
                        //get callsign
                        String callsign = null;
                        if (cat244Rec.getTargetID() != null) {
                            callsign = cat244Rec.getTargetID().toString();
                        }                                           
                        // A record without a target ID gives no report and is only logged, and the
                        // loop moves on to the next record.
                        if (callsign == null) {
                            Reporter.Message("ADSBController received Cat21 Records containing no callsign.");
                            // Only process the ADSB messages with callsigns for internal propagation.
                            // Can add a mechanism to translate 24-bit address to callsigns if needed
                            continue;
                        }
                        // Create the ADSBFlight so it can be put in the EntityManager
                        ADSBFlight flight = (ADSBFlight) flightManager.getEntity(callsign);
                        // This is a lookup followed by a create, so a callsign seen for the first
                        // time gets an entity in the ADSBFLIGHT manager and later reports with
                        // that callsign reuse it.
                        if (flight == null) {
                            flight = (ADSBFlight) flightManager.createEntity(callsign);
                        }                                                                             
                        
                        //set 244 record in adapter
                        adapter244.setRecord(cat244Rec);
                                                
                        //use adapter to translate to ADS-B Aircraft report
                        GeneratedADSBReport report = adapter244.toGeneratedADSBReport();
                                                                                                                                                                                                       
                        //add ADS-B Aircraft report to list
                        String udpChannel = BME.getUDPChannelName();
                        // The first report on a channel since the last distributor tick creates
                        // that channel's list. For example, two Cat21 records arriving on one
                        // channel within a tick share a list and are flushed together in one
                        // ADSBEvent.
                        if (!adsbReportLists.containsKey(udpChannel)) {
                            adsbReportLists.put(udpChannel, new GeneratedADSBReportList());
                        }
                        GeneratedADSBReportList channelList = (GeneratedADSBReportList)adsbReportLists.get(udpChannel);
                        channelList.addGeneratedADSBReport(report);
                        // A separate one-report list lets listeners get each report immediately,
                        // stamped with the datagram event's time, in addition to the periodic
                        // per-channel batch.
                        GeneratedADSBReportList generatedADSBReports = new GeneratedADSBReportList();
                        generatedADSBReports.addGeneratedADSBReport(report);
                        GeneratedADSBEvent gae = new GeneratedADSBEvent(generatedADSBReports, e.getTime());
                        adsbListeners.notify(gae);
                        
                    } else if (record instanceof Cat244Record) {
                        // Cat244 records go straight into the adapter. They are published only as
                        // immediate GeneratedADSBEvents and are never added to adsbReportLists, so
                        // they never appear in the per-channel ADSBEvents.
                        Cat244Record cat244Rec = (Cat244Record)record;
                        adapter244.setRecord(cat244Rec);                                                
                        GeneratedADSBReport report = (GeneratedADSBReport) adapter244.toAsterixReport();                       
                        GeneratedADSBReportList generatedADSBReports = new GeneratedADSBReportList();
                        generatedADSBReports.addGeneratedADSBReport(report);
                        
                        GeneratedADSBEvent gae = new GeneratedADSBEvent(generatedADSBReports, e.getTime());
                        adsbListeners.notify(gae);
                    }
                }                               
            } catch (Exception ex) {
                // Any exception, such as a failed cast or conversion, stops processing of the
                // remaining records in this message. Reports already published for earlier records
                // stay published.
                ex.printStackTrace();
            }
        }
    }
    
    /**
     * Runs on every timer wake-up. Removing each entry as it is published hands the list to the
     * event and empties the table, so a channel with no new reports since the previous tick gets
     * no event.
     */
    private class ADSBDistributor implements EventListener {
        public void notify(EventObject e) {            
            for (Enumeration udpChannels = adsbReportLists.keys(); udpChannels.hasMoreElements();) {
                String udpChannel = (String)udpChannels.nextElement();
                GeneratedADSBReportList adsbReportList  = (GeneratedADSBReportList)adsbReportLists.remove(udpChannel);
                ADSBEvent ae = new ADSBEvent(adsbReportList, e.getTime(), udpChannel);
                adsbListeners.notify(ae);                               
            }
        }
    }
    
    private class ADSBForwarderCat21 implements EventListener {
        private List externalConnections = new ArrayList();

        /**
         * The configured channel names are read once, at construction. A non-string entry logs an
         * error, clears udpForwardingCat21 and stops reading, while the channels read before it
         * are kept.
         */
        public ADSBForwarderCat21() {
            ResourceIterator itUDPForwards = ADSBDefaults.udp21ForwardChannels;
            while (!itUDPForwards.isEmpty()) {
                if (itUDPForwards.isStringNext()) {
                    String channel = itUDPForwards.nextStringElement();
                    externalConnections.add(channel);
                } else {
                    Reporter.Error("Problem with UDP forwarding connections resource for Cat 21 ADSB" + " messges.");
                    ADSBDefaults.udpForwardingCat21 = false;
                    break;
                }
            }
        }

        /**
         * Only GeneratedADSBReportEvents are acted on, and every other event reaching this
         * listener is ignored.
         */
        public void notify(EventObject e) {
            if (e instanceof GeneratedADSBReportEvent) {
                GeneratedADSBReportEvent are = (GeneratedADSBReportEvent) e;
                forward(are.getADSBReports());
            }
        }

        /**
         * Sends one message per report per channel, looping over channels first: 2 channels and 3
         * reports give 6 UDP sends.
         */
        private void forward(GeneratedADSBReportList adsbReportList) {
            for (int i = 0; i < externalConnections.size(); i++) {
                String channel = (String) externalConnections.get(i);
                for (int j = 0; j < adsbReportList.getSize(); j++) {
                    GeneratedADSBReport adsbReport = adsbReportList.getGeneratedADSBReport(j);
                    sendCat21Message(adsbReport, channel);
                    if (ADSBDefaults.udpForwardingCat21Debug) {
                        Reporter.Message("Forwarding to: " + channel + ": " + adsbReport.toString());
                    }
                }
            }
        }
    }
    
    /**
     * Behaves like the Cat21 forwarder, but reads udp244ForwardChannels, sends Cat244 messages and
     * logs the longer report form in debug mode.
     */
    private class ADSBForwarderCat244 implements EventListener {
        private List externalConnections = new ArrayList();

        public ADSBForwarderCat244() {
            ResourceIterator itUDPForwards = ADSBDefaults.udp244ForwardChannels;
            while (!itUDPForwards.isEmpty()) {
                if (itUDPForwards.isStringNext()) {
                    String channel = itUDPForwards.nextStringElement();
                    externalConnections.add(channel);
                } else {
                    Reporter.Error("Problem with UDP forwarding connections resource for Cat 244 ADSB" + " messages.");
                    ADSBDefaults.udpForwardingCat244 = false;
                    break;
                }
            }
        }

        public void notify(EventObject e) {
            if (e instanceof GeneratedADSBReportEvent) {
                GeneratedADSBReportEvent are = (GeneratedADSBReportEvent) e;
                forward(are.getADSBReports());
            }
        }

        private void forward(GeneratedADSBReportList adsbReportList) {
            for (int i = 0; i < externalConnections.size(); i++) {
                String channel = (String) externalConnections.get(i);
                for (int j = 0; j < adsbReportList.getSize(); j++) {
                    GeneratedADSBReport adsbReport = adsbReportList.getGeneratedADSBReport(j);
                    sendCat244Message(adsbReport, channel);
                    if (ADSBDefaults.udpForwardingCat244Debug) {
                        Reporter.Message("Forwarding Cat 244 to: " + channel + ": " + adsbReport.toLongString());
                    }
                }
            }
        }
    }
    /***********************************************************************************************************************
    *                                                                                                                     *
    *                  INSTANCE VARIABLES                                                                                 *
    *                                                                                                                     *
    **********************************************************************************************************************/
   
    //entity manager
    private EntityManager flightManager;
    
    //comms interface
    private ADSBUDPManager udpManager;
        
    //generic listener list
    private SubscriptionManager adsbListeners = new SubscriptionManager();
    
    //internal listeners
    private Hashtable adsbReportLists;
    
    //adapters
    private Cat244Adapter adapter244;

    
    /***********************************************************************************************************************
     *                                                                                                                     *
     *                  INTERFACE METHODS                                                                                  *
     *                                                                                                                     *
     **********************************************************************************************************************/
    public void initialise(ApplicationContext context)  {
        
        // The order matters here. flightManager must be set before the UDP manager and the adapter
        // are built, because both take their application context from flightManager's scenario.
        EventScheduler scheduler = context.database.getEventManager();
        
        //reference entity manager
        flightManager = context.database.getEntityManager("ADSBFLIGHT");
        
        //set up time service
        TimeService timer = (TimeService)context.database.getService("ADSBTimeService");
        
        //set up UDP manager and open connection
        udpManager = new ADSBUDPManager(
                flightManager.getScenario().getApplicationContext(),
                scheduler,
                "ADSBUDPManager");
        
        //connect the UDP manager
        udpManager.connect(null);
                
        //build internal listeners
        adsbReportLists = new Hashtable();
        // The same adsbUpdateInterval value is passed for both timing arguments of the wake-up
        // registration.
        int adsbInterval = ADSBDefaults.adsbUpdateInterval;
        timer.registerForWakeupEvent(new ADSBDistributor(), adsbInterval, adsbInterval);

        //set up listener from UDP manager (non-response to sent messages) - incoming Asterix messages
        ADSBReceiver adsbReceiver = new ADSBReceiver(); 
        // The receiver gets every BinaryDatagramNotificationEvent the scheduler dispatches, not
        // only those from this connector's UDP manager.
        scheduler.registerForEvent(BinaryDatagramNotificationEvent.class.getName(), adsbReceiver);
        
        // register external listener for direct adsb udp forwarding
        if (ADSBDefaults.udpForwardingCat21) {
            // Both forwarders subscribe to the same event type. With both flags on, each report
            // leaves once as Cat21 and once as Cat244 on their respective channel lists.
            scheduler.registerForEvent(GeneratedADSBReportEvent.class.getName(), new ADSBForwarderCat21());
        }
        // register external listener for direct adsb udp forwarding
        if (ADSBDefaults.udpForwardingCat244) {
            scheduler.registerForEvent(GeneratedADSBReportEvent.class.getName(), new ADSBForwarderCat244());
        }
        
        //asterix factory and cat 244 adapter
        AsterixFactory factory = new AsterixFactory(flightManager.getScenario().getApplicationContext(), 244);
        // This single adapter instance serves the receiver and both send methods. Each of them
        // sets its input and reads the result straight away.
        adapter244 = (Cat244Adapter)factory.createAdapter();
        
    }

    /**
     * A listener registered here receives both the immediate per-report GeneratedADSBEvents and
     * the periodic per-channel ADSBEvents.
     */
    public void addADSBListener(EventListener listener) {
        adsbListeners.registerFor(ADSBEvent.class.getName(), listener);
        adsbListeners.registerFor(GeneratedADSBEvent.class.getName(), listener);
    }
    
    /**
     * setReport replaces whatever record or report the shared adapter held, so the conversion must
     * finish before the adapter is used again.
     */
    public void sendCat244Message(GeneratedADSBReport adsbReport, String channel) {
        adapter244.setReport(adsbReport);
        AsterixMessage am244 = adapter244.toAsterixMessage();
        udpManager.sendMessage(am244, channel);
    }
    
   /**
    * The Cat244 message is built first and then converted to Cat21, so the Cat21 output depends on
    * both the adapter and the 244-to-21 conversion.
    */
   private void sendCat21Message(GeneratedADSBReport adsbReport, String channel) {
       adapter244.setReport(adsbReport);
       AsterixMessage am244 = adapter244.toAsterixMessage();
       AsterixMessage am21 = MessageConverter.convert244To21(am244);
       udpManager.sendMessage(am21, channel);
   }     

}
