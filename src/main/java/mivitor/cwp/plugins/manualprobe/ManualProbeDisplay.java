/*
 * Draws the manual probe on the plan view: a MinimumDistanceSymbol while the second flight is
 * awaited, then the closest-approach line and both flights' ground trajectories. setInProgress
 * must come first, because displayProbe uses the symbol it creates. setMinimumSeparation then
 * activates that symbol and opens a probe flight-leg set, pushing the previous set so
 * deactivateProbe can pop it back. The probe counts as active only once the symbol has left its
 * in-progress state.
 */
package mivitor.cwp.plugins.manualprobe;

import atc.fm.entity.Flight;
import atc.fm.entity.MinimumSeparation;

import mivitor.graphics.flightleg.FlightLegId;
import mivitor.graphics.flightleg.flightlegmanager.FlightLegManager;
import mivitor.graphics.pvd.PVDLayers;

import gsdk.aws.AwsPanel;
import gsdk.aws.event.AwsActionListener;
import gsdk.geometry.Point2D;

public class ManualProbeDisplay {

   
   /**
    * Index into the separation array; entries 0 and 1 become the two ends of the line and the two
    * trajectories shown.
    */
   private static int FLIGHT_ONE = 0;
   private static int FLIGHT_TWO = 1;
   private static final String TRAJECTORY_TAG = "GROUND";
   private static final String MANUAL_PROBE_FLIGHTLEG_ID = "MANUAL_PROBE";

   private AwsPanel display; 
   private FlightLegManager flightLegManager;
   private MinimumDistanceSymbol minimumDistanceSymbol;
   /**
    * Added to every symbol created here, so the symbol's button actions reach the listener
    * supplied by the manager.
    */
   private AwsActionListener deactivationListener; 
   
   public ManualProbeDisplay(AwsPanel display, FlightLegManager flightLegManager, AwsActionListener deactivation) {
      this.display = display;  
      this.flightLegManager = flightLegManager;
      this.deactivationListener = deactivation;
   }

   public void setMinimumSeparation(MinimumSeparation[] minSeparations) {
      // A null array leaves the symbol in its in-progress state.
      if (minSeparations != null) {
         displayProbe(minSeparations);
      }
   }
   
   public void setInProgress(Flight flight) {
      minimumDistanceSymbol = createMinimumSeparationSymbol(flight);
      display.addWidget(minimumDistanceSymbol, PVDLayers.getFlightLegLayers().getTrajectoryLayer(TRAJECTORY_TAG));
   }

   public void deactivateProbe() {
      
      if (minimumDistanceSymbol != null) {
         display.removeWidget(minimumDistanceSymbol);
         display.requestFullUpdate();
      }
      
      // Legs were opened only if the symbol was activated, so this check must run before
      // minimumDistanceSymbol is cleared below. The set is closed and popped only while the
      // probe's own set is still displayed, so a set shown since then is left alone.
      if (isProbeActive()) {
         String displayedFlightLegSet = flightLegManager.getDisplayedFlightLegSetId();
         
         if (displayedFlightLegSet != null && displayedFlightLegSet.equals(MANUAL_PROBE_FLIGHTLEG_ID)) {
            flightLegManager.closeFlightLegSet(MANUAL_PROBE_FLIGHTLEG_ID);   
            flightLegManager.popFlightLegSet();
         }
      }
      minimumDistanceSymbol = null;
   }

   public boolean isProbeActive() {
       
      // Active means a symbol exists and has been activated, which clears its flight; a symbol
      // still waiting for the second flight does not count.
      if (minimumDistanceSymbol != null && minimumDistanceSymbol.isInProgress() == false) {
         return true;
      } 
      return false;
   }

   private void displayProbe(MinimumSeparation[] minSeparations) {
      // Needs at least two entries and a symbol already created by setInProgress.
      minimumDistanceSymbol.activate( new Point2D[] {minSeparations[FLIGHT_ONE].getClosestApproach(), 
                                                     minSeparations[FLIGHT_TWO].getClosestApproach()});
      showFlightLegs(minSeparations[FLIGHT_ONE], minSeparations[FLIGHT_TWO]);

   }

   private void showFlightLegs(MinimumSeparation minimumSeparation1, MinimumSeparation minimumSeparation2) {
      FlightLegId[] legIds = {new FlightLegId(minimumSeparation1.getSubject(), TRAJECTORY_TAG),  
                              new FlightLegId(minimumSeparation2.getSubject(), TRAJECTORY_TAG)};
      // Saves the currently displayed set id on the leg manager's stack; deactivateProbe pops it
      // after closing the probe set.
      flightLegManager.pushFlightLegSet(flightLegManager.getDisplayedFlightLegSetId());
      flightLegManager.openFlightLegs(MANUAL_PROBE_FLIGHTLEG_ID, legIds , null, true);
   }
   
   private MinimumDistanceSymbol createMinimumSeparationSymbol(Flight flight) {
      MinimumDistanceSymbol symbol = new MinimumDistanceSymbol(flight);
      symbol.addActionListener(deactivationListener);
      return symbol;
   }

}
