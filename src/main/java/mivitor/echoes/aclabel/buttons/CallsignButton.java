/*
 * Draws a callsign button whose border marks datalink-equipped flights that the controller is
 * concerned with. The border is set once in the constructor. One shared listener sets it again
 * whenever the flight's datalink or handover state changes.
 */
package mivitor.echoes.aclabel.buttons;

import atc.fm.entity.Flight;

import mivitor.eatmp.buttons.EATMPCallsignButton;
import mivitor.graphics.colourfunctions.LabelColour;

import gsdk.aws.widget.AwsWindow;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;

public class CallsignButton extends EATMPCallsignButton
{
   /**
    * Subscriptions made on the flight in the constructor, released in destroy.
    */
   private SubscriptionID datalinkSubscription;
   private SubscriptionID handoverSubscription;

   public CallsignButton(AwsWindow parent, Flight flight)
   {
      super(parent, flight);
      this.flight = flight;
      datalinkSubscription = flight.registerForChangeEvent("DatalinkState", acmStateListener);
      handoverSubscription = flight.registerForChangeEvent("HANDOVER_STATE", acmStateListener);

      setBorder(flight);
   }

   /**
    * Unregisters from the flight events
    */
   public void destroy()
   {
      flight.unregisterForEvent(datalinkSubscription);
      flight.unregisterForEvent(handoverSubscription);
      super.destroy();
   }
   
   private void setBorder(Flight flight)
   {
      // Clearing the border first means a flight that stops qualifying loses it; when shown, it
      // takes the flight's track data block colour.
      setBorder(false);
      if (flight.isDatalinkEquipped() &&
          !flight.getHandover().isConcernedWhileLeaving() && 
          !flight.getHandover().isNotAtcConcerned())
      {        
         setBorder(true);        
         setBorderColour(LabelColour.getTrackDataBlockColour(flight));
      }
   }

   private EventListener acmStateListener = new EventListener()
   {
      public void notify(EventObject e)
      {
         // The border is only updated while the button is managed, using the flight carried by the
         // event rather than the field.
         if (isManaged())
         {
            EntityChangeEvent ECE = (EntityChangeEvent) e;
            Flight flight = (Flight) ECE.getSubject();
            setBorder(flight);
         }
      }
   };
}
