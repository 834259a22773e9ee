package atc.adsb.server;

import atc.adsb.entity.GeneratedADSBReport;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentController;

import java.rmi.RemoteException;

/**
 * ADSBController
 * ADSB server component
 * 
 */



public interface ADSBController extends ComponentController {

    /**
     * Subscribes to ADSB messages for the given callsign
     */
    SubscriptionID subscribeADSBMessage(EventListener action, String callsign) throws RemoteException;

    /**
     * Unsubscribe from ADSB messages
     */
    void unSubscribeADSBMessage(SubscriptionID id) throws RemoteException;
    
    /**
     * Sends updated synthetic reports from the pilot interfaces that emulates the aircraft
     */
    void sendADSBReport(GeneratedADSBReport adsbReport, String callsign) throws RemoteException;

}
