package mivitor.graphics.buttons;

import atc.fm.entity.Flight;

import torretec.airspace.entity.Airport;

import mivitor.graphics.label.FieldButton;

import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

/**
 * DepartureButton is a FieldButton-derived class used to display the departure airport of a flight.
 *
 */

public final class DepartureButton extends FieldButton
{
   private static final String BUTTON_NAME = "ACL.ADEP";
   private Flight flight;

   /**
    *
    * @param parent parent window
    * @param flight to display information about
    */

   public DepartureButton
       (
           AwsWindow parent,
           Flight flight
       )
   {
      super(parent, BUTTON_NAME);
      this.flight = flight;
      Airport origin = flight.getOrigin();
      if (origin != null)
         setLabel(origin.getName());
      else 
      {
	 // The listener is registered only when the origin is unknown at construction. A flight that
	 // already has an origin keeps the label set here.
	 flight.registerForChangeEvent("INITIAL_PLAN_UPDATE", new IFPLReceiver());
         setLabel("NoDep");
      }
      // Insensitive, so the button only displays the departure airport.
      setSensitive(false);
   }
   
   
   private class IFPLReceiver implements EventListener
   {
      public void notify(EventObject event)
      {
         // A plan update that still carries no origin leaves "NoDep" in place.
         Airport origin = flight.getOrigin();
         if (origin != null)
            setLabel(origin.getName());
      }
   }
}
