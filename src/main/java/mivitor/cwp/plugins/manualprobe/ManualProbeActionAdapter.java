/*
 * Turns a single middle-button click on a flight's callsign field into a toggle of the manual
 * probe for that flight. initialise looks up the shared ManualProbeManager plugin, and
 * button2Action asks it whether this flight is the probe's first flight, then calls setProbeActive
 * with the opposite state.
 */
package mivitor.cwp.plugins.manualprobe;

import atc.fm.entity.Flight;

import mivitor.eatmp.buttons.EATMPCallsignActionAdaptor;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsEvent;
import gsdk.plugins.PluginManager;

public class ManualProbeActionAdapter extends EATMPCallsignActionAdaptor {

   protected static final int SINGLE_CLICK = 1;
   protected ManualProbeManager probeManager;

   
   @Override
   public void initialise(AwsButton parentButton, int fieldKind, Flight flight ){
      super.initialise(parentButton, fieldKind, flight);	
      // The plugin manager is reached through the button's display, so probeManager stays null
      // until initialise has run.
      PluginManager pluginManager = parentButton.getDisplay().getContext().getPluginManager();
      probeManager = (ManualProbeManager) pluginManager.getPlugin(ManualProbeManager.class, null);
   }

   public void button2Action(AwsEvent e) {

      super.button2Action(e);
      if (e.getClickCount() == SINGLE_CLICK) {

         // A flight already first in the probe ends it; any other flight is offered to
         // probeFlight, which may ignore it.
         setProbeActive(!probeManager.isProbeActiveFor(flight));
      }
      
   }
   
   protected void setProbeActive(boolean activate) {
      if (activate) {
         probeManager.probeFlight(flight);
      } else {
         probeManager.deactivateFlight(flight);
      }
   }
}
