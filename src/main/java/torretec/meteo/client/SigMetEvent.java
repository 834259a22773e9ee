/*
 * Carries one SigMet notification through the client scheduler: the message time goes to the
 * superclass, alongside a duration and a storm that may be null. process does nothing, so the
 * event acts only through listeners subscribed to its class.
 */
package torretec.meteo.client;

import torretec.meteo.entity.StormCloud;

import gsdk.events.EventObject;

public class SigMetEvent extends EventObject
{
   private double duration;
   private StormCloud storm;

   /**
    * Leaves duration at zero and storm null.
    */
   public SigMetEvent()
   {}
   
   public SigMetEvent(double time, double duration, StormCloud storm)
   {
   	super(time);
      this.duration = duration;
      this.storm = storm;
   }

   /* (non-Javadoc)
    * @see gsdk.events.EventObject#process()
    */
   public void process()
   {
   	// No processing
   }

   public double getDuration()
   {
      return duration;
   }

   public StormCloud getStorm()
   {
      return storm;
   }
}
