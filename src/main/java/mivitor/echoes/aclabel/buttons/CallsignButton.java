package mivitor.echoes.aclabel.buttons;

import atc.fm.entity.Flight;

import mivitor.eatmp.buttons.EATMPCallsignButton;
import mivitor.graphics.colourfunctions.LabelColour;

import gsdk.aws.widget.AwsWindow;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

/**
 * Callsign button that draws a border in the track data block colour for datalink-equipped flights
 * the sector is still concerned with.
 */
public class CallsignButton extends EATMPCallsignButton
{
   public CallsignButton(AwsWindow parent, Flight flight)
   {
      super(parent, flight);
      this.flight = flight;
      // The border depends on both datalink and handover state, so one listener serves both
      // events.
      flight.registerForChangeEvent("DatalinkState", acmStateListener);
      flight.registerForChangeEvent("HANDOVER_STATE", acmStateListener);

      setBorder(flight);
   }
   
   private void setBorder(Flight flight)
   {
      // Cleared first so the border disappears once any condition stops holding.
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
         // The border is recomputed only while the button is managed.
         if (isManaged())
         {
            EntityChangeEvent ECE = (EntityChangeEvent) e;
            Flight flight = (Flight) ECE.getSubject();
            setBorder(flight);
         }
      }
   };
}
