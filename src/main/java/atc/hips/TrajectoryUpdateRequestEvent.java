package atc.hips;

import atc.cwp.entity.Aircraft;

import gsdk.events.EventObject;
import gsdk.trajectory.ConstraintList;
import gsdk.utilities.ContextObject;

/**
 * Signals a request to update the specified trajectory for the Trajectory Planner.
 */
public class TrajectoryUpdateRequestEvent extends EventObject
{
   /**
    * All four values are stored as given, with no null checks.
    */
   Aircraft id;
   String tag;
   ConstraintList constraints;
   ContextObject contextObject;

   /**
    * Signals a request to update the specified trajectory for the Trajectory Planner.
    * @param id the aircraft whose trajectory is to be updated
    * @param tag a tag identifying the request
    * @param constraints constraints governing the trajectory update.
    * @param contextObject the context of the request
    * @param timeNow the time of the event
    */
   public TrajectoryUpdateRequestEvent(Aircraft id, String tag, ConstraintList constraints, ContextObject contextObject, double timeNow)
   {
      // The event time is passed to EventObject; the request data is only carried for listeners to
      // read through the getters.
      super(timeNow);
      this.id = id;
      this.tag = tag;
      this.constraints = constraints;
      this.contextObject = contextObject;
   }


   /**
    * Action to take when event is removed from PriorityQueue; does nothing.
    */
   public void process()
   {
   }


   public Aircraft GetId()
   {
      return id;
   }


   public String GetTag()
   {
      return tag;
   }

   public ConstraintList GetConstraints()
   {
      return constraints;
   }


   public ContextObject getContextObject()
   {
	  return contextObject;
   }
}
