/*
 * Marker event for the delayed end of a displayed probe.
 */
package mivitor.cwp.plugins.manualprobe;

import gsdk.events.EventObject;

public class ManualProbeLegRemovalEvent extends EventObject {

   @Override
   public void process() {
   }

}
