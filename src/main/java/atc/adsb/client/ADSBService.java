package atc.adsb.client;

import atc.adsb.entity.GeneratedADSBReport;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentService;

/** 
 *@subpackagedescription
 *@Passive
 * ADSB Client Support.<P>
 * The ADSB Client Interface used by clients. Provides a method to register for and
 * send ADSB messages.
 *  
 *@see atc.adsb.server.ADSBController
 */
public interface ADSBService extends ComponentService {
    /**
     * In ADSBServiceImpl this returns null when no ADSB controller has been located.
     */
    public gsdk.events.SubscriptionID registerForADSBEvent(EventListener action, String callsign);
    /**
     * ADSBServiceImpl does not forward the callsign; only the report and channel reach the
     * controller.
     */
    public void sendADSBReport(String callsign, GeneratedADSBReport adsbReport, String channel); 
    
}
