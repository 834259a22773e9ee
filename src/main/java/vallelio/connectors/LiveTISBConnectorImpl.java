package vallelio.connectors;

import atc.tisb.entity.FusedFlight;
import atc.tisb.entity.TrackEntityManager;
import atc.tisb.entity.TrackReport;
import atc.tisb.entity.TrackReportList;
import atc.tisb.event.TISBEvent;
import atc.tisb.server.LiveTISBConnector;
import atc.tisb.server.TISBDefaults;
import atc.tisb.server.TISBUDPManager;

import torretec.airspace.entity.TrackSource;
import torretec.airspace.server.ASPDefaults;
import torretec.ts.client.TimeService;

import vallelio.asterixmessages.AsterixFactory;
import vallelio.asterixmessages.AsterixMessage;
import vallelio.asterixmessages.AsterixRecord;
import vallelio.asterixmessages.cat62.v100.Cat62Adapter;
import vallelio.asterixmessages.cat62.v100.Cat62Record;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionManager;
import gsdk.middleware.socket.BinaryDatagramNotificationEvent;
import gsdk.middleware.socket.UDPManager;
import gsdk.resources.ResourceIterator;
import gsdk.utilities.Reporter;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Receives Cat62 datagrams and keeps FusedFlight entities keyed by track number. TrackReports are
 * batched per UDP channel and sent as a TISBEvent on each wakeup.
 */
public class LiveTISBConnectorImpl implements LiveTISBConnector {

    /**************************************************************************
     * INTERNAL LISTENERS
     **************************************************************************/
    private class TISBReceiver implements EventListener {
        public void notify(EventObject e) {
            
            // Datagrams arriving before the TIS-B time service starts are dropped, not queued.
            if (!timer.isStarted()) return;
            
            BinaryDatagramNotificationEvent BME = (BinaryDatagramNotificationEvent)e;
            AsterixMessage message = (AsterixMessage)BME.getMessage();
                    
            // parse data into fields
            AsterixRecord[] records = message.getRecords();           
            
            for (int i=0; i < records.length; i++) {
                AsterixRecord record = records[i];                
                if (record instanceof Cat62Record) {
                    Cat62Record cat62Rec = (Cat62Record)record;
                    if (TISBDefaults.tisbReportCat62) {
                        Reporter.Message("TIS-B Proxy Server received Cat62 Message:\n" +
                                cat62Rec.toString());
                    }
                    /**
                     * Check the message header to see if the incoming message should be processed.
                     * 1) Spoke TIS-B messages should alwayes be processed
                     * 2) Hub TIS-B messages will be processed depending on the Service Volume
                     *      identifier. Messaged outside the range of the adjacent Service
                     *      Volumes will not be processed.
                     */
                    String channel = BME.getUDPChannelName();                    
                    // Strip off the first channel identifier - the one that specifies an instance
                    // of the application, this one specifies the cockpit.
                    String channelCockpit = channel.substring(channel.indexOf(".")+1);
                    // channelCockpit keeps what follows the first '.': "A.B.C" gives "B.C". A name
                    // with no '.' is kept whole, because indexOf returns -1 and the substring
                    // starts at 0.
                    int serviceVolumeIdentifier = cat62Rec.getServiceID();
                    if (!processMessage(channelCockpit, serviceVolumeIdentifier)) continue;
                    // get callsign
                    String callsign = null;
                    String SSRCode = null;
                    FusedFlight flight = null;

                    int trackNumber = cat62Rec.getTrackNumber();
                    callsign = (cat62Rec.getTargetID() != null) ? cat62Rec.getTargetID().toString() : null;
                    SSRCode = (cat62Rec.getTrackMode3ACode() != null) ? cat62Rec.getTrackMode3ACode().toString() : null;

                    // Flights are found by track number, not callsign, so a callsign that shows up
                    // later still updates the same entity.
                    flight = flightManager.getFlightByTrackNumber(trackNumber);
                    // Create the FusedFlight so it can be put in the EntityManager
                    if (flight == null) {                                                
                        String tempCallsign = callsign;
                        if (callsign == null) {
                            // With no callsign, the entity name is built from the track number. It
                            // stays the entity's key even after setCallsign changes the callsign
                            // later.
                            tempCallsign = "*TRC_" + TISBDefaults.numFormat.format(trackNumber);
                        }                      
                        flight = (FusedFlight) flightManager.createEntity(tempCallsign);
                    }
                    
                    // set the track number and callsign as it may have arrived later in the message set.
                    flight.setTrackNumber(trackNumber);
                    // Callsign and SSR code are only overwritten when present, so a later record
                    // without them keeps the earlier values.
                    if (callsign != null) flight.setCallsign(callsign);
                    if (SSRCode != null) flight.setSSRCodeString(SSRCode);
                                                                                
                    //set record in adapter
                    adapter62.setRecord(cat62Rec);
                    
                    //use adapter to translate to Aircraft report
                    TrackReport report = (TrackReport)adapter62.toAsterixReport();
                    
                    flight.addTrackReport(defaultTrackSource, report);
                    
                    // add track report to the list for its channel
                    String udpChannel = BME.getUDPChannelName();
                    // Lists are keyed by the full channel name, not channelCockpit.
                    // TISBDistributor removes each list on its next wakeup.
                    if (!trackReportLists.containsKey(udpChannel)) {
                        trackReportLists.put(udpChannel, new TrackReportList());
                    }
                    TrackReportList channelList = (TrackReportList)trackReportLists.get(udpChannel);
                    channelList.addTrackReport(report);             
                } 
            }                                        
        }
        
