/*
 * Event the trajectory processor sends to report a flight plan's updated trajectory. It carries
 * the plan's identity, a trajectory description and a caller-supplied context object, stamped with
 * the event time.
 */
package atc.tp.server;

import atc.fm.server.PlanId;

import gsdk.middleware.events.ExternalEvent;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.TrajectoryDescription;
import gsdk.utilities.ContextObject;

/**
 * Message from trajectory processor to inform the fmserver of a trajectory update.
 */
public class TrajectoryUpdateMessage extends ExternalEvent {

   /**
    * The callsign and tag getters read through this, so a null plan makes them throw
    * NullPointerException.
    */
   private PlanId plan;
   private TrajectoryDescription trajectoryDescription;
   private ContextObject contextObject;
   
   /**
    * Wraps the raw trajectory in a new TrajectoryDescription, so the message holds only the
    * description.
    */
   public TrajectoryUpdateMessage(PlanId plan, Trajectory trajectory, ContextObject contextObject, double time) {
      super( time);
      this.plan = plan;
      this.trajectoryDescription = new TrajectoryDescription( trajectory);
      this.contextObject = contextObject;
   }
   
   /**
    * Stores the given description as it is, without building a new one.
    */
   public TrajectoryUpdateMessage(PlanId plan, TrajectoryDescription trajectoryDescription, ContextObject contextObject, double time) {
      super( time);
      this.plan = plan;
      this.trajectoryDescription = trajectoryDescription;
      this.contextObject = contextObject;
   }
   
   public String getCallsign() {
      return plan.callsign;
   }
   
   public TrajectoryDescription getTrajectory() {
      return trajectoryDescription;
   }
   
   public String getTag() {
      return plan.tag;
   }
   
   public ContextObject getContextObject() {
      return contextObject;
   }
}
