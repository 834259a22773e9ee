/*
 * Labels the button with the name of the flight's next named waypoint. The label is set once at
 * construction and refreshed on each WAYPOINT_PASSED event from the flight. Refreshes happen only
 * while the button is managed.
 */
package mivitor.graphics.buttons;

import atc.fm.entity.Flight;

import mivitor.graphics.label.FieldButton;

import gsdk.aws.widget.AwsWindow;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.trajectory.Waypoint;

/**
 * The value of the button's label is the name of the next named waypoint in the trajectory.
 */
public class NextWaypointButton extends FieldButton
{
   /** Button name used for resources */

   private static final String BUTTON_NAME = "ACL.WPX";

   public NextWaypointButton(AwsWindow parent, Flight flight)
   {
      super(parent, BUTTON_NAME);

      flight.registerForChangeEvent(
                                                              "WAYPOINT_PASSED",new WaypointPassingListener());
	   Waypoint waypoint = flight.getNextNamedWaypoint();
	   // When there is no next named waypoint, no label is set here and the button keeps its
	   // default label.
	   if (waypoint != null)
         setLabel(flight.getNextNamedWaypoint().getName());
   }

   private class WaypointPassingListener implements EventListener
   {
      public void notify(EventObject e)
      {
        // Events that arrive while the button is not managed are dropped, so the label catches up
        // only at the next waypoint passage after it becomes managed again.
        if (isManaged())
        {
   
           EntityChangeEvent ECE = (EntityChangeEvent)e;
           // The flight is taken from the event subject, because this class keeps no reference to
           // the flight it was built with.
           Flight flight = (Flight)ECE.getSubject();
           Waypoint waypoint = flight.getNextNamedWaypoint();
           // A null waypoint leaves the previous name on the label instead of clearing it.
           if (waypoint != null)
              setLabel(waypoint.getName());
         }
      }
   }
}
