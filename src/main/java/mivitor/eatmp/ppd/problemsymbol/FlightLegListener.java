/*
 * Callbacks that show or remove a conflict's flight leg on the display of the given PvdManager.
 */
package mivitor.eatmp.ppd.problemsymbol;

import atc.mtcd.entity.AbstractConflict;

import mivitor.screenmanager.displays.PvdManager;

public interface FlightLegListener {


  public void displayFlightLeg(PvdManager pvdManager,
                                AbstractConflict conflict);
  
  public void removeFlightLeg(PvdManager pvdManager,
      AbstractConflict conflict);
  
 }
