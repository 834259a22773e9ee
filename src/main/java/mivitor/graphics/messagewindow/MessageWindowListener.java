package mivitor.graphics.messagewindow;

import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;

/**
 * Interface for updating aircraft.
 */
public interface MessageWindowListener {
    /**
     * Informs that the unit has changed.
     */
    void setUnit(Unit unit);

    /**
     * Informs that a new tabular position of aircraft has been chosen.
     */
    void pelChosen(Flight cfl, int aclPel, int targetPel);

    /**
     * Informs that a new tabular XFL of the aircraft has been chosen.
     */
    void xflChosen(Flight cfl, int aclXFL, int targetXFL);
}
