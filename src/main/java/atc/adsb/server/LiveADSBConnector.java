package atc.adsb.server;

import atc.adsb.entity.GeneratedADSBReport;

import gsdk.application.ApplicationContext;
import gsdk.events.EventListener;

/**
 * Interface for classes that are used to connect live ADSB feed to the
 * simulation and vice-versa.
 * 
 * 
 */


public interface LiveADSBConnector {

    /**
     * Initialises the connector with any java class objects that are useful.
     * 
     * @param context
     */
    public void initialise(ApplicationContext context);

    /**
     * Adds an ADSB listener that allows the live system to receive updates from
     * live flights
     * 
     * @param listener
     */
    public void addADSBListener(EventListener listener);

    /**
     * A function that sends the adsb report to a live system in the correct
     * format
     * 
     * @param report
     * @param channelName
     */
    public void sendCat244Message(GeneratedADSBReport report, String channelName);
}
