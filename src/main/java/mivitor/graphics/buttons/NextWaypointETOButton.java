/*
 * Shows the time over the flight's next named waypoint as HH:mm, formatted by the time manager of
 * the flight's entity context. The label is set at construction and recomputed on every
 * WAYPOINT_PASSED event while the button is managed.
 */
package mivitor.graphics.buttons;

import atc.fm.entity.Flight;

import mivitor.graphics.label.FieldButton;

import gsdk.aws.widget.AwsWindow;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.TimeManager;

/**
 * The value of the button's label is the ETO a waypoint.<BR>
 * The next waypoint is the SP's next waypoint
 */
public class NextWaypointETOButton
   extends FieldButton
{
   /** Button name used for resources */

   private static final String BUTTON_NAME = "ACL.TX";

   public NextWaypointETOButton(AwsWindow parent, Flight flight)
   {
      super(parent,BUTTON_NAME);
      flight.registerForChangeEvent("WAYPOINT_PASSED",new WaypointPassingListener());
      setLabel(flight);
   }

   /**
    * Recomputes the label for the flight named as the event subject, and ignores events while the
    * button is not managed.
    */
   private class WaypointPassingListener implements EventListener
   {
      public void notify(EventObject e)
      {
        if (isManaged())
        {
          EntityChangeEvent ECE = (EntityChangeEvent)e;
          Flight flight = (Flight)ECE.getSubject();
          setLabel(flight);
        }
      }
   }

   /**
    * This overload takes a Flight, so it is distinct from the inherited setLabel taking a String,
    * which it calls once the time string is built.
    */
   private void setLabel(Flight flight)
   {
		TimeManager t = flight.getEntityContext().getTimeManager();
      Waypoint waypoint = flight.getNextNamedWaypoint();
      // If the flight has no next named waypoint, the previous time stays on the label.
      if (waypoint != null)
         setLabel(t.getTimeString(waypoint.getT(),"HH:mm"));
   }
}
