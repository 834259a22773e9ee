package mivitor.graphics.flightleg.flightlegsets;

/**
 * The class that matches entities with flight legs and updates them.
 */
public interface FlightLegSetUpdater {

    /**
     * Updates the displayed flight leg if it is displayed on any window.
     * 
     * @param flightLegSet
     *            The flight leg set concerned.
     * @param flightLegRecord
     *            The flight leg record to be displayed.
     */
    void updateFlightLeg(FlightLegSet flightLegSet, FlightLegRecord flightLegRecord);

    /**
     * Changes the displayed flight leg set if it is displayed on any window.
     * 
     * @param flightLegSet
     *            The flight leg set to be refreshed.
     */
    void refreshFlightSet(FlightLegSet flightLegSet);

    /**
     * Returns true if this flight leg set is on display.
     * 
     * @param flightLegSet
     *            The flight leg set to be checked.
     * @return true if this flight leg set is on display, else false.
     */
    boolean isDisplayedFlightLegSet(FlightLegSet flightLegSet);
}
