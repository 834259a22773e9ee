/*
 * Self-rescheduling event that calls the updatable object at its scheduled time and, while update
 * returns true, schedules a new UpdateEvent one interval later; for example, at time 5 with
 * interval 2 the next one runs at 7.
 */
package gsdk.events;

public class UpdateEvent extends EventObject 
{
   private UpdateInterface updatableObject;
   private EventScheduler eventManager;
   private double updateInterval;

   public UpdateEvent (UpdateInterface updatableObject, EventScheduler eventManager, 
         double updateInterval, double startTime)
   {
      super (startTime);
      this.updatableObject = updatableObject;
      this.eventManager = eventManager;
      this.updateInterval = updateInterval;
   }

   public void process () 
   {
      double timeNow = getTime ();
      boolean update = updatableObject.update (timeNow);
      if (update)
         eventManager.schedule (new UpdateEvent (updatableObject, eventManager, 
               updateInterval, timeNow + updateInterval));
   }
}
