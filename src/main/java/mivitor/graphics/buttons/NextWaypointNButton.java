/*
 * Shows the name of the named waypoint that follows the flight's next named waypoint, searched in
 * the trajectory of the flight's GROUND system flight plan, or "-----" when there is none. The
 * label is computed at construction and again on each WAYPOINT_PASSED event while the button is
 * managed.
 */
package mivitor.graphics.buttons;

import atc.fm.entity.Flight;

import mivitor.graphics.label.FieldButton;

import gsdk.aws.widget.AwsWindow;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;

/**
 * Takes the waypoints from the flight's GROUND trajectory and displays
 * the named waypoint following the flight's next named waypoint.
 */

public class NextWaypointNButton
   extends FieldButton
{
   /** Button name used for resources */

   private static final String BUTTON_NAME = "ACL.WPX";

   public NextWaypointNButton(AwsWindow parent, Flight flight)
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
    * This overload takes a Flight and ends by calling the inherited setLabel taking a String, so
    * the two are told apart by argument type.
    */
   private void setLabel(Flight flight)
   {
      Waypoint w = flight.getNextNamedWaypoint();
      Trajectory trajectory = flight.getSystemFlightPlan("GROUND").getTrajectory();
      // The next named waypoint is used as the starting point, so the trajectory returns the named
      // waypoint one step beyond it.
      w = trajectory.getNextNamedWaypoint(w);
      // Unlike the next-waypoint button, this one clears to "-----" when nothing follows, so an
      // old name is never left on the label.
      if (w != null)
         setLabel(w.getName());
      else
         setLabel("-----");
   }
}
