package mivitor.graphics.buttons;

import atc.fm.entity.Flight;

import mivitor.graphics.label.FieldButton;

import gsdk.aws.widget.AwsWindow;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.utilities.TimeManager;

/**
 *
 *
 * EntryExitETAButton   displays the ETA (estimated time of arrival) of the authority exit point
 * of the flight. If the flight is neither assumed nor inbound, the button displays "-----".
 *
 * Depending on the flight being A(ssumed) or I(nbound, the button will be prefixed by <B>A<B>  or <B>I </B>on the
 * label.
 *
 */
public class EntryExitETAButton
   extends FieldButton
{
   /** Button name used for resources */

   private static final String BUTTON_NAME = "ACL.ETA";

   public EntryExitETAButton(AwsWindow parent, Flight flight)
   {
      super(parent,BUTTON_NAME);

      Listener listener = new Listener();
      // Only a passed waypoint refreshes the label; a handover change on its own does not.
      flight.registerForChangeEvent("WAYPOINT_PASSED",listener);
      setLabel(flight);
   }

   private class Listener implements EventListener
   {
      public void notify(EventObject e)
      {
        // Events are ignored while the button is not managed; the label catches up on the next
        // passed waypoint.
        if (isManaged())
        {
           EntityChangeEvent ECE = (EntityChangeEvent)e;
           Flight flight = (Flight)ECE.getSubject();
           setLabel(flight);
        }
      }
   }

   protected void setLabel(Flight flight)
   {
      TimeManager tm = flight.getController().getTimeManager();
      // Assumed takes precedence over inbound. Both show the authority exit point time, prefixed
      // "A" or "I".
      if (flight.getHandover().isAssumed())
         this.setLabel("A"+tm.getTimeString(flight.getHandover().getAuthorityExitPoint().t));
      else
      if (flight.getHandover().isInbound())
         this.setLabel("I"+tm.getTimeString(flight.getHandover().getAuthorityExitPoint().t));
      else
      {
         this.setLabel("-----");
      }
   }
}
