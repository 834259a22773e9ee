package mivitor.graphics.sil;

import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;

/**
 * Callbacks driven by a SIL; SIL.setUnit relays setUnit to every registered listener.
 */
public interface SILListener {
    void setUnit(Unit unit);
    void pelChosen(Flight flight, int level, int action);
    void handoverActionChosen(Flight flight, int action);
}