        /**
         * Check the message header to see if the incoming message should be processed.
         * Spoke TIS-B messages should always be processed. Hub TIS-B messages will be processed
         * depending on the Service Volume identifier and the list of service volumes that
         * the TISBProxyServer is configured to process.
         */        
        private boolean processMessage(String cockpit, int serviceVolumeIdentifier) {
            // Cockpits without service-volume filtering accept every record. Filtered cockpits
            // accept only IDs in their configured list, and an empty list rejects everything.
            if (!TISBDefaults.filterOnServiceVolumes(cockpit)) return true;
            ResourceIterator itServiceVolumes = TISBDefaults.getServiceVolumes(cockpit);
            while (!itServiceVolumes.isEmpty()) {
                if (itServiceVolumes.isIntegerNext()) {
                    int svi = itServiceVolumes.nextIntegerElement();
                    if (svi == serviceVolumeIdentifier) return true;
                } else {
                    Reporter.Message("TISBControllerImpl.processMessage" +
                            " - Unknown entry in Service Volume list.");
                    itServiceVolumes.nextDoubleElement();
                }
            }
            return false;
        }
        
    }
    
    /**
     * Removes each channel's list and publishes it as one TISBEvent. Channels with no reports
     * since the last wakeup send nothing.
     */
    private class TISBDistributor implements EventListener {
        public void notify(EventObject e) {
            for (Enumeration udpChannels = trackReportLists.keys(); udpChannels.hasMoreElements();) {
                String udpChannel = (String)udpChannels.nextElement();
                TrackReportList trackReportList  = (TrackReportList)trackReportLists.remove(udpChannel);
                TISBEvent te = new TISBEvent(trackReportList, e.getTime(), udpChannel);
                tisbListeners.notify(te);
            }
        }
    }
    
    /**************************************************************************
     *   INSTANCE VARIABLES
     **************************************************************************/
   
    //entity manager
    private TrackEntityManager flightManager;
    
    //comms interface
    private UDPManager udpManager;
        
    //generic listener list
    private SubscriptionManager tisbListeners = new SubscriptionManager();
    
    //internal listeners
    private Hashtable trackReportLists;
    
    // protected TimeService so the TISB simulation can also access it
    protected TimeService timer;
    
    //adapters
    private Cat62Adapter adapter62;
    
    private TrackSource defaultTrackSource;
       
    /**************************************************************************
     *   INTERFACE METHODS
     **************************************************************************/
    public void initialise(ApplicationContext context)  {
        
        // The UDP manager is not connected here; connectCockpit opens each connection.
        EventScheduler scheduler = context.database.getEventManager();
        
        //set up time service
        timer = (TimeService)context.database.getService("TISB_TimeService");
        
        //reference entity manager
        flightManager = (TrackEntityManager)context.database.getEntityManager("AVTFLIGHT");
        
        // Entity Manager for trackSource
        EntityManager trackSourceManager = context.database.getEntityManager(TrackSource.TYPE_ID);
        
        //set up UDP manager
        udpManager = new TISBUDPManager(flightManager.getScenario().
                getApplicationContext(), scheduler,
                "TISBUDPManager");
        
        // Get default track source.
        defaultTrackSource = (TrackSource) trackSourceManager.getEntity(ASPDefaults.getAccTrackSource());

        // build internal listener and listen for incoming bytes
        if (!TISBDefaults.trackReportUpdate) {
            // The receiver, the report map and the distributor exist only when trackReportUpdate
            // is false. Otherwise no datagrams are handled here and trackReportLists stays null.
            scheduler.registerForEvent(BinaryDatagramNotificationEvent.class.getName(),
                    new TISBReceiver());
            
            int tisbInterval = TISBDefaults.tisbUpdateInterval;
            // periodically distribute the collected track reports per channel
            trackReportLists = new Hashtable();
            // The map is built before the distributor is registered, because every wakeup reads
            // it.
            timer.registerForWakeupEvent(new TISBDistributor(), tisbInterval, tisbInterval);
        }
        
       //asterix factory and cat 62 adapter
        AsterixFactory factory = new AsterixFactory(flightManager.getScenario().getApplicationContext(), 62);
        // The receiver uses adapter62, so it must be set before the time service starts and
        // records are let through.
        adapter62 = (Cat62Adapter)factory.createAdapter();
    }

    public void addTISBListener(EventListener listener) {
        tisbListeners.registerFor(TISBEvent.class.getName(), listener);
    }
    
    /**
     * Opens the UDP connection for one cockpit, identified by callsign.
     */
    public void connectCockpit(String callsign) {
        udpManager.connect(callsign);
    }       
    
}
