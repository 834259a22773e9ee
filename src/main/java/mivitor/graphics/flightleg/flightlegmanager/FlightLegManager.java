/*
 * Contract for showing flight legs: opening, closing, toggling and looking them up by flight
 * within a draping or set id, plus push and pop of flight leg sets and queries on the set
 * currently displayed. Flight legs can be opened for a single flight, for a list of FlightLegId
 * with one selected, or for the flights of a conflict.
 */
package mivitor.graphics.flightleg.flightlegmanager;

import atc.fm.entity.Flight;
import atc.mtcd.entity.AbstractConflict;

import mivitor.graphics.flightleg.FlightLeg;
import mivitor.graphics.flightleg.FlightLegId;

/**
 * <p>Title: FlightLeg Manager Class</p>
 * <p>Description: The purpose of this class is to provide a handler for FlightLegs</p>
 */

public interface FlightLegManager
{
    void openFlightLeg(String drapingId, Flight flight, boolean isTactical);

    void openFlightLegs(String drapingId, FlightLegId[] ids, FlightLegId selectedId, boolean isTactical);

    void openFlightLegs(String setId, AbstractConflict conflict, Flight flightAlphabeticalSelected);

    void openFlightLegSet(String drapingId);

    void closeFlightLeg(String drapingId, Flight flight);

    void delayedCloseFlightLeg(String drapingId, Flight flight, double timeDelay);

    void closeFlightLegSet(String drapingId);

    boolean toggleFlightLeg(String drapingId, Flight flight, boolean mustRemain);

    String getDisplayedFlightLegSetId();

    void pushFlightLegSet(String setId);

    void popFlightLegSet();

    boolean contains(String drapingId, Flight flight);

    boolean isShowingFlightLegs();

    FlightLeg getFlightLeg(Flight flight, String drapingId);
}
