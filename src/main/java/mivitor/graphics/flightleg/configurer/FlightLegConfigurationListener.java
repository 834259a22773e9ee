package mivitor.graphics.flightleg.configurer;

/**
 * Listen to configuration changes on the flight leg set.
 * 
 */
public interface FlightLegConfigurationListener {

    /**
     * Event notification that the configuration has changed.
     */
    public void notifyFlightLegAssociation(FlightLegMapping mapping);


    /**
     * Returns if the given action is handled by the listener.
     * 
     * @param actionOrigin The action could be CALLSIGN, EXIT_WAYPOINT_BUTTON, ....
     * @param actionKind The action's kind could be STANDARD, QUICKLOOK, .....
     * @return true if the action is handled by this listener, else false.
     */
    public boolean isAction(int actionOrigin, int actionKind);
}
